/*
 * Supplies an ImageController by calling ControllerModule.providesImageController() and rejecting
 * a null result with the given message. create() always hands back the same lazily built factory
 * object.
 */
package com.privitec.controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvidesImageControllerFactory
    implements Factory<ImageController> {
  @Override
  public ImageController get() {
    return providesImageController();
  }

  public static ControllerModule_ProvidesImageControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageController providesImageController() {
    return Preconditions.checkNotNull(
        ControllerModule.providesImageController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ControllerModule_ProvidesImageControllerFactory INSTANCE = new ControllerModule_ProvidesImageControllerFactory();
  }
}
