/*
 * Supplies an UpdateManager to Dagger. Each get() takes a fresh Context from the provider and asks
 * ZuluApplicationModule.updateManager for the instance, with no caching in this class. The static
 * updateManager method does the same for a caller that already holds a Context.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.util.UpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_UpdateManagerFactory implements Factory<UpdateManager> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_UpdateManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateManager get() {
    return updateManager(contextProvider.get());
  }

  public static ZuluApplicationModule_UpdateManagerFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_UpdateManagerFactory(contextProvider);
  }

  public static UpdateManager updateManager(Context context) {
    // A null from the module stops here with this message instead of being injected.
    return Preconditions.checkNotNull(
        ZuluApplicationModule.updateManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
