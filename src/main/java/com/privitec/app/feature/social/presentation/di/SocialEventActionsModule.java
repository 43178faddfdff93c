/*
 * Wires the social event actions screen. It registers an injector for its fragment and reads the
 * screen's parameters from the launching activity's Intent extras, each under its own qualifier.
 * Every extra is read from whatever Intent the activity holds when the binding is first resolved.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.fragment.SocialEventActionsFragment;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventAction;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SocialEventActionsModule {

  /**
   * Produces a fragment subcomponent that uses SocialEventActionsFragmentModule, so the fragment
   * receives its scoped presenter.
   */
  @FragmentScope
  @ContributesAndroidInjector(modules = SocialEventActionsFragmentModule.class)
  abstract SocialEventActionsFragment socialEventFragment();

  @ActivityScope
  @ProviderRankingName @Provides static String providerName(SocialEventActionsActivity activity) {
    return activity.getIntent().getStringExtra("providerName");
  }

  @ActivityScope @ZuluAccountId @Provides static int zuluAccountId(SocialEventActionsActivity activity) {
    // An absent extra yields 0 rather than an error, so an account id of 0 cannot be told apart
    // from a missing one.
    return activity.getIntent().getIntExtra("zuluAccountId", 0);
  }

  @ActivityScope @SocialEventId @Provides static int socialEventId(SocialEventActionsActivity activity) {
    return activity.getIntent().getIntExtra("eventId", 0);
  }

  /**
   * Bound without a qualifier, unlike the other extras, so it is injected as a plain String.
   */
  @ActivityScope @Provides static String socialEventType(SocialEventActionsActivity activity) {
    return activity.getIntent().getStringExtra("type");
  }

  /**
   * Like providerName, a missing action extra gives null and fails the non-null check.
   */
  @ActivityScope @SocialEventAction @Provides static String socialEventAction(SocialEventActionsActivity activity) {
    return activity.getIntent().getStringExtra("action");
  }
}
