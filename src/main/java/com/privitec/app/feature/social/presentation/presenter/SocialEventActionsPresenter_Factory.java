/*
 * Builds SocialEventActionsPresenter objects for Dagger from five providers: two ints, two Strings
 * and the events repository. Each get() call resolves every provider once and passes the values to
 * newInstance in constructor order. The create method wraps the providers, and newInstance builds
 * a presenter from plain values.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEventActionsPresenter_Factory
    implements Factory<SocialEventActionsPresenter> {
  /**
   * Integer providers are unboxed when passed to newInstance's int parameters, so a provider that
   * returns null throws NullPointerException in get().
   */
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<Integer> eventIdProvider;

  /**
   * The type and action providers share the type String, so the compiler cannot catch it if the
   * two are swapped; only their order in get() decides which one becomes which.
   */
  private final Provider<String> typeProvider;

  private final Provider<String> actionProvider;

  private final Provider<SocialEventsRepository> socialEventsRepositoryProvider;

  public SocialEventActionsPresenter_Factory(Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> typeProvider,
      Provider<String> actionProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.typeProvider = typeProvider;
    this.actionProvider = actionProvider;
    this.socialEventsRepositoryProvider = socialEventsRepositoryProvider;
  }

  @Override
  public SocialEventActionsPresenter get() {
    // Order is account id, event id, type, action, repository, which is the order the presenter
    // constructor expects.
    return newInstance(zuluAccountIdProvider.get(), eventIdProvider.get(), typeProvider.get(), actionProvider.get(), socialEventsRepositoryProvider.get());
  }

  public static SocialEventActionsPresenter_Factory create(
      Provider<Integer> zuluAccountIdProvider, Provider<Integer> eventIdProvider,
      Provider<String> typeProvider, Provider<String> actionProvider,
      Provider<SocialEventsRepository> socialEventsRepositoryProvider) {
    return new SocialEventActionsPresenter_Factory(zuluAccountIdProvider, eventIdProvider, typeProvider, actionProvider, socialEventsRepositoryProvider);
  }

  public static SocialEventActionsPresenter newInstance(int zuluAccountId, int eventId, String type,
      String action, SocialEventsRepository socialEventsRepository) {
    return new SocialEventActionsPresenter(zuluAccountId, eventId, type, action, socialEventsRepository);
  }
}
