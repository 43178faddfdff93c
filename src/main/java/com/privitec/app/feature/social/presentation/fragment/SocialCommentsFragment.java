/*
 * Comment list built on BaseSocialEventsFragment. It opens a comment's replies either from a row
 * action or when a pending comment id appears in the rendered list.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;

import io.reactivex.Observable;

public class SocialCommentsFragment extends BaseSocialEventsFragment<Comment> {
    @Override
    public Observable<Comment> postIntent() {
        // Returns an empty stream, so this list never emits a post intent.
        return Observable.empty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes, without asking the presenter for new
        // data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReplies(SocialAction<Comment> socialAction) {
        navigator.showCommentReplies(getContext(), socialAction);
    }

    @Override
    public Boolean showReplies(SocialEvent event) {
        if (event != null) {
            navigator.showCommentReplies(getContext(), (Comment) event);
        }
        return true;
    }
}
