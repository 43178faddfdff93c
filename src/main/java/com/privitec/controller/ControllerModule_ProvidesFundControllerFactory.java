/*
 * Supplies a FundController by calling ControllerModule.providesFundController() and rejecting a
 * null result with the given message. create() always hands back the same lazily built factory
 * object.
 */
package com.privitec.controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvidesFundControllerFactory
    implements Factory<FundController> {
  @Override
  public FundController get() {
    return providesFundController();
  }

  public static ControllerModule_ProvidesFundControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FundController providesFundController() {
    return Preconditions.checkNotNull(
        ControllerModule.providesFundController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ControllerModule_ProvidesFundControllerFactory INSTANCE = new ControllerModule_ProvidesFundControllerFactory();
  }
}
