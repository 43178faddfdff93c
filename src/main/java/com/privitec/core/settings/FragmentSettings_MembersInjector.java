/*
 * Dagger members injector for FragmentSettings. It holds one provider each for the settings
 * interactor, the user repository and the string provider. injectMembers takes an instance from
 * each provider and writes it into the fragment field of the same name. The static inject methods
 * set one field each, so those fields must be reachable from this package.
 */
package com.privitec.core.settings;

import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSettings_MembersInjector implements MembersInjector<FragmentSettings> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  public FragmentSettings_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Factory used in place of the constructor; it passes the three providers through unchanged.
   */
  public static MembersInjector<FragmentSettings> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider) {
    return new FragmentSettings_MembersInjector(settingsInteractorProvider, userRepositoryProvider, stringProvider);
  }

  @Override
  public void injectMembers(FragmentSettings instance) {
    // get() is called again on every injectMembers call, so the provider's scoping decides whether
    // fragments share an instance.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectSettingsInteractor(FragmentSettings instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectUserRepository(FragmentSettings instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectStringProvider(FragmentSettings instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
