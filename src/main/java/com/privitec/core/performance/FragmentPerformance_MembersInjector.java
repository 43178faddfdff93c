/*
 * Dagger members injector that fills the three @Inject fields of FragmentPerformance from
 * providers. injectMembers calls get on each provider once per injection, then hands the value to
 * a static setter that writes the package-visible field directly. The static setters can also be
 * called alone to set one field.
 */
package com.privitec.core.performance;

import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentPerformance_MembersInjector implements MembersInjector<FragmentPerformance> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FragmentPerformance_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<UserRepository> userRepositoryProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.stringProvider = stringProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FragmentPerformance> create(
      Provider<SettingsInteractor> settingsInteractorProvider, Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FragmentPerformance_MembersInjector(settingsInteractorProvider, stringProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentPerformance instance) {
    // Each call asks the provider again; whether the same object comes back depends on how that
    // binding is scoped.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectSettingsInteractor(FragmentPerformance instance, SettingsInteractor settingsInteractor) {
    // Assigns the field directly, which only works because the field is not private.
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectStringProvider(FragmentPerformance instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectUserRepository(FragmentPerformance instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
