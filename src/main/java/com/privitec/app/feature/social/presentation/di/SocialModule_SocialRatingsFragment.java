/*
 * Registers an injector for SocialRatingsFragment with dagger-android. Its subcomponent factory
 * goes into the class-keyed injector map. Injecting a SocialRatingsFragment then builds a
 * FragmentScope subcomponent configured by SocialRatingsFragmentModule.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.class
)
public abstract class SocialModule_SocialRatingsFragment {
  /**
   * The class is never instantiated; only its annotations and abstract bindings matter.
   */
  private SocialModule_SocialRatingsFragment() {}

  /**
   * Binding the Factory interface lets Dagger supply the subcomponent's own factory implementation
   * for the map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialRatingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialRatingsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = SocialRatingsFragmentModule.class)
  public interface SocialRatingsFragmentSubcomponent
      extends AndroidInjector<SocialRatingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialRatingsFragment> {}
  }
}
