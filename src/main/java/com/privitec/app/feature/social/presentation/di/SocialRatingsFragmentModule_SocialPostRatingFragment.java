/*
 * Registers how SocialPostRatingFragment gets injected. The subcomponent named here becomes a
 * child of whichever component installs this module, and its factory is placed into a class-keyed
 * map of AndroidInjector factories. The private constructor keeps the module from being
 * instantiated.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.presentation.fragment.SocialPostRatingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SocialRatingsFragmentModule_SocialPostRatingFragment.SocialPostRatingFragmentSubcomponent.class
)
public abstract class SocialRatingsFragmentModule_SocialPostRatingFragment {
  private SocialRatingsFragmentModule_SocialPostRatingFragment() {}

  /**
   * The map key is SocialPostRatingFragment.class, which is the entry looked up when that fragment
   * is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialPostRatingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialPostRatingFragmentSubcomponent.Factory builder);

  /**
   * It lists no modules and no scope annotation, so the fragment is injected only from bindings
   * its parent exposes.
   */
  @Subcomponent
  public interface SocialPostRatingFragmentSubcomponent extends AndroidInjector<SocialPostRatingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialPostRatingFragment> {}
  }
}
