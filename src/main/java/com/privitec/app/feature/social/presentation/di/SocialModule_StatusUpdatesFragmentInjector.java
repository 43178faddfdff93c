/*
 * Registers an injector for StatusUpdatesFragment with dagger-android. The subcomponent factory is
 * bound into the map keyed by the fragment class. Injecting that fragment builds a FragmentScope
 * subcomponent that installs SocialStatusUpdatesModule.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent
      .class
)
public abstract class SocialModule_StatusUpdatesFragmentInjector {
  /**
   * The class only carries module annotations, so it is made non-instantiable.
   */
  private SocialModule_StatusUpdatesFragmentInjector() {}

  /**
   * The wildcard type lets factories for different fragment classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(StatusUpdatesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StatusUpdatesFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = SocialStatusUpdatesModule.class)
  public interface StatusUpdatesFragmentSubcomponent
      extends AndroidInjector<StatusUpdatesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StatusUpdatesFragment> {}
  }
}
