/*
 * Dagger factory for SocialPostReplyInteractor: it keeps one provider per constructor argument,
 * and get() reads all five afresh on each call and passes them in constructor order to
 * newInstance.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialPostReplyInteractor_Factory implements Factory<SocialPostReplyInteractor> {
  /**
   * Source of the initial can-post flag, which the new interactor writes into the shared can-post
   * subject.
   */
  private final Provider<Boolean> canPostProvider;

  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<Integer> eventIdProvider;

  /**
   * Parent type that the reply interactor keeps for itself and sends with each reply; it does not
   * change the shared post type.
   */
  private final Provider<String> typeProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialPostReplyInteractor_Factory(
      Provider<Boolean> canPostProvider,
      Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider,
      Provider<String> typeProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.canPostProvider = canPostProvider;
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.typeProvider = typeProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialPostReplyInteractor get() {
    // Each call builds a new interactor whose constructor switches the shared mode to REPLY and
    // overwrites the shared can-post flag, which comment interactors already in use also see.
    return newInstance(
        canPostProvider.get(),
        zuluAccountIdProvider.get(),
        eventIdProvider.get(),
        typeProvider.get(),
        socialEventsRepositoryProvider.get());
  }

  public static SocialPostReplyInteractor_Factory create(
      Provider<Boolean> canPostProvider,
      Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider,
      Provider<String> typeProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialPostReplyInteractor_Factory(
        canPostProvider,
        zuluAccountIdProvider,
        eventIdProvider,
        typeProvider,
        socialEventsRepositoryProvider);
  }

  /**
   * Builds directly from values already in hand, with the same shared-state effects as get().
   */
  public static SocialPostReplyInteractor newInstance(
      boolean canPost,
      int zuluAccountId,
      int eventId,
      String type,
      SocialEventsRepository socialEventsRepository) {
    return new SocialPostReplyInteractor(
        canPost, zuluAccountId, eventId, type, socialEventsRepository);
  }
}
