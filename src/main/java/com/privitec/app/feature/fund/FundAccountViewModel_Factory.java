/*
 * Builds a new FundAccountViewModel on each get() from the interactor returned by its single
 * Provider. newInstance does the same for a caller that already holds an interactor.
 */
package com.privitec.app.feature.fund;

import com.privitec.domain.fund.FundAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FundAccountViewModel_Factory implements Factory<FundAccountViewModel> {
  private final Provider<FundAccountInteractor> fundAccountInteractorProvider;

  public FundAccountViewModel_Factory(
      Provider<FundAccountInteractor> fundAccountInteractorProvider) {
    this.fundAccountInteractorProvider = fundAccountInteractorProvider;
  }

  @Override
  public FundAccountViewModel get() {
    // The interactor is fetched fresh on each call, so sharing depends on how that Provider is
    // bound.
    return newInstance(fundAccountInteractorProvider.get());
  }

  public static FundAccountViewModel_Factory create(
      Provider<FundAccountInteractor> fundAccountInteractorProvider) {
    return new FundAccountViewModel_Factory(fundAccountInteractorProvider);
  }

  public static FundAccountViewModel newInstance(FundAccountInteractor fundAccountInteractor) {
    return new FundAccountViewModel(fundAccountInteractor);
  }
}
