/*
 * Turns each reply Comment into a list row and merges taps from every row into one stream.
 * onCreateViewHolder inflates a row and gives it a ReplyRenderer. It maps the renderer's
 * show-likes, like and translate events to SocialAction values and publishes them on
 * actionPublishSubject. onBindViewHolder later passes that renderer the comment at the bound
 * position, and consumers read the merged stream through actionIntent.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.renderer.ReplyRenderer;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@ActivityScope
public class RepliesAdapterDelegate
    extends AdapterDelegate<List<Comment>>
    implements SocialActionAdapterDelegate<Comment> {
  /**
   * Every holder this delegate creates subscribes its renderer streams into this one subject, so
   * one subscriber to actionIntent sees actions from all rows.
   */
  private final PublishSubject<SocialAction<Comment>> actionPublishSubject =
      PublishSubject.create();
  /**
   * Fixed at injection and passed to every renderer created afterwards.
   */
  private boolean canLike;

  @Inject
  public RepliesAdapterDelegate(@Named("canLike") boolean canLikeComments) {
    this.canLike = canLikeComments;
  }

  @Override
  protected boolean isForViewType(@NonNull List<Comment> items, int position) {
    // Matches any in-range position, so this delegate accepts every item of the list it is given.
    return position < items.size();
  }

  @NonNull @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    ViewHolder holder =
        new ViewHolder(
            canLike, LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_reply, parent, false));

    // Action types: 4 = show likes, 1 = like, 3 = translate
    holder.renderer
        .showLikesIntent()
        .map(new SocialActionAdapterDelegate.ActionFunction<>(4))
        .subscribe(actionPublishSubject);

    // Each stream gets its own ActionFunction, so the like and translate streams keep their
    // separate type codes.
    holder.renderer
        .likeIntent()
        .map(new SocialActionAdapterDelegate.ActionFunction<>(1))
        .subscribe(actionPublishSubject);

    holder.renderer
        .translateIntent()
        .map(new SocialActionAdapterDelegate.ActionFunction<>(3))
        .subscribe(actionPublishSubject);

    return holder;
  }

  @Override
  protected void onBindViewHolder(@NonNull List<Comment> items, int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    ViewHolder replyHolder = (ViewHolder) holder;
    // Rebinds by position only and ignores payloads, so a partial update redraws the whole row.
    replyHolder.renderer.render(items.get(position));
  }

  @Override
  public Observable<SocialAction<Comment>> actionIntent() {
    return actionPublishSubject;
  }

  private static class ViewHolder extends RecyclerView.ViewHolder {
    ReplyRenderer renderer;

    ViewHolder(boolean canLikeComment, View itemView) {
      super(itemView);
      // Created once per holder and bound to its view here, then reused each time the holder is
      // rebound to another comment.
      renderer = new ReplyRenderer(canLikeComment);
      renderer.bindView(itemView);
    }
  }
}
