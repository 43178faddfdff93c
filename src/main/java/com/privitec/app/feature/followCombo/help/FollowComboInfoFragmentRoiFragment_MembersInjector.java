/*
 * Injects a StringProvider and a UserRepository into a FollowComboInfoFragmentRoiFragment. The
 * stored providers are read inside injectMembers, and each value is assigned to the fragment's
 * package-visible field by its own static method.
 */
package com.privitec.app.feature.followCombo.help;

import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowComboInfoFragmentRoiFragment_MembersInjector implements MembersInjector<FollowComboInfoFragmentRoiFragment> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FollowComboInfoFragmentRoiFragment_MembersInjector(
      Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.stringProvider = stringProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FollowComboInfoFragmentRoiFragment> create(
      Provider<StringProvider> stringProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FollowComboInfoFragmentRoiFragment_MembersInjector(stringProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowComboInfoFragmentRoiFragment instance) {
    // Values are fetched lazily, only when injectMembers runs, not when the injector is built. The
    // string provider is read before the user repository, so a failure in the first leaves both
    // fields unset.
    injectStringProvider(instance, stringProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectStringProvider(FollowComboInfoFragmentRoiFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectUserRepository(FollowComboInfoFragmentRoiFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
