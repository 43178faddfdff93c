/*
 * Sets four fields of an existing BrokersActivity: its view model factory, analytics tracker,
 * image controller and string provider. injectMembers reads each of the four providers once and
 * passes the value to the matching static setter. The setters only assign a field, so they may
 * also be called one by one with values the caller already has.
 */
package com.privitec.app.feature.register.brokers.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.ImageController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed BrokersActivity and never creates one.
 */
public final class BrokersActivity_MembersInjector implements MembersInjector<BrokersActivity> {
  private final Provider<ViewModelFactory<BrokersViewModel>> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ImageController> imageControllerProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * The providers are only stored here; they are read when injectMembers runs, not when the
   * injector is built.
   */
  public BrokersActivity_MembersInjector(
      Provider<ViewModelFactory<BrokersViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ImageController> imageControllerProvider, Provider<StringProvider> stringProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.imageControllerProvider = imageControllerProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<BrokersActivity> create(
      Provider<ViewModelFactory<BrokersViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ImageController> imageControllerProvider, Provider<StringProvider> stringProvider) {
    return new BrokersActivity_MembersInjector(viewModelFactoryProvider, analyticsTrackerProvider, imageControllerProvider, stringProvider);
  }

  @Override
  public void injectMembers(BrokersActivity instance) {
    // Fields are filled in this fixed order, so if a provider throws, the fields before it are
    // already set and the rest keep their earlier values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectImageController(instance, imageControllerProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectViewModelFactory(BrokersActivity instance,
      ViewModelFactory<BrokersViewModel> viewModelFactory) {
    // This is a direct field assignment with no null check, which needs the activity field to be
    // visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(BrokersActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectImageController(BrokersActivity instance,
      ImageController imageController) {
    instance.imageController = imageController;
  }

  public static void injectStringProvider(BrokersActivity instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
