/*
 * Injects a StringProvider and a FollowComboInteractor into a
 * FollowComboInfoFragmentSimulationResultsFragment. injectMembers reads both stored providers and
 * passes the values to static methods that assign the fragment fields directly.
 */
package com.privitec.app.feature.followCombo.help;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.followCombo.FollowComboInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowComboInfoFragmentSimulationResultsFragment_MembersInjector implements MembersInjector<FollowComboInfoFragmentSimulationResultsFragment> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<FollowComboInteractor> folloComboInteractorProvider;

  public FollowComboInfoFragmentSimulationResultsFragment_MembersInjector(
      Provider<StringProvider> stringProvider,
      Provider<FollowComboInteractor> folloComboInteractorProvider) {
    this.stringProvider = stringProvider;
    this.folloComboInteractorProvider = folloComboInteractorProvider;
  }

  public static MembersInjector<FollowComboInfoFragmentSimulationResultsFragment> create(
      Provider<StringProvider> stringProvider,
      Provider<FollowComboInteractor> folloComboInteractorProvider) {
    return new FollowComboInfoFragmentSimulationResultsFragment_MembersInjector(stringProvider, folloComboInteractorProvider);
  }

  @Override
  public void injectMembers(FollowComboInfoFragmentSimulationResultsFragment instance) {
    injectStringProvider(instance, stringProvider.get());
    // If the string provider's get() throws, this line never runs and the interactor field keeps
    // its previous value.
    injectFolloComboInteractor(instance, folloComboInteractorProvider.get());
  }

  public static void injectStringProvider(
      FollowComboInfoFragmentSimulationResultsFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectFolloComboInteractor(
      FollowComboInfoFragmentSimulationResultsFragment instance,
      FollowComboInteractor folloComboInteractor) {
    // The target field is spelled folloComboInteractor. This assignment compiles only while the
    // field keeps exactly that name and stays visible to this package.
    instance.folloComboInteractor = folloComboInteractor;
  }
}
