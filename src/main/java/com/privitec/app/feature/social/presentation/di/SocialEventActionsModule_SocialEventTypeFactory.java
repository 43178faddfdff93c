/*
 * Supplies the social event type string to Dagger. Each get() fetches the
 * SocialEventActionsActivity from its provider and passes it to
 * SocialEventActionsModule.socialEventType. The static socialEventType helper wraps that call in a
 * null check, so a null result fails at injection time instead of later.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialEventActionsModule_SocialEventTypeFactory implements Factory<String> {
  private final Provider<SocialEventActionsActivity> activityProvider;

  public SocialEventActionsModule_SocialEventTypeFactory(
      Provider<SocialEventActionsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return socialEventType(activityProvider.get());
  }

  public static SocialEventActionsModule_SocialEventTypeFactory create(
      Provider<SocialEventActionsActivity> activityProvider) {
    return new SocialEventActionsModule_SocialEventTypeFactory(activityProvider);
  }

  public static String socialEventType(SocialEventActionsActivity activity) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException carrying this message when
    // the module returns null. Otherwise it returns the value unchanged.
    return Preconditions.checkNotNull(
        SocialEventActionsModule.socialEventType(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
