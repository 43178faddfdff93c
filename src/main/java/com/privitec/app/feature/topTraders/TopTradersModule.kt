/*
 * Gives Dagger a TopTradersInteractor built from the provider, settings and user repositories,
 * with the IO scheduler passed in.
 */
package com.privitec.app.feature.topTraders

import com.privitec.app.di.scope.FeatureScope
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.topTraders.TopTradersInteractor
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers

@Module
abstract class TopTradersModule {

    /**
     * Putting the provides method in the companion object lets Dagger call it statically, since
     * the abstract module is never instantiated.
     */
    companion object {

        /**
         * FeatureScope makes the component reuse one interactor within that scope instead of
         * building one per injection.
         */
        @FeatureScope
        @Provides
        fun topTradersInteractor(
            providersRepository: ProvidersRepository,
            settingsInteractor: SettingsInteractor,
            userRepository: UserRepository
        ): TopTradersInteractor =
            TopTradersInteractor(
                Schedulers.io(),
                providersRepository,
                settingsInteractor,
                userRepository
            )
    }
}
