/*
 * Three states for a single status update: loading with the provider and broker ids, data wrapping
 * the StatusUpdate, and an error wrapping the Throwable. The shape matches CommentViewState but
 * has no translating state and no action code.
 */
package com.privitec.app.feature.social.presentation.viewstate;

import com.privitec.app.feature.social.base.DataViewState;
import com.privitec.app.feature.social.base.ErrorViewState;
import com.privitec.app.feature.social.base.ViewState;
import com.privitec.app.feature.social.domain.StatusUpdate;

public interface StatusUpdateViewState extends ViewState {

    final class LoadingState implements StatusUpdateViewState {
        private final int providerId;
        private final int brokerId;

        /**
         * Both ids are plain ints stored unchecked, so zero or negative values pass through to
         * whoever reads them.
         */
        public LoadingState(int providerId, int brokerId) {
            this.providerId = providerId;
            this.brokerId = brokerId;
        }

        public int getProviderId() {
            return providerId;
        }

        public int getBrokerId() {
            return brokerId;
        }
    }

    /**
     * The StatusUpdate is handed to DataViewState, which holds it for the receiver.
     */
    final class DataState extends DataViewState<StatusUpdate> implements StatusUpdateViewState {
        public DataState(StatusUpdate data) {
            super(data);
        }
    }

    final class ErrorState extends ErrorViewState implements StatusUpdateViewState {
        public ErrorState(Throwable throwable) {
            super(throwable);
        }
    }
}
