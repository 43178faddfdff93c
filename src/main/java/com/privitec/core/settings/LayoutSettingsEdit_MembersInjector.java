/*
 * Gives a LayoutSettingsEdit its StringProvider: injectMembers takes one instance from the held
 * Provider on each call and assigns it to the field.
 */
package com.privitec.core.settings;

import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutSettingsEdit_MembersInjector implements MembersInjector<LayoutSettingsEdit> {
  private final Provider<StringProvider> stringProvider;

  public LayoutSettingsEdit_MembersInjector(Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<LayoutSettingsEdit> create(
      Provider<StringProvider> stringProvider) {
    return new LayoutSettingsEdit_MembersInjector(stringProvider);
  }

  @Override
  public void injectMembers(LayoutSettingsEdit instance) {
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * Writes the field directly, so LayoutSettingsEdit's stringProvider must be visible within this
   * package.
   */
  public static void injectStringProvider(LayoutSettingsEdit instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
