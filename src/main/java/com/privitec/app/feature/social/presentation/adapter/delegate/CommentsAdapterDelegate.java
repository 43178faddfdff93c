/*
 * Fragment-scoped delegate that draws Comment items with CommentItemRenderer, taking its like and
 * post permissions from the named injected booleans.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import androidx.annotation.NonNull;

import com.privitec.app.di.scope.FragmentScope;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.renderer.CommentItemRenderer;

import javax.inject.Inject;
import javax.inject.Named;

@FragmentScope
public class CommentsAdapterDelegate
        extends BaseSocialEventsAdapterDelegate<Comment> {

    /**
     * Keeps the base matching rule, so it claims every position inside the comment list.
     */
    @Inject
    public CommentsAdapterDelegate(@Named("canLike") boolean canLike,
                                   @Named("canPost") boolean canPost) {
        super(canLike, canPost);
    }

    @NonNull
    @Override
    SocialEventsContract.ItemRenderer<Comment> createRenderer() {
        return new CommentItemRenderer();
    }
}
