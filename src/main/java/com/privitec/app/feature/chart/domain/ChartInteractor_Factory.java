/*
 * Builds a ChartInteractor for Dagger from five dependency providers. The constructor, or the
 * static create, stores the providers. Each get call then asks every provider for a value and
 * passes the five values to newInstance, which calls the ChartInteractor constructor. The factory
 * keeps no instance of its own, so whether dependencies are shared depends only on the providers
 * it was given.
 */
package com.privitec.app.feature.chart.domain;

import com.privitec.app.AppConfig;
import com.privitec.app.util.Preferences;
import com.privitec.controller.UserController;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.util.LocalPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartInteractor_Factory implements Factory<ChartInteractor> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<LocalPreferences> localPreferencesProvider;

  private final Provider<TradingInteractor> tradesInteractorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public ChartInteractor_Factory(Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<TradingInteractor> tradesInteractorProvider,
      Provider<AppConfig> appConfigProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.localPreferencesProvider = localPreferencesProvider;
    this.tradesInteractorProvider = tradesInteractorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ChartInteractor get() {
    // Java evaluates the arguments left to right, so the providers are always queried in this
    // fixed order, and every call builds a new ChartInteractor.
    return newInstance(preferencesProvider.get(), userControllerProvider.get(), localPreferencesProvider.get(), tradesInteractorProvider.get(), appConfigProvider.get());
  }

  public static ChartInteractor_Factory create(Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<TradingInteractor> tradesInteractorProvider,
      Provider<AppConfig> appConfigProvider) {
    return new ChartInteractor_Factory(preferencesProvider, userControllerProvider, localPreferencesProvider, tradesInteractorProvider, appConfigProvider);
  }

  /**
   * Builds the interactor directly from values already in hand, without providers; get uses it
   * too, so the constructor call lives in one place.
   */
  public static ChartInteractor newInstance(Preferences preferences,
      UserController userController, LocalPreferences localPreferences,
      TradingInteractor tradesInteractor, AppConfig appConfig) {
    return new ChartInteractor(preferences, userController, localPreferences, tradesInteractor, appConfig);
  }
}
