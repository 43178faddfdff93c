/*
 * Fills FragmentThiHistory's userRepository field from a Provider. injectMembers takes one value
 * from the provider on each call and assigns it through the static injectUserRepository, which
 * writes the package-visible field directly.
 */
package com.privitec.core.thi;

import com.privitec.data.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FragmentThiHistory_MembersInjector implements MembersInjector<FragmentThiHistory> {
  private final Provider<UserRepository> userRepositoryProvider;

  public FragmentThiHistory_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FragmentThiHistory> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new FragmentThiHistory_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentThiHistory instance) {
    // Each call takes a fresh value from the provider.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(FragmentThiHistory instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
