/*
 * Supplies the canPost flag. Each get() pulls the zulu account id, UserController and AppConfig
 * from their providers and delegates to SocialPostModule.canPost. All three providers are read in
 * get() before the module's short-circuit logic runs, so each is obtained even when the user is
 * logged out.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.AppConfig;
import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialPostModule_CanPostFactory implements Factory<Boolean> {
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AppConfig> appConfigProvider;

  public SocialPostModule_CanPostFactory(
      Provider<Integer> zuluAccountIdProvider,
      Provider<UserController> userControllerProvider,
      Provider<AppConfig> appConfigProvider) {
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.userControllerProvider = userControllerProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Boolean get() {
    // The Integer from zuluAccountIdProvider is unboxed to int at this call. A null from that
    // provider would throw a NullPointerException here.
    return canPost(zuluAccountIdProvider.get(), userControllerProvider.get(), appConfigProvider.get());
  }

  public static SocialPostModule_CanPostFactory create(
      Provider<Integer> zuluAccountIdProvider,
      Provider<UserController> userControllerProvider,
      Provider<AppConfig> appConfigProvider) {
    return new SocialPostModule_CanPostFactory(zuluAccountIdProvider, userControllerProvider, appConfigProvider);
  }

  /**
   * The static form evaluates the same rule directly from plain arguments, without needing
   * providers.
   */
  public static boolean canPost(int zuluAccountId, UserController user, AppConfig appConfig) {
    return SocialPostModule.canPost(zuluAccountId, user, appConfig);
  }
}
