/*
 * Registers how SocialRepliesFragment gets injected. The subcomponent declared here is a child of
 * the installing component and installs SocialRepliesFragmentModule. Its factory goes into a
 * class-keyed map of AndroidInjector factories. The private constructor keeps the module from
 * being instantiated.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialRepliesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent.class
)
public abstract class SocialRepliesModule_SocialRepliesFragment {
  private SocialRepliesModule_SocialRepliesFragment() {}

  /**
   * The map key is SocialRepliesFragment.class, the entry consulted when that fragment is
   * injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialRepliesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialRepliesFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = SocialRepliesFragmentModule.class
  )
  public interface SocialRepliesFragmentSubcomponent extends AndroidInjector<SocialRepliesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialRepliesFragment> {}
  }
}
