/*
 * Injects a TraderId into a FollowHelpActivity by calling the activity's setTraderId method with a
 * value taken from the stored provider.
 */
package com.privitec.app.feature.followTrader.help;

import com.privitec.model.TraderId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowHelpActivity_MembersInjector implements MembersInjector<FollowHelpActivity> {
  private final Provider<TraderId> traderIdProvider;

  public FollowHelpActivity_MembersInjector(Provider<TraderId> traderIdProvider) {
    this.traderIdProvider = traderIdProvider;
  }

  public static MembersInjector<FollowHelpActivity> create(Provider<TraderId> traderIdProvider) {
    return new FollowHelpActivity_MembersInjector(traderIdProvider);
  }

  @Override
  public void injectMembers(FollowHelpActivity instance) {
    // The provider is queried on each injection, so separate activities get whatever TraderId the
    // provider yields at that moment.
    injectSetTraderId(instance, traderIdProvider.get());
  }

  public static void injectSetTraderId(FollowHelpActivity instance, TraderId traderId) {
    instance.setTraderId(traderId);
  }
}
