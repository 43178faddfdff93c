/*
 * A status-update screen that hands its layout to an injected StatusUpdateRenderer and passes the
 * renderer's intents on to the presenter. loadIntent merges a load request pushed on every
 * onResume with the renderer's refresh intent. The likes and request-updates intents come straight
 * from the renderer, and showLikes and showRequestUpdates open the event list for the given id
 * with the matching type strings. render hands each view state to the renderer, which is bound to
 * the view in onCreateView.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fiboda.app.R;
import com.privitec.app.feature.social.base.BaseFragment;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.renderer.StatusUpdateRenderer;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class StatusUpdateFragment extends BaseFragment<StatusUpdateContract.View, StatusUpdateContract.Presenter> implements StatusUpdateContract.View {

    @Inject
    StatusUpdateRenderer statusUpdateRenderer;

    @Inject
    SocialNavigator navigator;

    /**
     * A PublishSubject, so a resume that happens before loadIntent is subscribed is not delivered.
     */
    private final PublishSubject<Boolean> loadSubject = PublishSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_status_update, container,false);
        statusUpdateRenderer.bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pushes true, so the content reloads every time the screen comes back into
        // view.
        loadSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> loadIntent() {
        // Both a resume and a refresh from the renderer emit true into the same load stream.
        return loadSubject.mergeWith(statusUpdateRenderer.refreshIntent());
    }

    @Override
    public Observable<Boolean> showLikesIntent() {
        return statusUpdateRenderer.showLikesIntent();
    }

    @Override
    public Observable<Boolean> showRequestUpdatesIntent() {
        return statusUpdateRenderer.showRequestUpdatesIntent();
    }

    @Override
    public void showLikes(int eventId) {
        // The two strings select status-update events of the like kind for this event id;
        // showRequestUpdates passes the request-update kind instead.
        navigator.showEvents(getContext(), eventId, "STATUS_UPDATE","LIKE");
    }

    @Override
    public void showRequestUpdates(int eventId) {
        navigator.showEvents(getContext(),eventId, "STATUS_UPDATE","REQUEST_UPDATE");
    }

    @Override
    public void render(StatusUpdateViewState viewState) {
        statusUpdateRenderer.render(viewState);
    }
}
