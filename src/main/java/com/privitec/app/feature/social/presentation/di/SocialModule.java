/*
 * Wires the social screen's Dagger graph from several sources: intent extras of the launching
 * SocialActivity, permission flags, a Context binding, and injectors for four fragments.
 * SocialPostModule is pulled in through includes. The provider name flows in two steps: the raw
 * providerName extra is exposed as @ProviderRankingName, then stripped of its ranking prefix to
 * become @ProviderName. ActivityScope values are computed once per activity graph, while canLike
 * has no scope and is evaluated again whenever it is requested.
 */
package com.privitec.app.feature.social.presentation.di;

import android.content.Context;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;
import com.privitec.app.qualifier.BrokerId;
import com.privitec.app.qualifier.ProviderId;
import com.privitec.app.qualifier.ProviderName;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.ZuluAccountId;
import com.privitec.controller.UserController;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@dagger.Module(includes = {SocialPostModule.class})
public abstract class SocialModule {

    @ActivityScope
    @Provides
    @ProviderRankingName
    static String providerRankingName(SocialActivity activity) {
        // The factory wrapping this method rejects null, and getStringExtra returns null for an
        // absent key. So the intent must carry a providerName extra.
        return activity.getIntent().getStringExtra("providerName");
    }

    // Strips a leading ranking prefix such as "#12 " from the name
    @ActivityScope
    @Provides
    @ProviderName
    static String providerName(@ProviderRankingName String providerRankingName) {
        // The pattern also matches a bare "#" or "#" followed only by spaces. For example, "#12
        // Alpha" becomes "Alpha", "# Beta" becomes "Beta", and a name not starting with "#" is
        // returned unchanged.
        return providerRankingName.replaceFirst("(^#\\d* *)", "");
    }

    @ActivityScope
    @Provides
    @ProviderId
    static int providerId(SocialActivity activity) {
        // An absent extra yields 0, and the same default applies to the zuluAccountId and brokerId
        // extras below.
        return activity.getIntent().getIntExtra("providerId", 0);
    }

    @ActivityScope
    @Provides
    @ZuluAccountId
    static int zuluAccountId(SocialActivity activity) {
        return activity.getIntent().getIntExtra("zuluAccountId", 0);
    }

    @ActivityScope
    @Provides
    @BrokerId
    static int brokerId(SocialActivity activity) {
        return activity.getIntent().getIntExtra("brokerId", 0);
    }

    @ActivityScope
    @Provides
    @Named("canRate")
    static boolean canRate(SocialActivity activity) {
        // An absent canRate extra means rating is disallowed.
        return activity.getIntent().getBooleanExtra("canRate", false);
    }

    @Provides
    @Named("canLike")
    static boolean canLike(UserController userController) {
        // True only for a logged-in user who is not only an affiliate. The short-circuit && means
        // getUser() is called only once isLogged is true.
        return userController.isLogged && !userController.getUser().isOnlyAffiliate;
    }

    @ActivityScope
    @Binds
    abstract Context context(SocialActivity activity);

    // Each contributed injector gets its own FragmentScope subcomponent built with the listed
    // module, and that subcomponent can see this activity graph's bindings.
    @FragmentScope
    @ContributesAndroidInjector(modules = { SocialCommentsModule.class })
    abstract SocialCommentsFragment socialCommentsFragmentInjector();

    @ContributesAndroidInjector(modules = {SocialRatingsFragmentModule.class})
    @FragmentScope
    abstract SocialRatingsFragment socialRatingsFragment();

    @ContributesAndroidInjector(modules = { StatusUpdateFragmentModule.class })
    @FragmentScope
    abstract StatusUpdateFragment statusUpdateFragment();

    @ContributesAndroidInjector(modules = { SocialStatusUpdatesModule.class })
    @FragmentScope
    abstract StatusUpdatesFragment statusUpdatesFragmentInjector();

    // Requests for SocialPostInteractor receive the SocialPostCommentInteractor implementation.
    @Binds
    abstract SocialPostInteractor socialPostInteractor(SocialPostCommentInteractor interactor);
}
