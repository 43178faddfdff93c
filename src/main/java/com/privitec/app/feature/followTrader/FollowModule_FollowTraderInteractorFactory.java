/*
 * Supplies a FollowTraderInteractor to Dagger by calling the static followTraderInteractor method
 * on FollowModule itself rather than on a Companion object. Six providers are stored at
 * construction. get() resolves each of them and passes the values on, and the static
 * followTraderInteractor forwards them to the module and guards against a null result. Apart from
 * that call target, the flow matches the Companion-based factory in the same package.
 */
package com.privitec.app.feature.followTrader;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.controller.UserController;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followTrader.FollowTraderInteractor;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowModule_FollowTraderInteractorFactory implements Factory<FollowTraderInteractor> {
  /**
   * Each field holds a provider for one of the six module-method arguments, read only inside
   * get().
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FollowModule_FollowTraderInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.followerRepositoryProvider = followerRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.userControllerProvider = userControllerProvider;
    this.appConfigProvider = appConfigProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FollowTraderInteractor get() {
    // Every provider is asked once per call, in argument order, and nothing is cached here. A
    // second get() runs the module method again with whatever values the providers return then.
    return followTraderInteractor(userRepositoryProvider.get(), followerRepositoryProvider.get(), settingsInteractorProvider.get(), userControllerProvider.get(), appConfigProvider.get(), analyticsTrackerProvider.get());
  }

  public static FollowModule_FollowTraderInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Returns a new factory on each call, wrapping the given providers without checking or
    // resolving them.
    return new FollowModule_FollowTraderInteractorFactory(userRepositoryProvider, followerRepositoryProvider, settingsInteractorProvider, userControllerProvider, appConfigProvider, analyticsTrackerProvider);
  }

  public static FollowTraderInteractor followTraderInteractor(UserRepository userRepository,
      FollowerRepository followerRepository, SettingsInteractor settingsInteractor,
      UserController userController, AppConfig appConfig, AnalyticsTracker analyticsTracker) {
    // checkNotNull turns a null return from FollowModule.followTraderInteractor into a
    // NullPointerException with this message, so callers never receive null.
    return Preconditions.checkNotNull(FollowModule.followTraderInteractor(userRepository, followerRepository, settingsInteractor, userController, appConfig, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
