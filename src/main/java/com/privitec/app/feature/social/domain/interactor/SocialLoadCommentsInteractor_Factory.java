/*
 * Dagger factory for SocialLoadCommentsInteractor: it stores providers for the account id and the
 * repository, calls both on each get and returns a fresh interactor every time. create does the
 * same as the constructor; newInstance skips the providers for callers that already hold the
 * values.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLoadCommentsInteractor_Factory implements Factory<SocialLoadCommentsInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialLoadCommentsInteractor_Factory(Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialLoadCommentsInteractor get() {
    // Provider order must match the constructor, account id first and then repository; the id is
    // unboxed, so a null value fails here.
    return newInstance(
        zuluAccountIdProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialLoadCommentsInteractor_Factory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialLoadCommentsInteractor_Factory(
        zuluAccountIdProvider, socialEventsRepositoryProvider);
  }

  public static SocialLoadCommentsInteractor newInstance(
      int zuluAccountId, SocialEventsRepository socialEventsRepository) {
    return new SocialLoadCommentsInteractor(zuluAccountId, socialEventsRepository);
  }
}
