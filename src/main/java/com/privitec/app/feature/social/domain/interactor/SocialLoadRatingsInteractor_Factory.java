/*
 * Dagger factory for SocialLoadRatingsInteractor. Each get pulls the account id and the repository
 * from their providers and builds a new interactor, so no scoping is done here. newInstance lets
 * callers that already have both values skip the providers.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLoadRatingsInteractor_Factory implements Factory<SocialLoadRatingsInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialLoadRatingsInteractor_Factory(Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialLoadRatingsInteractor get() {
    // The Integer account id is unboxed, so a provider that yields null throws
    // NullPointerException before construction.
    return newInstance(
        zuluAccountIdProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialLoadRatingsInteractor_Factory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialLoadRatingsInteractor_Factory(
        zuluAccountIdProvider, socialEventsRepositoryProvider);
  }

  public static SocialLoadRatingsInteractor newInstance(
      int zuluAccountId, SocialEventsRepository socialEventsRepository) {
    return new SocialLoadRatingsInteractor(zuluAccountId, socialEventsRepository);
  }
}
