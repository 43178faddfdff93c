/*
 * Dagger factory for SocialPostCommentInteractor: it keeps a provider for the account id and one
 * for the repository, and get() reads both afresh on each call to build a new instance through
 * newInstance.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialPostCommentInteractor_Factory implements Factory<SocialPostCommentInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;
  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialPostCommentInteractor_Factory(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialPostCommentInteractor get() {
    // The Integer from the account-id provider is unboxed into newInstance's int parameter here.
    return newInstance(zuluAccountIdProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialPostCommentInteractor_Factory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialPostCommentInteractor_Factory(
        zuluAccountIdProvider, socialEventsRepositoryProvider);
  }

  /**
   * Builds directly from values already in hand, for callers that hold no providers.
   */
  public static SocialPostCommentInteractor newInstance(
      int zuluAccountId, SocialEventsRepository socialEventsRepository) {
    return new SocialPostCommentInteractor(zuluAccountId, socialEventsRepository);
  }
}
