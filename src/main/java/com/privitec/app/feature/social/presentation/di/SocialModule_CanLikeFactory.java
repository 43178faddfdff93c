/*
 * Supplies the canLike flag. Each get() obtains a UserController and delegates to
 * SocialModule.canLike, which is true only for a logged-in user who is not only an affiliate.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_CanLikeFactory implements Factory<Boolean> {
  private final Provider<UserController> userControllerProvider;

  public SocialModule_CanLikeFactory(Provider<UserController> userControllerProvider) {
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public Boolean get() {
    // Nothing is cached, so every call re-evaluates the flag against the controller's current
    // login state.
    return canLike(userControllerProvider.get());
  }

  public static SocialModule_CanLikeFactory create(Provider<UserController> userControllerProvider) {
    return new SocialModule_CanLikeFactory(userControllerProvider);
  }

  public static boolean canLike(UserController userController) {
    return SocialModule.canLike(userController);
  }
}
