/*
 * Three states for loading a list of social events: an empty loading marker, a data state holding
 * the list, and an error state holding the Throwable. Unlike the other state files here, data and
 * error are stored directly instead of going through DataViewState or ErrorViewState.
 */
package com.privitec.app.feature.social.presentation.viewstate;

import com.privitec.app.feature.social.base.ViewState;
import com.privitec.app.feature.social.domain.SocialEvent;

import java.util.List;

public interface SocialEventActionsViewState extends ViewState {

    final class LoadingState implements SocialEventActionsViewState {
    }

    final class DataState implements SocialEventActionsViewState {
        private final List<SocialEvent> data;

        public DataState(List<SocialEvent> data) {
            // The list reference is kept as passed, so a null list or later changes made by the
            // caller show up unchanged through getData.
            this.data = data;
        }

        public List<SocialEvent> getData() {
            return data;
        }
    }

    final class ErrorState implements SocialEventActionsViewState {
        private final Throwable error;

        public ErrorState(Throwable throwable) {
            this.error = throwable;
        }

        public Throwable getError() {
            return error;
        }
    }
}
