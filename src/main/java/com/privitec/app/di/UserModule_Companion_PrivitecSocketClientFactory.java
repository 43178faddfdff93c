/*
 * Gives Dagger a SocketClient from UserModule.Companion.privitecSocketClient. create wraps an
 * Authenticator provider for the graph, and the static method lets a caller that already holds an
 * Authenticator skip the provider.
 */
package com.privitec.app.di;

import com.privitec.net.auth.Authenticator;
import com.privitec.socketclient.SocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the zulutradewsclient SocketClient. Every get() resolves the Authenticator and calls the module method again.
 */
public final class UserModule_Companion_PrivitecSocketClientFactory implements Factory<SocketClient> {
  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_PrivitecSocketClientFactory(
      Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public SocketClient get() {
    return privitecSocketClient(authenticatorProvider.get());
  }

  public static UserModule_Companion_PrivitecSocketClientFactory create(
      Provider<Authenticator> authenticatorProvider) {
    // Same as calling the constructor; it only stores the provider.
    return new UserModule_Companion_PrivitecSocketClientFactory(authenticatorProvider);
  }

  public static SocketClient privitecSocketClient(Authenticator authenticator) {
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(UserModule.Companion.privitecSocketClient(authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
