/*
 * Supplies a DashboardInteractor for Dagger by collecting six dependencies from their providers
 * and passing them to the module's companion dashboardInteractor method. get resolves every
 * provider on each call and calls the module method again, with no caching of its own. The static
 * dashboardInteractor method does the build and the null check, and create is a shorthand for the
 * constructor.
 */
package com.privitec.app.di;

import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.controller.UserController;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.util.LocalPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_DashboardInteractorFactory implements Factory<DashboardInteractor> {
  /**
   * Held as providers so each dependency is looked up only when get runs.
   */
  private final Provider<TradingInteractor> tradingInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<FollowerRepository> followerRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalPreferences> localPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  public UserModule_Companion_DashboardInteractorFactory(
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    this.tradingInteractorProvider = tradingInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.followerRepositoryProvider = followerRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.localPreferencesProvider = localPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public DashboardInteractor get() {
    // Providers are read left to right in argument order, so if one throws, the ones after it are
    // never asked.
    return dashboardInteractor(tradingInteractorProvider.get(), settingsInteractorProvider.get(), followerRepositoryProvider.get(), userRepositoryProvider.get(), localPreferencesProvider.get(), userControllerProvider.get());
  }

  /**
   * Equivalent to the constructor; the arguments must stay in the same order as the fields they
   * fill.
   */
  public static UserModule_Companion_DashboardInteractorFactory create(
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<FollowerRepository> followerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<UserController> userControllerProvider) {
    return new UserModule_Companion_DashboardInteractorFactory(tradingInteractorProvider, settingsInteractorProvider, followerRepositoryProvider, userRepositoryProvider, localPreferencesProvider, userControllerProvider);
  }

  /**
   * Callable without a factory instance when the arguments are already at hand; a null from
   * UserModule.Companion.dashboardInteractor becomes a NullPointerException carrying the message
   * below instead of a null dependency.
   */
  public static DashboardInteractor dashboardInteractor(TradingInteractor tradingInteractor,
      SettingsInteractor settingsInteractor, FollowerRepository followerRepository,
      UserRepository userRepository, LocalPreferences localPreferences,
      UserController userController) {
    return Preconditions.checkNotNull(UserModule.Companion.dashboardInteractor(tradingInteractor, settingsInteractor, followerRepository, userRepository, localPreferences, userController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
