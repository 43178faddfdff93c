/*
 * Builds RegisterDataRepository objects for Dagger from four stored providers: the two API
 * clients, the authenticator and preferences. The providers stay unresolved until get(), which
 * reads each one once and forwards the values to newInstance(), where the repository constructor
 * is called.
 */
package com.privitec.app.feature.register.data;

import com.privitec.app.net.PriviTecOldApi;
import com.privitec.app.util.Preferences;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new RegisterDataRepository on every get(), and both Api and PriviTecOldApi are
 * required. If any provider throws, construction stops before the constructor runs.
 */
public final class RegisterDataRepository_Factory implements Factory<RegisterDataRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<PriviTecOldApi> priviTecOldApiProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Preferences> preferencesProvider;

  public RegisterDataRepository_Factory(Provider<Api> apiProvider,
      Provider<PriviTecOldApi> priviTecOldApiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Preferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.priviTecOldApiProvider = priviTecOldApiProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RegisterDataRepository get() {
    // Values are fetched in argument order, Api first and Preferences last, so any side effect of
    // building a dependency happens in that order.
    return newInstance(apiProvider.get(), priviTecOldApiProvider.get(), authenticatorProvider.get(), preferencesProvider.get());
  }

  public static RegisterDataRepository_Factory create(Provider<Api> apiProvider,
      Provider<PriviTecOldApi> priviTecOldApiProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Preferences> preferencesProvider) {
    return new RegisterDataRepository_Factory(apiProvider, priviTecOldApiProvider, authenticatorProvider, preferencesProvider);
  }

  /**
   * Static, so the repository can be built from ready values without a factory object; it does no
   * checks and passes the arguments straight through.
   */
  public static RegisterDataRepository newInstance(Api api, PriviTecOldApi priviTecOldApi,
      Authenticator authenticator, Preferences preferences) {
    return new RegisterDataRepository(api, priviTecOldApi, authenticator, preferences);
  }
}
