/*
 * Delegate for a single message row shown after the list's items while a flag set by the owning
 * adapter is on; the string resource given at construction is the message.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

public class EmptyAdapterDelegate<T> extends AdapterDelegate<List<T>> {

    /**
     * Toggled by the owning adapter, which must also count this row in getItemCount.
     */
    private boolean isShowing;
    private int emptyMessageRes;

    public EmptyAdapterDelegate(@StringRes int emptyMessageRes) {
        this.emptyMessageRes = emptyMessageRes;
    }

    @Override
    protected boolean isForViewType(@NonNull List<T> items, int position) {
        // Matches only the slot just past the last item, e.g. position 0 for an empty list.
        return isShowing && position == items.size();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The text is set once, on creation, since every row shows the same message; this is why
        // binding does nothing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header, parent, false);
        ((TextView) view.findViewById(R.id.list_header_text)).setText(emptyMessageRes);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull List<T> ts, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    public void setShowing(boolean showing) {
        this.isShowing = showing;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
