/*
 * Builds a NotificationsPreferencesViewModel for Dagger. get takes an interactor and a string
 * provider from their providers and passes them to the static notificationsPreferencesViewModel,
 * which calls the method on NotificationsPreferencesModule's Companion and rejects a null result.
 * create and the constructor only store the two providers, so no work is done until get is called.
 */
package com.privitec.app.feature.notifications.preferences;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.notifications.NotificationsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsPreferencesModule_Companion_NotificationsPreferencesViewModelFactory implements Factory<NotificationsPreferencesViewModel> {
  private final Provider<NotificationsInteractor> notificationsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  public NotificationsPreferencesModule_Companion_NotificationsPreferencesViewModelFactory(
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NotificationsPreferencesViewModel get() {
    // The factory caches no view model, so each get call runs the module method again with freshly
    // requested arguments.
    return notificationsPreferencesViewModel(notificationsInteractorProvider.get(), stringProvider.get());
  }

  public static NotificationsPreferencesModule_Companion_NotificationsPreferencesViewModelFactory create(
      Provider<NotificationsInteractor> notificationsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    return new NotificationsPreferencesModule_Companion_NotificationsPreferencesViewModelFactory(notificationsInteractorProvider, stringProvider);
  }

  /**
   * Static form that lets callers holding the two dependencies get a view model without any
   * Provider.
   */
  public static NotificationsPreferencesViewModel notificationsPreferencesViewModel(
      NotificationsInteractor notificationsInteractor, StringProvider stringProvider) {
    // If the Companion method returns null, checkNotNull throws a NullPointerException with this
    // message, so get never hands back null.
    return Preconditions.checkNotNull(NotificationsPreferencesModule.Companion.notificationsPreferencesViewModel(notificationsInteractor, stringProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
