/*
 * Supplies the @ProviderName string. get() fetches the ranking name from its provider and passes
 * it to SocialRepliesModule.providerName, whose non-null result is enforced with checkNotNull.
 * Nothing is stored besides the provider.
 */
package com.privitec.app.feature.social.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialRepliesModule_ProviderNameFactory implements Factory<String> {
  /**
   * The type alone does not show the qualifier. The prefix stripping assumes this provider yields
   * the ranking-name string.
   */
  private final Provider<String> providerRankingNameProvider;

  public SocialRepliesModule_ProviderNameFactory(
      Provider<String> providerRankingNameProvider) {
    this.providerRankingNameProvider = providerRankingNameProvider;
  }

  @Override
  public String get() {
    return providerName(providerRankingNameProvider.get());
  }

  public static SocialRepliesModule_ProviderNameFactory create(
      Provider<String> providerRankingNameProvider) {
    return new SocialRepliesModule_ProviderNameFactory(providerRankingNameProvider);
  }

  public static String providerName(String providerRankingName) {
    // replaceFirst on a non-null string returns a string, so this check fails only if the module
    // method changes.
    return Preconditions.checkNotNull(SocialRepliesModule.providerName(providerRankingName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
