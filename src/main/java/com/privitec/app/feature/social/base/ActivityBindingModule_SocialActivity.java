/*
 * Wires SocialActivity into dagger.android's injector map. The module installs
 * SocialActivitySubcomponent and binds its Factory into a map keyed by SocialActivity.class. A
 * dispatching injector looks that factory up when the activity asks to be injected. The
 * subcomponent carries SocialModule and ActivityScope.
 */
package com.privitec.app.feature.social.base;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.di.SocialModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.class)
public abstract class ActivityBindingModule_SocialActivity {
  private ActivityBindingModule_SocialActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SocialActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = SocialModule.class)
  public interface SocialActivitySubcomponent extends AndroidInjector<SocialActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialActivity> {}
  }
}
