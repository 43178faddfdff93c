/*
 * Builds ChartViewModel instances for Dagger from six providers. create or the constructor stores
 * the providers, and get reads each provider once and passes the values to newInstance, which
 * constructs a new view model on every call. Besides its services, the view model is given a
 * ChartType and a TraderId, so the same factory yields different view models depending on what
 * those two providers return.
 */
package com.privitec.app.feature.dashboard.chart.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.chart.domain.ChartInteractor;
import com.privitec.app.feature.chart.domain.ChartType;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.model.TraderId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartViewModel_Factory implements Factory<ChartViewModel> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ChartInteractor> chartInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ChartType> chartTypeProvider;

  private final Provider<TraderId> traderIdProvider;

  public ChartViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ChartInteractor> chartInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ChartType> chartTypeProvider, Provider<TraderId> traderIdProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.chartInteractorProvider = chartInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.chartTypeProvider = chartTypeProvider;
    this.traderIdProvider = traderIdProvider;
  }

  /**
   * Provider reads follow newInstance's parameter order, from the analytics tracker first to the
   * trader id last. This matches the ChartViewModel constructor position by position.
   */
  @Override
  public ChartViewModel get() {
    return newInstance(analyticsTrackerProvider.get(), chartInteractorProvider.get(), userRepositoryProvider.get(), stringProvider.get(), chartTypeProvider.get(), traderIdProvider.get());
  }

  public static ChartViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ChartInteractor> chartInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ChartType> chartTypeProvider, Provider<TraderId> traderIdProvider) {
    return new ChartViewModel_Factory(analyticsTrackerProvider, chartInteractorProvider, userRepositoryProvider, stringProvider, chartTypeProvider, traderIdProvider);
  }

  /**
   * Lets callers build a view model from ready values without providers. Any change to the
   * ChartViewModel constructor's parameters has to be mirrored here, in get, in create and in this
   * factory's constructor.
   */
  public static ChartViewModel newInstance(AnalyticsTracker analyticsTracker,
      ChartInteractor chartInteractor, UserRepository userRepository, StringProvider stringProvider,
      ChartType chartType, TraderId traderId) {
    return new ChartViewModel(analyticsTracker, chartInteractor, userRepository, stringProvider, chartType, traderId);
  }
}
