/*
 * Dagger factory for the app's own NotificationManager type, not the platform service. get()
 * resolves a Context and calls ZuluApplicationModule.notificationManager.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.util.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_NotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return notificationManager(contextProvider.get());
  }

  /**
   * Wraps the given provider; nothing is resolved until get().
   */
  public static ZuluApplicationModule_NotificationManagerFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_NotificationManagerFactory(contextProvider);
  }

  public static NotificationManager notificationManager(Context context) {
    // Guards the non-nullable binding: a null return throws NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(ZuluApplicationModule.notificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
