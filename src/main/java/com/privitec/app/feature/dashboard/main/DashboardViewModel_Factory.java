/*
 * Builds DashboardViewModel instances from six dependencies. The constructor and create only store
 * the providers. Each get() call draws one value from every provider and hands them to
 * newInstance, which calls the view model constructor. newInstance can also be called directly by
 * a caller that already holds the six values, skipping the providers.
 */
package com.privitec.app.feature.dashboard.main;

import com.privitec.app.AppConfig;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * There is one provider per DashboardViewModel constructor parameter, and none is read until
   * get() runs.
   */
  private final Provider<TradingInteractor> tradingInteractorProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<SystemInteractor> systemInteractorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public DashboardViewModel_Factory(Provider<TradingInteractor> tradingInteractorProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<AppConfig> appConfigProvider) {
    this.tradingInteractorProvider = tradingInteractorProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.colorProvider = colorProvider;
    this.stringProvider = stringProvider;
    this.systemInteractorProvider = systemInteractorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are read left to right in constructor-parameter order. A new
    // DashboardViewModel is built on every call and nothing is cached here, so sharing one
    // instance has to be arranged outside this class. If a provider throws, the providers after it
    // are not read and no view model is built.
    return newInstance(tradingInteractorProvider.get(), dashboardInteractorProvider.get(), colorProvider.get(), stringProvider.get(), systemInteractorProvider.get(), appConfigProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<AppConfig> appConfigProvider) {
    return new DashboardViewModel_Factory(tradingInteractorProvider, dashboardInteractorProvider, colorProvider, stringProvider, systemInteractorProvider, appConfigProvider);
  }

  public static DashboardViewModel newInstance(TradingInteractor tradingInteractor,
      DashboardInteractor dashboardInteractor, ColorProvider colorProvider,
      StringProvider stringProvider, SystemInteractor systemInteractor, AppConfig appConfig) {
    // The arguments go to the constructor by position, so the parameter order here must follow the
    // constructor's order exactly.
    return new DashboardViewModel(tradingInteractor, dashboardInteractor, colorProvider, stringProvider, systemInteractor, appConfig);
  }
}
