/*
 * Dagger factory for LocalPreferences. get() resolves the Context and hands it to
 * ZuluApplicationModule.localPreferences, building a new object on each call.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.util.LocalPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_LocalPreferencesFactory implements Factory<LocalPreferences> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_LocalPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalPreferences get() {
    // The provider is resolved here, not in the constructor, so the Context is requested only when
    // the binding is first needed.
    return localPreferences(contextProvider.get());
  }

  public static ZuluApplicationModule_LocalPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_LocalPreferencesFactory(contextProvider);
  }

  public static LocalPreferences localPreferences(Context context) {
    return Preconditions.checkNotNull(ZuluApplicationModule.localPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
