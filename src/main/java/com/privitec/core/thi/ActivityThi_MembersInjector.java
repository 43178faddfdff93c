/*
 * Dagger members injector for ActivityThi. It keeps one provider per injected field and, when
 * injectMembers runs, takes a value from each provider and writes it straight into the matching
 * field of the given activity. The static inject methods do the single assignments and can also be
 * called on their own.
 */
package com.privitec.core.thi;

import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityThi_MembersInjector implements MembersInjector<ActivityThi> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Each provider is stored as given and is not queried until injectMembers runs, so creating the
   * injector resolves no dependency.
   */
  public ActivityThi_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<UserRepository> userRepositoryProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.stringProvider = stringProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ActivityThi> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<UserRepository> userRepositoryProvider) {
    return new ActivityThi_MembersInjector(settingsInteractorProvider, stringProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityThi instance) {
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectSettingsInteractor(ActivityThi instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectStringProvider(ActivityThi instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectUserRepository(ActivityThi instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
