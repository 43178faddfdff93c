/*
 * Builds ViewModelFactory objects for any ViewModel type VM. get() wraps the view model provider
 * in a Lazy and passes it to ViewModelFactory's constructor through newInstance().
 */
package com.privitec.app.feature.base;

import androidx.lifecycle.ViewModel;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new ViewModelFactory whose view model is resolved lazily, at most once.
 */
public final class ViewModelFactory_Factory<VM extends ViewModel> implements Factory<ViewModelFactory<VM>> {
  private final Provider<VM> viewModelProvider;

  public ViewModelFactory_Factory(Provider<VM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelFactory<VM> get() {
    // The provider is not called here; the view model is only requested when the Lazy is first
    // read.
    return newInstance(DoubleCheck.lazy(viewModelProvider));
  }

  public static <VM extends ViewModel> ViewModelFactory_Factory<VM> create(
      Provider<VM> viewModelProvider) {
    return new ViewModelFactory_Factory<VM>(viewModelProvider);
  }

  public static <VM extends ViewModel> ViewModelFactory<VM> newInstance(Lazy<VM> viewModel) {
    return new ViewModelFactory<VM>(viewModel);
  }
}
