/*
 * Wires the replies list for Comment items. RepliesAdapterDelegate is bound as the action
 * delegate, SocialRepliesPresenter as the presenter, and a two-delegate adapter is built.
 * SocialRepliesModule lists this module for the SocialRepliesFragment injector, and all three
 * bindings here are @FragmentScope, tied to that fragment's subcomponent.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.presenter.SocialRepliesPresenter;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Package-private, so only modules in this package can list it, as SocialRepliesModule does.
 */
@Module
abstract class SocialRepliesFragmentModule {

    /**
     * Requests for SocialActionAdapterDelegate<Comment> resolve to the replies delegate.
     */
    @Binds
    @FragmentScope
    abstract SocialActionAdapterDelegate<Comment> socialActionAdapterDelegate(RepliesAdapterDelegate delegate);

    @Binds
    @FragmentScope
    abstract SocialEventsContract.Presenter<Comment, SocialEventsViewState<Comment>> socialRepliesContractPresenter(SocialRepliesPresenter presenter);

    @Provides
    @FragmentScope
    static SocialEventsAdapter<Comment> socialRepliesAdapter(RepliesAdapterDelegate repliesAdapterDelegate) {
        // Unlike the ratings adapter, this has no empty-state or overall-rating delegate: only
        // load-more, created fresh here, followed by the reply rows.
        return new SocialEventsAdapter.Builder<Comment>()
                .withAdapterDelegate(new LoadMoreAdapterDelegate<>())
                .withAdapterDelegate(repliesAdapterDelegate)
                .build();
    }

}
