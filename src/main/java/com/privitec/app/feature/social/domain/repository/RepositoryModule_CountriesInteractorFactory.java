/*
 * Builds CountriesInteractor from two providers, a FlavorRepository and the AppConfig, by handing
 * both to RepositoryModule.countriesInteractor and null-checking the result. get() is the normal
 * path; create and the static countriesInteractor remove the need for an instance.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.app.AppConfig;
import com.privitec.data.flavor.FlavorRepository;
import com.privitec.domain.countries.CountriesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_CountriesInteractorFactory implements Factory<CountriesInteractor> {
  private final Provider<FlavorRepository> flavorRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  public RepositoryModule_CountriesInteractorFactory(
      Provider<FlavorRepository> flavorRepositoryProvider, Provider<AppConfig> appConfigProvider) {
    this.flavorRepositoryProvider = flavorRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public CountriesInteractor get() {
    // The flavor repository is fetched before the config; both providers are consulted again on
    // every get(), so each call may build a fresh interactor.
    return countriesInteractor(flavorRepositoryProvider.get(), appConfigProvider.get());
  }

  public static RepositoryModule_CountriesInteractorFactory create(
      Provider<FlavorRepository> flavorRepositoryProvider, Provider<AppConfig> appConfigProvider) {
    return new RepositoryModule_CountriesInteractorFactory(
        flavorRepositoryProvider, appConfigProvider);
  }

  public static CountriesInteractor countriesInteractor(
      FlavorRepository flavorRepository, AppConfig appConfig) {
    // Throws NullPointerException with the message below if the module method returns null.
    return Preconditions.checkNotNull(
        RepositoryModule.countriesInteractor(flavorRepository, appConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
