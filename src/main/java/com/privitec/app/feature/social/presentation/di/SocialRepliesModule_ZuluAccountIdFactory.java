/*
 * Supplies the @ZuluAccountId int by calling SocialRepliesModule.zuluAccountId, boxing it to
 * Integer for the Factory interface. The activity provider is resolved on each get() and no value
 * is cached here.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepliesModule_ZuluAccountIdFactory implements Factory<Integer> {
  private final Provider<SocialRepliesActivity> activityProvider;

  public SocialRepliesModule_ZuluAccountIdFactory(
      Provider<SocialRepliesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return zuluAccountId(activityProvider.get());
  }

  public static SocialRepliesModule_ZuluAccountIdFactory create(
      Provider<SocialRepliesActivity> activityProvider) {
    return new SocialRepliesModule_ZuluAccountIdFactory(activityProvider);
  }

  /**
   * Returns 0 when the "zuluAccountId" extra is absent. Being primitive, the result needs no null
   * check.
   */
  public static int zuluAccountId(SocialRepliesActivity activity) {
    return SocialRepliesModule.zuluAccountId(activity);
  }
}
