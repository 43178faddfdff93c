/*
 * Declares a subcomponent that injects SocialEventActionsFragment using
 * SocialEventActionsFragmentModule. Its factory goes into the map of AndroidInjector factories,
 * keyed by the fragment class, where dagger.android looks it up when the fragment requests
 * injection.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialEventActionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.class
)
public abstract class SocialEventActionsModule_SocialEventFragment {
  /**
   * Private constructor: the class only carries binding declarations and is never instantiated.
   */
  private SocialEventActionsModule_SocialEventFragment() {}

  /**
   * ClassKey and IntoMap together make the fragment class the map key for this factory.
   */
  @Binds
  @ClassKey(SocialEventActionsFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialEventActionsFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope here matches the scope of the presenter binding in
   * SocialEventActionsFragmentModule.
   */
  @FragmentScope
  @Subcomponent(
      modules = SocialEventActionsFragmentModule.class
  )
  public interface SocialEventActionsFragmentSubcomponent extends AndroidInjector<SocialEventActionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialEventActionsFragment> {}
  }
}
