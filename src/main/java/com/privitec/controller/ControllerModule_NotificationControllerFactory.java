/*
 * Supplies a NotificationController by calling ControllerModule.notificationController() and
 * failing with the given message if that returns null. One factory object is shared, created
 * lazily on the first call to create().
 */
package com.privitec.controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_NotificationControllerFactory
    implements Factory<NotificationController> {
  @Override
  public NotificationController get() {
    return notificationController();
  }

  public static ControllerModule_NotificationControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the module again; nothing here caches the returned controller.
   */
  public static NotificationController notificationController() {
    return Preconditions.checkNotNull(
        ControllerModule.notificationController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ControllerModule_NotificationControllerFactory INSTANCE = new ControllerModule_NotificationControllerFactory();
  }
}
