/*
 * Dagger members injector for TopTradersFragment: injectMembers reads one value from each of three
 * providers and hands it to a static inject method that assigns it to the fragment's field. The
 * fields are set in the order view-model factory, analytics tracker, sections adapter. Direct
 * assignment needs those fields to be non-private and this class to share the fragment's package.
 * Unlike the TopCombos injector, no string provider is set.
 */
package com.privitec.app.feature.topTraders;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed TopTradersFragment and never creates one.
 */
public final class TopTradersFragment_MembersInjector implements MembersInjector<TopTradersFragment> {
  private final Provider<ViewModelFactory<TopTradersViewModel>> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<TopTradersSectionsAdapter> topTradersSectionsAdapterProvider;

  public TopTradersFragment_MembersInjector(
      Provider<ViewModelFactory<TopTradersViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TopTradersSectionsAdapter> topTradersSectionsAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.topTradersSectionsAdapterProvider = topTradersSectionsAdapterProvider;
  }

  public static MembersInjector<TopTradersFragment> create(
      Provider<ViewModelFactory<TopTradersViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TopTradersSectionsAdapter> topTradersSectionsAdapterProvider) {
    return new TopTradersFragment_MembersInjector(viewModelFactoryProvider, analyticsTrackerProvider, topTradersSectionsAdapterProvider);
  }

  @Override
  public void injectMembers(TopTradersFragment instance) {
    // Each call asks the providers again, so two fragments get separate sections adapters unless
    // the adapter binding is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectTopTradersSectionsAdapter(instance, topTradersSectionsAdapterProvider.get());
  }

  public static void injectViewModelFactory(TopTradersFragment instance,
      ViewModelFactory<TopTradersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(TopTradersFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectTopTradersSectionsAdapter(TopTradersFragment instance,
      TopTradersSectionsAdapter topTradersSectionsAdapter) {
    // Plain assignment: it replaces any earlier adapter, and a null argument is stored as is.
    instance.topTradersSectionsAdapter = topTradersSectionsAdapter;
  }
}
