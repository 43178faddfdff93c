/*
 * Supplies a TraderCombosDataRepository to Dagger by passing the current Api and Authenticator to
 * CombosModule.Companion.traderCombosRepository. get resolves both providers on every call, and
 * the static traderCombosRepository method checks the module's result before returning it.
 */
package com.privitec.app.feature.combos;

import com.privitec.data.combos.TraderCombosDataRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CombosModule_Companion_TraderCombosRepositoryFactory implements Factory<TraderCombosDataRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public CombosModule_Companion_TraderCombosRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public TraderCombosDataRepository get() {
    return traderCombosRepository(apiProvider.get(), authenticatorProvider.get());
  }

  public static CombosModule_Companion_TraderCombosRepositoryFactory create(
      Provider<Api> apiProvider, Provider<Authenticator> authenticatorProvider) {
    return new CombosModule_Companion_TraderCombosRepositoryFactory(apiProvider, authenticatorProvider);
  }

  public static TraderCombosDataRepository traderCombosRepository(Api api,
      Authenticator authenticator) {
    // A null from the module method raises a NullPointerException with this message rather than
    // being handed to callers.
    return Preconditions.checkNotNull(CombosModule.Companion.traderCombosRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
