/*
 * Registers an injector for SocialCommentsFragment with dagger-android. The subcomponent's factory
 * is bound into a map keyed by the fragment class. Injecting that fragment looks up this entry and
 * builds a FragmentScope subcomponent that uses SocialCommentsModule.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent
      .class
)
public abstract class SocialModule_SocialCommentsFragmentInjector {
  /**
   * The private constructor means the class is never instantiated; it only carries the module's
   * annotations and bindings.
   */
  private SocialModule_SocialCommentsFragmentInjector() {}

  /**
   * The class key must match the fragment's runtime class exactly, or the injector lookup finds no
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialCommentsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialCommentsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = SocialCommentsModule.class)
  public interface SocialCommentsFragmentSubcomponent
      extends AndroidInjector<SocialCommentsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialCommentsFragment> {}
  }
}
