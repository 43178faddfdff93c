/*
 * Builds BrokersInteractor objects from a RegisterRepository provider and a Configuration
 * provider. create stores the providers, get reads both and hands them to newInstance, and
 * newInstance calls the constructor.
 */
package com.privitec.app.feature.register.brokers.domain;

import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.util.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new BrokersInteractor.
 */
public final class BrokersInteractor_Factory implements Factory<BrokersInteractor> {
  private final Provider<RegisterRepository> registerRepositoryProvider;

  private final Provider<Configuration> configurationProvider;

  public BrokersInteractor_Factory(Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Configuration> configurationProvider) {
    this.registerRepositoryProvider = registerRepositoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public BrokersInteractor get() {
    // The repository provider is read before the configuration provider on every call, and each
    // value goes straight to the constructor.
    return newInstance(registerRepositoryProvider.get(), configurationProvider.get());
  }

  public static BrokersInteractor_Factory create(
      Provider<RegisterRepository> registerRepositoryProvider,
      Provider<Configuration> configurationProvider) {
    return new BrokersInteractor_Factory(registerRepositoryProvider, configurationProvider);
  }

  /**
   * Can be used without providers when both dependencies are already at hand.
   */
  public static BrokersInteractor newInstance(RegisterRepository registerRepository,
      Configuration configuration) {
    return new BrokersInteractor(registerRepository, configuration);
  }
}
