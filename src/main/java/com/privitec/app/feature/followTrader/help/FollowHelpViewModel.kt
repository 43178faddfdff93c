/*
 * View model for the help screen, built on the base pattern in which publish turns the stream of
 * view events into changes, reduce folds each change into a new state, and initialState provides
 * the starting state. In this class the block passed to bind is empty, and the state starts with
 * loading set to false.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.data.user.UserRepository
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.TraderId
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * Dagger supplies all constructor arguments, so whatever graph builds this class must have a
 * TraderId bound.
 */
class FollowHelpViewModel @Inject constructor(
        private val settingsInteractor: SettingsInteractor,
       private val userRepository: UserRepository,
        private val traderId: TraderId,
        private val stringProvider: StringProvider,
        private val colorProvider: ColorProvider

) : BaseViewModel<FollowHelpViewEvent, FollowHelpViewState, FollowTraderViewChange>(), FollowHelpContract.ViewModel {

    override fun publish(): Function<Observable<FollowHelpViewEvent>, ObservableSource<FollowTraderViewChange>> = bind {
    }

    override fun reduce(oldState: FollowHelpViewState, change: FollowTraderViewChange): FollowHelpViewState {
        TODO("Not yet implemented")
    }

    override fun initialState(): FollowHelpViewState {
        return FollowHelpViewState(false)
    }


}
