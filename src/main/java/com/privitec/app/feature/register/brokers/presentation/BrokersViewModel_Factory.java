/*
 * Builds BrokersViewModel objects from five providers: a BrokersInteractor, string and color
 * providers, a Configuration and an AnalyticsTracker. create wraps the providers, get reads them,
 * and newInstance passes the values to the view model constructor in the same order.
 */
package com.privitec.app.feature.register.brokers.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new BrokersViewModel.
 */
public final class BrokersViewModel_Factory implements Factory<BrokersViewModel> {
  private final Provider<BrokersInteractor> brokersInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BrokersViewModel_Factory(Provider<BrokersInteractor> brokersInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<Configuration> configurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.brokersInteractorProvider = brokersInteractorProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.configurationProvider = configurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public BrokersViewModel get() {
    // All five providers are read on each call, left to right, so each view model gets whatever
    // the providers return at that moment. A provider that throws stops the call before the
    // constructor runs.
    return newInstance(brokersInteractorProvider.get(), stringProvider.get(), colorProvider.get(), configurationProvider.get(), analyticsTrackerProvider.get());
  }

  public static BrokersViewModel_Factory create(
      Provider<BrokersInteractor> brokersInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<Configuration> configurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BrokersViewModel_Factory(brokersInteractorProvider, stringProvider, colorProvider, configurationProvider, analyticsTrackerProvider);
  }

  /**
   * Takes the dependencies directly, for callers that have them without providers. The argument
   * order must match the BrokersViewModel constructor.
   */
  public static BrokersViewModel newInstance(BrokersInteractor brokersInteractor,
      StringProvider stringProvider, ColorProvider colorProvider, Configuration configuration,
      AnalyticsTracker analyticsTracker) {
    return new BrokersViewModel(brokersInteractor, stringProvider, colorProvider, configuration, analyticsTracker);
  }
}
