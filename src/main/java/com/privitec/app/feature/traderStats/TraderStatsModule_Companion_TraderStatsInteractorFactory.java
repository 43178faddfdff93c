/*
 * Supplies a TraderStatsInteractor on request by pulling a trader stats repository, a providers
 * repository and an AppConfig from their providers and handing them to
 * TraderStatsModule.Companion.traderStatsInteractor. The providers are captured once at
 * construction, and every get() asks each of them again, so whether instances are shared depends
 * on how those providers are scoped.
 */
package com.privitec.app.feature.traderStats;

import com.privitec.app.AppConfig;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.traderstats.TraderStatsRepository;
import com.privitec.domain.traderStats.TraderStatsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TraderStatsModule_Companion_TraderStatsInteractorFactory implements Factory<TraderStatsInteractor> {
  private final Provider<TraderStatsRepository> traderStatsRepositoryProvider;

  private final Provider<ProvidersRepository> providersRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  public TraderStatsModule_Companion_TraderStatsInteractorFactory(
      Provider<TraderStatsRepository> traderStatsRepositoryProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    this.traderStatsRepositoryProvider = traderStatsRepositoryProvider;
    this.providersRepositoryProvider = providersRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TraderStatsInteractor get() {
    // Arguments are resolved in parameter order, and each provider is queried on every call rather
    // than cached here.
    return traderStatsInteractor(traderStatsRepositoryProvider.get(), providersRepositoryProvider.get(), appConfigProvider.get());
  }

  public static TraderStatsModule_Companion_TraderStatsInteractorFactory create(
      Provider<TraderStatsRepository> traderStatsRepositoryProvider,
      Provider<ProvidersRepository> providersRepositoryProvider,
      Provider<AppConfig> appConfigProvider) {
    return new TraderStatsModule_Companion_TraderStatsInteractorFactory(traderStatsRepositoryProvider, providersRepositoryProvider, appConfigProvider);
  }

  public static TraderStatsInteractor traderStatsInteractor(TraderStatsRepository traderStatsRepository,
      ProvidersRepository providersRepository, AppConfig appConfig) {
    // A null result from the module method is rejected with a NullPointerException carrying this
    // message, so callers of get() never receive null.
    return Preconditions.checkNotNull(TraderStatsModule.Companion.traderStatsInteractor(traderStatsRepository, providersRepository, appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
