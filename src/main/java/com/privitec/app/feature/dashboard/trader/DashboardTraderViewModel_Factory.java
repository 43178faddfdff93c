/*
 * Builds DashboardTraderViewModel instances from nine dependencies, including a TraderId. The
 * constructor and create only store the providers, so nothing is fetched until get(). get() pulls
 * one value from each of the nine providers and forwards them to newInstance, which calls the view
 * model constructor. newInstance can be called directly when the values are already at hand.
 */
package com.privitec.app.feature.dashboard.trader;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.trades.domain.TradesOldInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.model.TraderId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardTraderViewModel_Factory implements Factory<DashboardTraderViewModel> {
  /**
   * The nine provider fields follow the view model constructor's parameter order, and both get()
   * and newInstance rely on that order.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<TradesOldInteractor> tradesOldInteractorProvider;

  private final Provider<SystemInteractor> systemInteractorProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * The trader id is read from this provider on every get() call rather than captured once here.
   * Each new view model receives whatever the provider returns at that moment.
   */
  private final Provider<TraderId> traderIdProvider;

  private final Provider<AppConfig> appConfigProvider;

  public DashboardTraderViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradesOldInteractor> tradesOldInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<TraderId> traderIdProvider, Provider<AppConfig> appConfigProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.tradesOldInteractorProvider = tradesOldInteractorProvider;
    this.systemInteractorProvider = systemInteractorProvider;
    this.colorProvider = colorProvider;
    this.stringProvider = stringProvider;
    this.traderIdProvider = traderIdProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public DashboardTraderViewModel get() {
    // Each call builds a fresh view model and caches nothing. The arguments are evaluated left to
    // right, so a provider that throws stops the call before the constructor runs, and the
    // providers after it are never read.
    return newInstance(analyticsTrackerProvider.get(), dashboardInteractorProvider.get(), settingsInteractorProvider.get(), tradesOldInteractorProvider.get(), systemInteractorProvider.get(), colorProvider.get(), stringProvider.get(), traderIdProvider.get(), appConfigProvider.get());
  }

  public static DashboardTraderViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TradesOldInteractor> tradesOldInteractorProvider,
      Provider<SystemInteractor> systemInteractorProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<TraderId> traderIdProvider, Provider<AppConfig> appConfigProvider) {
    return new DashboardTraderViewModel_Factory(analyticsTrackerProvider, dashboardInteractorProvider, settingsInteractorProvider, tradesOldInteractorProvider, systemInteractorProvider, colorProvider, stringProvider, traderIdProvider, appConfigProvider);
  }

  public static DashboardTraderViewModel newInstance(AnalyticsTracker analyticsTracker,
      DashboardInteractor dashboardInteractor, SettingsInteractor settingsInteractor,
      TradesOldInteractor tradesOldInteractor, SystemInteractor systemInteractor,
      ColorProvider colorProvider, StringProvider stringProvider, TraderId traderId,
      AppConfig appConfig) {
    // Arguments are forwarded by position. If the constructor's parameters are reordered, this
    // call, get() and the parameter list above must change together.
    return new DashboardTraderViewModel(analyticsTracker, dashboardInteractor, settingsInteractor, tradesOldInteractor, systemInteractor, colorProvider, stringProvider, traderId, appConfig);
  }
}
