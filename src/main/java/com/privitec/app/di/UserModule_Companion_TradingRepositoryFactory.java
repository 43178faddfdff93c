/*
 * Supplies TradingRepository instances for injection. On each get() it resolves the Api, the
 * Authenticator, the Moshi instance and the SocketClient from its providers and passes them to
 * UserModule.Companion.tradingRepository. The repository thus receives a request API and a socket
 * client along with a JSON codec. The static create() builds the factory from providers, and the
 * static tradingRepository() builds the repository from instances.
 */
package com.privitec.app.di;

import com.privitec.data.trading.TradingRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import com.privitec.socketclient.SocketClient;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for TradingRepository. Nothing here caches the result.
 */
public final class UserModule_Companion_TradingRepositoryFactory implements Factory<TradingRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SocketClient> socketClientProvider;

  public UserModule_Companion_TradingRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.moshiProvider = moshiProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public TradingRepository get() {
    // Resolution order follows the parameter list, API first and socket client last.
    return tradingRepository(apiProvider.get(), authenticatorProvider.get(), moshiProvider.get(), socketClientProvider.get());
  }

  public static UserModule_Companion_TradingRepositoryFactory create(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider) {
    return new UserModule_Companion_TradingRepositoryFactory(apiProvider, authenticatorProvider, moshiProvider, socketClientProvider);
  }

  public static TradingRepository tradingRepository(Api api, Authenticator authenticator,
      Moshi moshi, SocketClient socketClient) {
    // A null repository from the module method throws NullPointerException with the given message.
    return Preconditions.checkNotNull(UserModule.Companion.tradingRepository(api, authenticator, moshi, socketClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
