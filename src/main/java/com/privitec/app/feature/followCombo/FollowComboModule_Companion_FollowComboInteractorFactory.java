/*
 * Supplies FollowComboInteractor by calling the followComboInteractor method reached through
 * FollowComboModule.Companion with seven dependencies. The providers are stored at construction
 * and read only inside get(), one value each per call, in the order the module method takes them.
 * The result is checked for null before it is returned. A null from the module method therefore
 * becomes an exception here instead of reaching the code that asked for the interactor.
 */
package com.privitec.app.feature.followCombo;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.controller.UserController;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followCombo.FollowComboInteractor;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowComboModule_Companion_FollowComboInteractorFactory implements Factory<FollowComboInteractor> {
  /**
   * The seven providers stay unread until get(), and they must match the module method's
   * parameters in type and order.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<ProvidersRepository> providersRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FollowComboModule_Companion_FollowComboInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<AppConfig> appConfigProvider, Provider<UserController> userControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.followerRepositoryProvider = followerRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.providersRepositoryProvider = providersRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.userControllerProvider = userControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FollowComboInteractor get() {
    // Each call reads all seven providers and calls the module method again. Whether that returns
    // a new interactor or a shared one is decided by the module method, not here.
    return followComboInteractor(userRepositoryProvider.get(), followerRepositoryProvider.get(), settingsInteractorProvider.get(), providersRepositoryProvider.get(), appConfigProvider.get(), userControllerProvider.get(), analyticsTrackerProvider.get());
  }

  public static FollowComboModule_Companion_FollowComboInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<AppConfig> appConfigProvider, Provider<UserController> userControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FollowComboModule_Companion_FollowComboInteractorFactory(userRepositoryProvider, followerRepositoryProvider, settingsInteractorProvider, providersRepositoryProvider, appConfigProvider, userControllerProvider, analyticsTrackerProvider);
  }

  /**
   * A static entry point that calls the module method through FollowComboModule.Companion and
   * checks its result. It can be used without any providers.
   */
  public static FollowComboInteractor followComboInteractor(UserRepository userRepository,
      FollowerRepository followerRepository, SettingsInteractor settingsInteractor,
      ProvidersRepository providersRepository, AppConfig appConfig,
      UserController userController, AnalyticsTracker analyticsTracker) {
    // checkNotNull throws a NullPointerException carrying this message when the module method
    // returns null. A non-null result is returned unchanged.
    return Preconditions.checkNotNull(FollowComboModule.Companion.followComboInteractor(userRepository, followerRepository, settingsInteractor, providersRepository, appConfig, userController, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
