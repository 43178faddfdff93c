/*
 * Loads the list of actions for one social event and shows it through a Mosby MVI view. The
 * account id, event id, type and action are fixed at construction. Each load intent from the view
 * starts a repository call on the io scheduler, whose result becomes a Loading, then Data or Error
 * view state. States are moved to the Android main thread before the view's render method receives
 * them.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.feature.social.presentation.contract.SocialEventActionsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventActionsViewState;
import com.privitec.app.qualifier.SocialEventAction;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class SocialEventActionsPresenter
        extends MviBasePresenter<SocialEventActionsContract.View, SocialEventActionsViewState>
        implements SocialEventActionsContract.Presenter {
    /**
     * These request parameters are fixed for the life of the presenter, and every load intent
     * reuses them unchanged, so showing a different event needs a new presenter.
     */
    private final int zuluAccountId;
    private final int eventId;
    private final String type;
    private final String action;
    private SocialEventsRepository socialEventsRepository;


    @Inject
    SocialEventActionsPresenter(
            @ZuluAccountId int zuluAccountId,
            @SocialEventId int eventId,
            String type,
            @SocialEventAction String action,
            SocialEventsRepository socialEventsRepository) {
        this.zuluAccountId = zuluAccountId;
        this.eventId = eventId;
        this.type = type;
        this.action = action;
        this.socialEventsRepository = socialEventsRepository;
    }

    @Override
    protected void bindIntents() {
        // flatMap keeps earlier requests running, so repeated load intents can overlap and their
        // states may interleave. Errors become an ErrorState inside each inner stream, so a failed
        // load does not end the intent stream and a later load intent still works. The actions are
        // copied into a new ArrayList before being wrapped in DataState.
        Observable<SocialEventActionsViewState> actionsStateObs = intent(SocialEventActionsContract.View::loadIntent)
                .flatMap(aBoolean -> socialEventsRepository.actions(zuluAccountId, eventId, type, action)
                        .subscribeOn(Schedulers.io())
                        .<SocialEventActionsViewState>flatMapObservable(actions -> Observable.just(new SocialEventActionsViewState.DataState(new ArrayList<>(actions))))
                        .startWith(new SocialEventActionsViewState.LoadingState())
                        .onErrorReturn(throwable -> new SocialEventActionsViewState.ErrorState(throwable))
                );

        // observeOn moves every state, including those built on io threads, onto the main thread
        // before render runs.
        subscribeViewState(actionsStateObs.observeOn(AndroidSchedulers.mainThread()),
                SocialEventActionsContract.View::render
        );
    }


}
