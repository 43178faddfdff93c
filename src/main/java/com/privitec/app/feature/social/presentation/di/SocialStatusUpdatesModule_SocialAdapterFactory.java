/*
 * Dagger Factory that produces the status-update adapter by calling the module's static
 * socialAdapter method with a delegate taken from its provider. The constructor and create() only
 * store the provider. Each get() fetches a delegate and builds a new adapter, because this class
 * keeps no instance between calls.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialStatusUpdatesModule_SocialAdapterFactory implements Factory<SocialEventsAdapter<StatusUpdate>> {
  /**
   * Holds a provider rather than a delegate, so the delegate is resolved on each get() and not
   * when the factory is built.
   */
  private final Provider<StatusUpdatesAdapterDelegate> adapterDelegateProvider;

  public SocialStatusUpdatesModule_SocialAdapterFactory(
      Provider<StatusUpdatesAdapterDelegate> adapterDelegateProvider) {
    this.adapterDelegateProvider = adapterDelegateProvider;
  }

  @Override
  public SocialEventsAdapter<StatusUpdate> get() {
    // Fetches a delegate on every call, so two calls build two adapters unless the provider itself
    // returns a shared delegate.
    return socialAdapter(adapterDelegateProvider.get());
  }

  public static SocialStatusUpdatesModule_SocialAdapterFactory create(
      Provider<StatusUpdatesAdapterDelegate> adapterDelegateProvider) {
    return new SocialStatusUpdatesModule_SocialAdapterFactory(adapterDelegateProvider);
  }

  public static SocialEventsAdapter<StatusUpdate> socialAdapter(
      StatusUpdatesAdapterDelegate adapterDelegate) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of passing null on to whoever injects the adapter.
    return Preconditions.checkNotNull(SocialStatusUpdatesModule.socialAdapter(adapterDelegate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
