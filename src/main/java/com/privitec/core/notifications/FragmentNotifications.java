/*
 * Shows the notification list held by a shared controller. Views are built in onCreateView, and a
 * load-result stream is subscribed in onStart and dropped at onStop. onResume pushes the
 * controller's current list into the adapter and toggles the empty-state text. The refresh menu
 * item and the scrolling footer ask the controller for data, and each result arrives in
 * onNotificationLoad, which refreshes the adapter, keeps the scroll position and turns the
 * footer's loading state on or off.
 */
package com.privitec.core.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.NotificationController;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.FooterLoading;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentNotifications extends CommonFragment implements FooterLoading.FooterLoadingListener{

    public static FragmentNotifications newInstance(Bundle bundle) {
        FragmentNotifications fragment = new FragmentNotifications();
        fragment.setArguments(bundle);
        return fragment;
    }

    private AdapterNotifications adapter;
    private FooterLoading footer;
    private ListView lv;
    private TextView tx;
    private NotificationController nc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nc = NotificationController.getInstance();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notifications, container, false);

        // The footer is both a list row and the scroll listener, so scrolling to the end of the
        // list leads to OnFooterLoadMore and then to nc.loadMore().
        footer = new FooterLoading(getActivity(), this);
        adapter = new AdapterNotifications(getActivity());
        lv = view.findViewById(android.R.id.list);
        lv.setOnScrollListener(footer);
        lv.addFooterView(footer);
        lv.setAdapter(adapter);

        tx = view.findViewById(R.id.noMessagesTextView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Results are delivered on the main thread. Because the subscription is tied to ON_STOP,
        // it is disposed when the fragment stops and created again on the next onStart.
        getLifecycleCompositeDisposable().add(
                nc.notificationsLoaded().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onNotificationLoad)
                ,Lifecycle.Event.ON_STOP
        );

    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.setData(nc.getNotifications());

        footer.setFooterLoading(false, true);

        // The empty-state text is only updated here, at resume time. Later loads in
        // onNotificationLoad change the list but not this text.
        if(nc.getNotifications().size() == 0){
            tx.setVisibility(View.VISIBLE);
        }else{
            tx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // The loading dialog shown here is dismissed in onNotificationLoad when the controller
            // reports a result. The method returns true for every menu item, not only refresh.
            showDialogLoading();
            nc.refresh();
        }
        return true;
    }

    @Override
    public void ZuluEvent(int type) {
        switch (type) {
            case ZULU_LOGIN:
            case ZULU_SWITCH:
                adapter.reset();
                break;
            case ZULU_NOTIFICATION:
                // The controller's list is read 500 ms after the event, not at once.
                new Handler().postDelayed(() -> adapter.setData(nc.getNotifications()),500);
                break;
        }
    }

    @Override
    public void OnFooterLoadMore() {
        nc.loadMore();
    }

    public void onNotificationLoad(Boolean success) {
        // A result can arrive after the fragment has been detached. In that case the method
        // returns without touching any views.
        if (!isAdded()) {
            return;
        }
        dismissDialogLoading();
        if(success){
            if(nc.hasMore()){
                adapter.setData(nc.getNotifications());
                // Keeps the visible rows in place after new data arrives. footer.getFirst() is
                // used as an adapter position, and subtracting the first visible position turns it
                // into a child index. For example, 20 minus 15 gives child 5, and that child's top
                // offset is reapplied to row 20. If that row is off screen, the offset falls back
                // to 0.
                View view = lv.getChildAt(footer.getFirst() - lv.getFirstVisiblePosition());
                int top = view != null ? view.getTop() : 0;
                lv.setSelectionFromTop(footer.getFirst(), top);
                footer.setFooterLoading(false,true);
            }else{
                adapter.setData(nc.getNotifications());
                // With nothing more to load, the footer stops its spinner and is disabled, so
                // further scrolling triggers no more loads.
                footer.setFooterLoading(false,false);
                footer.setEnabled(false);
            }
        }else{
            // On failure the footer stops loading but stays enabled, so the user can scroll again
            // to retry.
            footer.setFooterLoading(false,false);
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
        }
    }
}
