/*
 * Builds a TradesViewModel from eleven dependencies: analytics, trading and dashboard interactors,
 * an older trades interactor, string and color providers, a trader ID list, two section flags, app
 * config and a user controller. get() resolves every provider in constructor order and hands the
 * values to newInstance, which calls the TradesViewModel constructor directly. Because each
 * provider is queried per call, each get() yields a new view model whose collaborators are shared
 * only if their providers are scoped that way.
 */
package com.privitec.app.feature.trades.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.trades.domain.TradesOldInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.UserController;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.TraderId;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class TradesViewModel_Factory implements Factory<TradesViewModel> {
  /**
   * Each field holds a provider rather than a value, so resolution is deferred until get() runs.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  private final Provider<TradesOldInteractor> tradesOldInteractorProvider;

  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<List<? extends TraderId>> traderIdsProvider;

  /**
   * showSections and showEmptySections are both Provider<Boolean>, so nothing but their argument
   * position in the constructor, create() and newInstance distinguishes them; swapping the two
   * would compile and silently flip which flag the view model receives.
   */
  private final Provider<Boolean> showSectionsProvider;

  private final Provider<Boolean> showEmptySectionsProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<UserController> userControllerProvider;

  public TradesViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<TradesOldInteractor> tradesOldInteractorProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<List<? extends TraderId>> traderIdsProvider, Provider<Boolean> showSectionsProvider,
      Provider<Boolean> showEmptySectionsProvider, Provider<AppConfig> appConfigProvider,
      Provider<UserController> userControllerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
    this.tradesOldInteractorProvider = tradesOldInteractorProvider;
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.traderIdsProvider = traderIdsProvider;
    this.showSectionsProvider = showSectionsProvider;
    this.showEmptySectionsProvider = showEmptySectionsProvider;
    this.appConfigProvider = appConfigProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public TradesViewModel get() {
    // Argument order must match newInstance exactly, since neighbouring parameters such as the two
    // Boolean flags share types and a reordering could compile without error. Both Boolean values
    // are unboxed here, so a null from either provider throws NullPointerException before the view
    // model is built.
    return newInstance(analyticsTrackerProvider.get(), tradingInteractorProvider.get(), tradesOldInteractorProvider.get(), dashboardInteractorProvider.get(), stringProvider.get(), colorProvider.get(), traderIdsProvider.get(), showSectionsProvider.get(), showEmptySectionsProvider.get(), appConfigProvider.get(), userControllerProvider.get());
  }

  public static TradesViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<TradesOldInteractor> tradesOldInteractorProvider,
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<List<? extends TraderId>> traderIdsProvider, Provider<Boolean> showSectionsProvider,
      Provider<Boolean> showEmptySectionsProvider, Provider<AppConfig> appConfigProvider,
      Provider<UserController> userControllerProvider) {
    // A new factory per call; it keeps the providers, not resolved values, so later get() calls
    // see whatever the providers return at that time.
    return new TradesViewModel_Factory(analyticsTrackerProvider, tradingInteractorProvider, tradesOldInteractorProvider, dashboardInteractorProvider, stringProvider, colorProvider, traderIdsProvider, showSectionsProvider, showEmptySectionsProvider, appConfigProvider, userControllerProvider);
  }

  public static TradesViewModel newInstance(AnalyticsTracker analyticsTracker,
      TradingInteractor tradingInteractor, TradesOldInteractor tradesOldInteractor,
      DashboardInteractor dashboardInteractor, StringProvider stringProvider,
      ColorProvider colorProvider, List<? extends TraderId> traderIds, boolean showSections,
      boolean showEmptySections, AppConfig appConfig, UserController userController) {
    // Static path for callers that already hold every dependency; it adds no null checks of its
    // own before calling the constructor.
    return new TradesViewModel(analyticsTracker, tradingInteractor, tradesOldInteractor, dashboardInteractor, stringProvider, colorProvider, traderIds, showSections, showEmptySections, appConfig, userController);
  }
}
