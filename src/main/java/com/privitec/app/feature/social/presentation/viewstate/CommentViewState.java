/*
 * Lists the states a single-comment screen can be in, one final class per state. LoadingState
 * carries the provider and broker ids to fetch. TranslatingState carries nothing, DataState wraps
 * the Comment with an int action code, and ErrorState wraps the failure.
 */
package com.privitec.app.feature.social.presentation.viewstate;

import com.privitec.app.feature.social.base.DataViewState;
import com.privitec.app.feature.social.base.ErrorViewState;
import com.privitec.app.feature.social.base.ViewState;
import com.privitec.app.feature.social.domain.Comment;

public interface CommentViewState extends ViewState {

    final class LoadingState implements CommentViewState {
        private final int providerId;
        private final int brokerId;

        /**
         * Both ids are stored as given with no checks; zero or negative values pass through.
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
     * A marker with no fields; receivers recognise it by its type alone.
     */
    final class TranslatingState implements CommentViewState {

    }

    final class DataState extends DataViewState<Comment> implements CommentViewState {
        /**
         * action is a bare int with no named constants. The one-argument constructor stores 0
         * here.
         */
        private final int action;

        public DataState(Comment data) {
            super(data);
            action = 0;
        }

        public DataState(int action, Comment data) {
            super(data);
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    final class ErrorState extends ErrorViewState implements CommentViewState {
        public ErrorState(Throwable throwable) {
            super(throwable);
        }
    }
}
