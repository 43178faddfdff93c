/*
 * Dagger factory for SessionAuthenticator that holds a Preferences provider. Every get() pulls a
 * Preferences from that provider and hands it to newInstance, which calls the constructor
 * directly, so each call yields a new object; create only wraps the provider.
 */
package com.privitec.app.net.auth;

import com.privitec.app.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionAuthenticator_Factory implements Factory<SessionAuthenticator> {
  private final Provider<Preferences> preferencesProvider;

  public SessionAuthenticator_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionAuthenticator get() {
    return newInstance(preferencesProvider.get());
  }

  public static SessionAuthenticator_Factory create(Provider<Preferences> preferencesProvider) {
    return new SessionAuthenticator_Factory(preferencesProvider);
  }

  public static SessionAuthenticator newInstance(Preferences preferences) {
    return new SessionAuthenticator(preferences);
  }
}
