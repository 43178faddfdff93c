/*
 * Builds a TraderStatsRepository from an Api and an Authenticator by fetching both from their
 * providers and passing them to TraderStatsModule.Companion.traderStatsRepository, which does the
 * actual construction.
 */
package com.privitec.app.feature.traderStats;

import com.privitec.data.traderstats.TraderStatsRepository;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TraderStatsModule_Companion_TraderStatsRepositoryFactory implements Factory<TraderStatsRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public TraderStatsModule_Companion_TraderStatsRepositoryFactory(Provider<Api> apiProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiProvider = apiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public TraderStatsRepository get() {
    // Both providers are queried on each call, so the repository gets whatever Api and
    // Authenticator they yield at that moment.
    return traderStatsRepository(apiProvider.get(), authenticatorProvider.get());
  }

  public static TraderStatsModule_Companion_TraderStatsRepositoryFactory create(
      Provider<Api> apiProvider, Provider<Authenticator> authenticatorProvider) {
    return new TraderStatsModule_Companion_TraderStatsRepositoryFactory(apiProvider, authenticatorProvider);
  }

  public static TraderStatsRepository traderStatsRepository(Api api, Authenticator authenticator) {
    // Throws NullPointerException with this message if the module method returns null, instead of
    // passing null on to dependents.
    return Preconditions.checkNotNull(TraderStatsModule.Companion.traderStatsRepository(api, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
