/*
 * Base renderer for one likable social item. bindView looks up the item's views and turns clicks
 * on five of them into throttled streams, and render fills the views from one item and remembers
 * it. Each click stream maps the click to whatever item was last rendered, so after render is
 * called with another item, later taps report the new one. Presenters read the streams through the
 * intent getters and toggle the like and reply buttons with setCanLike and setCanPost.
 */
package com.privitec.app.feature.social.presentation.renderer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.feature.social.domain.SocialLikableEvent;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.view.LikeView;
import com.privitec.app.feature.social.presentation.view.TranslateButton;
import com.privitec.app.util.DateTimeUtils;
import com.privitec.app.util.DrawableUtils;
import com.privitec.controller.ImageController;
import com.privitec.core.ui.TraderImage;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class BaseItemRenderer<T extends SocialLikableEvent> implements SocialEventsContract.ItemRenderer<T> {

    TextView commentTextView;
    TextView nameTextView;
    TextView dateTextView;
    AppCompatImageButton likeView;
    AppCompatImageButton repliesView;
    LikeView likesView;
    LikeView commentsView;
    TraderImage traderImage;
    TranslateButton translateButton;

    /**
     * Item from the latest render call; map reads it at click time.
     */
    T data;

    private Observable<T> viewObservable;
    private Observable<T> likeObservable;
    private Observable<T> showLikesObservable;
    private Observable<T> commentObservable;
    private Observable<T> translateObservable;

    /**
     * All five click streams share this function. It ignores the click value and returns the
     * field, so the item emitted is decided when the tap happens, not when bindView ran.
     */
    private Function<Object, T> map = new Function<Object, T>() {
        @Override
        public T apply(Object o) throws Exception {
            return data;
        }
    };

    @Override
    public void bindView(View contentView) {
        View commentView = contentView.findViewById(R.id.social_item_comment_click);
        traderImage = contentView.findViewById(R.id.social_item_comment_image);
        nameTextView = contentView.findViewById(R.id.social_item_comment_name);
        dateTextView = contentView.findViewById(R.id.social_item_comment_date);
        commentTextView = contentView.findViewById(R.id.social_item_comment_message);
        likesView = contentView.findViewById(R.id.social_item_comment_likes);
        commentsView = contentView.findViewById(R.id.social_item_comment_comments);
        likeView = contentView.findViewById(R.id.social_item_comment_like);
        repliesView = contentView.findViewById(R.id.social_item_comment_comment);
        translateButton = contentView.findViewById(R.id.social_item_comment_translate);

        // bindView must run before the intent getters, which return null until then. The tappable
        // area for viewing the item is the separate social_item_comment_click view, not the whole
        // content view.
        viewObservable = RxView.clicks(commentView).map(map).compose(RxTransformers.throttle());
        showLikesObservable = RxView.clicks(likesView).map(map).compose(RxTransformers.throttle());
        likeObservable = RxView.clicks(likeView).map(map).compose(RxTransformers.throttle());
        commentObservable = RxView.clicks(repliesView).map(map).compose(RxTransformers.throttle());
        translateObservable = RxView.clicks(translateButton).map(map).compose(RxTransformers.throttle());
    }

    @Override
    public void render(T data) {
        this.data = data;
        ImageController.getInstance().displayImage("type=user&id=%s&size=L&ignore=false", data.getFromZuluAccountId(), traderImage);
        // The date is shown relative to now, so the text is fixed at render time and changes only
        // when render is called again.
        dateTextView.setText(DateTimeUtils.getAgoString(dateTextView.getContext(), data.getDateCreated()));
        nameTextView.setText(data.getName());
        commentTextView.setText(data.getComment());
        likesView.setLikes(data.getLikes());
        likesView.setEnabled(false);
        commentsView.setLikes(data.getComments());
        commentsView.setEnabled(false);
        // The like button is tinted with the accent colour when the item is liked and with the
        // text colour otherwise; only the colour filter on its drawable changes.
        DrawableUtils.setColorFilter(likeView.getDrawable(), ContextCompat.getColor(likeView.getContext(), (data.isLiked() ? R.color.accent : R.color.text)));
    }

    @Override
    public Observable<T> viewIntent() {
        return viewObservable;
    }

    @Override
    public Observable<T> likeIntent() {
        return likeObservable;
    }

    @Override
    public Observable<T> showLikesIntent() {
        return showLikesObservable;
    }

    @Override
    public Observable<T> commentIntent() {
        return commentObservable;
    }

    @Override
    public Observable<T> translateIntent() {
        return translateObservable;
    }

    @Override
    public void setCanLike(boolean canLikeComment) {
        this.likeView.setEnabled(canLikeComment);
        this.likeView.setImageAlpha(this.likeView.getResources().getInteger(canLikeComment ? R.integer.alpha_full : R.integer.alpha_half));
    }

    @Override
    public void setCanPost(boolean caPost) {
        this.repliesView.setEnabled(caPost);
        this.repliesView.setImageAlpha(this.repliesView.getResources().getInteger(caPost ? R.integer.alpha_full : R.integer.alpha_half));
    }
}
