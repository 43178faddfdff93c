/*
 * Turns fund-account screen events into view changes and folds them into a FundAccountViewState.
 * publish routes each event type through its own transformer. Clicks lead to a broker URL lookup
 * or to instant-deposit navigation. A StartUp event, also injected at subscription, triggers both
 * the broker-URL load and the instant-deposit visibility check. reduce applies the changes,
 * starting from initialState.
 */
package com.privitec.app.feature.fund

import com.privitec.app.feature.base.BaseViewModel
import com.privitec.domain.LceResult
import com.privitec.domain.fund.FundAccountInteractor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import javax.inject.Inject

class FundAccountViewModel @Inject constructor(
        fundAccountInteractor: FundAccountInteractor
) : BaseViewModel<FundAccountViewEvent, FundAccountViewState, FundAccountViewChange>(), FundAccountContract.ViewModel {

    /**
     * flatMap keeps earlier lookups running, so two quick clicks give two OpenFundAccountWebPage
     * changes, each carrying the URL from getBrokerUrl.
     */
    private val fundAccount = eventTransformer<FundAccountViewEvent.FundAccountClicked, FundAccountViewChange> {
        it.flatMap {
            fundAccountInteractor.getBrokerUrl()
                    .map<FundAccountViewChange> {
                FundAccountViewChange.OpenFundAccountWebPage(it)
            }
        }
    }

    private val instantDeposit = eventTransformer<FundAccountViewEvent.InstantDepositClicked, FundAccountViewChange> {
        it.map {
            FundAccountViewChange.OpenInstantDepositView
        }
    }

    /**
     * Only the loading flag is derived here: any non-Loading result maps to StopLoading, and the
     * loaded string itself is dropped.
     */
    private val getBrokerLink = eventTransformer<FundAccountViewEvent.StartUp, FundAccountViewChange> {
        it.flatMap {
            fundAccountInteractor.loadBrokerUrl()
                    .toObservable()
                    .map { lceResult: LceResult<String> ->
                        if (lceResult is LceResult.Loading) {
                            FundAccountViewChange.Loading
                        } else {
                            FundAccountViewChange.StopLoading
                        }
                    }

        }
    }

    /**
     * true from the interactor gives ShowInstantDeposit, false gives HideInstantDeposit.
     */
    private val getShowHideDeposit = eventTransformer<FundAccountViewEvent.StartUp, FundAccountViewChange> {
        it.flatMap {
            fundAccountInteractor.getShowInstantDeposit()
                    .toObservable()
                    .map { showInstantDeposit ->
                        if (showInstantDeposit) {
                            FundAccountViewChange.ShowInstantDeposit
                        } else {
                            FundAccountViewChange.HideInstantDeposit
                        }
                    }
        }
    }

    override fun publish(): Function<Observable<FundAccountViewEvent>, ObservableSource<FundAccountViewChange>> = bind {
        sources += source.ofType(FundAccountViewEvent.FundAccountClicked::class.java).compose(fundAccount)
        sources += source.ofType(FundAccountViewEvent.InstantDepositClicked::class.java).compose(instantDeposit)
        // startWith emits a StartUp as soon as the stream is subscribed, so the visibility check
        // and broker loading run once even if the view never sends StartUp; a later StartUp from
        // the view runs them again.
        sources += source.ofType(FundAccountViewEvent.StartUp::class.java).startWith(FundAccountViewEvent.StartUp).compose(getShowHideDeposit)
        sources += source.ofType(FundAccountViewEvent.StartUp::class.java).startWith(FundAccountViewEvent.StartUp).compose(getBrokerLink)
    }

    /**
     * Navigation changes return oldState unchanged; only the other four changes copy in a new
     * loading or button flag.
     */
    override fun reduce(oldState: FundAccountViewState, change: FundAccountViewChange): FundAccountViewState = when (change) {
        is FundAccountViewChange.OpenFundAccountWebPage -> oldState
        FundAccountViewChange.OpenInstantDepositView -> oldState
        FundAccountViewChange.Loading -> oldState.copy(loading = true)
        FundAccountViewChange.StopLoading -> oldState.copy(loading = false)
        FundAccountViewChange.ShowInstantDeposit -> oldState.copy(showInstantDepositButton = true)
        FundAccountViewChange.HideInstantDeposit -> oldState.copy(showInstantDepositButton = false)
    }

    /**
     * The instant-deposit button starts visible and stays so until getShowInstantDeposit yields
     * false.
     */
    override fun initialState() = FundAccountViewState(loading = false, showInstantDepositButton = true)

}
