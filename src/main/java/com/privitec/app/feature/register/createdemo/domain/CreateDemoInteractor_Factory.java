/*
 * Builds CreateDemoInteractor objects from providers of RegisterRepository, Preferences and
 * UserController. The factory only holds the providers; get reads all three in that order and
 * hands the values to newInstance, which calls the constructor.
 */
package com.privitec.app.feature.register.createdemo.domain;

import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.util.Preferences;
import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new CreateDemoInteractor.
 */
public final class CreateDemoInteractor_Factory implements Factory<CreateDemoInteractor> {
  private final Provider<RegisterRepository> registerRepositoryProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserController> userControllerProvider;

  public CreateDemoInteractor_Factory(Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider, Provider<UserController> userControllerProvider) {
    this.registerRepositoryProvider = registerRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public CreateDemoInteractor get() {
    // Each call resolves the three dependencies again, so the interactor receives whatever the
    // providers return at that time.
    return newInstance(registerRepositoryProvider.get(), preferencesProvider.get(), userControllerProvider.get());
  }

  public static CreateDemoInteractor_Factory create(
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Preferences> preferencesProvider, Provider<UserController> userControllerProvider) {
    // Only stores the providers, and none of them is read until get() runs.
    return new CreateDemoInteractor_Factory(registerRepositoryProvider, preferencesProvider, userControllerProvider);
  }

  public static CreateDemoInteractor newInstance(RegisterRepository registerRepository,
      Preferences preferences, UserController userController) {
    // No null checks happen here, and the arguments reach the constructor unchanged.
    return new CreateDemoInteractor(registerRepository, preferences, userController);
  }
}
