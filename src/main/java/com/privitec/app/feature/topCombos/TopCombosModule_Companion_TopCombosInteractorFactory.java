/*
 * Wraps the module method TopCombosModule.Companion.topCombosInteractor as a Dagger Factory. get()
 * fetches a user repository, a providers repository and a settings interactor from their
 * providers, and the static topCombosInteractor passes them to the module method and rejects a
 * null result. The static method can also be called directly with dependencies already in hand.
 */
package com.privitec.app.feature.topCombos;

import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.topCombos.TopCombosInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TopCombosInteractor through TopCombosModule.Companion.
 */
public final class TopCombosModule_Companion_TopCombosInteractorFactory implements Factory<TopCombosInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProvidersRepository> providersRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  public TopCombosModule_Companion_TopCombosInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.providersRepositoryProvider = providersRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public TopCombosInteractor get() {
    // Arguments go in the order user, providers, settings, which must match the module method. The
    // TopTraders factory takes the same three types in a different order.
    return topCombosInteractor(userRepositoryProvider.get(), providersRepositoryProvider.get(), settingsInteractorProvider.get());
  }

  public static TopCombosModule_Companion_TopCombosInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new TopCombosModule_Companion_TopCombosInteractorFactory(userRepositoryProvider, providersRepositoryProvider, settingsInteractorProvider);
  }

  public static TopCombosInteractor topCombosInteractor(UserRepository userRepository,
      ProvidersRepository providersRepository, SettingsInteractor settingsInteractor) {
    // checkNotNull throws NullPointerException with this message when the module method returns
    // null, since that method is not marked @Nullable.
    return Preconditions.checkNotNull(TopCombosModule.Companion.topCombosInteractor(userRepository, providersRepository, settingsInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
