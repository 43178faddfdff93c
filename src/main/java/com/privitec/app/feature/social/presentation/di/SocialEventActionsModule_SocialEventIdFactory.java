/*
 * Dagger Factory that supplies the social event id read from the activity's Intent.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEventActionsModule_SocialEventIdFactory implements Factory<Integer> {
  private final Provider<SocialEventActionsActivity> activityProvider;

  public SocialEventActionsModule_SocialEventIdFactory(
      Provider<SocialEventActionsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    // Boxes the int from socialEventId into Integer to satisfy Factory<Integer>.
    return socialEventId(activityProvider.get());
  }

  public static SocialEventActionsModule_SocialEventIdFactory create(
      Provider<SocialEventActionsActivity> activityProvider) {
    return new SocialEventActionsModule_SocialEventIdFactory(activityProvider);
  }

  public static int socialEventId(SocialEventActionsActivity activity) {
    // No null check here, unlike the String factories. A primitive int cannot be null, and an
    // absent eventId extra comes back as 0.
    return SocialEventActionsModule.socialEventId(activity);
  }
}
