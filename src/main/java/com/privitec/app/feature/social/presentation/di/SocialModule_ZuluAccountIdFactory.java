/*
 * Supplies the @ZuluAccountId integer for the social screen. Every get() fetches SocialActivity
 * from its provider and delegates to SocialModule.zuluAccountId, which reads the zuluAccountId
 * intent extra with 0 as the default.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_ZuluAccountIdFactory implements Factory<Integer> {
  private final Provider<SocialActivity> activityProvider;

  public SocialModule_ZuluAccountIdFactory(Provider<SocialActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // The int is autoboxed to Integer, so consumers never receive null from this factory.
    return zuluAccountId(activityProvider.get());
  }

  public static SocialModule_ZuluAccountIdFactory create(Provider<SocialActivity> activityProvider) {
    return new SocialModule_ZuluAccountIdFactory(activityProvider);
  }

  public static int zuluAccountId(SocialActivity activity) {
    return SocialModule.zuluAccountId(activity);
  }
}
