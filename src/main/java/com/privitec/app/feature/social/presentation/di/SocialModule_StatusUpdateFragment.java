/*
 * Registers an injector for StatusUpdateFragment with dagger-android. The subcomponent factory is
 * bound into the multibound map under the fragment's class. Injecting that fragment thus creates a
 * FragmentScope subcomponent whose bindings come from StatusUpdateFragmentModule.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.class
)
public abstract class SocialModule_StatusUpdateFragment {
  /**
   * The private constructor keeps this holder of module annotations from being instantiated.
   */
  private SocialModule_StatusUpdateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(StatusUpdateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StatusUpdateFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope objects are shared only within the one subcomponent created for each injection
   * request.
   */
  @FragmentScope
  @Subcomponent(modules = StatusUpdateFragmentModule.class)
  public interface StatusUpdateFragmentSubcomponent
      extends AndroidInjector<StatusUpdateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatusUpdateFragment> {}
  }
}
