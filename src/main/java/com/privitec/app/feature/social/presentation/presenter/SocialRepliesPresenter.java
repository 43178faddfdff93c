/*
 * Shows the replies to a comment using BaseSocialEventsPresenter and adds one extra stream of
 * partial changes for translation. Social action intents from the view are filtered to the
 * translate type, and each one either hides an existing translation or fetches a new one through
 * TranslateInteractor. A fetch reports Translating first and then Translated, including when the
 * translation fails. The resulting stream is passed to the base class's bindIntents.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.presentation.SocialAction;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import io.reactivex.Observable;

import java.util.Collections;

import javax.inject.Inject;

public class SocialRepliesPresenter
        extends BaseSocialEventsPresenter<Comment> {
    /**
     * Used only by the translate stream, to turn a comment's text into translated text.
     */
    private final TranslateInteractor translateInteractor;


    @Inject
    SocialRepliesPresenter(
            SocialLoadRepliesInteractor socialLoadRepliesInteractor,
            SocialPostReplyInteractor socialPostReplyInteractor,
            TranslateInteractor translateInteractor) {
        super(socialLoadRepliesInteractor, socialPostReplyInteractor);
        this.translateInteractor = translateInteractor;
    }

    @Override
    protected void bindIntents() {
        // The translate action toggles the translation of a comment
        Observable<SocialEventsViewState.PartialChanges<Comment>> socialActionIntent = intent(SocialEventsContract.View::socialActionIntent)
                .filter(commentAction -> commentAction.getType() == SocialAction.Type.TRANSLATE)
                .map(SocialAction::getData)
                .flatMap(comment -> {
                    // If the comment is already translated, translation is turned off at once with
                    // no call to the interactor, and the stored translatedComment is left on the
                    // object.
                    if (comment.isTranslated()) {
                        comment.setTranslated(false);
                        return Observable.just(new SocialEventsViewState.PartialChanges.Translated<>(comment));
                    }
                    // Otherwise Translating is emitted first, and Translated follows once the text
                    // is stored. On failure, Translated is still emitted with the comment not
                    // marked as translated, so the Translating state ends without an error state.
                    return translateInteractor.translate(comment.getComment())
                            .<SocialEventsViewState.PartialChanges<Comment>>map(s -> {
                                // The comment from the action is changed in place, so the
                                // translated text and flag appear on that same object.
                                comment.setTranslatedComment(s);
                                comment.setTranslated(true);
                                return new SocialEventsViewState.PartialChanges.Translated<>(comment);
                            })
                            .startWith(
                                    new SocialEventsViewState.PartialChanges.Translating<>(comment)
                            )
                            .onErrorReturn(throwable -> new SocialEventsViewState.PartialChanges.Translated<>(comment));
                }
                );

        // Only the translate stream is added here; action types other than translate are filtered
        // out above and have no handling in this class.
        super.bindIntents(Collections.singletonList(socialActionIntent));
    }


}
