/*
 * Dagger factory for TopCombosViewModel: it stores providers of an interactor, strings and colors,
 * and get() reads one value from each and passes them to newInstance, which calls the view model
 * constructor. create() builds the factory from the same three providers.
 */
package com.privitec.app.feature.topCombos;

import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.domain.topCombos.TopCombosInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new TopCombosViewModel.
 */
public final class TopCombosViewModel_Factory implements Factory<TopCombosViewModel> {
  private final Provider<TopCombosInteractor> topCombosInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  public TopCombosViewModel_Factory(Provider<TopCombosInteractor> topCombosInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    this.topCombosInteractorProvider = topCombosInteractorProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
  }

  @Override
  public TopCombosViewModel get() {
    // Values are fetched on every get(), in the order interactor, strings, colors, matching
    // newInstance. Sharing of those values between view models follows each binding's scope.
    return newInstance(topCombosInteractorProvider.get(), stringProvider.get(), colorProvider.get());
  }

  public static TopCombosViewModel_Factory create(
      Provider<TopCombosInteractor> topCombosInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    return new TopCombosViewModel_Factory(topCombosInteractorProvider, stringProvider, colorProvider);
  }

  public static TopCombosViewModel newInstance(TopCombosInteractor topCombosInteractor,
      StringProvider stringProvider, ColorProvider colorProvider) {
    return new TopCombosViewModel(topCombosInteractor, stringProvider, colorProvider);
  }
}
