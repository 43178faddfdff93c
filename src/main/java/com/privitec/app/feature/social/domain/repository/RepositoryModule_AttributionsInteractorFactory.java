/*
 * Supplies AttributionsInteractor instances by pulling an AttributionsRepository from its provider
 * and passing it to RepositoryModule.attributionsInteractor. The static create and
 * attributionsInteractor methods let callers build the factory or the object without an instance.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.data.attributions.AttributionsRepository;
import com.privitec.domain.attributions.AttributionsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_AttributionsInteractorFactory implements Factory<AttributionsInteractor> {
  private final Provider<AttributionsRepository> attributionsRepositoryProvider;

  public RepositoryModule_AttributionsInteractorFactory(
      Provider<AttributionsRepository> attributionsRepositoryProvider) {
    this.attributionsRepositoryProvider = attributionsRepositoryProvider;
  }

  @Override
  public AttributionsInteractor get() {
    // Each call asks the provider again and runs the module method again, so this class alone does
    // not hold on to a single instance.
    return attributionsInteractor(attributionsRepositoryProvider.get());
  }

  public static RepositoryModule_AttributionsInteractorFactory create(
      Provider<AttributionsRepository> attributionsRepositoryProvider) {
    return new RepositoryModule_AttributionsInteractorFactory(attributionsRepositoryProvider);
  }

  public static AttributionsInteractor attributionsInteractor(
      AttributionsRepository attributionsRepository) {
    // A null from the module method throws NullPointerException with this message instead of
    // letting null into the graph.
    return Preconditions.checkNotNull(
        RepositoryModule.attributionsInteractor(attributionsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
