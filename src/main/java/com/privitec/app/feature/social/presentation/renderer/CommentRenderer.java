/*
 * Renders a single comment in detail and reports the user's actions on it as one stream. bindView
 * finds the views, feeds throttled taps on four buttons into actionPublishSubject as SocialAction
 * values tagged by type, and applies the canLike and canPost flags fixed at injection. render
 * reacts to two view states: a DataState redraws the comment and can replay a translate tap, and a
 * TranslatingState shows the translate button as loading. Presenters subscribe through
 * actionIntent.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.view.LikeView;
import com.privitec.app.feature.social.presentation.view.TranslateButton;
import com.privitec.app.feature.social.presentation.viewstate.CommentViewState;
import com.privitec.app.util.DateTimeUtils;
import com.privitec.app.util.DrawableUtils;
import com.privitec.controller.ImageController;
import com.privitec.core.ui.TraderImage;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Named;

public class CommentRenderer implements SocialCommentContract.Renderer {

    private TraderImage traderImage;
    private TextView commentTextView;
    private TextView nameTextView;
    private TextView dateTextView;
    private AppCompatImageButton likeView;
    private AppCompatImageButton commentView;
    private LikeView likesView;
    private LikeView commentsView;
    private TranslateButton translateButton;

    /**
     * A PublishSubject keeps no history, so a subscriber to actionIntent sees only taps made after
     * it subscribed.
     */
    private final PublishSubject<SocialAction<Comment>> actionPublishSubject = PublishSubject.create();
    /**
     * Last comment passed to renderData; the click streams emit it at tap time.
     */
    private Comment comment;

    /**
     * These flags are fixed for the renderer's lifetime: bindView applies them once and render
     * never changes them.
     */
    private final boolean canLike;
    private final boolean canPost;
    private final ImageController imageController;

    @Inject
    public CommentRenderer(@Named("canLike") boolean canLike,
                           @Named("canPost") boolean canPost,
                           ImageController imageController) {
        this.canLike = canLike;
        this.canPost = canPost;
        this.imageController = imageController;
    }

    @Override
    public void bindView(View contentView) {
        traderImage = contentView.findViewById(R.id.social_comment_image);
        nameTextView = contentView.findViewById(R.id.social_comment_name);
        dateTextView = contentView.findViewById(R.id.social_comment_date);
        commentTextView = contentView.findViewById(R.id.social_comment_message);
        likesView = contentView.findViewById(R.id.social_comment_likes);
        commentsView = contentView.findViewById(R.id.social_comment_comments);
        likeView = contentView.findViewById(R.id.social_comment_like);
        commentView = contentView.findViewById(R.id.social_comment_comment);
        translateButton = contentView.findViewById(R.id.social_comment_translate);

        // Tapping the likes counter asks to view who liked the comment. renderData enables that
        // counter only when the like count is above zero.
        RxView.clicks(likesView).compose(RxTransformers.throttle()).filter(o -> comment != null).map(o -> comment).map(new ActionFunction(SocialAction.Type.VIEW_LIKES)).subscribe(actionPublishSubject);
        // comment is null until the first DataState. RxJava 2 rejects a null from map, so a tap
        // before then is dropped.
        RxView.clicks(likeView).compose(RxTransformers.throttle()).filter(o -> comment != null).map(o -> comment).map(new ActionFunction(SocialAction.Type.LIKE)).subscribe(actionPublishSubject);
        RxView.clicks(commentView).compose(RxTransformers.throttle()).filter(o -> comment != null).map(o -> comment).map(new ActionFunction(SocialAction.Type.COMMENT)).subscribe(actionPublishSubject);
        RxView.clicks(translateButton).compose(RxTransformers.throttle()).filter(o -> comment != null).map(o -> comment).map(new ActionFunction(SocialAction.Type.TRANSLATE)).subscribe(actionPublishSubject);

        // A disabled button is also dimmed to the alpha_half integer resource so its state is
        // visible; with the flag set it uses alpha_full.
        this.likeView.setEnabled(canLike);
        this.likeView.setImageAlpha(this.likeView.getResources().getInteger(canLike ? R.integer.alpha_full : R.integer.alpha_half));

        this.commentView.setEnabled(canPost);
        this.commentView.setImageAlpha(this.commentView.getResources().getInteger(canPost ? R.integer.alpha_full : R.integer.alpha_half));
    }

    @Override
    public void render(CommentViewState viewState) {
        // Any view state other than these two is ignored, so the last rendered comment stays on
        // screen.
        if (viewState instanceof CommentViewState.DataState) {
            CommentViewState.DataState dataState = (CommentViewState.DataState) viewState;
            renderData(dataState.getData());
            // renderData runs first, so the click fired here emits the new
            // comment through actionIntent, passing the same throttle as a user tap.
            if (dataState.getAction() == SocialAction.Type.TRANSLATE) {
                translateButton.performClick();
            }
        } else if (viewState instanceof CommentViewState.TranslatingState) {
            translateButton.setLoading(true);
        }
    }

    @Override
    public Observable<SocialAction<Comment>> actionIntent() {
        return actionPublishSubject;
    }

    private void renderData(Comment data) {
        this.comment = data;
        imageController.displayImage("type=user&id=%s&size=L&ignore=false", data.getFromZuluAccountId(), traderImage);
        dateTextView.setText(DateTimeUtils.getAgoString(dateTextView.getContext(), data.getDateCreated()));
        nameTextView.setText(data.getName());
        likesView.setLikes(data.getLikes());
        // The likes counter is tappable only when there is something to show: 0 likes disables it,
        // and 3 likes enables it.
        likesView.setEnabled(data.getLikes() > 0);
        commentsView.setLikes(data.getComments());
        // The replies counter is always disabled here; replying goes through commentView instead.
        commentsView.setEnabled(false);
        DrawableUtils.setColorFilter(likeView.getDrawable(), ContextCompat.getColor(likeView.getContext(), (data.isLiked() ? R.color.accent : R.color.text)));
        translateButton.setLoading(comment.isTranslating());
        // A translated comment shows translatedComment and puts the button in its translated
        // state. Otherwise the original text and the original button state are shown, so switching
        // back needs only a new DataState whose comment has isTranslated false.
        if (comment.isTranslated()) {
            commentTextView.setText(comment.getTranslatedComment());
            translateButton.setTranslated();
        } else {
            commentTextView.setText(comment.getComment());
            translateButton.setOriginal();
        }
    }

    /**
     * Each button owns one instance. apply records the comment and returns the instance itself, so
     * every action from that button is the same object and getData gives the comment from its
     * latest tap.
     */
    private static class ActionFunction implements Function<Comment, SocialAction<Comment>>, SocialAction<Comment> {

        /**
         * One of the SocialAction.Type constants, set once by the constructor.
         */
        private int type;
        private Comment comment;

        ActionFunction(int type) {
            this.type = type;
        }

        @Override
        public SocialAction<Comment> apply(Comment comment) throws Exception {
            this.comment = comment;
            return this;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public Comment getData() {
            return comment;
        }
    }
}
