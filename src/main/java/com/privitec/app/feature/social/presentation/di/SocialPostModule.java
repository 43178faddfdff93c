/*
 * Provides the two posting permission flags and a SocialPostFragment injector. SocialModule
 * includes this module, so the @ZuluAccountId used here comes from SocialActivity's intent there.
 * Both flags compare the logged-in user's own zuluAccountId with that injected id.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.AppConfig;
import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialPostPresenter;
import com.privitec.app.qualifier.ZuluAccountId;
import com.privitec.controller.UserController;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

/**
 * Module for social post feature
 */
@dagger.Module
public abstract class SocialPostModule {

    @ActivityScope
    @Provides
    @Named("canPost")
    static boolean canPost(@ZuluAccountId int zuluAccountId, UserController user, AppConfig appConfig) {
        // Posting requires login, then either live-follower status or an account match, and social
        // comments must not be disabled in the config. For example, a logged-in non-follower with
        // id 7 on account 7 can post unless comments are disabled.
        return user.isLogged && (user.getUser().isLiveFollower || (user.getUser().zuluAccountId == zuluAccountId)) &&
                !appConfig.getDisableSocialComment();
    }

    @ActivityScope
    @Provides
    @Named("canPostStatusUpdate")
    static boolean canPostStatusUpdate(@ZuluAccountId int zuluAccountId, UserController user) {
        // This flag is stricter than canPost: the user must be a trader who owns the account, live
        // followers do not qualify, and the comment switch is not consulted.
        return user.isLogged && user.getUser().isTrader && (user.getUser().zuluAccountId == zuluAccountId);
    }

    /**
     * A nested module installed in the SocialPostFragment subcomponent that binds
     * SocialPostPresenter as the contract's presenter.
     */
    @dagger.Module
    static abstract class SocialPostFragmentModule {
        @FragmentScope
        @Binds
        abstract SocialPostContract.Presenter socialPostContractPresenter(SocialPostPresenter presenter);
    }

    @ContributesAndroidInjector(modules = {SocialPostFragmentModule.class})
    @FragmentScope
    abstract SocialPostFragment socialPostFragment();
}
