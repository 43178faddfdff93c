/*
 * Registers an injector for SocialPostFragment with dagger-android. The subcomponent factory is
 * bound into the class-keyed map. Injecting that fragment creates a FragmentScope subcomponent
 * that installs the nested SocialPostModule.SocialPostFragmentModule, which supplies the
 * fragment's contract presenter.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.class
)
public abstract class SocialPostModule_SocialPostFragment {
  /**
   * The private constructor leaves the class uninstantiable; it exists only for its annotations.
   */
  private SocialPostModule_SocialPostFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SocialPostFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialPostFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = SocialPostModule.SocialPostFragmentModule.class)
  public interface SocialPostFragmentSubcomponent extends AndroidInjector<SocialPostFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialPostFragment> {}
  }
}
