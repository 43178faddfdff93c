/*
 * Supplies the "canLike" flag by calling SocialRepliesModule.canLike. The result is boxed to
 * Boolean for the Factory interface. Each get() fetches the UserController again and recomputes
 * the flag, so the value reflects the user's state at that call.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepliesModule_CanLikeFactory implements Factory<Boolean> {
  private final Provider<UserController> userControllerProvider;

  public SocialRepliesModule_CanLikeFactory(Provider<UserController> userControllerProvider) {
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public Boolean get() {
    return canLike(userControllerProvider.get());
  }

  public static SocialRepliesModule_CanLikeFactory create(
      Provider<UserController> userControllerProvider) {
    return new SocialRepliesModule_CanLikeFactory(userControllerProvider);
  }

  /**
   * The result is primitive, so unlike the String factories no null check is needed.
   */
  public static boolean canLike(UserController userController) {
    return SocialRepliesModule.canLike(userController);
  }
}
