/*
 * Supplies a FollowTraderInteractor to Dagger by forwarding to the followTraderInteractor method
 * on FollowModule's Companion object. The constructor or create() stores six providers. Each get()
 * pulls one value from every provider and hands all six to the static followTraderInteractor. That
 * method calls the module and refuses to pass on a null result. The static method can also be
 * called directly when a caller already holds the six dependencies.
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

public final class FollowModule_Companion_FollowTraderInteractorFactory implements Factory<FollowTraderInteractor> {
  /**
   * Providers are kept instead of resolved values, so no dependency is obtained until get() runs.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FollowModule_Companion_FollowTraderInteractorFactory(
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
    // Java evaluates the arguments left to right, so the providers are queried in parameter order
    // on every call. The factory stores no result, so whether the same interactor is reused
    // depends on the module or an enclosing scope.
    return followTraderInteractor(userRepositoryProvider.get(), followerRepositoryProvider.get(), settingsInteractorProvider.get(), userControllerProvider.get(), appConfigProvider.get(), analyticsTrackerProvider.get());
  }

  public static FollowModule_Companion_FollowTraderInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Same as the public constructor. No provider is checked for null here, so a null provider
    // only fails once get() calls it.
    return new FollowModule_Companion_FollowTraderInteractorFactory(userRepositoryProvider, followerRepositoryProvider, settingsInteractorProvider, userControllerProvider, appConfigProvider, analyticsTrackerProvider);
  }

  public static FollowTraderInteractor followTraderInteractor(UserRepository userRepository,
      FollowerRepository followerRepository, SettingsInteractor settingsInteractor,
      UserController userController, AppConfig appConfig, AnalyticsTracker analyticsTracker) {
    // If the Companion method returns null, checkNotNull throws a NullPointerException with this
    // message instead of returning null to the caller.
    return Preconditions.checkNotNull(FollowModule.Companion.followTraderInteractor(userRepository, followerRepository, settingsInteractor, userController, appConfig, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
