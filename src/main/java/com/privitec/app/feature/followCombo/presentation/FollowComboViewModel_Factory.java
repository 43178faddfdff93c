/*
 * Builds FollowComboViewModel instances from five providers, using Dagger's Factory contract.
 * create only stores the providers. Each get() call reads every provider and passes the values to
 * newInstance, which calls the view model constructor. newInstance can also be called directly
 * with ready-made values.
 */
package com.privitec.app.feature.followCombo.presentation;

import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followCombo.FollowComboInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowComboViewModel_Factory implements Factory<FollowComboViewModel> {
  private final Provider<FollowComboInteractor> followComboInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  /**
   * The flag is supplied as a boxed Boolean provider, while the view model constructor takes a
   * primitive boolean.
   */
  private final Provider<Boolean> isViewFollowProvider;

  public FollowComboViewModel_Factory(
      Provider<FollowComboInteractor> followComboInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider, Provider<Boolean> isViewFollowProvider) {
    this.followComboInteractorProvider = followComboInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.isViewFollowProvider = isViewFollowProvider;
  }

  @Override
  public FollowComboViewModel get() {
    // The arguments are evaluated left to right, so the providers are read in parameter order.
    // Each get() builds a new view model, because newInstance always calls new. If
    // isViewFollowProvider returns null, unboxing it to the boolean parameter throws a
    // NullPointerException before the constructor runs.
    return newInstance(followComboInteractorProvider.get(), userRepositoryProvider.get(), stringProvider.get(), colorProvider.get(), isViewFollowProvider.get());
  }

  public static FollowComboViewModel_Factory create(
      Provider<FollowComboInteractor> followComboInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider, Provider<Boolean> isViewFollowProvider) {
    return new FollowComboViewModel_Factory(followComboInteractorProvider, userRepositoryProvider, stringProvider, colorProvider, isViewFollowProvider);
  }

  /**
   * The parameters mirror the constructor order exactly. Reordering or adding a constructor
   * parameter requires matching changes here and in get().
   */
  public static FollowComboViewModel newInstance(FollowComboInteractor followComboInteractor,
      UserRepository userRepository, StringProvider stringProvider, ColorProvider colorProvider,
      boolean isViewFollow) {
    return new FollowComboViewModel(followComboInteractor, userRepository, stringProvider, colorProvider, isViewFollow);
  }
}
