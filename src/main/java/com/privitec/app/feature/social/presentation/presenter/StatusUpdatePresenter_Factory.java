/*
 * Supplies StatusUpdatePresenter instances to Dagger from providers of the two integer ids and the
 * load interactor. get reads all three providers on each call and passes the values to
 * newInstance, which calls the presenter's package-private constructor from within the same
 * package.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusUpdatePresenter_Factory implements Factory<StatusUpdatePresenter> {
  private final Provider<Integer> providerIdProvider;

  private final Provider<Integer> brokerIdProvider;

  private final Provider<SocialLoadStatusUpdatesInteractor> statusUpdatesInteractorProvider;

  public StatusUpdatePresenter_Factory(
      Provider<Integer> providerIdProvider,
      Provider<Integer> brokerIdProvider,
      Provider<SocialLoadStatusUpdatesInteractor> statusUpdatesInteractorProvider) {
    this.providerIdProvider = providerIdProvider;
    this.brokerIdProvider = brokerIdProvider;
    this.statusUpdatesInteractorProvider = statusUpdatesInteractorProvider;
  }

  @Override
  public StatusUpdatePresenter get() {
    // newInstance unboxes these Integer values to int, so a provider returning null throws
    // NullPointerException at this call.
    return newInstance(
        providerIdProvider.get(),
        brokerIdProvider.get(),
        statusUpdatesInteractorProvider.get());
  }

  public static StatusUpdatePresenter_Factory create(
      Provider<Integer> providerIdProvider,
      Provider<Integer> brokerIdProvider,
      Provider<SocialLoadStatusUpdatesInteractor> statusUpdatesInteractorProvider) {
    // Equivalent to calling the public constructor with the same three providers.
    return new StatusUpdatePresenter_Factory(providerIdProvider, brokerIdProvider, statusUpdatesInteractorProvider);
  }

  public static StatusUpdatePresenter newInstance(int providerId,
      int brokerId,
      SocialLoadStatusUpdatesInteractor statusUpdatesInteractor) {
    return new StatusUpdatePresenter(providerId, brokerId, statusUpdatesInteractor);
  }
}
