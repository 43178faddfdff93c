/*
 * Sets the view model factory and analytics tracker on an already constructed FundAccountFragment.
 * injectMembers reads each stored Provider once per call and writes the result straight into the
 * fragment's fields, factory first and tracker second.
 */
package com.privitec.app.feature.fund;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FundAccountFragment_MembersInjector implements MembersInjector<FundAccountFragment> {
  private final Provider<ViewModelFactory<FundAccountViewModel>> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FundAccountFragment_MembersInjector(
      Provider<ViewModelFactory<FundAccountViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static entry equivalent to the constructor; the Providers are stored and not read until
   * injectMembers.
   */
  public static MembersInjector<FundAccountFragment> create(
      Provider<ViewModelFactory<FundAccountViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FundAccountFragment_MembersInjector(viewModelFactoryProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FundAccountFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectViewModelFactory(FundAccountFragment instance,
      ViewModelFactory<FundAccountViewModel> viewModelFactory) {
    // Direct field writes, here and in injectAnalyticsTracker, need these fields to stay
    // non-private on FundAccountFragment.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(FundAccountFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
