/*
 * Supplies a NotificationsRepository built from the Api and the Authenticator through
 * UserModule.Companion.notificationsRepository, resolving both providers anew on each get.
 */
package com.privitec.app.di;

import com.privitec.data.notifications.NotificationsRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_NotificationsRepositoryFactory implements Factory<NotificationsRepository> {
  /**
   * Provider fields are final and set once in the constructor; lookups happen only inside get.
   */
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_NotificationsRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public NotificationsRepository get() {
    // The Api is resolved before the Authenticator, following argument order.
    return notificationsRepository(apiProvider.get(), authenticatorProvider.get());
  }

  public static UserModule_Companion_NotificationsRepositoryFactory create(
      Provider<Api> apiProvider, Provider<Authenticator> authenticatorProvider) {
    return new UserModule_Companion_NotificationsRepositoryFactory(apiProvider, authenticatorProvider);
  }

  /**
   * Rejects a null from the module method with NullPointerException and the message below, so
   * injected consumers never see null.
   */
  public static NotificationsRepository notificationsRepository(Api api,
      Authenticator authenticator) {
    return Preconditions.checkNotNull(UserModule.Companion.notificationsRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
