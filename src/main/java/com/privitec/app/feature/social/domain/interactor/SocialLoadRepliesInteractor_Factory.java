/*
 * Dagger factory for SocialLoadRepliesInteractor that takes four providers: account id, event id,
 * event type and repository. Each get calls all four again and builds a new interactor, so each
 * interactor holds the values the providers give at that moment.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLoadRepliesInteractor_Factory implements Factory<SocialLoadRepliesInteractor> {
  private final Provider<Integer> zuluAccountIdProvider;

  /**
   * The event id and the account id have the same type, Provider<Integer>, so only their position
   * in the constructor and in create keeps them apart; swapping the arguments would still compile
   * and load the wrong replies.
   */
  private final Provider<Integer> eventIdProvider;

  private final Provider<String> typeProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialLoadRepliesInteractor_Factory(Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> typeProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.typeProvider = typeProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialLoadRepliesInteractor get() {
    // Both Integer values are unboxed, so a null from either provider throws NullPointerException.
    return newInstance(
        zuluAccountIdProvider.get(), eventIdProvider.get(), typeProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialLoadRepliesInteractor_Factory create(Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> typeProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialLoadRepliesInteractor_Factory(
        zuluAccountIdProvider, eventIdProvider, typeProvider, socialEventsRepositoryProvider);
  }

  public static SocialLoadRepliesInteractor newInstance(
      int zuluAccountId, int eventId, String type, SocialEventsRepository socialEventsRepository) {
    return new SocialLoadRepliesInteractor(zuluAccountId, eventId, type, socialEventsRepository);
  }
}
