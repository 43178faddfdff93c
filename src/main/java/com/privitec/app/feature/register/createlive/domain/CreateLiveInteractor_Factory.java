/*
 * Builds CreateLiveInteractor objects for Dagger from six providers, one per constructor argument.
 * The constructor and create() only store the providers, and nothing is resolved until get() is
 * called. get() pulls one value from each provider and passes them to newInstance(), the only
 * place here that calls the CreateLiveInteractor constructor. newInstance() can also be called
 * directly with ready values, skipping the providers.
 */
package com.privitec.app.feature.register.createlive.domain;

import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.feature.register.signup.domain.Signup;
import com.privitec.app.util.Preferences;
import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLiveInteractor_Factory implements Factory<CreateLiveInteractor> {
  /**
   * Supplies a boxed Integer, which get() unboxes to the int broker id; a null from this provider
   * therefore throws NullPointerException before the interactor is built.
   */
  private final Provider<Integer> brokerIdProvider;

  private final Provider<PricingScheme> pricingSchemeProvider;

  private final Provider<RegisterRepository> registerRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<Signup> signupProvider;

  public CreateLiveInteractor_Factory(Provider<Integer> brokerIdProvider,
      Provider<PricingScheme> pricingSchemeProvider,
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider, Provider<Signup> signupProvider) {
    this.brokerIdProvider = brokerIdProvider;
    this.pricingSchemeProvider = pricingSchemeProvider;
    this.registerRepositoryProvider = registerRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.signupProvider = signupProvider;
  }

  @Override
  public CreateLiveInteractor get() {
    // Arguments are evaluated left to right, so the providers are queried in declared order. If
    // one throws, the later providers are not called and no interactor is created; otherwise each
    // call builds a new interactor.
    return newInstance(brokerIdProvider.get(), pricingSchemeProvider.get(), registerRepositoryProvider.get(), preferencesProvider.get(), userControllerProvider.get(), signupProvider.get());
  }

  public static CreateLiveInteractor_Factory create(Provider<Integer> brokerIdProvider,
      Provider<PricingScheme> pricingSchemeProvider,
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UserController> userControllerProvider, Provider<Signup> signupProvider) {
    return new CreateLiveInteractor_Factory(brokerIdProvider, pricingSchemeProvider, registerRepositoryProvider, preferencesProvider, userControllerProvider, signupProvider);
  }

  public static CreateLiveInteractor newInstance(int brokerId, PricingScheme pricingScheme,
      RegisterRepository registerRepository, Preferences preferences,
      UserController userController, Signup signup) {
    return new CreateLiveInteractor(brokerId, pricingScheme, registerRepository, preferences, userController, signup);
  }
}
