/*
 * Supplies a SystemInteractor to Dagger. Each get() reads a Context from the injected provider and
 * passes it to ZuluApplicationModule.systemInteractor, and nothing is cached here. The static
 * systemInteractor method lets callers skip the provider when they already hold a Context.
 */
package com.privitec.app;

import android.content.Context;

import com.privitec.domain.system.SystemInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_SystemInteractorFactory implements Factory<SystemInteractor> {
  private final Provider<Context> contextProvider;

  public ZuluApplicationModule_SystemInteractorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemInteractor get() {
    return systemInteractor(contextProvider.get());
  }

  public static ZuluApplicationModule_SystemInteractorFactory create(
      Provider<Context> contextProvider) {
    return new ZuluApplicationModule_SystemInteractorFactory(contextProvider);
  }

  public static SystemInteractor systemInteractor(Context context) {
    // If the module returns null, this fails here with the given message, so null never reaches an
    // injection site.
    return Preconditions.checkNotNull(
        ZuluApplicationModule.systemInteractor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
