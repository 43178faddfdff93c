/*
 * List screen for social event actions that creates its own adapter instead of having one
 * injected. onCreateView sets up the RecyclerView, render switches the adapter between loading,
 * error and data, and onDestroyView detaches the adapter before the view goes away. The adapter
 * lives as long as the fragment, so its items survive the view being recreated.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.social.base.BaseFragment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventActionsAdapter;
import com.privitec.app.feature.social.presentation.contract.SocialEventActionsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventActionsViewState;

import io.reactivex.Observable;

public class SocialEventActionsFragment extends BaseFragment<SocialEventActionsContract.View, SocialEventActionsContract.Presenter> implements SocialEventActionsContract.View {
    private final SocialEventActionsAdapter adapter;

    public SocialEventActionsFragment() {
        // Created once per fragment instance, so items set by render remain after the view is
        // destroyed and built again.
        this.adapter = new SocialEventActionsAdapter();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        // Found by id. findViewById also matches the root view itself, which covers the case
        // BaseSocialEventsFragment relies on, where this layout's root is the RecyclerView.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // getView() is null when no view was created, so the lookup and the detach are guarded.
        View view = getView();
        RecyclerView recyclerView = view != null ? view.findViewById(R.id.recyclerView) : null;
        if (recyclerView != null) {
            // Setting a null adapter unregisters the RecyclerView from the longer-lived adapter,
            // so the old view hierarchy is not kept alive through it.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public Observable<Boolean> loadIntent() {
        return Observable.just(true);
    }

    @Override
    public void render(SocialEventActionsViewState viewState) {
        // A loading state turns on the adapter's loading display. An error turns it off and shows
        // a snackbar but keeps the previous items. A data state turns it off and replaces the
        // items. Any other state is ignored.
        if (viewState instanceof SocialEventActionsViewState.LoadingState) {
            adapter.setLoading(true);
        } else if (viewState instanceof SocialEventActionsViewState.ErrorState) {
            adapter.setLoading(false);
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
        } else if (viewState instanceof SocialEventActionsViewState.DataState) {
            adapter.setLoading(false);
            adapter.setItems(((SocialEventActionsViewState.DataState) viewState).getData());
        }
    }
}
