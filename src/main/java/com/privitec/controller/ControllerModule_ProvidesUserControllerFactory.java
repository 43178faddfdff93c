/*
 * Supplies a UserController by calling ControllerModule.providesUserController() and rejecting a
 * null result with the given message. create() always hands back the same lazily built factory
 * object.
 */
package com.privitec.controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvidesUserControllerFactory
    implements Factory<UserController> {
  @Override
  public UserController get() {
    return providesUserController();
  }

  public static ControllerModule_ProvidesUserControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserController providesUserController() {
    return Preconditions.checkNotNull(
        ControllerModule.providesUserController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ControllerModule_ProvidesUserControllerFactory INSTANCE = new ControllerModule_ProvidesUserControllerFactory();
  }
}
