/*
 * Dagger members injector for the nested TopTradersSectionsAdapter.ViewHolder. injectMembers reads
 * a TopTradersAdapter from its provider and assigns it to the holder's topTradersAdapter field,
 * which must be non-private for the direct write.
 */
package com.privitec.app.feature.topTraders;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed TopTradersSectionsAdapter.ViewHolder and never creates one.
 */
public final class TopTradersSectionsAdapter_ViewHolder_MembersInjector implements MembersInjector<TopTradersSectionsAdapter.ViewHolder> {
  private final Provider<TopTradersAdapter> topTradersAdapterProvider;

  public TopTradersSectionsAdapter_ViewHolder_MembersInjector(
      Provider<TopTradersAdapter> topTradersAdapterProvider) {
    this.topTradersAdapterProvider = topTradersAdapterProvider;
  }

  public static MembersInjector<TopTradersSectionsAdapter.ViewHolder> create(
      Provider<TopTradersAdapter> topTradersAdapterProvider) {
    return new TopTradersSectionsAdapter_ViewHolder_MembersInjector(topTradersAdapterProvider);
  }

  @Override
  public void injectMembers(TopTradersSectionsAdapter.ViewHolder instance) {
    // The provider is asked once per holder, so each holder gets its own adapter when the binding
    // is unscoped.
    injectTopTradersAdapter(instance, topTradersAdapterProvider.get());
  }

  public static void injectTopTradersAdapter(TopTradersSectionsAdapter.ViewHolder instance,
      TopTradersAdapter topTradersAdapter) {
    instance.topTradersAdapter = topTradersAdapter;
  }
}
