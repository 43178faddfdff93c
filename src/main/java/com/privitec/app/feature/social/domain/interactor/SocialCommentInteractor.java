package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.Comment;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the currently selected comment so that it can be shared between
 * screens without passing it as an argument.
 */
@Singleton
public class SocialCommentInteractor {

    private Comment comment;

    @Inject
    public SocialCommentInteractor() {
    }

    /**
     * Singleton scope keeps the selection beyond a single screen. It stays until replaced, and
     * passing null leaves no selection.
     */
    public void setSelectedComment(Comment comment) {
        this.comment = comment;
    }

    public Comment getSelectedComment() {
        return comment;
    }

}
