/*
 * Dagger Factory that supplies the qualified action String, read through
 * SocialEventActionsModule.socialEventAction from the activity its provider returns.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialEventActionsModule_SocialEventActionFactory implements Factory<String> {
  private final Provider<SocialEventActionsActivity> activityProvider;

  public SocialEventActionsModule_SocialEventActionFactory(
      Provider<SocialEventActionsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // Asks the activity provider again on each call, so the value follows the activity's current
    // Intent.
    return socialEventAction(activityProvider.get());
  }

  public static SocialEventActionsModule_SocialEventActionFactory create(
      Provider<SocialEventActionsActivity> activityProvider) {
    return new SocialEventActionsModule_SocialEventActionFactory(activityProvider);
  }

  public static String socialEventAction(SocialEventActionsActivity activity) {
    // Fails fast on null. If the Intent lacks the action extra, getStringExtra returns null and
    // checkNotNull throws NullPointerException with this message, so consumers never receive a
    // null action.
    return Preconditions.checkNotNull(SocialEventActionsModule.socialEventAction(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
