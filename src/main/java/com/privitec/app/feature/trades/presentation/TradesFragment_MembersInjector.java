/*
 * Fills the fields of an existing TradesFragment: a view-model factory, an adapter, a string
 * provider, two section flags and a list of trader IDs. injectMembers pulls each value from its
 * provider and writes it through a static helper, assigning fields directly and passing the trader
 * IDs through the fragment's setTraderIds method last. The static helpers let a caller inject
 * single members without providers. The fragment must already exist, and these fields stay unset
 * until injectMembers runs.
 */
package com.privitec.app.feature.trades.presentation;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.TraderId;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;

public final class TradesFragment_MembersInjector implements MembersInjector<TradesFragment> {
  private final Provider<ViewModelFactory<TradesViewModel>> viewModelFactoryProvider;

  private final Provider<TradesAdapter> tradesAdapterProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Both flag providers have the same type, so only their position in the constructor and create()
   * keeps show-sections and show-empty-sections apart; swapping them would still compile.
   */
  private final Provider<Boolean> showSectionsProvider;

  private final Provider<Boolean> showEmptySectionsProvider;

  private final Provider<List<? extends TraderId>> traderIdsProvider;

  public TradesFragment_MembersInjector(
      Provider<ViewModelFactory<TradesViewModel>> viewModelFactoryProvider,
      Provider<TradesAdapter> tradesAdapterProvider, Provider<StringProvider> stringProvider,
      Provider<Boolean> showSectionsProvider, Provider<Boolean> showEmptySectionsProvider,
      Provider<List<? extends TraderId>> traderIdsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.tradesAdapterProvider = tradesAdapterProvider;
    this.stringProvider = stringProvider;
    this.showSectionsProvider = showSectionsProvider;
    this.showEmptySectionsProvider = showEmptySectionsProvider;
    this.traderIdsProvider = traderIdsProvider;
  }

  public static MembersInjector<TradesFragment> create(
      Provider<ViewModelFactory<TradesViewModel>> viewModelFactoryProvider,
      Provider<TradesAdapter> tradesAdapterProvider, Provider<StringProvider> stringProvider,
      Provider<Boolean> showSectionsProvider, Provider<Boolean> showEmptySectionsProvider,
      Provider<List<? extends TraderId>> traderIdsProvider) {
    return new TradesFragment_MembersInjector(viewModelFactoryProvider, tradesAdapterProvider, stringProvider, showSectionsProvider, showEmptySectionsProvider, traderIdsProvider);
  }

  @Override
  public void injectMembers(TradesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTradesAdapter(instance, tradesAdapterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    // The Boolean from the provider is unboxed into the boolean parameter, so a null value throws
    // NullPointerException here.
    injectShowSections(instance, showSectionsProvider.get());
    injectShowEmptySections(instance, showEmptySectionsProvider.get());
    // Trader IDs go in last, through a setter rather than a field write, so any logic in
    // setTraderIds sees the other injected members already set.
    injectSetTraderIds(instance, traderIdsProvider.get());
  }

  public static void injectViewModelFactory(TradesFragment instance,
      ViewModelFactory<TradesViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTradesAdapter(TradesFragment instance, TradesAdapter tradesAdapter) {
    instance.tradesAdapter = tradesAdapter;
  }

  public static void injectStringProvider(TradesFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  @Named("ShowSections")
  public static void injectShowSections(TradesFragment instance, boolean showSections) {
    instance.showSections = showSections;
  }

  @Named("ShowEmptySections")
  public static void injectShowEmptySections(TradesFragment instance, boolean showEmptySections) {
    instance.showEmptySections = showEmptySections;
  }

  public static void injectSetTraderIds(TradesFragment instance,
      List<? extends TraderId> traderIds) {
    instance.setTraderIds(traderIds);
  }
}
