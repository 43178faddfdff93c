/*
 * Delegate that draws the SocialEventAction entries of a SocialEvent list, inflating
 * social_item_action and giving each view holder its own SocialEventActionItemRenderer bound to
 * that view.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.presentation.renderer.SocialEventActionItemRenderer;

import java.util.List;

public class EventActionsDelegate extends AdapterDelegate<List<SocialEvent>> {

    @Override
    protected boolean isForViewType(@NonNull List<SocialEvent> items, int position) {
        // The bound check leaves the footer slot past the list to other delegates and keeps get
        // from reading beyond the list; other SocialEvent subtypes are not claimed.
        return position < items.size() && items.get(position) instanceof SocialEventAction;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_action, parent, false));
    }

    /**
     * The cast holds because isForViewType accepted this position only for a SocialEventAction.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<SocialEvent> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).renderer.render((SocialEventAction) items.get(position));
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        final SocialEventActionItemRenderer renderer;

        /**
         * The renderer is created and bound once per holder and reused across binds.
         */
        ViewHolder(View itemView) {
            super(itemView);
            renderer = new SocialEventActionItemRenderer();
            renderer.bindView(itemView);
        }
    }
}
