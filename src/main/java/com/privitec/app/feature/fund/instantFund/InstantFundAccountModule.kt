/*
 * Supplies an InstantFundAccountViewModel to the Dagger graph through a static provider on the
 * companion object. The provider takes the fund options repository, user repository, interactors
 * and string provider from the graph and passes them straight to the view model constructor. It
 * adds the broker account user name, read from the current user at the moment the view model is
 * created.
 */
package com.privitec.app.feature.fund.instantFund

import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository
import com.privitec.app.provider.StringProvider
import com.privitec.controller.UserController
import com.privitec.data.user.UserRepository
import com.privitec.domain.fund.FundAccountInteractor
import com.privitec.domain.system.SystemInteractor

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
abstract class InstantFundAccountModule {
    @Module
    companion object {

        /**
         * JvmStatic lets Dagger call this companion method as a static provider.
         */
        @JvmStatic
        @Provides
        fun instantFundAccountViewModel(
            fundOptionsDataRepository: FundOptionsDataRepository,
            userRepository: UserRepository,
            fundAccountInteractor: FundAccountInteractor,
            systemInteractor: SystemInteractor,
            stringProvider: StringProvider,
            userController: UserController
        ): InstantFundAccountViewModel {
            // Only the user name string is passed, so the view model keeps the value read here and
            // does not see later changes to the user.
            return InstantFundAccountViewModel(
                fundOptionsDataRepository,
                userRepository,
                fundAccountInteractor,
                systemInteractor,
                stringProvider,
                userController.user.brokerAccountUserName
            )
        }

    }
}
