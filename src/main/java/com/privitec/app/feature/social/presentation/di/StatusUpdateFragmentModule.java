/*
 * Dagger module for the single status-update screen. It binds StatusUpdateContract.Presenter to
 * StatusUpdatePresenter, so anything asking for the contract gets one shared instance per fragment
 * scope.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter;

import dagger.Binds;

@dagger.Module
abstract class StatusUpdateFragmentModule {
    @FragmentScope
    @Binds
    abstract StatusUpdateContract.Presenter statusUpdateContractPresenter(
            StatusUpdatePresenter presenter
    );
}
