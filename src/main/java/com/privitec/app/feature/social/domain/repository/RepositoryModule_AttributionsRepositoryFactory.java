/*
 * Turns a provided Api into an AttributionsRepository through
 * RepositoryModule.attributionsRepository, with get() as the instance path and the static methods
 * as shortcuts for building the factory or the repository directly.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.data.attributions.AttributionsRepository;
import com.privitec.net.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_AttributionsRepositoryFactory implements Factory<AttributionsRepository> {
  private final Provider<Api> apiProvider;

  public RepositoryModule_AttributionsRepositoryFactory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AttributionsRepository get() {
    return attributionsRepository(apiProvider.get());
  }

  public static RepositoryModule_AttributionsRepositoryFactory create(Provider<Api> apiProvider) {
    return new RepositoryModule_AttributionsRepositoryFactory(apiProvider);
  }

  public static AttributionsRepository attributionsRepository(Api api) {
    // Rejects a null result from the module with NullPointerException, so get() never returns
    // null.
    return Preconditions.checkNotNull(RepositoryModule.attributionsRepository(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
