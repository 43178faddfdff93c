/*
 * Shared base for delegates that draw one kind of social event as a comment-style row with view,
 * like, comment and translate actions. Each created view holder inflates social_item_comment, gets
 * a fresh renderer from the subclass's createRenderer, and has the canLike and canPost flags
 * applied. The renderer's four intent streams are tagged with a SocialAction type and fed into one
 * subject. A single subscription to actionIntent therefore receives actions from every row this
 * delegate creates, now or later.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

abstract class BaseSocialEventsAdapterDelegate<T extends SocialEvent>
        extends AdapterDelegate<List<T>>
        implements SocialActionAdapterDelegate<T> {

    /**
     * One subject shared by all holders; being a PublishSubject, it delivers only to subscribers
     * present when a value is emitted.
     */
    private final PublishSubject<SocialAction<T>> actionPublishSubject = PublishSubject.create();
    private final boolean canLike;
    private boolean canPost;

    /**
     * The flags are applied to each holder when it is created, not on bind.
     */
    BaseSocialEventsAdapterDelegate(boolean canLike, boolean canPost) {
        this.canLike = canLike;
        this.canPost = canPost;
    }

    @Override
    protected boolean isForViewType(@NonNull List<T> items, int position) {
        // Claims every position inside the list, so it must be the only delegate for in-range
        // positions unless a subclass narrows this, as the ratings delegate does; the slot past
        // the list is left to footer delegates.
        return position < items.size();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ViewHolder<T> viewHolder = new ViewHolder<>(createRenderer(),
                                                    canLike,
                                                    canPost,
                                                    LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_comment, parent, false));
        // Each stream is mapped through ActionFunction with its action type and subscribed
        // straight into the subject; because the subject is the observer, a completion or error on
        // any renderer stream would end the subject for all rows.
        viewHolder.renderer.viewIntent().map(new ActionFunction<>(SocialAction.Type.VIEW)).subscribe(actionPublishSubject);
        viewHolder.renderer.likeIntent().map(new ActionFunction<>(SocialAction.Type.LIKE)).subscribe(actionPublishSubject);
        viewHolder.renderer.commentIntent().map(new ActionFunction<>(SocialAction.Type.COMMENT)).subscribe(actionPublishSubject);
        viewHolder.renderer.translateIntent().map(new ActionFunction<>(SocialAction.Type.TRANSLATE)).subscribe(actionPublishSubject);
        return viewHolder;
    }

    /**
     * Renders the whole item on every bind; payloads are ignored.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder<T>) holder).renderer.render(items.get(position));
    }

    @Override
    public Observable<SocialAction<T>> actionIntent() {
        return actionPublishSubject;
    }

    /**
     * Called once per created view holder; the returned renderer is bound to that holder's view,
     * so each holder owns the renderer it gets.
     */
    @NonNull
    abstract SocialEventsContract.ItemRenderer<T> createRenderer();

    /**
     * Holds the renderer so onBindViewHolder can reach it; the renderer is bound to the view and
     * configured once, here.
     */
    private static class ViewHolder<T extends SocialEvent> extends RecyclerView.ViewHolder {

        final SocialEventsContract.ItemRenderer<T> renderer;

        ViewHolder(SocialEventsContract.ItemRenderer<T> renderer,
                   boolean canLike,
                   boolean canPost,
                   View itemView) {
            super(itemView);

            this.renderer = renderer;
            renderer.bindView(itemView);
            renderer.setCanLike(canLike);
            renderer.setCanPost(canPost);
        }
    }
}
