/*
 * Fills the four dependency fields of a FollowComboInfoFragmentInputFundsFragment after the
 * fragment already exists, following Dagger's MembersInjector contract. The constructor and the
 * static create method both only store one javax.inject.Provider per dependency. Later,
 * injectMembers pulls a value from each provider and passes it to the matching public static
 * inject method, which writes the fragment field directly. Those static methods can also be called
 * on their own to set one field without going through a provider.
 */
package com.privitec.app.feature.followCombo.help;

import com.privitec.app.AppConfig;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followCombo.FollowComboInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowComboInfoFragmentInputFundsFragment_MembersInjector implements MembersInjector<FollowComboInfoFragmentInputFundsFragment> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<FollowComboInteractor> followComboInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppConfig> appConfigProvider;

  public FollowComboInfoFragmentInputFundsFragment_MembersInjector(
      Provider<StringProvider> stringProvider,
      Provider<FollowComboInteractor> followComboInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AppConfig> appConfigProvider) {
    this.stringProvider = stringProvider;
    this.followComboInteractorProvider = followComboInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  public static MembersInjector<FollowComboInfoFragmentInputFundsFragment> create(
      Provider<StringProvider> stringProvider,
      Provider<FollowComboInteractor> followComboInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AppConfig> appConfigProvider) {
    return new FollowComboInfoFragmentInputFundsFragment_MembersInjector(stringProvider, followComboInteractorProvider, userRepositoryProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(FollowComboInfoFragmentInputFundsFragment instance) {
    // Each provider's get() runs once per injectMembers call, in this order. If one of them
    // throws, the exception propagates and the fields after it stay unassigned.
    injectStringProvider(instance, stringProvider.get());
    injectFollowComboInteractor(instance, followComboInteractorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
  }

  public static void injectStringProvider(FollowComboInfoFragmentInputFundsFragment instance,
      StringProvider stringProvider) {
    // The field is assigned directly from another class in the same package, so it cannot be
    // private in the fragment. Making it private breaks compilation here, and the same holds for
    // the other three inject methods.
    instance.stringProvider = stringProvider;
  }

  public static void injectFollowComboInteractor(
      FollowComboInfoFragmentInputFundsFragment instance,
      FollowComboInteractor followComboInteractor) {
    instance.followComboInteractor = followComboInteractor;
  }

  public static void injectUserRepository(FollowComboInfoFragmentInputFundsFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAppConfig(FollowComboInfoFragmentInputFundsFragment instance,
      AppConfig appConfig) {
    instance.appConfig = appConfig;
  }
}
