/*
 * Fills ZuluApplication's dispatchingAndroidInjector field for Dagger. The constructor or create
 * stores a provider, and injectMembers takes one injector from it and passes it to the static
 * setter. A caller that already holds an injector can call the static setter on its own.
 */
package com.privitec.app;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ZuluApplication_MembersInjector implements MembersInjector<ZuluApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public ZuluApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<ZuluApplication> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new ZuluApplication_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(ZuluApplication instance) {
    // The provider is read on every call, so injecting the same instance twice stores whatever the
    // provider returns the second time.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Assigns the field directly, so ZuluApplication.dispatchingAndroidInjector must stay
   * non-private, non-final and in com.privitec.app. No null check is made.
   */
  public static void injectDispatchingAndroidInjector(ZuluApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
