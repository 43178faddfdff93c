/*
 * Supplies the canPostStatusUpdate flag. Each get() fetches the zulu account id and UserController
 * from their providers and passes them to SocialPostModule.canPostStatusUpdate. Both arguments are
 * evaluated before the call, so both providers are read even for a logged-out user.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialPostModule_CanPostStatusUpdateFactory implements Factory<Boolean> {
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<UserController> userControllerProvider;

  public SocialPostModule_CanPostStatusUpdateFactory(
      Provider<Integer> zuluAccountIdProvider,
      Provider<UserController> userControllerProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public Boolean get() {
    // The Integer from zuluAccountIdProvider is unboxed to int for the static method, so a null
    // value would throw here.
    return canPostStatusUpdate(zuluAccountIdProvider.get(), userControllerProvider.get());
  }

  public static SocialPostModule_CanPostStatusUpdateFactory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<UserController> userControllerProvider) {
    return new SocialPostModule_CanPostStatusUpdateFactory(zuluAccountIdProvider, userControllerProvider);
  }

  public static boolean canPostStatusUpdate(int zuluAccountId, UserController user) {
    return SocialPostModule.canPostStatusUpdate(zuluAccountId, user);
  }
}
