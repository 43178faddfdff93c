/*
 * Supplies the AppConfig from ControllerModule.providesApplicationSettingsController(), so this
 * factory yields AppConfig even though its name mentions a settings controller. A null result
 * fails with the given message. One lazily created factory object is shared.
 */
package com.privitec.controller;

import com.privitec.app.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvidesApplicationSettingsControllerFactory
    implements Factory<AppConfig> {
  @Override
  public AppConfig get() {
    return providesApplicationSettingsController();
  }

  public static ControllerModule_ProvidesApplicationSettingsControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfig providesApplicationSettingsController() {
    return Preconditions.checkNotNull(
        ControllerModule.providesApplicationSettingsController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ControllerModule_ProvidesApplicationSettingsControllerFactory INSTANCE = new ControllerModule_ProvidesApplicationSettingsControllerFactory();
  }
}
