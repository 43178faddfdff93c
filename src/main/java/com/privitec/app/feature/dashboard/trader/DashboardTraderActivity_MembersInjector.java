/*
 * Completes an existing DashboardTraderActivity by setting four fields and then calling one
 * setter, each fed from its own Provider. injectMembers sets them in a fixed order: view model
 * factory, image provider, string provider and analytics tracker, then the trader id. The trader
 * id goes through setTraderId rather than a field write. Each step is also a static method, so one
 * dependency can be set alone.
 */
package com.privitec.app.feature.dashboard.trader;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.TraderId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardTraderActivity_MembersInjector implements
    MembersInjector<DashboardTraderActivity> {
  private final Provider<ViewModelFactory<DashboardTraderViewModel>> viewModelFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Supplies the TraderId passed to the activity's setTraderId method. Unlike the other four
   * values, it is not written to a field by this class.
   */
  private final Provider<TraderId> traderIdProvider;

  public DashboardTraderActivity_MembersInjector(
      Provider<ViewModelFactory<DashboardTraderViewModel>> viewModelFactoryProvider,
      Provider<ImageProvider> imageProvider, Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TraderId> traderIdProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageProvider = imageProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.traderIdProvider = traderIdProvider;
  }

  public static MembersInjector<DashboardTraderActivity> create(
      Provider<ViewModelFactory<DashboardTraderViewModel>> viewModelFactoryProvider,
      Provider<ImageProvider> imageProvider, Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TraderId> traderIdProvider) {
    return new DashboardTraderActivity_MembersInjector(viewModelFactoryProvider, imageProvider, stringProvider, analyticsTrackerProvider, traderIdProvider);
  }

  @Override
  public void injectMembers(DashboardTraderActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageProvider(instance, imageProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The setter call comes after all four field writes, so if setTraderId reads any of those
    // fields, they are already filled.
    injectSetTraderId(instance, traderIdProvider.get());
  }

  public static void injectViewModelFactory(DashboardTraderActivity instance,
      ViewModelFactory<DashboardTraderViewModel> viewModelFactory) {
    // Direct field writes like this one need the activity's fields to stay non-private and visible
    // from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageProvider(DashboardTraderActivity instance,
      ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  public static void injectStringProvider(DashboardTraderActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAnalyticsTracker(DashboardTraderActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSetTraderId(DashboardTraderActivity instance, TraderId traderId) {
    // This goes through the activity's setter, so any logic in setTraderId runs during injection,
    // once per injectMembers call.
    instance.setTraderId(traderId);
  }
}
