/*
 * Presents one selected comment and keeps it current as the user likes it, translates it or
 * replies to it. loadAction takes the comment read from SocialCommentInteractor at construction,
 * emits it first, and re-emits it with a higher reply count after each post. The like and
 * translate streams instead change the comment carried by each action and wrap it in a new
 * CommentViewState. All three streams feed BaseLoadPresenter, while VIEW_LIKES goes straight to
 * the view from attachView.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.base.BaseLoadPresenter;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.viewstate.CommentViewState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import javax.inject.Inject;

public class SocialCommentPresenter extends BaseLoadPresenter<SocialCommentContract.View, CommentViewState> implements SocialCommentContract.Presenter {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read once in the constructor. loadAction's initial item and the reply counter both use this
     * object.
     */
    private final Comment comment;

    /**
     * Event type sent with every like request.
     */
    private String type;
    /**
     * One-shot start mode, read by the first loadAction emission and then reset to 0. A value of 2
     * asks the reply interactor to show the keyboard, and 3 with an untranslated comment is passed
     * into the first DataState.
     */
    private int action;

    private final SocialPostReplyInteractor socialPostReplyInteractor;
    private final SocialLikeInteractor socialLikeInteractor;
    private final TranslateInteractor translateInteractor;

    @Inject
    SocialCommentPresenter(String type,
                           int action,
                           SocialCommentInteractor socialCommentInteractor,
                           SocialPostReplyInteractor socialPostReplyInteractor,
                           SocialLikeInteractor socialLikeInteractor,
                           TranslateInteractor translateInteractor) {
        this.comment = socialCommentInteractor.getSelectedComment();
        this.type = type;
        this.action = action;
        this.socialPostReplyInteractor = socialPostReplyInteractor;
        this.socialLikeInteractor = socialLikeInteractor;
        this.translateInteractor = translateInteractor;
    }

    @Override
    public void attachView(final SocialCommentContract.View view) {
        super.attachView(view);

        // Showing likes goes straight to the view, outside the state stream.
        compositeDisposable.add(view.actionIntent()
                .filter(socialAction -> socialAction.getType() == SocialAction.Type.VIEW_LIKES)
                .subscribe(socialAction -> view.showLikes(socialAction.getData())));
    }

    @Override
    protected void bindIntents() {
        // Both streams subscribe to actionIntent separately, and only the first has an error
        // fallback.
        super.bindIntents(Arrays.asList(
                intent(view->view.actionIntent()
                        .onErrorReturn((throwable) -> new SocialAction<Comment>() {
                            @Override
                            public Comment getData() {
                                // Used only when the action stream fails. The VIEW fallback is
                                // dropped by the LIKE filter below, so its null data is never
                                // read.
                                return null;
                            }

                            @Override
                            public int getType() {
                                return SocialAction.Type.VIEW;
                            }
                        }))
                        .filter(comment -> comment.getType() == SocialAction.Type.LIKE)
                        .map(SocialAction::getData)
                        .flatMap(comment -> {
                            // Counts change only after the server call succeeds; for example, a
                            // liked comment with 7 likes drops to 6 and loses its like id. A
                            // failure yields ErrorState and leaves the count as it was.
                            if (comment.isLiked()) {
                                return socialLikeInteractor.unlike(comment.getLikeId())
                                        .<CommentViewState>map(socialEventAction -> {
                                                    comment.setLikes(comment.getLikes() - 1);
                                                    comment.setLikeId(null);

                                                    return new CommentViewState.DataState(comment);
                                                }
                                        )
                                        .onErrorReturn(CommentViewState.ErrorState::new);
                            } else {
                                // The like id to store comes from the SocialEventAction that the
                                // like call returns.
                                return socialLikeInteractor.like(type, comment.getId())
                                        .<CommentViewState>map(socialEventAction -> {
                                                    comment.setLikes(comment.getLikes() + 1);
                                                    comment.setLikeId(socialEventAction.getId());

                                                    return new CommentViewState.DataState(comment);
                                                }
                                        )
                                        .onErrorReturn(CommentViewState.ErrorState::new);
                            }
                        }),
                intent(SocialCommentContract.View::actionIntent)
                        .filter(socialAction -> socialAction.getType() == SocialAction.Type.TRANSLATE)
                        .map(SocialAction::getData)
                        .filter(comment -> comment.getComment() != null)
                        .flatMap(comment -> {
                            // Switching back to the original needs no network call, and the cached
                            // translated text stays on the comment.
                            if(comment.isTranslated()) {
                                comment.setTranslated(false);
                                return Observable.just(new CommentViewState.DataState(comment));
                            } else {
                                // TranslatingState is shown first. A failed translation falls back
                                // to a DataState with the comment unchanged, so the view leaves
                                // the translating state without showing an error.
                                return translateInteractor.translate(comment.getComment())
                                        .<CommentViewState>map(s -> {
                                            comment.setTranslatedComment(s);
                                            comment.setTranslated((true));

                                            return new CommentViewState.DataState(comment);
                                        }).startWith(new CommentViewState.TranslatingState())
                                        .onErrorReturn(throwable -> new CommentViewState.DataState(comment));
                            }
                        })
        ));
    }

    @Override
    public void detachView() {
        // Navigation subscriptions are dropped before the base class detaches the view.
        compositeDisposable.clear();
        super.detachView();
    }

    @Override
    protected ObservableSource<? extends CommentViewState> loadAction() {
        // Each true from postedObservable adds one to the stored comment's reply count and
        // re-emits it; for example, 3 becomes 4. False values are dropped.
        Observable<CommentViewState> onDataPosted = socialPostReplyInteractor.postedObservable()
                .filter(aBoolean -> aBoolean)
                .map(aBoolean -> {
                    this.comment.setComments(1 + this.comment.getComments());
                    return this.comment;
                }).map(CommentViewState.DataState::new);

        // Only this first item reads action. doOnNext sits before mergeWith, so resetting action
        // to 0 affects only this item, and any later loadAction call starts in plain mode.
        return Observable.just(this.comment)
                .<CommentViewState>map(comment -> {
                    if (action == 2) {
                        socialPostReplyInteractor.showKeyboard();
                    }

                    if (action == 3 && !comment.isTranslated()) {
                        return new CommentViewState.DataState(action, comment);
                    } else return new CommentViewState.DataState(comment);
                })
                .doOnNext(state -> action = 0)
                .mergeWith(onDataPosted)
                .onErrorReturn(CommentViewState.ErrorState::new);
    }
}
