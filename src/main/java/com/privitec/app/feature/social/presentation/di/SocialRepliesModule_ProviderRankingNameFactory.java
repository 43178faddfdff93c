/*
 * Supplies the @ProviderRankingName string read from the activity's intent via
 * SocialRepliesModule.providerRankingName. get() resolves the activity on each call. The static
 * method enforces a non-null result, and SocialRepliesModule derives providerName from this
 * string.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialRepliesModule_ProviderRankingNameFactory implements Factory<String> {
  private final Provider<SocialRepliesActivity> activityProvider;

  public SocialRepliesModule_ProviderRankingNameFactory(
      Provider<SocialRepliesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // The activity is resolved at call time, so its current intent is read.
    return providerRankingName(activityProvider.get());
  }

  public static SocialRepliesModule_ProviderRankingNameFactory create(
      Provider<SocialRepliesActivity> activityProvider) {
    return new SocialRepliesModule_ProviderRankingNameFactory(activityProvider);
  }

  public static String providerRankingName(SocialRepliesActivity activity) {
    // If the intent has no "providerName" extra, the module returns null and this throws. A null
    // therefore never reaches providerName.
    return Preconditions.checkNotNull(SocialRepliesModule.providerRankingName(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
