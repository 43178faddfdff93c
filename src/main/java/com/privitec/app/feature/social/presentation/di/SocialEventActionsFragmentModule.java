/*
 * Binds SocialEventActionsPresenter as the contract presenter for the social event actions
 * fragment, one instance per fragment scope.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.presentation.contract.SocialEventActionsContract;
import com.privitec.app.feature.social.presentation.presenter.SocialEventActionsPresenter;

import dagger.Binds;
import dagger.Module;

@Module
abstract class SocialEventActionsFragmentModule {

  @FragmentScope
  @Binds
  abstract SocialEventActionsContract.Presenter socialEventActionsContractPresenter(SocialEventActionsPresenter presenter);
}
