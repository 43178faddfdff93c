/*
 * Sets the single StringProvider field of a FollowComboInfoFragmentRiskAppetiteFragment. create
 * stores the provider, and injectMembers reads it and hands the value to the static
 * injectStringProvider, which assigns the field directly.
 */
package com.privitec.app.feature.followCombo.help;

import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowComboInfoFragmentRiskAppetiteFragment_MembersInjector implements MembersInjector<FollowComboInfoFragmentRiskAppetiteFragment> {
  private final Provider<StringProvider> stringProvider;

  public FollowComboInfoFragmentRiskAppetiteFragment_MembersInjector(
      Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<FollowComboInfoFragmentRiskAppetiteFragment> create(
      Provider<StringProvider> stringProvider) {
    return new FollowComboInfoFragmentRiskAppetiteFragment_MembersInjector(stringProvider);
  }

  @Override
  public void injectMembers(FollowComboInfoFragmentRiskAppetiteFragment instance) {
    // A new get() call happens on every injection, so injecting the same fragment twice replaces
    // the field with whatever the provider returns at that moment.
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectStringProvider(
      FollowComboInfoFragmentRiskAppetiteFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
