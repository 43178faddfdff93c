/*
 * Defines the Dagger subcomponent that holds the user-scoped object graph. It is built from a
 * CompositeDisposable and a broker account id that the caller supplies as instances. It hands out
 * the objects it scopes, builders or instances of the per-feature child components, and
 * members-injection entry points for screens and views. Child components created here inherit
 * every binding from this graph and UserModule, so they share its user-scoped repositories and
 * interactors.
 */
package com.privitec.app.di

import com.privitec.app.di.scope.UserScope
import com.privitec.app.feature.comboSettings.ComboSettingsComponent
import com.privitec.app.feature.combos.CombosComponent
import com.privitec.app.feature.dashboard.DashboardComponent
import com.privitec.app.feature.followCombo.FollowComboComponent
import com.privitec.app.feature.followTrader.FollowComponent
import com.privitec.app.feature.fund.FundAccountComponent
import com.privitec.app.feature.notifications.DeviceRegistrationInteractor
import com.privitec.app.feature.notifications.NotificationsComponent
import com.privitec.app.feature.topCombos.TopCombosComponent
import com.privitec.app.feature.topTraders.TopTradersComponent
import com.privitec.app.feature.traderStats.TraderStatsComponent
import com.privitec.app.feature.trades.TradesComponent
import com.privitec.app.qualifier.BrokerAccountId
import com.privitec.core.history.LayoutHistoryList
import com.privitec.core.performance.AdapterPerformance
import com.privitec.core.performance.FragmentPerformance
import com.privitec.core.settings.FragmentSettings
import com.privitec.core.settings.LayoutSettingsEdit
import com.privitec.core.settings.LayoutSettingsTrader
import com.privitec.core.settings.follow.ActivityTraderFollow
import com.privitec.core.settings.follow.LayoutTraderFollow
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow
import com.privitec.core.thi.ActivityThi
import com.privitec.core.thi.FragmentThiHistory
import com.privitec.core.thi.FragmentThiInfo
import com.privitec.core.thi.FragmentThiPositions
import com.privitec.core.trading.FragmentTrading
import dagger.BindsInstance
import dagger.Subcomponent
import io.reactivex.disposables.CompositeDisposable

/**
 * UserScope ties each scoped binding to one built UserComponent, so every component instance keeps
 * its own single copy, and a new component starts a fresh set.
 */
@UserScope
@Subcomponent(modules = [UserModule::class])
interface UserComponent {

    /**
     * Both setters must be called before build(), because a bound instance that was never set
     * makes Dagger's generated build() throw IllegalStateException.
     */
    @Subcomponent.Builder
    interface Builder {

        fun compositeDisposable(@BindsInstance compositeDisposable: CompositeDisposable): Builder

        fun brokerAccountId(@BindsInstance @BrokerAccountId brokerAccountId: Int): Builder

        fun build(): UserComponent

    }

    /**
     * Returns the instance passed to the builder, and UserModule hands that same object to the
     * follower repository.
     */
    fun compositeDisposable(): CompositeDisposable
    fun deviceRegistrationInteractor(): DeviceRegistrationInteractor

    /**
     * Each child builder creates a subcomponent that sees this graph's bindings and can add its
     * own bound instances before build().
     */
    fun dashboardComponentBuilder(): DashboardComponent.Builder

    fun fundAccountComponentBuilder(): FundAccountComponent.Builder
    fun tradesComponentBuilder(): TradesComponent.Builder
    fun topTradersComponentBuilder(): TopTradersComponent.Builder
    fun traderStatsComponentBuilder(): TraderStatsComponent.Builder
    fun combosComponentBuilder(): CombosComponent.Builder
    fun topCombosComponentBuilder(): TopCombosComponent.Builder
    fun comboSettingsComponentBuilder(): ComboSettingsComponent.Builder
    /**
     * These three child components have no builder, so they are created directly with no extra
     * inputs.
     */
    fun notificationsComponent(): NotificationsComponent
    fun followComboComponent(): FollowComboComponent
    fun followComponent(): FollowComponent


    fun inject(fragmentSettings: FragmentSettings)

    fun inject(activityThi: ActivityThi)
    fun inject(fragmentThiHistory: FragmentThiHistory)
    fun inject(fragmentThiInfo: FragmentThiInfo)
    fun inject(fragmentThiPositions: FragmentThiPositions)

    fun inject(layoutSettingsEdit: LayoutSettingsEdit)

    fun inject(layoutSettingsTrader: LayoutSettingsTrader)

    fun inject(layoutTraderFollow: LayoutTraderFollow)

    fun inject(activityTraderFollow: ActivityTraderFollow)

    fun inject(layoutTraderFollow: LayoutTraderZuluGuardFollow)


    fun inject(fragmentTrading: FragmentTrading)

    fun inject(fragmentPerformance: FragmentPerformance)

    /**
     * The adapter is injected from this same graph, so it gets the same user-scoped instances as
     * the fragments.
     */
    fun inject(adapterPerformance: AdapterPerformance)

    fun inject(layoutHistoryList: LayoutHistoryList)

}
