/*
 * Renders the status update card of a social screen as a small state machine driven by view
 * states. render sends Loading, Error and Data states to private methods, which set the state
 * field and show or hide the card's views. Taps on the message read that field to decide whether
 * to expand the text, emit a refresh, or do nothing. bindView must run first: it caches the views
 * and context, builds the refresh, show likes and show request updates streams, and subscribes a
 * translate toggle that keeps the original text in the message view's tag. Every stream built in
 * bindView ends when the root view detaches.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.base.StateRenderer;
import com.privitec.app.feature.social.data.exception.NotFoundException;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.presentation.view.LikeView;
import com.privitec.app.feature.social.presentation.view.StatusUpdateTextView;
import com.privitec.app.feature.social.presentation.view.TranslateButton;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;
import com.privitec.app.util.DateTimeUtils;
import com.privitec.controller.ImageController;
import com.privitec.core.ui.TraderImage;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;

import javax.inject.Inject;

public class StatusUpdateRenderer implements StateRenderer<StatusUpdateViewState> {

  /**
   * Tap handling on the message depends on this value.
   */
  private int state = StateRenderer.State.INIT;

  private TextView dateTextView;
  private TraderImage traderImageView;
  private TextView titleTextView;
  private Button followButton;
  private ImageView logoImageView;
  private StatusUpdateTextView statusUpdateTextView;
  private LikeView requestUpdatesView;
  private LikeView likesView;
  private TranslateButton translateButton;
  private Button requestUpdateButton;
  private ProgressBar progressBar;

  private View rootView;
  private View dividerView;
  private Context context;

  /**
   * Loads the provider and broker images by id into their views.
   */
  private final ImageController imageController;
  /**
   * Used only by the translate tap chain built in bindView.
   */
  private final TranslateInteractor translateInteractor;

  /**
   * Emits true only for message taps made while in ERROR; other taps are handled or dropped inside
   * the stream.
   */
  private Observable<Boolean> refreshStatusUpdateObservable;
  private Observable<Boolean> showRequestUpdatesObservable;
  private Observable<Boolean> showLikesObservable;

  @Inject
  public StatusUpdateRenderer(ImageController imageController, TranslateInteractor translateInteractor) {
    this.imageController = imageController;
    this.translateInteractor = translateInteractor;
  }

  @Override
  public void bindView(View view) {
    // Kept for the colour lookups in renderData and renderError, which run later.
    context = view.getContext();
    rootView = view;
    dateTextView = view.findViewById(R.id.social_status_update_date);
    titleTextView = view.findViewById(R.id.social_status_update_title);
    traderImageView = view.findViewById(R.id.social_status_update_image);
    logoImageView = view.findViewById(R.id.social_status_update_logo);
    followButton = view.findViewById(R.id.social_status_update_follow);
    translateButton = view.findViewById(R.id.social_status_update_translate);

    statusUpdateTextView = view.findViewById(R.id.social_status_update_message);
    requestUpdatesView = view.findViewById(R.id.social_status_update_requests);
    likesView = view.findViewById(R.id.social_status_update_likes);
    dividerView = view.findViewById(R.id.social_status_update_divider);
    requestUpdateButton = view.findViewById(R.id.social_status_update_request_update);
    progressBar = view.findViewById(R.id.social_status_update_progress);

    // In DATA a tap expands or collapses the message; only ERROR emits a refresh request.
    // Taps in other states do nothing.
    refreshStatusUpdateObservable = RxView.clicks(statusUpdateTextView)
        .doOnNext(o -> {
          // The state is read at tap time, so a render between bind and tap changes what a tap
          // does.
          if (state != StateRenderer.State.DATA) return;
          statusUpdateTextView.toggle();
        })
        .filter(o -> state == StateRenderer.State.ERROR)
        .map(o -> true)
        .takeUntil(RxView.detaches(view))
        .compose(RxTransformers.throttle());


    // The original text is kept in the tag while the translation is shown
    RxView.clicks(translateButton)
        .takeUntil(RxView.detaches(view))
        .compose(RxTransformers.throttle())
        .doOnNext(o -> {
          // The spinner starts as soon as a throttled tap passes, before the toggle direction is
          // known.
          translateButton.setLoading(true);
        })
        .flatMap(o -> {
          // A null tag becomes an empty string, so both a fresh message and one whose tag was
          // cleared take the translate branch.
          String text = String.valueOf(statusUpdateTextView.getTag() != null ? statusUpdateTextView.getTag() : "");

          if (TextUtils.isEmpty(text)) {
            // Example: with "Hola" shown and no tag, "Hola" is sent for translation; the inner
            // doOnNext stores "Hola" as the tag before the outer doOnNext replaces the text, so
            // the original stays available.
            return translateInteractor.translate(statusUpdateTextView.getText().toString())
                .doOnNext(s -> {
                  statusUpdateTextView.setTag(statusUpdateTextView.getText().toString());
                });
          } else {
            // A translation is on screen: clearing the tag and emitting the stored original
            // switches back, and the next tap then sees a null tag and translates again.
            statusUpdateTextView.setTag(null);
            return Observable.just(text);
          }
        })
        .doOnError(throwable -> {
          // Only the spinner is reset on failure; the text, tag and button state stay as they
          // were, and the retry below resubscribes so later taps still work.
          translateButton.setLoading(false);
        })
        .doOnNext(s -> {
          statusUpdateTextView.setText(s);
          translateButton.setLoading(false);

          // The tag doubles as the mode flag: set means a translation is on screen, null means the
          // original is.
          if (statusUpdateTextView.getTag() == null) {
            translateButton.setOriginal();
          } else {
            translateButton.setTranslated();
          }
        })
        .retry()
        .subscribe();


    // Like the refresh stream, these are built only in bindView, so the intent getters return null
    // before it runs.
    showLikesObservable = RxView.clicks(likesView)
        .map(o -> true)
        .takeUntil(RxView.detaches(view))
        .compose(RxTransformers.throttle());

    showRequestUpdatesObservable = RxView.clicks(requestUpdatesView)
        .map(o -> true)
        .takeUntil(RxView.detaches(view))
        .compose(RxTransformers.throttle());
  }

  @Override
  public void render(StatusUpdateViewState value) {

    // The provider and broker images are loaded at once, before the update data arrives.
    if (value instanceof StatusUpdateViewState.LoadingState) {
      StatusUpdateViewState.LoadingState loadingState = (StatusUpdateViewState.LoadingState)value;
      renderProviderImage(loadingState.getProviderId());
      renderBrokerImage(loadingState.getBrokerId());
      renderLoading();
    } else if (value instanceof StatusUpdateViewState.ErrorState) {
      StatusUpdateViewState.ErrorState errorState = (StatusUpdateViewState.ErrorState) value;
      renderError(errorState.getError());
    } else if (value instanceof StatusUpdateViewState.DataState){
      // A DataState replaces the message; a view state of any other type falls through with no
      // change.
      StatusUpdateViewState.DataState dataState = (StatusUpdateViewState.DataState) value;
      renderData(dataState.getData());
    }

  }

  public Observable<Boolean> refreshIntent() {
    return refreshStatusUpdateObservable;
  }

  public Observable<Boolean> showLikesIntent() {
    return showLikesObservable;
  }

  public Observable<Boolean> showRequestUpdatesIntent() {
    return showRequestUpdatesObservable;
  }


  private void renderProviderImage(int providerId) {
    imageController.displayImage("type=provider&id=%s&size=L", providerId, traderImageView);
  }

  private void renderBrokerImage(int brokerId) {
    imageController.displayImage("type=broker&id=%s&size=L", brokerId, logoImageView);
  }

  private void renderLoading() {
    // LOADING makes taps on the message do nothing while loading.
    state = StateRenderer.State.LOADING;
    // Clears any earlier message or error text while the spinner shows; the likes and request
    // views keep their last visibility.
    statusUpdateTextView.setText(null);
    progressBar.setVisibility(View.VISIBLE);
  }

  private void renderData(StatusUpdate data) {

    // DATA enables expand and collapse taps. Views hidden by an earlier error render are made
    // visible again below.
    state = StateRenderer.State.DATA;
    dateTextView.setText(DateTimeUtils.getAgoString(dateTextView.getContext(), data.getDateCreated()));

    titleTextView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    translateButton.setVisibility(View.VISIBLE);

    statusUpdateTextView.setText(data.getComment());
    // Clearing the tag resets the translate toggle, so each new update starts untranslated and the
    // next translate tap sends this text.
    statusUpdateTextView.setTag(null);
    translateButton.setOriginal();
    // Gravity and colour are reset because renderError centres the text and may give it the error
    // colour.
    statusUpdateTextView.setGravity(Gravity.NO_GRAVITY);
    statusUpdateTextView.setTextColor(ContextCompat.getColor(context, R.color.text));

    likesView.setVisibility(View.VISIBLE);
    likesView.setLikes(data.getLikes());
    // With 0 likes the count view is disabled and emits no show-likes clicks; the same rule holds
    // for request updates below.
    likesView.setEnabled(data.getLikes() > 0);
    dividerView.setVisibility(View.VISIBLE);
    requestUpdatesView.setVisibility(View.VISIBLE);
    requestUpdatesView.setLikes(data.getRequestUpdates());
    requestUpdatesView.setEnabled(data.getRequestUpdates() > 0);
  }

  private void renderError(Throwable error) {
    // INVISIBLE rather than GONE, so these views keep the space they take in the layout.
    likesView.setVisibility(View.INVISIBLE);
    dividerView.setVisibility(View.INVISIBLE);
    requestUpdatesView.setVisibility(View.INVISIBLE);

    // Not found is final: NO_DATA shows a centred empty message and ignores taps.
    if (error instanceof NotFoundException) {
      state = StateRenderer.State.NO_DATA;

      progressBar.setVisibility(View.GONE);

      statusUpdateTextView.setGravity(Gravity.CENTER);
      statusUpdateTextView.setTextColor(ContextCompat.getColor(context, R.color.text));
      statusUpdateTextView.setText(R.string.ThereAreNoStatusUpdates);
    } else {
      // Any other error shows an error-coloured Try again text; ERROR makes tapping it emit on
      // refreshIntent.
      state = StateRenderer.State.ERROR;

      progressBar.setVisibility(View.GONE);
      // Only errors other than not found raise a snackbar, in addition to the inline Try again
      // text.
      SnackbarKt.showSnackbar(rootView, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
      statusUpdateTextView.setTextColor(ContextCompat.getColor(context, R.color.error));
      statusUpdateTextView.setGravity(Gravity.CENTER);
      statusUpdateTextView.setText(R.string.TryAgain);
    }
  }
}
