/*
 * Supplies the follow feature's Dagger bindings and declares the three child subcomponents that
 * FollowComponent hands out builders for. The interactor it builds draws on injected repositories
 * and settings, and also on FollowNavigator's shared fields, so the navigator must be set before
 * the feature graph is first asked for it.
 */
package com.privitec.app.feature.followTrader

import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.followTrader.help.FollowHelpComponent
import com.privitec.app.feature.followTrader.help.InfoScreenSlideComponent
import com.privitec.app.feature.followTrader.presentation.FollowTraderComponent
import com.privitec.controller.UserController
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.followTrader.FollowTraderInteractor
import com.privitec.domain.settings.SettingsInteractor

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

@Module(subcomponents = [FollowTraderComponent::class, FollowHelpComponent::class, InfoScreenSlideComponent::class])
abstract class FollowModule {

    @Module
    companion object {

        /**
         * The interactor is built once per FeatureScope component. Trader id, time period, the
         * fund-account switch and the user's live-follower flag are read only at that moment, so
         * later changes to FollowNavigator are not seen by an existing component. Its work is
         * given Schedulers.io().
         */
        @FeatureScope
        @Provides
        @JvmStatic
        fun followTraderInteractor(
            userRepository: UserRepository,
            followerRepository: FollowerRepository,
            settingsInteractor: SettingsInteractor,
            userController: UserController,
            appConfig: AppConfig,
            analyticsTracker: AnalyticsTracker
        ): FollowTraderInteractor = FollowTraderInteractor(
            userRepository,
            followerRepository,
            settingsInteractor,
            analyticsTracker,
            FollowNavigator.timePeriod,
            Schedulers.io(),
            FollowNavigator.traderId,
            appConfig.disableFundMyAccount,
            userController.user.isLiveFollower
        )

    }

}
