/*
 * Supplies DashboardDetailsViewModel instances to Dagger from eight stored providers. get resolves
 * every provider in declared order and forwards the values to newInstance, which alone calls the
 * view model constructor. create and the constructor only store the providers. Nothing is cached,
 * so each get yields a new view model. The dependencies inside it are shared or fresh according to
 * their providers' bindings.
 */
package com.privitec.app.feature.dashboard.details.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardDetailsViewModel_Factory implements Factory<DashboardDetailsViewModel> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  private final Provider<SystemInteractor> systemInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * App configuration is resolved with the rest on each get, so it reaches the view model as a
   * constructor argument rather than through a later lookup.
   */
  private final Provider<AppConfig> appConfigProvider;

  public DashboardDetailsViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<ColorProvider> colorProvider,
      Provider<StringProvider> stringProvider, Provider<AppConfig> appConfigProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
    this.systemInteractorProvider = systemInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.colorProvider = colorProvider;
    this.stringProvider = stringProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public DashboardDetailsViewModel get() {
    // All eight get calls run left to right before construction begins. If any provider throws, no
    // view model is created and the exception reaches the caller.
    return newInstance(analyticsTrackerProvider.get(), dashboardInteractorProvider.get(), tradingInteractorProvider.get(), systemInteractorProvider.get(), userRepositoryProvider.get(), colorProvider.get(), stringProvider.get(), appConfigProvider.get());
  }

  public static DashboardDetailsViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<ColorProvider> colorProvider,
      Provider<StringProvider> stringProvider, Provider<AppConfig> appConfigProvider) {
    return new DashboardDetailsViewModel_Factory(analyticsTrackerProvider, dashboardInteractorProvider, tradingInteractorProvider, systemInteractorProvider, userRepositoryProvider, colorProvider, stringProvider, appConfigProvider);
  }

  /**
   * Parameter order must track the view model constructor, with the analytics tracker first and
   * app config last. get, create and the factory constructor all follow this same order, so a new
   * dependency has to be added in all four places.
   */
  public static DashboardDetailsViewModel newInstance(AnalyticsTracker analyticsTracker,
      DashboardInteractor dashboardInteractor, TradingInteractor tradingInteractor,
      SystemInteractor systemInteractor, UserRepository userRepository,
      ColorProvider colorProvider, StringProvider stringProvider, AppConfig appConfig) {
    return new DashboardDetailsViewModel(analyticsTracker, dashboardInteractor, tradingInteractor, systemInteractor, userRepository, colorProvider, stringProvider, appConfig);
  }
}
