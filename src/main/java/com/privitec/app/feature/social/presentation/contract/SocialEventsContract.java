/*
 * Sets out the MVI roles for a paged list of social events of type T. The view emits post, load,
 * load-more and social-action intents and can open likes or replies. Item renderers emit intents
 * for each item.
 */
package com.privitec.app.feature.social.presentation.contract;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.privitec.app.feature.social.base.MviView;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.base.ViewState;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;

import io.reactivex.Observable;

public interface SocialEventsContract {

  interface View<T extends SocialEvent, VS extends ViewState> extends MviView<VS> {
    Observable<T> postIntent();

    /**
     * Opens the likes for the given event directly rather than through an action.
     */
    void showLikes(T t);

    Observable<Boolean> loadIntent();

    Observable<Boolean> loadMoreIntent();

    Observable<SocialAction<T>> socialActionIntent();

    void showReplies(SocialAction<T> action);
  }

  /**
   * Smaller set of intents for child items; ItemRenderer extends it with comment and view intents
   * and the permission switches.
   */
  interface ChildItemRenderer<T extends SocialEvent> extends Renderer<T> {
    Observable<T> showLikesIntent();

    Observable<T> likeIntent();

    Observable<T> translateIntent();
  }

  interface ItemRenderer<T extends SocialEvent> extends ChildItemRenderer<T> {
    Observable<T> commentIntent();

    Observable<T> viewIntent();

    @Override
    Observable<T> translateIntent();

    /**
     * The like and post permissions are set on the renderer once rather than passed with each
     * item.
     */
    void setCanLike(boolean canLike);

    void setCanPost(boolean canPost);
  }

  interface Presenter<T extends SocialEvent, VS extends ViewState>
      extends MviPresenter<View<T, VS>, VS> {
  }
}
