/*
 * A comment-entry row that turns send-button taps into a stream of the typed text and renders the
 * presenter's view states back onto the same row. onCreateView builds that tap stream and wires
 * text changes to the send button's enabled state and opacity, leaving the row hidden until a
 * ShowState arrives. render checks the concrete view-state subtype. The three mode states fill the
 * hint and the three snackbar message fields that later Error and Success states read, so those
 * messages are null until a mode state has been rendered. postCommentIntent returns the stream
 * built in onCreateView, so it returns null if called before the view exists.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatImageButton;

import com.fiboda.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.base.BaseFragment;
import com.privitec.app.feature.social.data.exception.MessageTooLongException;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialWriteCommentViewState;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SocialPostFragment
        extends BaseFragment<SocialPostContract.View, SocialPostContract.Presenter>
        implements SocialPostContract.View {

    /**
     * Emits the edit text's content on each accepted send tap; assigned in onCreateView and handed
     * out unchanged by postCommentIntent.
     */
    private Observable<String> stringObservable;

    private TextInputEditText editText;

    private AppCompatImageButton imageButton;

    /**
     * This hint and the three message fields below are package-visible and filled only by
     * setCommentMode, setReplyMode or setStatusUpdateMode; render reads the messages when it shows
     * Error and Success snackbars.
     */
    String hintMessage;

    String postedSuccessfullyMessage;

    String commentTooLongExceptionMessage;

    String postErrorMessage;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.social_write_comment, container, false);
        editText = rootView.findViewById(R.id.text_input_edit);
        imageButton = rootView.findViewById(R.id.text_input_send);
        // The stream ends when the root view detaches, and throttleFirst passes only the first tap
        // in each 500 ms window, so two taps 200 ms apart post once; the text is read at tap time,
        // not at subscription.
        stringObservable = RxView.clicks(imageButton)
                .takeUntil(RxView.detaches(rootView))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(aVoid -> editText.getText().toString());
        // The send button is only enabled (and fully opaque) while there is text to post
        RxTextView.textChanges(editText)
                .takeUntil(RxView.detaches(editText))
                .map(charSequence -> charSequence.length() > 0)
                .doOnNext(imageButton::setEnabled)
                .doOnNext(enable -> imageButton.setImageAlpha(getResources().getInteger(enable ? R.integer.alpha_full : R.integer.alpha_half)))
                .subscribe();
        // Starts hidden; only a ShowState in render makes the row visible, and a HideState hides
        // it again.
        rootView.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Tests the subtypes in order and acts on the first match; a state of any other subtype is
     * ignored.
     */
    @Override
    public void render(SocialWriteCommentViewState viewState) {

        if (viewState instanceof SocialWriteCommentViewState.LoadingState) {
            setLoading(true);
        } else if (viewState instanceof SocialWriteCommentViewState.ErrorState) {
            setLoading(false);
            // A MessageTooLongException gets the mode-specific length message, and any other error
            // gets the mode's generic post error.
            if (((SocialWriteCommentViewState.ErrorState) viewState).getError() instanceof MessageTooLongException) {
                SnackbarKt.showSnackbar(this, commentTooLongExceptionMessage);
            } else {
                SnackbarKt.showSnackbar(this, postErrorMessage);
            }
        } else if (viewState instanceof SocialWriteCommentViewState.SuccessState) {
            SnackbarKt.showSnackbar(this, postedSuccessfullyMessage);
            setLoading(false);
            // Clearing the text emits an empty sequence through the text-change stream, which
            // disables the send button and drops it to half alpha.
            editText.setText(null);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else if (viewState instanceof SocialWriteCommentViewState.ShowKeyboardState) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses toggleSoftInputFromWindow with SHOW_FORCED, then moves focus to the input so
            // typed keys land there.
            imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            editText.requestFocus();
        } else if (viewState instanceof SocialWriteCommentViewState.HideKeyboardState) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else if (viewState instanceof SocialWriteCommentViewState.ShowState) {
            rootView.setVisibility(View.VISIBLE);
        } else if (viewState instanceof SocialWriteCommentViewState.HideState) {
            rootView.setVisibility(View.GONE);
        } else if (viewState instanceof SocialWriteCommentViewState.WriteCommentMode) {
            setCommentMode();
        } else if (viewState instanceof SocialWriteCommentViewState.WriteReplyMode) {
            setReplyMode();
        } else if (viewState instanceof SocialWriteCommentViewState.WriteStatusUpdateMode) {
            setStatusUpdateMode();
        }
    }

    @Override
    public Observable<String> postCommentIntent() {
        return stringObservable;
    }

    private void setLoading(boolean loading) {
        // While loading, the send button shows the refresh drawable instead of the comment icon;
        // setLoading(false) in the Error and Success branches restores it.
        rootView.setEnabled(!loading);
        imageButton.setImageDrawable(getContext().getDrawable(loading ? R.drawable.ic_refresh_toolbar_24dp : R.drawable.ic_comment));
    }

    /**
     * All three mode methods set the same four fields from their own string resources; only the
     * hint takes effect at once, and the three messages wait for a later Error or Success state.
     */
    private void setCommentMode() {

        hintMessage = getString(R.string.WriteAComment);
        editText.setHint(hintMessage);
        commentTooLongExceptionMessage = getString(R.string.MaxNumberOfCharactersForCommentExceeded);
        postedSuccessfullyMessage = getString(R.string.CommentPostedSuccessfully);
        postErrorMessage = getString(R.string.ErrorWhilePostingComment);
    }

    private void setReplyMode() {

        hintMessage = getString(R.string.PleaseWriteAReply);
        editText.setHint(hintMessage);
        commentTooLongExceptionMessage = getString(R.string.MaxNumberOfCharactersForReplyExceeded);
        postedSuccessfullyMessage = getString(R.string.ReplyPostedSuccessfully);
        postErrorMessage = getString(R.string.ErrorWhileTryingToPost);
    }

    private void setStatusUpdateMode() {

        hintMessage = getString(R.string.UpdateYourStatus);
        editText.setHint(hintMessage);
        commentTooLongExceptionMessage = getString(R.string.MaxNumberOfCharactersForStatusUpdatesExceeded);
        postedSuccessfullyMessage = getString(R.string.StatusUpdatedSuccessfully);
        postErrorMessage = getString(R.string.ErrorWhileTryingToUpdateStatus);
    }
}
