/*
 * Supplies the display provider name. Each get() takes the @ProviderRankingName string from its
 * provider and hands it to SocialModule.providerName, which removes a leading ranking prefix such
 * as "#12 ". The result is checked for null before it is returned.
 */
package com.privitec.app.feature.social.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialModule_ProviderNameFactory implements Factory<String> {
  private final Provider<String> providerRankingNameProvider;

  public SocialModule_ProviderNameFactory(Provider<String> providerRankingNameProvider) {
    this.providerRankingNameProvider = providerRankingNameProvider;
  }

  @Override
  public String get() {
    return providerName(providerRankingNameProvider.get());
  }

  public static SocialModule_ProviderNameFactory create(
      Provider<String> providerRankingNameProvider) {
    return new SocialModule_ProviderNameFactory(providerRankingNameProvider);
  }

  /**
   * A null input would throw inside replaceFirst before this check runs. In practice the upstream
   * ranking-name factory already rejects null.
   */
  public static String providerName(String providerRankingName) {
    return Preconditions.checkNotNull(
        SocialModule.providerName(providerRankingName),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
