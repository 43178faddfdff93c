/*
 * Sets the view model factory, string provider and analytics tracker fields of an existing
 * CreateDemoActivity. injectMembers reads the three providers and passes each value to a static
 * setter. The setters are plain assignments and can also be used on their own.
 */
package com.privitec.app.feature.register.createdemo.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed CreateDemoActivity and never creates one.
 */
public final class CreateDemoActivity_MembersInjector implements MembersInjector<CreateDemoActivity> {
  private final Provider<ViewModelFactory<CreateDemoViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CreateDemoActivity_MembersInjector(
      Provider<ViewModelFactory<CreateDemoViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CreateDemoActivity> create(
      Provider<ViewModelFactory<CreateDemoViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Returned as the MembersInjector interface; the providers are stored but not read until
    // injectMembers runs.
    return new CreateDemoActivity_MembersInjector(viewModelFactoryProvider, stringProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CreateDemoActivity instance) {
    // The order is view model factory, string provider, then analytics tracker. Each call reads
    // the providers again, so injecting the same activity twice replaces all three fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectViewModelFactory(CreateDemoActivity instance,
      ViewModelFactory<CreateDemoViewModel> viewModelFactory) {
    // Assigns directly without a null check, so the activity field must be accessible from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(CreateDemoActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAnalyticsTracker(CreateDemoActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
