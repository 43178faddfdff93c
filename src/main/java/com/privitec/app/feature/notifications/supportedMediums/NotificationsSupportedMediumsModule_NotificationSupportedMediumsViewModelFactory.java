/*
 * Builds a NotificationSupportedMediumsViewModel for Dagger by calling the static
 * notificationSupportedMediumsViewModel declared on NotificationsSupportedMediumsModule itself
 * rather than on its Companion. get takes a NotificationId, an interactor and a string provider
 * from the stored providers and passes them to that method in this order. The result is then
 * checked for null. Creating the factory through create or the constructor requests nothing.
 */
package com.privitec.app.feature.notifications.supportedMediums;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.notifications.NotificationsInteractor;
import com.privitec.model.NotificationId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory implements Factory<NotificationSupportedMediumsViewModel> {
  private final Provider<NotificationId> notificationIdProvider;

  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  public NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory(
      Provider<NotificationId> notificationIdProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    this.notificationIdProvider = notificationIdProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NotificationSupportedMediumsViewModel get() {
    // Each get call requests all three dependencies again and builds a new result through the
    // module method; nothing is kept between calls.
    return notificationSupportedMediumsViewModel(notificationIdProvider.get(), notificationsInteractorProvider.get(), stringProvider.get());
  }

  public static NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory create(
      Provider<NotificationId> notificationIdProvider,
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    return new NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory(notificationIdProvider, notificationsInteractorProvider, stringProvider);
  }

  /**
   * Static form for callers that already hold the id, interactor and string provider and have no
   * Provider objects.
   */
  public static NotificationSupportedMediumsViewModel notificationSupportedMediumsViewModel(
      NotificationId notificationId, NotificationsInteractor notificationsInteractor,
      StringProvider stringProvider) {
    // A null return from the module method becomes a NullPointerException with this message, so
    // get never returns null.
    return Preconditions.checkNotNull(NotificationsSupportedMediumsModule.notificationSupportedMediumsViewModel(notificationId, notificationsInteractor, stringProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
