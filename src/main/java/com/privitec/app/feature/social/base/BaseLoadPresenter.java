/*
 * Base MVI presenter that turns a view's Boolean load intent into view states. Each emitted intent
 * is flat-mapped through the subclass's loadAction, and the results are observed on the Android
 * main thread. render then consumes them. Subclasses can pass extra intent streams to the
 * overloaded bindIntents, which merges them with the load stream and drops consecutive equal
 * states.
 */
package com.privitec.app.feature.social.base;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public abstract class BaseLoadPresenter<V extends LoadView<VS>, VS extends ViewState>
        extends MviBasePresenter<V, VS> {


    protected final MviBasePresenter.ViewIntentBinder<V, Boolean> loadIntent = LoadView::loadIntent;
    /**
     * The Boolean value is ignored; every emission, true or false, triggers loadAction.
     */
    private Function<Boolean, ObservableSource<? extends VS>> loadAction= aBoolean -> loadAction();
    protected MviBasePresenter.ViewStateConsumer<V,VS> renderer = MviView::render;
    private Observable<VS> load=intent(loadIntent).flatMap(loadAction).observeOn(AndroidSchedulers.mainThread());

    @Override
    protected void bindIntents() {
        subscribeViewState(load, renderer);
    }

    /**
     * distinctUntilChanged compares states with equals, so state classes that don't override it
     * are compared by identity.
     */
    protected void bindIntents(Iterable<? extends ObservableSource<VS>> intents){
        subscribeViewState(Observable.merge(intents).mergeWith(load)
                .distinctUntilChanged(), renderer);

    }

    protected abstract ObservableSource<? extends VS>  loadAction();

}
