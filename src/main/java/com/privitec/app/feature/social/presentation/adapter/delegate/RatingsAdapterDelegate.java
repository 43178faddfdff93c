/*
 * Fragment-scoped delegate that draws non-overall RatingComment items with RatingItemRenderer,
 * reusing the comment-style row, the action intents and the like and post flags from the base
 * class.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import androidx.annotation.NonNull;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.renderer.RatingItemRenderer;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@FragmentScope
public class RatingsAdapterDelegate
        extends BaseSocialEventsAdapterDelegate<RatingComment> {

    @Inject
    public RatingsAdapterDelegate(@Named("canLike") boolean canLike,
                                  @Named("canPost") boolean canPost) {
        super(canLike, canPost);
    }

    /**
     * Narrows the base rule, which claims every in-range position, so the overall rating is left
     * to OverallRatingAdapterDelegate; e.g. in [overall, r1, r2] it claims positions 1 and 2.
     */
    @Override
    protected boolean isForViewType(@NonNull List<RatingComment> items, int position) {
        return position < items.size() && !items.get(position).isOverall();
    }

    /**
     * Called per view holder, so each row gets its own renderer.
     */
    @NonNull
    @Override
    SocialEventsContract.ItemRenderer<RatingComment> createRenderer() {
        return new RatingItemRenderer();
    }
}
