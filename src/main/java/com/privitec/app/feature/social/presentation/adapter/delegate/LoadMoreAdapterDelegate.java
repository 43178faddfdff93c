/*
 * Footer row delegate that shows either a progress bar or a text prompt after the list's items and
 * turns taps on that row into load-more requests. The owning adapter sets isShowing and isLoading,
 * and it must count the row and refresh it itself, since the flags are read only when the row is
 * matched or bound. Taps from every footer view this delegate creates are mapped to true, passed
 * through RxTransformers.throttle and merged into one subject exposed by loadMoreIntent.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class LoadMoreAdapterDelegate<T> extends AdapterDelegate<List<T>> {

    /**
     * Shared by all footer holders; a PublishSubject delivers only to current subscribers.
     */
    private final PublishSubject<Boolean> loadMorePublishSubject = PublishSubject.create();

    private boolean isLoading;
    private boolean isShowing;

    @Override
    protected boolean isForViewType(@NonNull List<T> items, int position) {
        // Matches only the slot just past the last item, e.g. position 4 for four items.
        return isShowing && position == items.size();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_loading, parent, false);
        // Subscribed for each created view, so every footer instance feeds the same subject.
        RxView.clicks(itemView)
                .map(ignored -> true)
                .compose(RxTransformers.throttle())
                .subscribe(loadMorePublishSubject);
        return new ViewHolder(itemView);
    }

    /**
     * Reads isLoading at bind time, so a setLoading call shows only after the adapter refreshes
     * this row.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).render(isLoading);
    }

    public Observable<Boolean> loadMoreIntent() {
        return loadMorePublishSubject;
    }

    /**
     * Only stores the flag; no view changes until the next bind.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public boolean isShowing() {
        return isShowing;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar loadingProgressBar;
        private final TextView loadingTextView;

        ViewHolder(View itemView) {
            super(itemView);

            loadingProgressBar = itemView.findViewById(R.id.list_loading_progress);
            loadingTextView = itemView.findViewById(R.id.list_loading_text);
        }

        private void render(boolean isLoading) {
            // INVISIBLE rather than GONE keeps each hidden view's space, so the row keeps its
            // layout when switching.
            loadingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
            loadingTextView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
