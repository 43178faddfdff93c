/*
 * A replies list built on BaseSocialEventsFragment for Comment events that never posts and opens
 * no further replies. It lays the list out vertically with a custom divider drawable.
 */
package com.privitec.app.feature.social.presentation.fragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fiboda.app.R;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.presentation.SocialAction;

import io.reactivex.Observable;

public class SocialRepliesFragment extends BaseSocialEventsFragment<Comment> {

    @Override
    public Observable<Comment> postIntent() {
        // Observable.empty completes at once without items, so no post is ever sent from this
        // screen.
        return Observable.empty();
    }

    @Override
    void setupRecyclerView(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider image with the inverse divider drawable.
        dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.social_item_divider_inverse));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Left empty, so a replies action on this list opens nothing.
     */
    @Override
    public void showReplies(SocialAction<Comment> socialAction) {

    }
}
