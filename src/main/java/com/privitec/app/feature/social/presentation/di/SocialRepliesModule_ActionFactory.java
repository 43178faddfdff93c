/*
 * Supplies the unqualified int "action" value by calling SocialRepliesModule.action. The result is
 * boxed to Integer to fit the Factory interface. get() resolves the activity provider on each call
 * and caches nothing.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepliesModule_ActionFactory implements Factory<Integer> {
  private final Provider<SocialRepliesActivity> activityProvider;

  public SocialRepliesModule_ActionFactory(Provider<SocialRepliesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return action(activityProvider.get());
  }

  public static SocialRepliesModule_ActionFactory create(
      Provider<SocialRepliesActivity> activityProvider) {
    return new SocialRepliesModule_ActionFactory(activityProvider);
  }

  /**
   * There is no null check, since an int result cannot be null.
   */
  public static int action(SocialRepliesActivity activity) {
    return SocialRepliesModule.action(activity);
  }
}
