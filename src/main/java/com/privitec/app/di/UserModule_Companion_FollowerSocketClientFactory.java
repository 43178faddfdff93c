/*
 * Supplies a SocketClient by passing the Authenticator from its provider to
 * UserModule.Companion.followerSocketClient on every get, with no caching in this class.
 */
package com.privitec.app.di;

import com.privitec.net.auth.Authenticator;
import com.privitec.socketclient.SocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_Companion_FollowerSocketClientFactory implements Factory<SocketClient> {
  private final Provider<Authenticator> authenticatorProvider;

  public UserModule_Companion_FollowerSocketClientFactory(
      Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public SocketClient get() {
    // The Authenticator is resolved anew on each call.
    return followerSocketClient(authenticatorProvider.get());
  }

  public static UserModule_Companion_FollowerSocketClientFactory create(
      Provider<Authenticator> authenticatorProvider) {
    return new UserModule_Companion_FollowerSocketClientFactory(authenticatorProvider);
  }

  /**
   * The module method's result is checked for null; a null raises NullPointerException with the
   * message below rather than reaching the consumer.
   */
  public static SocketClient followerSocketClient(Authenticator authenticator) {
    return Preconditions.checkNotNull(UserModule.Companion.followerSocketClient(authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
