/*
 * Fragment-scoped delegate for the overall rating row in a RatingComment list. Each created holder
 * inflates social_rating and gets a RatingRenderer built with the injected provider name, with
 * canRate applied. The renderer's rate intent is forwarded into a subject exposed by rateIntent,
 * so one subscription covers every such row. Rows are matched by isOverall, the opposite of
 * RatingsAdapterDelegate's rule, so when both are registered each position inside the list matches
 * exactly one of them.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.renderer.RatingRenderer;
import com.privitec.app.qualifier.ProviderName;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@FragmentScope
public class OverallRatingAdapterDelegate
        extends AdapterDelegate<List<RatingComment>> {

    /**
     * Shared by all holders; it emits only to subscribers present at the time.
     */
    private final PublishSubject<Boolean> ratePublishSubject = PublishSubject.create();
    private String providerName;
    private boolean canRate;

    @Inject
    OverallRatingAdapterDelegate(@ProviderName String providerName,
                                 @Named("canRate") boolean canRate) {
        this.providerName = providerName;
        this.canRate = canRate;
    }

    @Override
    protected boolean isForViewType(@NonNull List<RatingComment> items, int position) {
        // The bound check leaves the slot past the list to the empty row or the footer row.
        return position < items.size() && items.get(position).isOverall();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder(providerName,
                                               canRate,
                                               LayoutInflater.from(parent.getContext()).inflate(R.layout.social_rating, parent, false));
        // Subscribed once per holder; values pass through unchanged.
        viewHolder.renderer.rateIntent().subscribe(ratePublishSubject);
        return viewHolder;
    }

    /**
     * Renders the whole RatingComment on each bind; payloads are ignored.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<RatingComment> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).renderer.render(items.get(position));
    }

    public Observable<Boolean> rateIntent() {
        return ratePublishSubject;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        RatingRenderer renderer;

        /**
         * Provider name and rating permission are fixed per holder at creation.
         */
        ViewHolder(String providerName,
                   boolean canRate,
                   View itemView) {
            super(itemView);

            renderer = new RatingRenderer(providerName);
            renderer.bindView(itemView);
            renderer.setCanRate(canRate);
        }
    }
}
