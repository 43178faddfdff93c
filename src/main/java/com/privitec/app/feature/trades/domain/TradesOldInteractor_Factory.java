/*
 * Produces TradesOldInteractor instances around a TradesRepository obtained from the injected
 * provider.
 */
package com.privitec.app.feature.trades.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradesOldInteractor_Factory implements Factory<TradesOldInteractor> {
  private final Provider<TradesRepository> tradesRepositoryProvider;

  public TradesOldInteractor_Factory(Provider<TradesRepository> tradesRepositoryProvider) {
    this.tradesRepositoryProvider = tradesRepositoryProvider;
  }

  @Override
  public TradesOldInteractor get() {
    // The repository is fetched anew on each get(), so whether it is shared depends on the
    // provider's scope.
    return newInstance(tradesRepositoryProvider.get());
  }

  public static TradesOldInteractor_Factory create(
      Provider<TradesRepository> tradesRepositoryProvider) {
    return new TradesOldInteractor_Factory(tradesRepositoryProvider);
  }

  /**
   * Static entry point that constructs the interactor directly from a given repository, bypassing
   * any provider.
   */
  public static TradesOldInteractor newInstance(TradesRepository tradesRepository) {
    return new TradesOldInteractor(tradesRepository);
  }
}
