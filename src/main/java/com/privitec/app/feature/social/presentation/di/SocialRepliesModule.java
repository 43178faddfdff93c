/*
 * Provides the activity-level graph for SocialRepliesActivity: values read from the launching
 * intent, a login-based like flag, the reply interactor, and child injectors for two fragments.
 * Intent extras flow from the activity into @ActivityScope providers, and the provider name is
 * derived from the ranking name rather than read separately. SocialPostModule is included. The two
 * fragment injectors install SocialRepliesFragmentModule and SocialCommentFragmentModule
 * respectively.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.ActivityScope;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRepliesFragment;
import com.privitec.app.qualifier.ProviderName;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;
import com.privitec.controller.UserController;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@Module(
        includes = SocialPostModule.class
)
public abstract class SocialRepliesModule {

    /**
     * Wherever SocialPostInteractor is requested in this graph, the reply interactor is supplied.
     */
    @Binds
    abstract SocialPostInteractor socialPostInteractor(SocialPostReplyInteractor interactor);

    @FragmentScope
    @ContributesAndroidInjector(
            modules = SocialRepliesFragmentModule.class
    )
    abstract SocialRepliesFragment socialRepliesFragment();

    @FragmentScope
    @ContributesAndroidInjector(
            modules = SocialCommentFragmentModule.class
    )
    abstract SocialCommentFragment socialCommentFragment();

    @Provides
    @ActivityScope
    @ProviderRankingName
    static String providerRankingName(SocialRepliesActivity activity) {
        // The extra read is keyed "providerName", not a ranking key. If the intent lacks it,
        // getStringExtra returns null and the factory's null check throws.
        return activity.getIntent().getStringExtra("providerName");
    }

    /**
     * Both \\d* and the trailing space-star allow zero repeats. So "#Trader" and "#12Trader" both
     * become "Trader", while a name without a leading '#' is returned unchanged.
     */
    @Provides
    @ActivityScope
    @ProviderName
    static String providerName(@ProviderRankingName String providerRankingName) {
        // Strips a leading ranking prefix such as "#12 "
        return providerRankingName.replaceFirst("(^#\\d* *)", "");
    }

    /**
     * getIntExtra falls back to 0 when "zuluAccountId" is absent, so a missing extra and an
     * explicit 0 cannot be told apart.
     */
    @Provides
    @ActivityScope
    @ZuluAccountId
    static int zuluAccountId(SocialRepliesActivity activity) {
        return activity.getIntent().getIntExtra("zuluAccountId", 0);
    }

    /**
     * Bound with no qualifier, so any unqualified int injected in this activity graph resolves to
     * the "action" extra, defaulting to 0.
     */
    @Provides
    @ActivityScope
    static int action(SocialRepliesActivity activity) {
        return activity.getIntent().getIntExtra("action", 0);
    }

    /**
     * Reads "eventId"; the qualifier keeps it apart from the unqualified action int.
     */
    @Provides
    @ActivityScope
    @SocialEventId
    static int socialEventId(SocialRepliesActivity activity) {
        return activity.getIntent().getIntExtra("eventId", 0);
    }

    /**
     * The only unqualified String here. A missing "type" extra gives null, which the factory
     * rejects.
     */
    @Provides
    @ActivityScope
    static String socialEventType(SocialRepliesActivity activity) {
        return activity.getIntent().getStringExtra("type");
    }

    @Provides
    @ActivityScope
    @Named("canLike")
    static boolean canLike(UserController userController) {
        // Because && short-circuits, getUser() is consulted only when isLogged is true, so a
        // logged-out user yields false without touching the user object.
        return userController.isLogged && !userController.getUser().isOnlyAffiliate;

    }

}
