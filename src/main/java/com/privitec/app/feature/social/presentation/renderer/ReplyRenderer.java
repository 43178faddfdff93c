/*
 * Renders one reply under a social comment and turns taps on its likes count, like label and
 * translate button into streams of the reply being shown. bindView looks up the views once and
 * builds the three click streams. render can be called again for each new reply, and it stores
 * that reply so the streams emit the latest one. Like controls are made visible only when the
 * renderer was created with canLike set. Translation state lives on the Comment itself: render
 * reads whether the reply is translating or translated, and picks the text and button state from
 * that.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.view.LikeView;
import com.privitec.app.feature.social.presentation.view.TranslateButton;
import com.privitec.app.util.DateTimeUtils;
import com.privitec.controller.ImageController;
import com.privitec.core.ui.TraderImage;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ReplyRenderer implements SocialEventsContract.ChildItemRenderer<Comment> {

  private TextView dateTextView;
  private TraderImage traderImage;
  private TextView nameTextView;
  private TextView statusUpdateTextView;
  private LikeView likesView;
  private TextView likeView;
  private TranslateButton translateButton;

  private Observable<Comment> likeObservable;
  private Observable<Comment> translateObservable;
  private Observable<Comment> showLikesObservable;

  /**
   * Set by render and read by the click mapping, so each emitted item is the reply on screen at
   * tap time, not at bind time.
   */
  private Comment comment;

  /**
   * Ignores the click event and returns the comment field, which lets the streams be built in
   * bindView before any data exists.
   */
  private Function<Object, Comment> map = new Function<Object, Comment>() {
    @Override public Comment apply(Object o) throws Exception {
      return comment;
    }
  };

  private boolean canLike;
  public ReplyRenderer(boolean canLike) {
    this.canLike = canLike;
  }

  @Override
  public void bindView(View rootView) {
    traderImage = rootView.findViewById(R.id.social_item_reply_image);
    nameTextView = rootView.findViewById(R.id.social_item_reply_name);
    dateTextView = rootView.findViewById(R.id.social_item_reply_date);
    translateButton = rootView.findViewById(R.id.social_item_reply_translate);
    statusUpdateTextView = rootView.findViewById(R.id.social_item_reply_message);
    likesView = rootView.findViewById(R.id.social_item_reply_likes);
    likeView = rootView.findViewById(R.id.social_item_reply_like);

    // When canLike is false, neither the divider nor the like label is made visible here; their
    // visibility stays as the layout set it.
    if (canLike) {
      rootView.findViewById(R.id.social_item_reply_divider).setVisibility(View.VISIBLE);
      likeView.setVisibility(View.VISIBLE);
    }

    showLikesObservable = RxView.clicks(likesView)
        .map(map)
        .compose(RxTransformers.throttle());

    likeObservable = RxView.clicks(likeView)
        .map(map)
        .compose(RxTransformers.throttle());

    translateObservable = RxView.clicks(translateButton)
        .map(map)
        .compose(RxTransformers.throttle());

  }

  @Override
  public void render(Comment data) {
    comment = data;
    ImageController.getInstance().displayImage("type=user&id=%s&size=L&ignore=false",
        data.getFromZuluAccountId(), traderImage);

    dateTextView.setText(DateTimeUtils.getAgoString(dateTextView.getContext(), data.getDateCreated()));
    nameTextView.setText(data.getName());

    likesView.setLikes(data.getLikes());
    // With 0 likes the count view is disabled, and a disabled Android view dispatches no clicks,
    // so no show-likes item is emitted; 1 or more enables it.
    likesView.setEnabled(data.getLikes() > 0);

    // The like label is accent-coloured when the current user has liked the reply, otherwise it
    // uses the normal text colour.
    likeView.setTextColor(ContextCompat.getColor(likeView.getContext(),
        data.isLiked() ? R.color.accent : R.color.text));

    // The spinner follows the Comment's in-progress flag; the text below is still chosen from the
    // translated flag on every render.
    translateButton.setLoading(comment.isTranslating());

    // A translated reply shows its translated text and puts the button in its translated state;
    // otherwise the original text and the original state are shown.
    if (comment.isTranslated()) {
      statusUpdateTextView.setText(comment.getTranslatedComment());
      translateButton.setTranslated();
    } else {
      statusUpdateTextView.setText(comment.getComment());
      translateButton.setOriginal();
    }
  }

  @Override
  public Observable<Comment> likeIntent() {
    return likeObservable;
  }

  @Override
  public Observable<Comment> translateIntent() {
    return translateObservable;
  }

  @Override
  public Observable<Comment> showLikesIntent() {
    return showLikesObservable;
  }
}
