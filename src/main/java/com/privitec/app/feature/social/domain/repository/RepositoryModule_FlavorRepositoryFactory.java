/*
 * Produces FlavorRepository objects from a provided Api via RepositoryModule.flavorRepository;
 * get() asks the Api provider on each call, and create builds the factory around that provider.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.data.flavor.FlavorRepository;
import com.privitec.net.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_FlavorRepositoryFactory implements Factory<FlavorRepository> {
  private final Provider<Api> apiProvider;

  public RepositoryModule_FlavorRepositoryFactory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FlavorRepository get() {
    return flavorRepository(apiProvider.get());
  }

  public static RepositoryModule_FlavorRepositoryFactory create(Provider<Api> apiProvider) {
    return new RepositoryModule_FlavorRepositoryFactory(apiProvider);
  }

  public static FlavorRepository flavorRepository(Api api) {
    // Null from the module becomes a NullPointerException carrying this message rather than a null
    // repository.
    return Preconditions.checkNotNull(
        RepositoryModule.flavorRepository(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
