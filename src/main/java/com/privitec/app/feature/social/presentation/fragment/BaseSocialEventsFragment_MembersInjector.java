/*
 * Dagger members injector that fills the fields of a BaseSocialEventsFragment from four providers.
 * Each injectMembers call takes one value from every provider and assigns it. The presenter goes
 * through the base fragment's injector, while the action delegate, adapter and navigator are
 * written directly into the fragment's non-private fields. The static inject methods each assign a
 * single field and need no injector instance.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter ties every provider to the same event type T, so the presenter, adapter and
 * action delegate all agree on the kind of event they handle.
 */
public final class BaseSocialEventsFragment_MembersInjector<T extends SocialEvent> implements MembersInjector<BaseSocialEventsFragment<T>> {
  /**
   * Providers are stored instead of values, so each injection gets whatever its provider yields at
   * that moment.
   */
  private final Provider<SocialEventsContract.Presenter<T, SocialEventsViewState<T>>> presenterProvider;

  private final Provider<SocialActionAdapterDelegate<T>> actionAdapterDelegateProvider;

  private final Provider<SocialEventsAdapter<T>> adapterProvider;

  private final Provider<SocialNavigator> navigatorProvider;

  public BaseSocialEventsFragment_MembersInjector(
      Provider<SocialEventsContract.Presenter<T, SocialEventsViewState<T>>> presenterProvider,
      Provider<SocialActionAdapterDelegate<T>> actionAdapterDelegateProvider,
      Provider<SocialEventsAdapter<T>> adapterProvider,
      Provider<SocialNavigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.actionAdapterDelegateProvider = actionAdapterDelegateProvider;
    this.adapterProvider = adapterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static <T extends SocialEvent> MembersInjector<BaseSocialEventsFragment<T>> create(
      Provider<SocialEventsContract.Presenter<T, SocialEventsViewState<T>>> presenterProvider,
      Provider<SocialActionAdapterDelegate<T>> actionAdapterDelegateProvider,
      Provider<SocialEventsAdapter<T>> adapterProvider,
      Provider<SocialNavigator> navigatorProvider) {
    // Builds a new injector around the given providers; nothing is fetched until injectMembers
    // runs.
    return new BaseSocialEventsFragment_MembersInjector<T>(presenterProvider, actionAdapterDelegateProvider, adapterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BaseSocialEventsFragment<T> instance) {
    // The presenter field belongs to BaseFragment, so it is set through that class's injector. The
    // four assignments do not depend on one another's order.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectActionAdapterDelegate(instance, actionAdapterDelegateProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static <T extends SocialEvent> void injectActionAdapterDelegate(
      BaseSocialEventsFragment<T> instance, SocialActionAdapterDelegate<T> actionAdapterDelegate) {
    // Writes the field directly, so actionAdapterDelegate must stay non-private on the fragment
    // for this assignment to compile.
    instance.actionAdapterDelegate = actionAdapterDelegate;
  }

  public static <T extends SocialEvent> void injectAdapter(BaseSocialEventsFragment<T> instance,
      SocialEventsAdapter<T> adapter) {
    instance.adapter = adapter;
  }

  public static <T extends SocialEvent> void injectNavigator(BaseSocialEventsFragment<T> instance,
      SocialNavigator navigator) {
    // navigator has package access in the fragment, so this direct write works only because both
    // classes share a package.
    instance.navigator = navigator;
  }
}
