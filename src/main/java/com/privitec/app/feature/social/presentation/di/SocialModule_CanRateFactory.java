/*
 * Supplies the canRate flag. Each get() fetches SocialActivity from its provider and delegates to
 * SocialModule.canRate, which reads the canRate intent extra and defaults to false.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_CanRateFactory implements Factory<Boolean> {
  private final Provider<SocialActivity> activityProvider;

  public SocialModule_CanRateFactory(Provider<SocialActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean is autoboxed to Boolean to satisfy Factory<Boolean>.
    return canRate(activityProvider.get());
  }

  public static SocialModule_CanRateFactory create(Provider<SocialActivity> activityProvider) {
    return new SocialModule_CanRateFactory(activityProvider);
  }

  public static boolean canRate(SocialActivity activity) {
    return SocialModule.canRate(activity);
  }
}
