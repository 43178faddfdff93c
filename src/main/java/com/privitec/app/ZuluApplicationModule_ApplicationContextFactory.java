/*
 * Dagger factory for the qualified application Context. get() fetches the Application from its
 * provider and delegates to ZuluApplicationModule.applicationContext. Nothing is cached here, so
 * each get() repeats the lookup.
 */
package com.privitec.app;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_ApplicationContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public ZuluApplicationModule_ApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application is requested only when get() runs, not when the factory is created.
    return applicationContext(applicationProvider.get());
  }

  public static ZuluApplicationModule_ApplicationContextFactory create(
      Provider<Application> applicationProvider) {
    return new ZuluApplicationModule_ApplicationContextFactory(applicationProvider);
  }

  public static Context applicationContext(Application application) {
    return Preconditions.checkNotNull(ZuluApplicationModule.applicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
