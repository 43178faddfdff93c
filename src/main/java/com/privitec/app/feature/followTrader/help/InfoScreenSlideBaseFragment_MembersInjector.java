/*
 * Fills an InfoScreenSlideBaseFragment with five dependencies: a follow-trader interactor, user
 * repository, string provider, app config and trader id. injectMembers resolves each provider and
 * hands the value to a matching static inject method. Four of those methods write straight to
 * fields on the fragment. The trader id goes through the fragment's setTraderId method instead.
 * The static methods can also be called on their own to set a single dependency.
 */
package com.privitec.app.feature.followTrader.help;

import com.privitec.app.AppConfig;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followTrader.FollowTraderInteractor;
import com.privitec.model.TraderId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoScreenSlideBaseFragment_MembersInjector implements MembersInjector<InfoScreenSlideBaseFragment> {
  private final Provider<FollowTraderInteractor> followTraderInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<TraderId> traderIdProvider;

  public InfoScreenSlideBaseFragment_MembersInjector(
      Provider<FollowTraderInteractor> followTraderInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppConfig> appConfigProvider, Provider<TraderId> traderIdProvider) {
    this.followTraderInteractorProvider = followTraderInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appConfigProvider = appConfigProvider;
    this.traderIdProvider = traderIdProvider;
  }

  public static MembersInjector<InfoScreenSlideBaseFragment> create(
      Provider<FollowTraderInteractor> followTraderInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppConfig> appConfigProvider, Provider<TraderId> traderIdProvider) {
    return new InfoScreenSlideBaseFragment_MembersInjector(followTraderInteractorProvider, userRepositoryProvider, stringProvider, appConfigProvider, traderIdProvider);
  }

  @Override
  public void injectMembers(InfoScreenSlideBaseFragment instance) {
    // Injection order is fixed: the four fields are assigned first, and setTraderId runs last,
    // after they already hold their values.
    injectFollowTraderInteractor(instance, followTraderInteractorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectSetTraderId(instance, traderIdProvider.get());
  }

  public static void injectFollowTraderInteractor(InfoScreenSlideBaseFragment instance,
      FollowTraderInteractor followTraderInteractor) {
    // Direct field writes from this class compile only because these fields are not private and
    // the two classes share a package.
    instance.followTraderInteractor = followTraderInteractor;
  }

  public static void injectUserRepository(InfoScreenSlideBaseFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectStringProvider(InfoScreenSlideBaseFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAppConfig(InfoScreenSlideBaseFragment instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectSetTraderId(InfoScreenSlideBaseFragment instance, TraderId traderId) {
    // Uses the setter rather than a field write, so the fragment's own setTraderId code runs for
    // every injected id.
    instance.setTraderId(traderId);
  }
}
