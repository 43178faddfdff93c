/*
 * Supplies the unqualified String event type by calling SocialRepliesModule.socialEventType. get()
 * resolves the activity on each call. The static method rejects a null result, so a "type" extra
 * must be present in the intent.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialRepliesModule_SocialEventTypeFactory implements Factory<String> {
  private final Provider<SocialRepliesActivity> activityProvider;

  public SocialRepliesModule_SocialEventTypeFactory(Provider<SocialRepliesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // The activity comes from the provider at call time; this class stores only the provider.
    return socialEventType(activityProvider.get());
  }

  public static SocialRepliesModule_SocialEventTypeFactory create(
      Provider<SocialRepliesActivity> activityProvider) {
    return new SocialRepliesModule_SocialEventTypeFactory(activityProvider);
  }

  public static String socialEventType(SocialRepliesActivity activity) {
    // getStringExtra returns null for a missing "type" extra, which this check turns into a
    // NullPointerException.
    return Preconditions.checkNotNull(SocialRepliesModule.socialEventType(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
