/*
 * Dagger module that builds the TopCombosInteractor from the user and providers repositories and
 * the settings interactor, passing RxJava's io scheduler as its first argument.
 */
package com.privitec.app.feature.topCombos

import com.privitec.app.di.scope.FeatureScope
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.topCombos.TopCombosInteractor
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers

@Module
abstract class TopCombosModule {

    companion object {

        @FeatureScope
        @Provides
        fun topCombosInteractor(userRepository: UserRepository,
                                providersRepository: ProvidersRepository,
                                settingsInteractor: SettingsInteractor) = TopCombosInteractor(
                Schedulers.io(), userRepository, providersRepository, settingsInteractor)
    }
}
