/*
 * Registers how SocialCommentFragment gets injected. The subcomponent declared here becomes a
 * child of the installing component and installs SocialCommentFragmentModule. Its factory is added
 * to a class-keyed map of AndroidInjector factories. The private constructor keeps the module from
 * being instantiated.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent.class
)
public abstract class SocialRepliesModule_SocialCommentFragment {
  private SocialRepliesModule_SocialCommentFragment() {}

  /**
   * The map key is SocialCommentFragment.class, matching the fragment type this factory injects.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialCommentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialCommentFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = SocialCommentFragmentModule.class
  )
  public interface SocialCommentFragmentSubcomponent extends AndroidInjector<SocialCommentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialCommentFragment> {}
  }
}
