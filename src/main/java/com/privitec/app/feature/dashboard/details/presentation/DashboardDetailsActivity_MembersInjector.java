/*
 * Injects five dependencies into a DashboardDetailsActivity: its view model factory, string
 * provider, analytics tracker and two DashboardDetailsItemsAdapter instances. injectMembers
 * resolves each provider and passes the value to a static helper that assigns one activity field,
 * in the order the fields are declared. The two adapter providers share one type and are told
 * apart only by position. Swapping them in the constructor or in create still compiles, but it
 * silently exchanges the trader and combos adapters.
 */
package com.privitec.app.feature.dashboard.details.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardDetailsActivity_MembersInjector implements MembersInjector<DashboardDetailsActivity> {
  private final Provider<ViewModelFactory<DashboardDetailsViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Feeds the trader adapter field, while the next provider feeds the combos field. Both have the
   * same type, so only argument position keeps them apart.
   */
  private final Provider<DashboardDetailsItemsAdapter> dashboardTraderDetailsAdapterProvider;

  private final Provider<DashboardDetailsItemsAdapter> dashboardCombosDetailsAdapterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DashboardDetailsActivity_MembersInjector(
      Provider<ViewModelFactory<DashboardDetailsViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<DashboardDetailsItemsAdapter> dashboardTraderDetailsAdapterProvider,
      Provider<DashboardDetailsItemsAdapter> dashboardCombosDetailsAdapterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
    this.dashboardTraderDetailsAdapterProvider = dashboardTraderDetailsAdapterProvider;
    this.dashboardCombosDetailsAdapterProvider = dashboardCombosDetailsAdapterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<DashboardDetailsActivity> create(
      Provider<ViewModelFactory<DashboardDetailsViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<DashboardDetailsItemsAdapter> dashboardTraderDetailsAdapterProvider,
      Provider<DashboardDetailsItemsAdapter> dashboardCombosDetailsAdapterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DashboardDetailsActivity_MembersInjector(viewModelFactoryProvider, stringProvider, dashboardTraderDetailsAdapterProvider, dashboardCombosDetailsAdapterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(DashboardDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    // Two separate get calls fill the two adapter fields. Whether the fields end up holding
    // distinct adapters depends on the scoping of the bindings behind these providers.
    injectDashboardTraderDetailsAdapter(instance, dashboardTraderDetailsAdapterProvider.get());
    injectDashboardCombosDetailsAdapter(instance, dashboardCombosDetailsAdapterProvider.get());
    // The analytics tracker is assigned last, after the view model factory and both adapters are
    // in place.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static helpers like this let a caller set a single field on an activity without building the
   * whole injector.
   */
  public static void injectViewModelFactory(DashboardDetailsActivity instance,
      ViewModelFactory<DashboardDetailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(DashboardDetailsActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectDashboardTraderDetailsAdapter(DashboardDetailsActivity instance,
      DashboardDetailsItemsAdapter dashboardTraderDetailsAdapter) {
    instance.dashboardTraderDetailsAdapter = dashboardTraderDetailsAdapter;
  }

  public static void injectDashboardCombosDetailsAdapter(DashboardDetailsActivity instance,
      DashboardDetailsItemsAdapter dashboardCombosDetailsAdapter) {
    instance.dashboardCombosDetailsAdapter = dashboardCombosDetailsAdapter;
  }

  public static void injectAnalyticsTracker(DashboardDetailsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
