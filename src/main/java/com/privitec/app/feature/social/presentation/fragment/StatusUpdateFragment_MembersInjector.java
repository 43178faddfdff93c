/*
 * Fills the three injectable fields of a StatusUpdateFragment from providers, implementing
 * Dagger's MembersInjector. injectMembers asks each provider for a value on every call and assigns
 * the values in a fixed order: presenter, renderer, navigator. The static per-field methods let
 * other code set a single field directly without building this object.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.renderer.StatusUpdateRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusUpdateFragment_MembersInjector
    implements MembersInjector<StatusUpdateFragment> {
  private final Provider<StatusUpdateContract.Presenter> presenterProvider;

  private final Provider<StatusUpdateRenderer> statusUpdateRendererProvider;

  private final Provider<SocialNavigator> navigatorProvider;

  public StatusUpdateFragment_MembersInjector(
      Provider<StatusUpdateContract.Presenter> presenterProvider,
      Provider<StatusUpdateRenderer> statusUpdateRendererProvider,
      Provider<SocialNavigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.statusUpdateRendererProvider = statusUpdateRendererProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<StatusUpdateFragment> create(
      Provider<StatusUpdateContract.Presenter> presenterProvider,
      Provider<StatusUpdateRenderer> statusUpdateRendererProvider,
      Provider<SocialNavigator> navigatorProvider) {
    return new StatusUpdateFragment_MembersInjector(presenterProvider, statusUpdateRendererProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(StatusUpdateFragment instance) {
    // The presenter is assigned through BaseFragment_MembersInjector's helper; this class only
    // supplies the value taken from its provider.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectStatusUpdateRenderer(instance, statusUpdateRendererProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectStatusUpdateRenderer(StatusUpdateFragment instance,
      StatusUpdateRenderer statusUpdateRenderer) {
    // This is a plain field write, so statusUpdateRenderer must stay non-private and visible from
    // this package. A null argument is stored as is.
    instance.statusUpdateRenderer = statusUpdateRenderer;
  }

  public static void injectNavigator(StatusUpdateFragment instance, SocialNavigator navigator) {
    // Same direct assignment as the renderer, with the same visibility requirement on the
    // navigator field.
    instance.navigator = navigator;
  }
}
