/*
 * Builds CreateLiveViewModel objects for Dagger. The stored providers are resolved only inside
 * get(), which takes one value from each and passes them in constructor order to newInstance(),
 * the only place here that calls the CreateLiveViewModel constructor. create() is a static
 * equivalent of the constructor, and newInstance() accepts ready values when no providers are at
 * hand.
 */
package com.privitec.app.feature.register.createlive.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor;
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLiveViewModel_Factory implements Factory<CreateLiveViewModel> {
  private final Provider<BrokersInteractor> brokersInteractorProvider;

  private final Provider<CreateLiveInteractor> createLiveInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Configuration> configurationProvider;

  public CreateLiveViewModel_Factory(Provider<BrokersInteractor> brokersInteractorProvider,
      Provider<CreateLiveInteractor> createLiveInteractorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Configuration> configurationProvider) {
    this.brokersInteractorProvider = brokersInteractorProvider;
    this.createLiveInteractorProvider = createLiveInteractorProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CreateLiveViewModel get() {
    // Each call yields a new view model. Providers are queried left to right, starting with the
    // brokers interactor; an exception from any one of them stops the call before the constructor
    // runs, and the providers after it are not touched.
    return newInstance(brokersInteractorProvider.get(), createLiveInteractorProvider.get(), stringProvider.get(), analyticsTrackerProvider.get(), configurationProvider.get());
  }

  public static CreateLiveViewModel_Factory create(
      Provider<BrokersInteractor> brokersInteractorProvider,
      Provider<CreateLiveInteractor> createLiveInteractorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Configuration> configurationProvider) {
    return new CreateLiveViewModel_Factory(brokersInteractorProvider, createLiveInteractorProvider, stringProvider, analyticsTrackerProvider, configurationProvider);
  }

  /**
   * No null checks are done here; whatever is passed goes straight to the constructor.
   */
  public static CreateLiveViewModel newInstance(BrokersInteractor brokersInteractor,
      CreateLiveInteractor createLiveInteractor, StringProvider stringProvider,
      AnalyticsTracker analyticsTracker, Configuration configuration) {
    return new CreateLiveViewModel(brokersInteractor, createLiveInteractor, stringProvider, analyticsTracker, configuration);
  }
}
