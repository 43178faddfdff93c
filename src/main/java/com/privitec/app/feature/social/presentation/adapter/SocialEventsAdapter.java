/*
 * Generic RecyclerView adapter whose row types come from delegates chosen through its Builder,
 * with optional empty-message and load-more rows after the items. The constructor registers the
 * delegates in the builder's order and keeps a handle to any EmptyAdapterDelegate and
 * LoadMoreAdapterDelegate among them. getItemCount adds one row for each of those that is showing.
 * setItems decides whether the empty row shows, setHasMore toggles the footer, setLoading switches
 * its look, and loadMoreIntent exposes footer taps.
 */
package com.privitec.app.feature.social.presentation.adapter;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.adapter.delegate.EmptyAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SocialEventsAdapter<T extends SocialEvent>
        extends ListDelegationAdapter<List<T>> {

    private EmptyAdapterDelegate<T> emptyAdapterDelegate;
    private LoadMoreAdapterDelegate<T> loadMoreAdapterDelegate;

    /**
     * Private, so instances come only from Builder.build; the delegate list is iterated, not kept.
     */
    private SocialEventsAdapter(List<AdapterDelegate<List<T>>> delegates) {
        for (AdapterDelegate<List<T>> delegate : delegates) {
            delegatesManager.addDelegate(delegate);
            // If several delegates of one of these kinds are passed, the later one replaces the
            // earlier in the field.
            if (delegate instanceof EmptyAdapterDelegate)
                emptyAdapterDelegate = (EmptyAdapterDelegate) delegate;
            if (delegate instanceof LoadMoreAdapterDelegate) {
                loadMoreAdapterDelegate = (LoadMoreAdapterDelegate<T>) delegate;
                // The footer starts hidden until setHasMore(true) is called.
                loadMoreAdapterDelegate.setShowing(false);
            }
        }
        super.setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        // Each visible extra row adds one; e.g. 5 items with the footer showing and the empty row
        // hidden gives 6.
        return items.size()
                + (loadMoreAdapterDelegate != null && loadMoreAdapterDelegate.isShowing()
                ? 1
                : 0) + (emptyAdapterDelegate != null && emptyAdapterDelegate.isShowing()
                ? 1
                : 0);
    }

    @Override
    public void setItems(List<T> items) {
        // The empty row shows for an empty list and also when the only item is the overall rating;
        // e.g. a single overall RatingComment gives 1 item plus the empty row, a count of 2.
        if (emptyAdapterDelegate != null)
            emptyAdapterDelegate.setShowing(items.size() == 0
                    || (items.size() == 1
                    && items.get(0) instanceof RatingComment
                    && ((RatingComment) items.get(0)).isOverall()));
        super.setItems(items);
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        if (loadMoreAdapterDelegate != null)
            loadMoreAdapterDelegate.setLoading(loading);
        // Refreshes the last row, which is the footer while it is showing; this runs even when
        // there is no footer delegate.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setHasMore(boolean hasMore) {
        if(loadMoreAdapterDelegate == null)
            return;
        // Full refresh because the row count changes by one.
        loadMoreAdapterDelegate.setShowing(hasMore);
        notifyDataSetChanged();
    }

    /**
     * Needs a LoadMoreAdapterDelegate among the builder's delegates; otherwise the field is null
     * and this throws NullPointerException.
     */
    public Observable<Boolean> loadMoreIntent() {
        return loadMoreAdapterDelegate.loadMoreIntent();
    }

    /**
     * Collects delegates in call order, and that order becomes the adapter's registration order.
     */
    public static class Builder<T extends SocialEvent> {

        List<AdapterDelegate<List<T>>> delegates = new ArrayList<>();

        public Builder<T> withAdapterDelegate(AdapterDelegate<List<T>> delegate) {
            delegates.add(delegate);
            return this;
        }

        public SocialEventsAdapter<T> build() {
            return new SocialEventsAdapter<>(delegates);
        }
    }
}
