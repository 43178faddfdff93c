/*
 * Supplies the @ProviderId integer. Every get() fetches SocialActivity from its provider and
 * delegates to SocialModule.providerId, which reads the providerId intent extra and falls back to
 * 0.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_ProviderIdFactory implements Factory<Integer> {
  private final Provider<SocialActivity> activityProvider;

  public SocialModule_ProviderIdFactory(Provider<SocialActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // The int is autoboxed to Integer for Factory<Integer>, so the result is never null.
    return providerId(activityProvider.get());
  }

  public static SocialModule_ProviderIdFactory create(Provider<SocialActivity> activityProvider) {
    return new SocialModule_ProviderIdFactory(activityProvider);
  }

  public static int providerId(SocialActivity activity) {
    return SocialModule.providerId(activity);
  }
}
