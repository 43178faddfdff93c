/*
 * Dagger factory that builds SocialLoadStatusUpdatesInteractor from an account-id provider and a
 * repository provider; get() reads both providers afresh on each call and passes them to
 * newInstance.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLoadStatusUpdatesInteractor_Factory implements Factory<SocialLoadStatusUpdatesInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;
  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialLoadStatusUpdatesInteractor_Factory(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialLoadStatusUpdatesInteractor get() {
    // Each call constructs a new interactor, and the Integer account id is unboxed into
    // newInstance's int parameter here; the static status-update subject stays shared with earlier
    // instances.
    return newInstance(zuluAccountIdProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialLoadStatusUpdatesInteractor_Factory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialLoadStatusUpdatesInteractor_Factory(
        zuluAccountIdProvider, socialEventsRepositoryProvider);
  }

  /**
   * Builds directly from values already in hand, for callers that hold no providers.
   */
  public static SocialLoadStatusUpdatesInteractor newInstance(
      int zuluAccountId, SocialEventsRepository socialEventsRepository) {
    return new SocialLoadStatusUpdatesInteractor(zuluAccountId, socialEventsRepository);
  }
}
