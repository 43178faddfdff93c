/*
 * Supplies a TraderCombosInteractor to Dagger by delegating to the traderCombosInteractor method
 * on CombosModule.Companion. get resolves the five providers in order and passes their values to
 * the static traderCombosInteractor method. That method calls the module method and refuses a null
 * result. create is the static equivalent of the constructor, and the factory holds no instance
 * between calls.
 */
package com.privitec.app.feature.combos;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.controller.UserController;
import com.privitec.data.combos.TraderCombosDataRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.combos.TraderCombosInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CombosModule_Companion_TraderCombosInteractorFactory implements Factory<TraderCombosInteractor> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TraderCombosDataRepository> traderCombosRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  public CombosModule_Companion_TraderCombosInteractorFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TraderCombosDataRepository> traderCombosRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.traderCombosRepositoryProvider = traderCombosRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userControllerProvider = userControllerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TraderCombosInteractor get() {
    // Each call asks every provider again and runs the module method again. Whether the same
    // interactor comes back is decided by the module method, not by this factory.
    return traderCombosInteractor(userRepositoryProvider.get(), traderCombosRepositoryProvider.get(), analyticsTrackerProvider.get(), userControllerProvider.get(), appConfigProvider.get());
  }

  public static CombosModule_Companion_TraderCombosInteractorFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TraderCombosDataRepository> traderCombosRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider) {
    return new CombosModule_Companion_TraderCombosInteractorFactory(userRepositoryProvider, traderCombosRepositoryProvider, analyticsTrackerProvider, userControllerProvider, appConfigProvider);
  }

  /**
   * Lets callers that already hold the five dependencies get the module's result, with the same
   * null check that get applies.
   */
  public static TraderCombosInteractor traderCombosInteractor(UserRepository userRepository,
      TraderCombosDataRepository traderCombosRepository, AnalyticsTracker analyticsTracker,
      UserController userController, AppConfig appConfig) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of returning it, so callers of get never receive null.
    return Preconditions.checkNotNull(CombosModule.Companion.traderCombosInteractor(userRepository, traderCombosRepository, analyticsTracker, userController, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
