/*
 * Supplies the Authenticator by reading AuthApi and Preferences from their Providers on each get()
 * call and passing them to the static authenticator(). That method calls ApiModule.authenticator()
 * and rejects a null result with a NullPointerException. create() builds a new factory for each
 * pair of Providers, so this factory caches nothing itself.
 */
package com.privitec.app.net;

import com.privitec.app.util.Preferences;
import com.privitec.net.AuthApi;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_AuthenticatorFactory implements Factory<Authenticator> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<Preferences> preferencesProvider;

  public ApiModule_AuthenticatorFactory(Provider<AuthApi> authApiProvider,
      Provider<Preferences> preferencesProvider) {
    this.authApiProvider = authApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Authenticator get() {
    // AuthApi is resolved first, and doing so may build the shared OkHttpClient. The Authenticator
    // therefore cannot be required on the path that creates AuthApi.
    return authenticator(authApiProvider.get(), preferencesProvider.get());
  }

  public static ApiModule_AuthenticatorFactory create(Provider<AuthApi> authApiProvider,
      Provider<Preferences> preferencesProvider) {
    return new ApiModule_AuthenticatorFactory(authApiProvider, preferencesProvider);
  }

  public static Authenticator authenticator(AuthApi authApi, Preferences preferences) {
    return Preconditions.checkNotNull(ApiModule.authenticator(authApi, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
