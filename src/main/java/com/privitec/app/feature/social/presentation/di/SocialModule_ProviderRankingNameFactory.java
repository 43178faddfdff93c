/*
 * Supplies the @ProviderRankingName string. Each get() fetches SocialActivity from its provider
 * and passes it to SocialModule.providerRankingName, which reads the providerName intent extra.
 * The result then feeds the provider-name factory.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialModule_ProviderRankingNameFactory implements Factory<String> {
  private final Provider<SocialActivity> activityProvider;

  public SocialModule_ProviderRankingNameFactory(Provider<SocialActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return providerRankingName(activityProvider.get());
  }

  public static SocialModule_ProviderRankingNameFactory create(
      Provider<SocialActivity> activityProvider) {
    return new SocialModule_ProviderRankingNameFactory(activityProvider);
  }

  public static String providerRankingName(SocialActivity activity) {
    // getStringExtra yields null when the extra is absent. Launching SocialActivity without
    // providerName therefore makes this throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        SocialModule.providerRankingName(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
