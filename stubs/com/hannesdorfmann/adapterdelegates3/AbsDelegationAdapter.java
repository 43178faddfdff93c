// Stand-in for com.hannesdorfmann.adapterdelegates3.AbsDelegationAdapter (AdapterDelegates 3): an androidx
// RecyclerView.Adapter that hands every call to its AdapterDelegatesManager.
package com.hannesdorfmann.adapterdelegates3;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's adapter, this stub does not pass recycling or window attach and detach
 * callbacks on to the delegates.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager = new AdapterDelegatesManager<>();
    protected T items;

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }
}
