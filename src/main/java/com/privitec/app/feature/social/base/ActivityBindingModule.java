/*
 * Declares which social activities dagger.android can inject. Each abstract method marked
 * ContributesAndroidInjector makes Dagger create an activity-scoped subcomponent for the returned
 * activity type, using the module listed with it. The methods are never called. Only their return
 * types and annotations matter.
 */
package com.privitec.app.feature.social.base;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule;
import com.privitec.app.feature.social.presentation.di.SocialModule;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityBindingModule {

    /**
     * With ActivityScope, scoped bindings in SocialModule are shared within a single activity's
     * subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(
            modules = SocialModule.class
    )
    abstract SocialActivity socialActivity();

    @ActivityScope
    @ContributesAndroidInjector(
            modules = SocialEventActionsModule.class
    )
    abstract SocialEventActionsActivity socialEventActionsActivity();

    @ActivityScope
    @ContributesAndroidInjector(
            modules = SocialRepliesModule.class
    )
    abstract SocialRepliesActivity socialRepliesActivity();

}
