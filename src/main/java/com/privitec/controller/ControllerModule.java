/*
 * Dagger module that hands out app-wide singletons, returning the objects from AppConfig.INSTANCE
 * and each controller's getInstance, so injected code and static callers share the same objects.
 */
package com.privitec.controller;

import com.privitec.app.AppConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ControllerModule {

    @Provides
    @Singleton
    static AppConfig providesApplicationSettingsController() {
        // Singleton scope caches this object per component, and it is already the single shared
        // instance.
        return AppConfig.INSTANCE;
    }

    @Provides
    @Singleton
    static ImageController providesImageController() {
        return ImageController.getInstance();
    }

    @Provides
    @Singleton
    static UserController providesUserController() {
        return UserController.getInstance();
    }

    @Provides
    @Singleton
    static FundController providesFundController() {
        return FundController.getInstance();
    }

    @Provides
    @Singleton
    static NotificationController notificationController() {
        return NotificationController.getInstance();
    }

}
