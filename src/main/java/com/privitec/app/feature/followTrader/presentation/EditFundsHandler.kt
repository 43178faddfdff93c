package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class EditFundsHandler(private val model: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.EditFunds>) -> Observable<FollowTraderViewChange> {

    override fun invoke(events: Observable<FollowTraderViewEvent.EditFunds>): Observable<FollowTraderViewChange> {
        // Every edit reads the user's currency and the max funds again. switchMap drops earlier edits
        // once a newer one arrives, so only the latest edit's updates are emitted.
        return events.switchMap { editEvent ->
            model.userRepository
                .user()
                .toObservable()
                .map { it.baseCurrencySymbol }
                .flatMap { baseCurrencySymbol ->
                    model.followTraderInteractor.maxFunds()
                        .toObservable()
                        .flatMap { maxFunds ->
                            // Drop everything from a second "." onwards before parsing the amount
                            val funds =
                                editEvent.funds?.run { substring(0, indexOf(".", indexOf(".") + 1).takeIf { it >= 0 } ?: length) }?.toDoubleOrNull()
                            // "12.5.3" is cut to "12.5" and parses as 12.5. Null or non-numeric
                            // text goes to editFunds as 0.0, but the first UpdateFunds still
                            // carries null.
                            model.followTraderInteractor.editFunds(funds ?: 0.0, baseCurrencySymbol)
                                .toObservable()
                                .map { FollowTraderViewChange.UpdateFunds(it.first, baseCurrencySymbol, it.second) }
                                .startWith(FollowTraderViewChange.UpdateFunds(funds, baseCurrencySymbol, maxFunds))
                        }
                }
        }
    }
}
