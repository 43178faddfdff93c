/*
 * Builds a NotificationsPreferencesViewModel for Dagger by calling the static
 * notificationsPreferencesViewModel on NotificationsPreferencesModule itself rather than on its
 * Companion. get takes one interactor and one string provider from the stored providers, passes
 * them to that method in this order, and then checks that the result is not null. Creating the
 * factory requests nothing from the providers.
 */
package com.privitec.app.feature.notifications.preferences;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.notifications.NotificationsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory implements Factory<NotificationsPreferencesViewModel> {
  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  public NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory(
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NotificationsPreferencesViewModel get() {
    // The factory keeps no instance between calls, so every get call requests both dependencies
    // again and builds again.
    return notificationsPreferencesViewModel(notificationsInteractorProvider.get(), stringProvider.get());
  }

  public static NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory create(
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    return new NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory(notificationsInteractorProvider, stringProvider);
  }

  public static NotificationsPreferencesViewModel notificationsPreferencesViewModel(
      NotificationsInteractor notificationsInteractor, StringProvider stringProvider) {
    // A null return from the module method becomes a NullPointerException carrying this message
    // rather than a null view model.
    return Preconditions.checkNotNull(NotificationsPreferencesModule.notificationsPreferencesViewModel(notificationsInteractor, stringProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
