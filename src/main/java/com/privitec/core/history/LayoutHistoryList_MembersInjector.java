/*
 * Injects LayoutHistoryList's repository field. injectMembers asks the provider for a
 * UserRepository on each call and writes it straight into the package-visible field, which is why
 * that field cannot be private.
 */
package com.privitec.core.history;

import com.privitec.data.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutHistoryList_MembersInjector implements MembersInjector<LayoutHistoryList> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LayoutHistoryList_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<LayoutHistoryList> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new LayoutHistoryList_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(LayoutHistoryList instance) {
    // get() runs on every injection, so whether instances are shared is up to the provider.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(LayoutHistoryList instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
