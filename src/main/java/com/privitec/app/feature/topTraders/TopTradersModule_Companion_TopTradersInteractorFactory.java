/*
 * Wraps TopTradersModule.Companion.topTradersInteractor as a Dagger Factory. get() reads a
 * providers repository, a settings interactor and a user repository from their providers and
 * passes them to the static topTradersInteractor, which calls the module method and refuses a null
 * result. The static method also serves callers that already hold the three dependencies.
 */
package com.privitec.app.feature.topTraders;

import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.topTraders.TopTradersInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TopTradersInteractor through TopTradersModule.Companion.
 */
public final class TopTradersModule_Companion_TopTradersInteractorFactory implements Factory<TopTradersInteractor> {
  private final Provider<ProvidersRepository> providersRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public TopTradersModule_Companion_TopTradersInteractorFactory(
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.providersRepositoryProvider = providersRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TopTradersInteractor get() {
    // The order here is providers, settings, user, unlike the TopCombos factory's user, providers,
    // settings. It has to follow this module method's own parameter order.
    return topTradersInteractor(providersRepositoryProvider.get(), settingsInteractorProvider.get(), userRepositoryProvider.get());
  }

  public static TopTradersModule_Companion_TopTradersInteractorFactory create(
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new TopTradersModule_Companion_TopTradersInteractorFactory(providersRepositoryProvider, settingsInteractorProvider, userRepositoryProvider);
  }

  public static TopTradersInteractor topTradersInteractor(ProvidersRepository providersRepository,
      SettingsInteractor settingsInteractor, UserRepository userRepository) {
    // A null from the module method makes checkNotNull throw NullPointerException with this
    // message, so this method hands out no null interactor.
    return Preconditions.checkNotNull(TopTradersModule.Companion.topTradersInteractor(providersRepository, settingsInteractor, userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
