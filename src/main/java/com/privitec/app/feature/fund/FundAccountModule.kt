/*
 * Supplies the fund feature's FundAccountInteractor and registers InstantFundAccountComponent as a
 * child, which lets FundAccountComponent.instantFundAccount() hand out that builder.
 */
package com.privitec.app.feature.fund

import com.privitec.app.AppConfig
import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.fund.instantFund.InstantFundAccountComponent
import com.privitec.controller.FundController
import com.privitec.controller.UserController
import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository
import com.privitec.data.fundAccount.FundAccountRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.fund.FundAccountInteractor
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

@Module(
    subcomponents = [
        InstantFundAccountComponent::class
    ]
)
abstract class FundAccountModule {

    companion object {

        /**
         * FeatureScope gives one interactor per component. The broker id, live-follower flag,
         * email and encryption flag are read from the controllers when this provider runs for that
         * component, along with the two payment config ids, and the interactor is handed
         * Schedulers.io() for its work.
         */
        @FeatureScope
        @Provides
        @JvmStatic
        fun fundAccountInteractor(
            userController: UserController,
            userRepository: UserRepository,
            flavorRepository: FlavorAuthorizedRepository,
            fundAccountRepository: FundAccountRepository,
            fundController: FundController,
            appConfig: AppConfig
        ) =
            FundAccountInteractor(
                Schedulers.io(),
                userRepository,
                flavorRepository,
                fundAccountRepository,
                userController.user.brokerId,
                userController.user.isLiveFollower,
                fundController.supportsEncryption,
                userController.user.email,
                appConfig.eccommpayProjectId,
                appConfig.eccommpayTransactionId
            )
    }
}
