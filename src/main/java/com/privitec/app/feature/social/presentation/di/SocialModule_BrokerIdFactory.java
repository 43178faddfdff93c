/*
 * Supplies the @BrokerId integer. Every get() fetches SocialActivity from its provider and
 * delegates to SocialModule.brokerId, which reads the brokerId intent extra with 0 as the default.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_BrokerIdFactory implements Factory<Integer> {
  private final Provider<SocialActivity> activityProvider;

  public SocialModule_BrokerIdFactory(Provider<SocialActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // The int is autoboxed to Integer to fit Factory<Integer>.
    return brokerId(activityProvider.get());
  }

  public static SocialModule_BrokerIdFactory create(Provider<SocialActivity> activityProvider) {
    return new SocialModule_BrokerIdFactory(activityProvider);
  }

  public static int brokerId(SocialActivity activity) {
    return SocialModule.brokerId(activity);
  }
}
