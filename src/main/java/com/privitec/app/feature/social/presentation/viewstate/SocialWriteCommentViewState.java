/*
 * Marker states for the write-comment panel; only ErrorState carries data. They cover loading,
 * success, showing or hiding the panel, showing or hiding the keyboard, and three modes that say
 * whether the input writes a comment, a status update or a reply. Receivers act on the concrete
 * type alone.
 */
package com.privitec.app.feature.social.presentation.viewstate;

import com.privitec.app.feature.social.base.ErrorViewState;
import com.privitec.app.feature.social.base.ViewState;

public interface SocialWriteCommentViewState extends ViewState {

    final class LoadingState implements SocialWriteCommentViewState {
    }

    final class ErrorState extends ErrorViewState implements SocialWriteCommentViewState {

        /**
         * The Throwable is handed to ErrorViewState for storage.
         */
        public ErrorState(Throwable throwable) {
            super(throwable);
        }
    }

    final class SuccessState implements SocialWriteCommentViewState {
    }

    final class ShowState implements SocialWriteCommentViewState {
    }

    final class HideState implements SocialWriteCommentViewState {
    }

    final class ShowKeyboardState implements SocialWriteCommentViewState {
    }

    final class HideKeyboardState implements SocialWriteCommentViewState {
    }

    /**
     * The three mode classes are empty, so a receiver has to check the class, for example
     * instanceof WriteReplyMode, to choose the target.
     */
    final class WriteCommentMode implements SocialWriteCommentViewState {

    }

    final class WriteStatusUpdateMode implements SocialWriteCommentViewState {

    }

    final class WriteReplyMode implements SocialWriteCommentViewState {

    }
}
