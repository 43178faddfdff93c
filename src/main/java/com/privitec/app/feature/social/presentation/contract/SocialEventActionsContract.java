/*
 * Defines the MVI view and presenter pair for the social event actions screen. The view's only
 * input is loadIntent, and its state is SocialEventActionsViewState.
 */
package com.privitec.app.feature.social.presentation.contract;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.privitec.app.feature.social.base.MviView;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventActionsViewState;

import io.reactivex.Observable;

public interface SocialEventActionsContract {

  interface View extends MviView<SocialEventActionsViewState> {
    Observable<Boolean> loadIntent();
  }

  interface Presenter extends MviPresenter<View, SocialEventActionsViewState> {
  }

}
