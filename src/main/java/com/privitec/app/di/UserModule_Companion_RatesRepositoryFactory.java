/*
 * Supplies RatesRepository through UserModule.Companion.ratesRepository from a Moshi and a
 * SocketClient, each taken from its provider on every get(). create and the constructor only store
 * the providers.
 */
package com.privitec.app.di;

import com.privitec.data.rates.RatesRepository;
import com.privitec.socketclient.SocketClient;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RatesRepository. Nothing here caches the result.
 */
public final class UserModule_Companion_RatesRepositoryFactory implements Factory<RatesRepository> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<SocketClient> socketClientProvider;

  public UserModule_Companion_RatesRepositoryFactory(Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider) {
    this.moshiProvider = moshiProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public RatesRepository get() {
    // Moshi is resolved before the SocketClient; if the first provider throws, the second is never
    // asked.
    return ratesRepository(moshiProvider.get(), socketClientProvider.get());
  }

  public static UserModule_Companion_RatesRepositoryFactory create(Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider) {
    return new UserModule_Companion_RatesRepositoryFactory(moshiProvider, socketClientProvider);
  }

  public static RatesRepository ratesRepository(Moshi moshi, SocketClient socketClient) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(UserModule.Companion.ratesRepository(moshi, socketClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
