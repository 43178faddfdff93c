/*
 * Dagger factory for the AnalyticsTracker binding. get() pulls a Context from its provider and
 * passes it to ZuluApplicationModule.analyticsTracker. It keeps no instance, so every get() runs
 * the module method again.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.app.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_AnalyticsTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return analyticsTracker(contextProvider.get());
  }

  public static ZuluApplicationModule_AnalyticsTrackerFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_AnalyticsTrackerFactory(contextProvider);
  }

  public static AnalyticsTracker analyticsTracker(Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(ZuluApplicationModule.analyticsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
