/*
 * Registers SocialEventActionsActivity with dagger.android the same way the other per-activity
 * binding modules do. Its subcomponent Factory is bound into the class-keyed map of injector
 * factories. The subcomponent it creates uses SocialEventActionsModule under ActivityScope.
 */
package com.privitec.app.feature.social.base;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.class
)
public abstract class ActivityBindingModule_SocialEventActionsActivity {
  private ActivityBindingModule_SocialEventActionsActivity() {}

  /**
   * Binds has no body; it makes the subcomponent Factory the map value for this class key. A
   * second entry under the same key would be a Dagger error.
   */
  @Binds
  @IntoMap
  @ClassKey(SocialEventActionsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SocialEventActionsActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = SocialEventActionsModule.class)
  public interface SocialEventActionsActivitySubcomponent
      extends AndroidInjector<SocialEventActionsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SocialEventActionsActivity> {}
  }
}
