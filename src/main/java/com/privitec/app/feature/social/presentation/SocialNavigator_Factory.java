/*
 * Builds SocialNavigator objects from three stored providers. get() resolves each provider anew
 * and passes the values to newInstance, which calls the package-private constructor. Nothing is
 * cached, so every get() produces a separate navigator.
 */
package com.privitec.app.feature.social.presentation;

import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialNavigator_Factory implements Factory<SocialNavigator> {
  private final Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  private final Provider<String> providerNameProvider;

  private final Provider<Integer> zuluAccountIdProvider;

  public SocialNavigator_Factory(Provider<SocialCommentInteractor> socialCommentInteractorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider) {
    this.socialCommentInteractorProvider = socialCommentInteractorProvider;
    this.providerNameProvider = providerNameProvider;
    this.zuluAccountIdProvider = zuluAccountIdProvider;
  }

  @Override
  public SocialNavigator get() {
    // The Integer from zuluAccountIdProvider is unboxed for the int parameter, so a null would
    // throw here.
    return newInstance(socialCommentInteractorProvider.get(), providerNameProvider.get(), zuluAccountIdProvider.get());
  }

  public static SocialNavigator_Factory create(
      Provider<SocialCommentInteractor> socialCommentInteractorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider) {
    return new SocialNavigator_Factory(socialCommentInteractorProvider, providerNameProvider, zuluAccountIdProvider);
  }

  /**
   * Lets code in this package build a navigator from plain values without providers; it must share
   * the package because the constructor is not public.
   */
  public static SocialNavigator newInstance(SocialCommentInteractor socialCommentInteractor,
      String providerName, int zuluAccountId) {
    return new SocialNavigator(socialCommentInteractor, providerName, zuluAccountId);
  }
}
