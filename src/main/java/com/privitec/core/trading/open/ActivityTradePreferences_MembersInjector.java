/*
 * Assigns ActivityTradePreferences' two @Inject fields from Dagger providers. It sits in the
 * activity's package because the fields are package-private.
 */
package com.privitec.core.trading.open;

import com.privitec.data.user.UserRepository;
import com.privitec.data.utils.UtilsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTradePreferences_MembersInjector implements MembersInjector<ActivityTradePreferences> {
  private final Provider<UtilsRepository> utilsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ActivityTradePreferences_MembersInjector(
      Provider<UtilsRepository> utilsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.utilsRepositoryProvider = utilsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ActivityTradePreferences> create(
      Provider<UtilsRepository> utilsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Creating the injector only stores the providers; their values are fetched later in
    // injectMembers.
    return new ActivityTradePreferences_MembersInjector(utilsRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityTradePreferences instance) {
    // Each call takes one value from each provider and sets the matching field. How often a value
    // is shared depends on the provider's binding.
    injectUtilsRepository(instance, utilsRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * The static setters let callers assign a single field without an injector instance.
   */
  public static void injectUtilsRepository(ActivityTradePreferences instance,
      UtilsRepository utilsRepository) {
    instance.utilsRepository = utilsRepository;
  }

  public static void injectUserRepository(ActivityTradePreferences instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
