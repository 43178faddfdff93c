/*
 * Fills the three injected fields of ActivityTraderFollow, each from its own Provider, when
 * injectMembers is called. Each provider is asked for an instance every time injectMembers runs,
 * so the fields get whatever instances the providers return at that moment.
 */
package com.privitec.core.settings.follow;

import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link MembersInjector} implementation for {@link ActivityTraderFollow}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityTraderFollow_MembersInjector implements MembersInjector<ActivityTraderFollow> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Holds the providers so one injector can serve repeated injectMembers calls.
  public ActivityTraderFollow_MembersInjector(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.stringProvider = stringProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ActivityTraderFollow> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<UserRepository> userRepositoryProvider) {
    return new ActivityTraderFollow_MembersInjector(settingsInteractorProvider, stringProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityTraderFollow instance) {
    // Fields are set in this order: interactor, string provider, user repository. Each static
    // helper writes one field and can also be called on its own.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectSettingsInteractor(ActivityTraderFollow instance,
      SettingsInteractor settingsInteractor) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectStringProvider(ActivityTraderFollow instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectUserRepository(ActivityTraderFollow instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
