/*
 * Supplies the @SocialEventId int by calling SocialRepliesModule.socialEventId, boxing the result
 * to Integer for the Factory interface. get() resolves the activity provider on every call and
 * keeps no value.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.SocialRepliesActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepliesModule_SocialEventIdFactory implements Factory<Integer> {
  private final Provider<SocialRepliesActivity> activityProvider;

  public SocialRepliesModule_SocialEventIdFactory(Provider<SocialRepliesActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return socialEventId(activityProvider.get());
  }

  public static SocialRepliesModule_SocialEventIdFactory create(
      Provider<SocialRepliesActivity> activityProvider) {
    return new SocialRepliesModule_SocialEventIdFactory(activityProvider);
  }

  /**
   * A primitive int cannot be null, so a missing "eventId" extra simply arrives as 0.
   */
  public static int socialEventId(SocialRepliesActivity activity) {
    return SocialRepliesModule.socialEventId(activity);
  }
}
