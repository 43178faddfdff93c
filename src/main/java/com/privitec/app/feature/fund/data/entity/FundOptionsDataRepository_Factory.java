/*
 * Creates FundOptionsDataRepository objects on demand from a provider of PriviTecOldApiAAAfx.
 * create wraps that provider, get pulls a value from it and passes it to newInstance, and
 * newInstance calls the repository constructor.
 */
package com.privitec.app.feature.fund.data.entity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new FundOptionsDataRepository.
 */
public final class FundOptionsDataRepository_Factory implements Factory<FundOptionsDataRepository> {
  private final Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider;

  public FundOptionsDataRepository_Factory(
      Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider) {
    this.priviTecOldApiAAAfxProvider = priviTecOldApiAAAfxProvider;
  }

  @Override
  public FundOptionsDataRepository get() {
    // The provider is asked on every call, so the dependency is resolved when get() runs, not when
    // the factory is built.
    return newInstance(priviTecOldApiAAAfxProvider.get());
  }

  public static FundOptionsDataRepository_Factory create(
      Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider) {
    return new FundOptionsDataRepository_Factory(priviTecOldApiAAAfxProvider);
  }

  public static FundOptionsDataRepository newInstance(PriviTecOldApiAAAfx priviTecOldApiAAAfx) {
    return new FundOptionsDataRepository(priviTecOldApiAAAfx);
  }
}
