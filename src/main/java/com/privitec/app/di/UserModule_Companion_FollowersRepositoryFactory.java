/*
 * Supplies a FollowerRepository from five dependencies: the Api, the Authenticator, a Moshi
 * instance, a SocketClient and a CompositeDisposable. get resolves all five providers on each call
 * and hands them to the static followersRepository method, which delegates to UserModule.Companion
 * and refuses a null result.
 */
package com.privitec.app.di;

import com.squareup.moshi.Moshi;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import com.privitec.socketclient.SocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class UserModule_Companion_FollowersRepositoryFactory implements Factory<FollowerRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Which SocketClient binding this provider resolves to is decided by the component wiring, not
   * here.
   */
  private final Provider<SocketClient> socketClientProvider;

  /**
   * Whether the CompositeDisposable is shared or new per call depends on how its provider is
   * bound; this class just passes on whatever it returns.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UserModule_Companion_FollowersRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.moshiProvider = moshiProvider;
    this.socketClientProvider = socketClientProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FollowerRepository get() {
    // Arguments are evaluated left to right, so a failure in an earlier provider stops later ones
    // from being asked.
    return followersRepository(apiProvider.get(), authenticatorProvider.get(), moshiProvider.get(), socketClientProvider.get(), compositeDisposableProvider.get());
  }

  public static UserModule_Companion_FollowersRepositoryFactory create(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Moshi> moshiProvider,
      Provider<SocketClient> socketClientProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UserModule_Companion_FollowersRepositoryFactory(apiProvider, authenticatorProvider, moshiProvider, socketClientProvider, compositeDisposableProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException with the message below.
   */
  public static FollowerRepository followersRepository(Api api, Authenticator authenticator,
      Moshi moshi, SocketClient socketClient, CompositeDisposable compositeDisposable) {
    return Preconditions.checkNotNull(UserModule.Companion.followersRepository(api, authenticator, moshi, socketClient, compositeDisposable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
