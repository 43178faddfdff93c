/*
 * Dagger members injector for TopCombosFragment: injectMembers takes one value from each of its
 * four providers and hands it to a static inject method, which writes it straight into the
 * fragment's field. The fields are set in the order view-model factory, analytics tracker, string
 * provider, adapter. Because the static methods assign fields directly, those fields must be
 * non-private and this class must share the fragment's package. The static methods can also set
 * one field without any provider.
 */
package com.privitec.app.feature.topCombos;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed TopCombosFragment and never creates one.
 */
public final class TopCombosFragment_MembersInjector implements MembersInjector<TopCombosFragment> {
  private final Provider<ViewModelFactory<TopCombosViewModel>> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<TopCombosAdapter> topCombosAdapterProvider;

  public TopCombosFragment_MembersInjector(
      Provider<ViewModelFactory<TopCombosViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StringProvider> stringProvider,
      Provider<TopCombosAdapter> topCombosAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.stringProvider = stringProvider;
    this.topCombosAdapterProvider = topCombosAdapterProvider;
  }

  public static MembersInjector<TopCombosFragment> create(
      Provider<ViewModelFactory<TopCombosViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StringProvider> stringProvider,
      Provider<TopCombosAdapter> topCombosAdapterProvider) {
    return new TopCombosFragment_MembersInjector(viewModelFactoryProvider, analyticsTrackerProvider, stringProvider, topCombosAdapterProvider);
  }

  @Override
  public void injectMembers(TopCombosFragment instance) {
    // Providers are asked on each injectMembers call, so every fragment injected gets whatever its
    // binding returns at that time. That means a fresh adapter for each fragment when the adapter
    // binding is unscoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectTopCombosAdapter(instance, topCombosAdapterProvider.get());
  }

  public static void injectViewModelFactory(TopCombosFragment instance,
      ViewModelFactory<TopCombosViewModel> viewModelFactory) {
    // Plain assignment: any earlier value is replaced and a null argument is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(TopCombosFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStringProvider(TopCombosFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectTopCombosAdapter(TopCombosFragment instance,
      TopCombosAdapter topCombosAdapter) {
    instance.topCombosAdapter = topCombosAdapter;
  }
}
