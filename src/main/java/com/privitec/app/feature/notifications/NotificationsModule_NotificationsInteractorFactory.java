/*
 * Produces NotificationsInteractor objects from providers of NotificationManager, LocalPreferences
 * and NotificationsRepository. get() reads the three providers in that order and hands the values
 * to the static notificationsInteractor method. That method forwards them to the module and turns
 * a null result into an error.
 */
package com.privitec.app.feature.notifications;

import com.privitec.data.notifications.NotificationsRepository;
import com.privitec.domain.notifications.NotificationsInteractor;
import com.privitec.util.LocalPreferences;
import com.privitec.util.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies NotificationsInteractor by calling the static provider method on NotificationsModule.
 */
public final class NotificationsModule_NotificationsInteractorFactory implements Factory<NotificationsInteractor> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<LocalPreferences> localPreferencesProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public NotificationsModule_NotificationsInteractorFactory(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.localPreferencesProvider = localPreferencesProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public NotificationsInteractor get() {
    // The providers are resolved per call, so each get() works with whatever the three providers
    // return at that moment.
    return notificationsInteractor(notificationManagerProvider.get(), localPreferencesProvider.get(), notificationsRepositoryProvider.get());
  }

  public static NotificationsModule_NotificationsInteractorFactory create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    // Builds the factory without touching the providers, so nothing is resolved until get() runs.
    return new NotificationsModule_NotificationsInteractorFactory(notificationManagerProvider, localPreferencesProvider, notificationsRepositoryProvider);
  }

  public static NotificationsInteractor notificationsInteractor(
      NotificationManager notificationManager, LocalPreferences localPreferences,
      NotificationsRepository notificationsRepository) {
    // A null from the module raises a NullPointerException with this message, so any
    // NotificationsInteractor returned from here is non-null.
    return Preconditions.checkNotNull(NotificationsModule.notificationsInteractor(notificationManager, localPreferences, notificationsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
