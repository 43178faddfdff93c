/*
 * Dagger factory that builds a SocialLikeInteractor from two providers, one for the account id and
 * one for the repository. Each get asks both providers again and returns a new interactor, so the
 * factory itself caches nothing.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLikeInteractor_Factory implements Factory<SocialLikeInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialLikeInteractor_Factory(Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialLikeInteractor get() {
    // The Integer from the account id provider is unboxed into the int constructor parameter, so a
    // null there throws NullPointerException.
    return newInstance(
        zuluAccountIdProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialLikeInteractor_Factory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialLikeInteractor_Factory(
        zuluAccountIdProvider, socialEventsRepositoryProvider);
  }

  public static SocialLikeInteractor newInstance(
      int zuluAccountId, SocialEventsRepository socialEventsRepository) {
    return new SocialLikeInteractor(zuluAccountId, socialEventsRepository);
  }
}
