/*
 * Dagger factory for Preferences. get() takes a Context from its provider and delegates to
 * ZuluApplicationModule.preferences, which also looks up ZuluSettings for that context.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.app.util.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_PreferencesFactory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return preferences(contextProvider.get());
  }

  public static ZuluApplicationModule_PreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_PreferencesFactory(contextProvider);
  }

  public static Preferences preferences(Context context) {
    // Each call builds a new Preferences; a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ZuluApplicationModule.preferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
