/*
 * Builds a ComboSettingsViewModel for Dagger from six providers, one of which supplies a ComboId.
 * get resolves all six in a fixed order and passes them to newInstance, which calls the view model
 * constructor. create is a static form of the constructor. Every get yields a new view model,
 * while whether its dependencies are shared depends on the providers.
 */
package com.privitec.app.feature.comboSettings.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.ComboId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComboSettingsViewModel_Factory implements Factory<ComboSettingsViewModel> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ComboId> comboIdProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ComboSettingsViewModel_Factory(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ComboId> comboIdProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.comboIdProvider = comboIdProvider;
    this.appConfigProvider = appConfigProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ComboSettingsViewModel get() {
    // The ComboId, like every other argument, is read from its provider at each call. A view model
    // built later therefore receives whatever value the provider returns at that time, not one
    // fixed when the factory was created.
    return newInstance(settingsInteractorProvider.get(), userRepositoryProvider.get(), stringProvider.get(), comboIdProvider.get(), appConfigProvider.get(), analyticsTrackerProvider.get());
  }

  public static ComboSettingsViewModel_Factory create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ComboId> comboIdProvider, Provider<AppConfig> appConfigProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ComboSettingsViewModel_Factory(settingsInteractorProvider, userRepositoryProvider, stringProvider, comboIdProvider, appConfigProvider, analyticsTrackerProvider);
  }

  /**
   * Builds the view model from values already in hand, bypassing the providers; get delegates
   * here, so only this method calls the constructor.
   */
  public static ComboSettingsViewModel newInstance(SettingsInteractor settingsInteractor,
      UserRepository userRepository, StringProvider stringProvider, ComboId comboId,
      AppConfig appConfig, AnalyticsTracker analyticsTracker) {
    return new ComboSettingsViewModel(settingsInteractor, userRepository, stringProvider, comboId, appConfig, analyticsTracker);
  }
}
