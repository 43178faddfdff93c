/*
 * Builds SignupViewModel instances for Dagger. The constructor stores seven providers. Each get()
 * call resolves all seven and passes them, in constructor order, to newInstance, which calls the
 * view model's constructor. Since get() builds a fresh object every time, two calls never return
 * the same SignupViewModel.
 */
package com.privitec.app.feature.register.signup.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.register.signup.domain.SignupInteractor;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Preferences;
import com.privitec.core.util.social.Social;
import com.privitec.domain.countries.CountriesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupViewModel_Factory implements Factory<SignupViewModel> {
  /**
   * There is one provider per SignupViewModel constructor parameter, kept so that each get()
   * resolves them again.
   */
  private final Provider<SignupInteractor> signupInteractorProvider;

  private final Provider<CountriesInteractor> countriesInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Social> socialProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AppConfig> appConfigProvider;

  public SignupViewModel_Factory(
      Provider<SignupInteractor> signupInteractorProvider,
      Provider<CountriesInteractor> countriesInteractorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Social> socialProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AppConfig> appConfigProvider) {
    this.signupInteractorProvider = signupInteractorProvider;
    this.countriesInteractorProvider = countriesInteractorProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.socialProvider = socialProvider;
    this.preferencesProvider = preferencesProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Java evaluates the arguments left to right, so a provider that throws stops construction
   * before any later provider is asked.
   */
  @Override
  public SignupViewModel get() {
    return newInstance(signupInteractorProvider.get(), countriesInteractorProvider.get(), stringProvider.get(), analyticsTrackerProvider.get(), socialProvider.get(), preferencesProvider.get(), appConfigProvider.get());
  }

  /**
   * Static counterpart of the constructor, giving a Factory without calling new directly.
   */
  public static SignupViewModel_Factory create(
      Provider<SignupInteractor> signupInteractorProvider,
      Provider<CountriesInteractor> countriesInteractorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Social> socialProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AppConfig> appConfigProvider) {
    return new SignupViewModel_Factory(signupInteractorProvider, countriesInteractorProvider, stringProvider, analyticsTrackerProvider, socialProvider, preferencesProvider, appConfigProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no providers involved, for
   * callers that already hold every dependency.
   */
  public static SignupViewModel newInstance(SignupInteractor signupInteractor,
      CountriesInteractor countriesInteractor, StringProvider stringProvider,
      AnalyticsTracker analyticsTracker, Social social, Preferences preferences,
      AppConfig appConfig) {
    return new SignupViewModel(signupInteractor, countriesInteractor, stringProvider, analyticsTracker, social, preferences, appConfig);
  }
}
