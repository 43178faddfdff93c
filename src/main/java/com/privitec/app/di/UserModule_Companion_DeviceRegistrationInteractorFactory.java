/*
 * Supplies a DeviceRegistrationInteractor by reading local preferences and the notifications
 * repository from their providers and passing both to the module's companion method, which must
 * not return null. Each get call resolves both providers again and calls that method anew.
 */
package com.privitec.app.di;

import com.privitec.app.feature.notifications.DeviceRegistrationInteractor;
import com.privitec.data.notifications.NotificationsRepository;
import com.privitec.util.LocalPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_DeviceRegistrationInteractorFactory implements Factory<DeviceRegistrationInteractor> {
  /**
   * Both fields keep providers rather than instances, so constructing this factory triggers no
   * lookups.
   */
  private final Provider<LocalPreferences> localPreferencesProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public UserModule_Companion_DeviceRegistrationInteractorFactory(
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.localPreferencesProvider = localPreferencesProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public DeviceRegistrationInteractor get() {
    // Local preferences are resolved before the repository, following argument order.
    return deviceRegistrationInteractor(localPreferencesProvider.get(), notificationsRepositoryProvider.get());
  }

  /**
   * Shorthand for the constructor.
   */
  public static UserModule_Companion_DeviceRegistrationInteractorFactory create(
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new UserModule_Companion_DeviceRegistrationInteractorFactory(localPreferencesProvider, notificationsRepositoryProvider);
  }

  /**
   * A null from the module method raises NullPointerException with the message below, so consumers
   * never receive null.
   */
  public static DeviceRegistrationInteractor deviceRegistrationInteractor(
      LocalPreferences localPreferences, NotificationsRepository notificationsRepository) {
    return Preconditions.checkNotNull(UserModule.Companion.deviceRegistrationInteractor(localPreferences, notificationsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
