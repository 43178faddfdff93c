/*
 * Adapts a list of social events for a RecyclerView, drawing SocialEventAction items through one
 * delegate and adding a load-more footer row after them. The footer starts visible over an empty
 * list, so at first only the footer row shows. Once setItems receives a list of a different size,
 * the footer is hidden, and no method here shows it again. setLoading switches the footer between
 * its loading and idle look.
 */
package com.privitec.app.feature.social.presentation.adapter;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.adapter.delegate.EventActionsDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.LoadMoreAdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class SocialEventActionsAdapter extends ListDelegationAdapter<List<SocialEvent>> {

    private final EventActionsDelegate eventActionsDelegate = new EventActionsDelegate();
    private final LoadMoreAdapterDelegate<SocialEvent> loadMoreAdapterDelegate = new LoadMoreAdapterDelegate<>();

    public SocialEventActionsAdapter() {
        loadMoreAdapterDelegate.setShowing(true);
        delegatesManager.addDelegate(eventActionsDelegate);
        delegatesManager.addDelegate(loadMoreAdapterDelegate);

        super.setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        // Adds one row while the footer is visible; e.g. 3 events plus the footer gives 4.
        return items.size() + (loadMoreAdapterDelegate.isShowing() ? 1 : 0);
    }

    @Override
    public void setItems(List<SocialEvent> items) {
        // The right side equals the number of items now held, so a list of the same size as the
        // current one is ignored even if its contents differ.
        if (items.size() == getItemCount() - (loadMoreAdapterDelegate.isShowing() ? 1 : 0))
            return;
        loadMoreAdapterDelegate.setShowing(false);
        super.setItems(items);
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        // Skips the refresh only when the footer is visible and already in the requested state;
        // otherwise the flag is stored and the last row is refreshed.
        if (loadMoreAdapterDelegate.isShowing() && loading == loadMoreAdapterDelegate.isLoading())
            return;
        loadMoreAdapterDelegate.setLoading(loading);
        // While the footer shows it is the last row, e.g. position 3 when the count is 4.
        notifyItemChanged(getItemCount() - 1);
    }
}
