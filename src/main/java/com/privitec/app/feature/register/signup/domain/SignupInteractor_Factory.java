/*
 * Builds SignupInteractor objects for Dagger from six providers: the signup data, registration
 * repository, preferences, user controller, app config and countries interactor. Nothing is
 * resolved at construction or in create(). get() reads one value from each provider in order and
 * hands them to newInstance(), which calls the SignupInteractor constructor. newInstance() also
 * serves callers that already hold all six values.
 */
package com.privitec.app.feature.register.signup.domain;

import com.privitec.app.AppConfig;
import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.util.Preferences;
import com.privitec.controller.UserController;
import com.privitec.domain.countries.CountriesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupInteractor_Factory implements Factory<SignupInteractor> {
  /**
   * CreateLiveInteractor_Factory also takes a Provider of Signup; whether both receive one shared
   * object depends on how the provider is bound, not on this class.
   */
  private final Provider<Signup> signupProvider;

  private final Provider<RegisterRepository> registerRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<CountriesInteractor> countriesInteractorProvider;

  public SignupInteractor_Factory(Provider<Signup> signupProvider,
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider,
      Provider<CountriesInteractor> countriesInteractorProvider) {
    this.signupProvider = signupProvider;
    this.registerRepositoryProvider = registerRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.appConfigProvider = appConfigProvider;
    this.countriesInteractorProvider = countriesInteractorProvider;
  }

  @Override
  public SignupInteractor get() {
    // Builds a new interactor on each call. Providers are queried left to right, and an exception
    // from any of them ends the call before the constructor runs.
    return newInstance(signupProvider.get(), registerRepositoryProvider.get(), preferencesProvider.get(), userControllerProvider.get(), appConfigProvider.get(), countriesInteractorProvider.get());
  }

  public static SignupInteractor_Factory create(Provider<Signup> signupProvider,
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider, Provider<AppConfig> appConfigProvider,
      Provider<CountriesInteractor> countriesInteractorProvider) {
    return new SignupInteractor_Factory(signupProvider, registerRepositoryProvider, preferencesProvider, userControllerProvider, appConfigProvider, countriesInteractorProvider);
  }

  public static SignupInteractor newInstance(Signup signup,
      RegisterRepository registerRepository, Preferences preferences,
      UserController userController, AppConfig appConfig,
      CountriesInteractor countriesInteractor) {
    return new SignupInteractor(signup, registerRepository, preferences, userController, appConfig, countriesInteractor);
  }
}
