/*
 * Dagger bindings for trader stats. A TraderStatsApiRepository is built from Api and
 * Authenticator, then wrapped with ProvidersRepository into a TraderStatsInteractor, and each is
 * kept once per FeatureScope.
 */
package com.privitec.app.feature.traderStats

import com.privitec.app.AppConfig
import com.privitec.app.di.scope.FeatureScope
import com.privitec.controller.enums.Flavor
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.traderstats.TraderStatsApiRepository
import com.privitec.data.traderstats.TraderStatsRepository
import com.privitec.domain.traderStats.TraderStatsInteractor
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

@Module
abstract class TraderStatsModule {
    companion object {
        @FeatureScope
        @Provides
        fun traderStatsRepository(
            api: Api,
            authenticator: Authenticator
        ): TraderStatsRepository = TraderStatsApiRepository(api, authenticator)

        @FeatureScope
        @Provides
        fun traderStatsInteractor(
            repository: TraderStatsRepository,
            providersRepository: ProvidersRepository,
            appConfig: AppConfig
        ): TraderStatsInteractor {
            // Besides the io scheduler, the interactor gets the current flavor id and a region id
            // derived from that flavor.
            return TraderStatsInteractor(
                repository,
                providersRepository,
                Schedulers.io(),
                appConfig.flavor.id,
                when {
                    // A flavor counts as EU when it is EU or its parentFlavor is EU, and the same
                    // rule applies to US. EU is checked first, so a flavor matching both yields
                    // EU, and any other flavor falls back to GLOBAL.
                    appConfig.flavor == Flavor.EU || appConfig.flavor.parentFlavor == Flavor.EU -> Flavor.EU.id
                    appConfig.flavor == Flavor.US || appConfig.flavor.parentFlavor == Flavor.US -> Flavor.US.id
                    else -> Flavor.GLOBAL.id
                }
            )
        }
    }
}
