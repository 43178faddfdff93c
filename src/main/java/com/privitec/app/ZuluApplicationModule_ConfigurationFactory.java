/*
 * Dagger factory for Configuration. Each get() resolves AppConfig from its provider and passes it
 * to ZuluApplicationModule.configuration, caching neither.
 */
package com.privitec.app;

import com.privitec.app.util.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZuluApplicationModule_ConfigurationFactory implements Factory<Configuration> {
  private final Provider<AppConfig> appConfigProvider;

  public ZuluApplicationModule_ConfigurationFactory(Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public Configuration get() {
    return configuration(appConfigProvider.get());
  }

  public static ZuluApplicationModule_ConfigurationFactory create(
      Provider<AppConfig> appConfigProvider) {
    return new ZuluApplicationModule_ConfigurationFactory(appConfigProvider);
  }

  public static Configuration configuration(AppConfig appConfig) {
    // A null Configuration from the module is turned into a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(ZuluApplicationModule.configuration(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
