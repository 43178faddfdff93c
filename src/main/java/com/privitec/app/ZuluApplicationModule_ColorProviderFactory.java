/*
 * Dagger factory for ColorProvider. On each get() it forwards a provided Context to
 * ZuluApplicationModule.colorProvider and creates a new object.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.app.provider.ColorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_ColorProviderFactory implements Factory<ColorProvider> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_ColorProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorProvider get() {
    return colorProvider(contextProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public static ZuluApplicationModule_ColorProviderFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_ColorProviderFactory(contextProvider);
  }

  /**
   * Static entry that needs no factory instance; a null from the module method becomes a
   * NullPointerException.
   */
  public static ColorProvider colorProvider(Context context) {
    return Preconditions.checkNotNull(ZuluApplicationModule.colorProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
