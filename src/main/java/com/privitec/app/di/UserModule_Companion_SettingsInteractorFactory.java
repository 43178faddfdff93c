/*
 * Supplies SettingsInteractor instances for injection. Each get() pulls a UserRepository, a
 * FollowerRepository and an AppConfig from its three providers and hands them to
 * UserModule.Companion.settingsInteractor. The static create() wraps the providers in a new
 * factory. The static settingsInteractor() lets a caller build the interactor from instances it
 * already holds. Both paths end in the same null check, so the module method must not return null.
 */
package com.privitec.app.di;

import com.privitec.app.AppConfig;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SettingsInteractor. Nothing here caches the result.
 */
public final class UserModule_Companion_SettingsInteractorFactory implements Factory<SettingsInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  public UserModule_Companion_SettingsInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.followerRepositoryProvider = followerRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public SettingsInteractor get() {
    // The providers are asked in argument order on every call, user repository first and app
    // config last.
    return settingsInteractor(userRepositoryProvider.get(), followerRepositoryProvider.get(), appConfigProvider.get());
  }

  public static UserModule_Companion_SettingsInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    return new UserModule_Companion_SettingsInteractorFactory(userRepositoryProvider, followerRepositoryProvider, appConfigProvider);
  }

  public static SettingsInteractor settingsInteractor(UserRepository userRepository,
      FollowerRepository followerRepository, AppConfig appConfig) {
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(UserModule.Companion.settingsInteractor(userRepository, followerRepository, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
