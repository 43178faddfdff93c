/*
 * Defines the MVI roles for one status update screen. The view emits show-likes and
 * request-updates intents and can open either list for an event id, driven by a presenter over
 * StatusUpdateViewState.
 */
package com.privitec.app.feature.social.presentation.contract;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.privitec.app.feature.social.base.LoadView;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;

import io.reactivex.Observable;

public interface StatusUpdateContract {

  interface View extends LoadView<StatusUpdateViewState> {
    Observable<Boolean> showLikesIntent();

    Observable<Boolean> showRequestUpdatesIntent();

    void showLikes(int eventId);

    void showRequestUpdates(int eventId);
  }

  interface Presenter extends MviPresenter<View, StatusUpdateViewState> {

  }

}
