/*
 * Wires the ratings list screen for RatingComment items. It binds RatingsAdapterDelegate as the
 * action delegate and SocialRatingsPresenter as the presenter, declares an injector for
 * SocialPostRatingFragment, and builds the list adapter from four delegates. The two bindings and
 * the adapter provider all carry @FragmentScope, so each lives as long as the fragment
 * subcomponent that installs this module. The presenter, the action delegate and the adapter are
 * all typed on RatingComment, which keeps them on the same item type.
 */
package com.privitec.app.feature.social.presentation.di;

import com.fiboda.app.R;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.EmptyAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.fragment.SocialPostRatingFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialRatingsPresenter;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Abstract and never instantiated: it holds only abstract bindings and a static provider.
 */
@Module
public abstract class SocialRatingsFragmentModule {

    /**
     * Anyone asking for the generic SocialActionAdapterDelegate<RatingComment> is handed the
     * RatingsAdapterDelegate binding instead.
     */
    @Binds
    @FragmentScope
    abstract SocialActionAdapterDelegate<RatingComment> socialActionAdapterDelegate(RatingsAdapterDelegate delegate);

    /**
     * The presenter type pairs RatingComment with a SocialEventsViewState of the same type.
     */
    @Binds
    @FragmentScope
    abstract SocialEventsContract.Presenter<RatingComment, SocialEventsViewState<RatingComment>> socialEventsContractPresenter(SocialRatingsPresenter presenter);

    /**
     * Its subcomponent and map entry are declared in
     * SocialRatingsFragmentModule_SocialPostRatingFragment.
     */
    @ContributesAndroidInjector
    abstract SocialPostRatingFragment socialPostRatingFragment();

    @Provides
    @FragmentScope
    static SocialEventsAdapter<RatingComment> socialAdapter(OverallRatingAdapterDelegate overallRatingAdapterDelegate, RatingsAdapterDelegate adapterDelegate) {
        // Delegates are added in the order load-more, empty-state, overall rating, rating row. The
        // load-more and empty-state delegates are created here with new, so each adapter gets its
        // own. The other two are injected, and the empty-state delegate carries the
        // R.string.NoRatingsFoundPleaseRateTheTrader resource.
        return new SocialEventsAdapter.Builder<RatingComment>()
                .withAdapterDelegate(new LoadMoreAdapterDelegate<>())
                .withAdapterDelegate(new EmptyAdapterDelegate<RatingComment>(R.string.NoRatingsFoundPleaseRateTheTrader))
                .withAdapterDelegate(overallRatingAdapterDelegate)
                .withAdapterDelegate(adapterDelegate)
                .build();
    }

}
