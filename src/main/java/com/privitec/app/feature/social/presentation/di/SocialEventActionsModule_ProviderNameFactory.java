/*
 * Dagger Factory that resolves the provider name by passing the activity from its provider to
 * SocialEventActionsModule.providerName.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialEventActionsModule_ProviderNameFactory implements Factory<String> {
  private final Provider<SocialEventActionsActivity> activityProvider;

  public SocialEventActionsModule_ProviderNameFactory(
      Provider<SocialEventActionsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // Reads the Intent again on every call; nothing is cached here.
    return providerName(activityProvider.get());
  }

  public static SocialEventActionsModule_ProviderNameFactory create(
      Provider<SocialEventActionsActivity> activityProvider) {
    return new SocialEventActionsModule_ProviderNameFactory(activityProvider);
  }

  public static String providerName(SocialEventActionsActivity activity) {
    // Rejects null. An Intent without a providerName extra makes getStringExtra return null, and
    // checkNotNull then throws NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(SocialEventActionsModule.providerName(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
