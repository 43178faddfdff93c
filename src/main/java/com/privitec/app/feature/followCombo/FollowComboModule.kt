/*
 * Supplies the follow-combo feature's FollowComboInteractor to Dagger and registers
 * FollowComboSubComponent as a child of whatever component installs this module. The interactor is
 * built from injected repositories and settings, plus values read at creation time: the io
 * scheduler, the combo last stored by FollowComboNavigator, the config flag for disabling funding,
 * and the current user's live-follower flag. The abstract class only carries the companion's
 * static provider, so no instance of it is ever needed.
 */
package com.privitec.app.feature.followCombo

import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.followCombo.presentation.FollowComboSubComponent
import com.privitec.controller.UserController
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.followCombo.FollowComboInteractor
import com.privitec.domain.settings.SettingsInteractor

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

@Module(subcomponents = [FollowComboSubComponent::class])
abstract class FollowComboModule {
    companion object {
        /**
         * Feature-scoped, so one interactor exists per FollowComboComponent; the navigator's
         * comboId and the user flag are read only when it is first created, so a later
         * openFollowCombo call with another combo does not reach an interactor already built in
         * the same component.
         */
        @FeatureScope
        @Provides
        @JvmStatic
        fun followComboInteractor(
            userRepository: UserRepository,
            followerRepository: FollowerRepository,
            settingsInteractor: SettingsInteractor,
            providersRepository: ProvidersRepository,
            appConfig: AppConfig,
            userController: UserController,
            analyticsTracker: AnalyticsTracker
        ) =
            FollowComboInteractor(
                userRepository,
                followerRepository,
                providersRepository,
                settingsInteractor,
                Schedulers.io(),
                FollowComboNavigator.comboId,
                appConfig.disableFundMyAccount,
                userController.user.isLiveFollower,
                analyticsTracker
            )
    }

}
