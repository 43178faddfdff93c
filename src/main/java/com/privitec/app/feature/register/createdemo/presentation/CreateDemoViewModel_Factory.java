/*
 * Dagger factory for CreateDemoViewModel that keeps four providers, one per constructor argument,
 * and asks each of them for a value on every get() before calling newInstance, which invokes the
 * view model constructor directly. The static create() builds the factory from the same four
 * providers. newInstance lets code that already holds the dependencies build a view model without
 * any providers.
 */
package com.privitec.app.feature.register.createdemo.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor;
import com.privitec.app.provider.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new CreateDemoViewModel.
 */
public final class CreateDemoViewModel_Factory implements Factory<CreateDemoViewModel> {
  private final Provider<CreateDemoInteractor> createDemoInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppConfig> appConfigProvider;

  public CreateDemoViewModel_Factory(Provider<CreateDemoInteractor> createDemoInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppConfig> appConfigProvider) {
    this.createDemoInteractorProvider = createDemoInteractorProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public CreateDemoViewModel get() {
    // The providers are read in the order interactor, strings, analytics, config, which matches
    // newInstance's parameters. Whether two view models share a dependency depends on how each
    // provider is scoped, not on this class.
    return newInstance(createDemoInteractorProvider.get(), stringProvider.get(), analyticsTrackerProvider.get(), appConfigProvider.get());
  }

  public static CreateDemoViewModel_Factory create(
      Provider<CreateDemoInteractor> createDemoInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppConfig> appConfigProvider) {
    return new CreateDemoViewModel_Factory(createDemoInteractorProvider, stringProvider, analyticsTrackerProvider, appConfigProvider);
  }

  public static CreateDemoViewModel newInstance(CreateDemoInteractor createDemoInteractor,
      StringProvider stringProvider, AnalyticsTracker analyticsTracker, AppConfig appConfig) {
    return new CreateDemoViewModel(createDemoInteractor, stringProvider, analyticsTracker, appConfig);
  }
}
