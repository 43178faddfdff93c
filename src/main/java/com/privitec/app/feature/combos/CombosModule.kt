/*
 * Supplies the combos feature's repository and interactor to Dagger, each kept once per feature
 * scope. The repository wraps the network Api and Authenticator. The interactor takes that
 * repository plus user data, analytics, the IO scheduler and two flags.
 */
package com.privitec.app.feature.combos

import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.scope.FeatureScope
import com.privitec.controller.UserController
import com.privitec.data.combos.TraderCombosDataRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.combos.TraderCombosInteractor
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

@Module
abstract class CombosModule {

    @Module
    companion object {

        /**
         * Both Boolean flags are read once, when the scope first creates the interactor, and
         * Schedulers.io() is passed in rather than chosen inside it.
         */
        @JvmStatic
        @Provides
        @FeatureScope
        fun traderCombosInteractor(userRepository: UserRepository,
                                   traderCombosRepository: TraderCombosDataRepository,
                                   analyticsTracker: AnalyticsTracker,
                                   userController: UserController,
                                   appConfig: AppConfig
                                    ): TraderCombosInteractor =
                TraderCombosInteractor(userRepository,
                        traderCombosRepository,
                        analyticsTracker,
                        Schedulers.io(),
                        appConfig.disableFundMyAccount,
                        userController.user.isLiveFollower)


        /**
         * Because it is scoped, the interactor and any other consumer in this feature share one
         * repository.
         */
        @JvmStatic
        @Provides
        @FeatureScope
        fun traderCombosRepository(api: Api,
                                   authenticator: Authenticator): TraderCombosDataRepository =
                TraderCombosDataRepository(api, authenticator)

    }
}
