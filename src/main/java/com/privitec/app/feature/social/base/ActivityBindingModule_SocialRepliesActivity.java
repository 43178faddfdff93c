/*
 * Registers SocialRepliesActivity for dagger.android injection. The module declares
 * SocialRepliesActivitySubcomponent and puts its Factory into the injector-factory map under
 * SocialRepliesActivity.class. Each subcomponent it creates injects one activity using
 * SocialRepliesModule bindings scoped by ActivityScope.
 */
package com.privitec.app.feature.social.base;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.class
)
public abstract class ActivityBindingModule_SocialRepliesActivity {
  private ActivityBindingModule_SocialRepliesActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SocialRepliesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialRepliesActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = SocialRepliesModule.class)
  public interface SocialRepliesActivitySubcomponent extends AndroidInjector<SocialRepliesActivity> {
    /**
     * The Factory takes the activity instance and returns the subcomponent that will inject it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialRepliesActivity> {}
  }
}
