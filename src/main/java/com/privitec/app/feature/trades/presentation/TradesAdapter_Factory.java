/*
 * Assembles a TradesAdapter from three adapter delegates, one each for positions, traders and
 * empty content, fetched from their providers on every get() call. The static newInstance lets a
 * caller that already holds the delegates construct the adapter without providers.
 */
package com.privitec.app.feature.trades.presentation;

import com.privitec.app.feature.trades.presentation.position.EmptyAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.PositionsAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.TraderAdapterDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradesAdapter_Factory implements Factory<TradesAdapter> {
  private final Provider<PositionsAdapterDelegate> positionsAdapterDelegateProvider;

  private final Provider<TraderAdapterDelegate> traderAdapterDelegateProvider;

  private final Provider<EmptyAdapterDelegate> emptyAdapterDelegateProvider;

  public TradesAdapter_Factory(
      Provider<PositionsAdapterDelegate> positionsAdapterDelegateProvider,
      Provider<TraderAdapterDelegate> traderAdapterDelegateProvider,
      Provider<EmptyAdapterDelegate> emptyAdapterDelegateProvider) {
    this.positionsAdapterDelegateProvider = positionsAdapterDelegateProvider;
    this.traderAdapterDelegateProvider = traderAdapterDelegateProvider;
    this.emptyAdapterDelegateProvider = emptyAdapterDelegateProvider;
  }

  @Override
  public TradesAdapter get() {
    // Delegates are resolved in the order positions, trader, empty and passed positionally to the
    // TradesAdapter constructor.
    return newInstance(positionsAdapterDelegateProvider.get(), traderAdapterDelegateProvider.get(), emptyAdapterDelegateProvider.get());
  }

  public static TradesAdapter_Factory create(
      Provider<PositionsAdapterDelegate> positionsAdapterDelegateProvider,
      Provider<TraderAdapterDelegate> traderAdapterDelegateProvider,
      Provider<EmptyAdapterDelegate> emptyAdapterDelegateProvider) {
    // Returns a new factory on each call; no instance is shared here, unlike the dependency-free
    // repository factory that keeps a single holder instance.
    return new TradesAdapter_Factory(positionsAdapterDelegateProvider, traderAdapterDelegateProvider, emptyAdapterDelegateProvider);
  }

  public static TradesAdapter newInstance(PositionsAdapterDelegate positionsAdapterDelegate,
      TraderAdapterDelegate traderAdapterDelegate, EmptyAdapterDelegate emptyAdapterDelegate) {
    // Each call builds a separate adapter; the delegates it receives are whatever the caller or
    // the providers supply.
    return new TradesAdapter(positionsAdapterDelegate, traderAdapterDelegate, emptyAdapterDelegate);
  }
}
