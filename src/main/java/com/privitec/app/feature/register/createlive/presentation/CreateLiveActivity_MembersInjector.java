/*
 * Fills the dependencies of an already-created CreateLiveActivity rather than constructing it.
 * injectMembers() pulls one value from each of five providers and hands each to a static helper.
 * Four helpers assign fields of the activity directly, and the fifth passes the pricing scheme
 * through the activity's setPricingScheme() method. The static helpers take explicit values, so a
 * single dependency can be set without any provider.
 */
package com.privitec.app.feature.register.createlive.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.register.createlive.domain.PricingScheme;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateLiveActivity_MembersInjector implements MembersInjector<CreateLiveActivity> {
  private final Provider<ViewModelFactory<CreateLiveViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<PricingScheme> pricingSchemeProvider;

  public CreateLiveActivity_MembersInjector(
      Provider<ViewModelFactory<CreateLiveViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Configuration> configurationProvider,
      Provider<PricingScheme> pricingSchemeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.configurationProvider = configurationProvider;
    this.pricingSchemeProvider = pricingSchemeProvider;
  }

  public static MembersInjector<CreateLiveActivity> create(
      Provider<ViewModelFactory<CreateLiveViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Configuration> configurationProvider,
      Provider<PricingScheme> pricingSchemeProvider) {
    return new CreateLiveActivity_MembersInjector(viewModelFactoryProvider, stringProvider, analyticsTrackerProvider, configurationProvider, pricingSchemeProvider);
  }

  @Override
  public void injectMembers(CreateLiveActivity instance) {
    // Order matters for the last step: the four fields are assigned before setPricingScheme()
    // runs, so that method sees them already set. Values are taken from providers one at a time,
    // so if a provider throws, the steps above it have already written their fields and the rest
    // stay untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectSetPricingScheme(instance, pricingSchemeProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field must not be private, since this class
   * assigns it from the same package.
   */
  public static void injectViewModelFactory(CreateLiveActivity instance,
      ViewModelFactory<CreateLiveViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(CreateLiveActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAnalyticsTracker(CreateLiveActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectConfiguration(CreateLiveActivity instance,
      Configuration configuration) {
    instance.configuration = configuration;
  }

  /**
   * Unlike the other helpers, this calls a method on the activity instead of assigning a field, so
   * any logic in setPricingScheme() runs during injection.
   */
  public static void injectSetPricingScheme(CreateLiveActivity instance,
      PricingScheme pricingScheme) {
    instance.setPricingScheme(pricingScheme);
  }
}
