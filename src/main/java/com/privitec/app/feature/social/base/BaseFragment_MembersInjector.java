/*
 * Injects the presenter into any BaseFragment, generic over its view type V and presenter type P.
 * The provider is typed on P, so one injector class serves every concrete pair of fragment and
 * presenter.
 */
package com.privitec.app.feature.social.base;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<V extends MvpView, P extends MviPresenter<V, ?>>
    implements MembersInjector<BaseFragment<V, P>> {
  private final Provider<P> presenterProvider;

  public BaseFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends MvpView, P extends MviPresenter<V, ?>> MembersInjector<BaseFragment<V, P>> create(
      Provider<P> presenterProvider) {
    return new BaseFragment_MembersInjector<>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<V, P> instance) {
    // Takes one presenter per injection. Whether it is new each time depends on how P is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <V extends MvpView, P extends MviPresenter<V, ?>> void injectPresenter(
      BaseFragment<V, P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
