/*
 * Dagger members injector for FragmentThiCharts that fills its four @Inject fields. The factory
 * and constructor only keep the providers. injectMembers asks each provider for a value and hands
 * it to the matching static inject method, which writes that field of the fragment directly.
 */
package com.privitec.core.thi;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.traderStats.TraderStatsInteractor;
import com.privitec.domain.trading.TradingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentThiCharts_MembersInjector implements MembersInjector<FragmentThiCharts> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<TraderStatsInteractor> traderStatsInteractorProvider;

  private final Provider<TradingInteractor> tradingInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Nothing is resolved here; each provider is first queried inside injectMembers, once per
   * injected instance.
   */
  public FragmentThiCharts_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TraderStatsInteractor> traderStatsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<StringProvider> stringProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.traderStatsInteractorProvider = traderStatsInteractorProvider;
    this.tradingInteractorProvider = tradingInteractorProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Just forwards to the constructor; the injector keeps no state besides the four providers.
   */
  public static MembersInjector<FragmentThiCharts> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<TraderStatsInteractor> traderStatsInteractorProvider,
      Provider<TradingInteractor> tradingInteractorProvider,
      Provider<StringProvider> stringProvider) {
    return new FragmentThiCharts_MembersInjector(settingsInteractorProvider, traderStatsInteractorProvider, tradingInteractorProvider, stringProvider);
  }

  @Override
  public void injectMembers(FragmentThiCharts instance) {
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectTraderStatsInteractor(instance, traderStatsInteractorProvider.get());
    injectTradingInteractor(instance, tradingInteractorProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * The static setters assign package-private fields, so they work only for callers in this
   * package and need the fields to stay non-private.
   */
  public static void injectSettingsInteractor(FragmentThiCharts instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectTraderStatsInteractor(FragmentThiCharts instance,
      TraderStatsInteractor traderStatsInteractor) {
    instance.traderStatsInteractor = traderStatsInteractor;
  }

  public static void injectTradingInteractor(FragmentThiCharts instance,
      TradingInteractor tradingInteractor) {
    instance.tradingInteractor = tradingInteractor;
  }

  public static void injectStringProvider(FragmentThiCharts instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
