/*
 * A status-update list screen built on the shared social events fragment: it sends reply requests
 * to the navigator and contributes no posts of its own.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.presentation.SocialAction;

import io.reactivex.Observable;

public class StatusUpdatesFragment extends BaseSocialEventsFragment<StatusUpdate> {

    @Override
    public void onResume() {
        super.onResume();

        // Redraws every row each time the screen comes back to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReplies(SocialAction<StatusUpdate> action) {
        navigator.showStatusUpdateReplies(getContext(), action);
    }


    @Override
    public Boolean showReplies(SocialEvent event) {
        // A null event skips navigation, but true is still returned.
        if (event != null)
            navigator.showStatusUpdateReplies(getContext(), (StatusUpdate) event);
        return true;
    }

    @Override
    public Observable<StatusUpdate> postIntent() {
        // Completes at once with no items, so this screen never posts anything.
        return Observable.empty();
    }
}
