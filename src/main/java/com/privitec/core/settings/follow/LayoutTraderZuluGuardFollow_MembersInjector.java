/*
 * A Dagger members injector that sets the single @Inject field userRepository of
 * LayoutTraderZuluGuardFollow, taking one value from the provider on each injectMembers call. The
 * static helper assigns the field directly, which relies on package-private access from the same
 * package.
 */
package com.privitec.core.settings.follow;

import com.privitec.data.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutTraderZuluGuardFollow_MembersInjector implements MembersInjector<LayoutTraderZuluGuardFollow> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LayoutTraderZuluGuardFollow_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<LayoutTraderZuluGuardFollow> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new LayoutTraderZuluGuardFollow_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(LayoutTraderZuluGuardFollow instance) {
    // Called from the layout's no-argument init() through the user component's inject.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(LayoutTraderZuluGuardFollow instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
