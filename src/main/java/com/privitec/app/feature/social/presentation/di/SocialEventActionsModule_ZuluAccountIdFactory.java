/*
 * Supplies the zulu account id as an Integer. Every get() fetches the SocialEventActionsActivity
 * from its provider and delegates to SocialEventActionsModule.zuluAccountId.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEventActionsModule_ZuluAccountIdFactory implements Factory<Integer> {
  private final Provider<SocialEventActionsActivity> activityProvider;

  public SocialEventActionsModule_ZuluAccountIdFactory(
      Provider<SocialEventActionsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // The module returns a primitive int, which is autoboxed to satisfy Factory<Integer>. That is
    // why no null check is needed here, unlike the String factories.
    return zuluAccountId(activityProvider.get());
  }

  public static SocialEventActionsModule_ZuluAccountIdFactory create(
      Provider<SocialEventActionsActivity> activityProvider) {
    return new SocialEventActionsModule_ZuluAccountIdFactory(activityProvider);
  }

  public static int zuluAccountId(SocialEventActionsActivity activity) {
    return SocialEventActionsModule.zuluAccountId(activity);
  }
}
