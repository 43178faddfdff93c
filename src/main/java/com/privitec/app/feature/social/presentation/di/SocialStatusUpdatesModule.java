/*
 * Dagger module for the status-update list screen. It binds the generic presenter contract and the
 * generic action delegate to their status-update classes, and it builds the list adapter. All
 * three bindings are fragment-scoped. The adapter and the action delegate both draw on
 * StatusUpdatesAdapterDelegate, so rows and the row actions the fragment reads come from the same
 * delegate class.
 */
package com.privitec.app.feature.social.presentation.di;

import com.fiboda.app.R;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.EmptyAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.presenter.SocialStatusUpdatesPresenter;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
abstract class SocialStatusUpdatesModule {
    /**
     * BaseSocialEventsFragment asks for the generic presenter contract, and this binding hands it
     * SocialStatusUpdatesPresenter. FragmentScope keeps one instance per fragment component.
     */
    @FragmentScope
    @Binds
    abstract SocialEventsContract.Presenter<StatusUpdate, SocialEventsViewState<StatusUpdate>> socialCommentsContractPresenter(
            SocialStatusUpdatesPresenter presenter
    );

    /**
     * Supplies the status-update delegate as the generic action delegate whose actionIntent()
     * BaseSocialEventsFragment returns as socialActionIntent().
     */
    @FragmentScope
    @Binds
    abstract SocialActionAdapterDelegate<StatusUpdate> socialActionAdapterDelegate(
            StatusUpdatesAdapterDelegate statusUpdatesAdapterDelegate
    );

    @FragmentScope
    @Provides
    static SocialEventsAdapter<StatusUpdate> socialAdapter(StatusUpdatesAdapterDelegate adapterDelegate) {
        // Registers three delegates in this order: load-more, then the empty-list placeholder with
        // its message, then the status-update rows. Which delegate handles a given row is decided
        // inside SocialEventsAdapter.
        return new SocialEventsAdapter.Builder<StatusUpdate>()
                .withAdapterDelegate(new LoadMoreAdapterDelegate<>())
                .withAdapterDelegate(new EmptyAdapterDelegate<>(R.string.ThereAreNoStatusUpdates))
                .withAdapterDelegate(adapterDelegate)
                .build();
    }
}
