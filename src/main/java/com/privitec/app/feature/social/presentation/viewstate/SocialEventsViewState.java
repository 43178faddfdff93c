/*
 * View state for a paged list of social events. It has flags for first-page and next-page loading,
 * errors for each, a like error, and posting flags for a new entry. Each PartialChanges type
 * describes one result, such as a page arriving or a like failing, and carries its data or
 * Throwable. New states are made by copying an old one through builder() and overriding only the
 * fields that change. Most fields are final, but updated, likeError, posted and postError have
 * setters and can change on an instance after build.
 */
package com.privitec.app.feature.social.presentation.viewstate;

import com.privitec.app.feature.social.base.DataViewState;
import com.privitec.app.feature.social.base.ErrorViewState;
import com.privitec.app.feature.social.base.ViewState;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.domain.SocialEventAction;

import java.util.ArrayList;
import java.util.List;

public final class SocialEventsViewState<T extends SocialEvent> implements ViewState {

    /**
     * None of these types has behaviour; the concrete class tells which result arrived. The type
     * parameter T keeps list and event payloads typed to the SocialEvent subtype.
     */
    public interface PartialChanges<T extends SocialEvent> {

        final class FirstPageLoading<T extends SocialEvent> implements PartialChanges<T> {
        }

        final class FirstPageError<T extends SocialEvent> extends ErrorViewState implements PartialChanges<T> {
            public FirstPageError(Throwable throwable) {
                super(throwable);
            }
        }

        /**
         * hasMore records whether another page can be requested after this one.
         */
        final class FirstPageLoaded<T extends SocialEvent> extends DataViewState<List<T>> implements PartialChanges<T> {
            private final boolean hasMore;

            public FirstPageLoaded(List<T> data, boolean hasMore) {
                super(data);
                this.hasMore = hasMore;
            }

            public boolean hasMore() {
                return hasMore;
            }
        }

        final class NextPageLoading<T extends SocialEvent> implements PartialChanges<T> {
        }

        final class NextPageError<T extends SocialEvent> extends ErrorViewState implements PartialChanges<T> {
            public NextPageError(Throwable throwable) {
                super(throwable);
            }
        }

        /**
         * Has the same shape as FirstPageLoaded: a list of events plus whether more pages follow.
         */
        final class NextPageLoaded<T extends SocialEvent> extends DataViewState<List<T>> implements PartialChanges<T> {
            private final boolean hasMore;

            public NextPageLoaded(List<T> data, boolean hasMore) {
                super(data);
                this.hasMore = hasMore;
            }

            public boolean hasMore() {
                return hasMore;
            }
        }

        final class LikeError<T extends SocialEvent> extends ErrorViewState implements PartialChanges<T> {
            public LikeError(Throwable throwable) {
                super(throwable);
            }
        }

        /**
         * Liked and Unliked carry the SocialEventAction that describes the change, not the event
         * itself.
         */
        final class Liked<T extends SocialEvent> extends DataViewState<SocialEventAction> implements PartialChanges<T> {
            public Liked(SocialEventAction socialAction) {
                super(socialAction);
            }
        }

        final class Unliked<T extends SocialEvent> extends DataViewState<SocialEventAction> implements PartialChanges<T> {
            public Unliked(SocialEventAction socialAction) {
                super(socialAction);
            }
        }

        /**
         * Translating and Translated carry the event itself, typed as T.
         */
        final class Translating<T extends SocialEvent> extends DataViewState<T> implements PartialChanges<T> {
            public Translating(T socialEvent) {
                super(socialEvent);
            }
        }

        final class Translated<T extends SocialEvent> extends DataViewState<T> implements PartialChanges<T> {
            public Translated(T socialEvent) {
                super(socialEvent);
            }
        }

        /**
         * Unlike its siblings this type is not generic. It implements PartialChanges of
         * RatingComment, so it only fits a state parameterised with RatingComment.
         */
        final class OverallRating extends DataViewState<RatingComment> implements PartialChanges<RatingComment> {
            public OverallRating(RatingComment data) {
                super(data);
            }
        }

        /**
         * Posting and Posted are markers; a failed post is reported through PostError.
         */
        final class Posting<T extends SocialEvent> implements PartialChanges<T> {
        }

        final class Posted<T extends SocialEvent> implements PartialChanges<T> {
        }

        final class PostError<T extends SocialEvent> extends ErrorViewState implements PartialChanges<T> {
            public PostError(Throwable throwable) {
                super(throwable);
            }
        }

    }

    private final boolean firstPageLoading;
    private final boolean nextPageLoading;
    private final boolean hasMore;
    private final Throwable firstPageError;
    private final Throwable nextPageError;
    private final List<T> socialEvents;
    /**
     * The Builder's socialEvents setter sets this to true. The Builder copy constructor carries
     * the old value forward, so once true it stays true across rebuilds until setUpdated(false) is
     * called.
     */
    private boolean updated;
    private Throwable likeError;

    private final boolean posting;
    private boolean posted;
    private Throwable postError;

    /**
     * The constructor is private, so build is the only way to create an instance.
     */
    private SocialEventsViewState(boolean firstPageLoading, Throwable firstPageError, boolean nextPageLoading, Throwable nextPageError,
                                  List<T> socialEvents, boolean hasMore, boolean updated, Throwable likeError,
                                  boolean posting, boolean posted, Throwable postError) {
        this.firstPageLoading = firstPageLoading;
        this.firstPageError = firstPageError;
        this.nextPageLoading = nextPageLoading;
        this.nextPageError = nextPageError;
        this.socialEvents = socialEvents;
        this.hasMore = hasMore;
        this.updated = updated;
        this.likeError = likeError;
        this.posting = posting;
        this.posted = posted;
        this.postError = postError;
    }

    public boolean isFirstPageLoading() {
        return firstPageLoading;
    }

    public Throwable getFirstPageError() {
        return firstPageError;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<T> getSocialEvents() {
        return socialEvents;
    }

    public boolean isNextPageLoading() {
        return nextPageLoading;
    }

    public Throwable getNextPageError() {
        return nextPageError;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean updated() {
        return updated;
    }

    /**
     * This changes the current instance in place instead of producing a new state.
     */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Throwable getLikeError() {
        return likeError;
    }

    public void setLikeError(Throwable likeError) {
        this.likeError = likeError;
    }

    public boolean isPosting() {
        return posting;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public Throwable getPostError() {
        return postError;
    }

    public void setPostError(Throwable postError) {
        this.postError = postError;
    }

    /**
     * Copies every field of this state into a new Builder. For example,
     * state.builder().nextPageLoading(true).build() keeps the current events, hasMore and all
     * error fields. Errors are not cleared automatically: an earlier firstPageError survives until
     * firstPageError(null) is set.
     */
    public Builder<T> builder() {
        return new Builder<>(this);
    }

    public static final class Builder<T extends SocialEvent> {
        private boolean firstPageLoading;
        private boolean nextPageLoading;
        private boolean hasMore;
        private boolean updated;

        private Throwable firstPageError;
        private Throwable nextPageError;
        private Throwable likeError;
        /**
         * A fresh Builder starts with an empty ArrayList, so a state built with no socialEvents
         * call returns a non-null empty list. updated starts as false.
         */
        private List<T> socialEvents = new ArrayList<>();

        private boolean posting;
        private boolean posted;
        private Throwable postError;

        public Builder() {
        }

        public Builder(SocialEventsViewState<T> oldState) {
            firstPageLoading = oldState.firstPageLoading;
            firstPageError = oldState.firstPageError;

            nextPageLoading = oldState.nextPageLoading;
            nextPageError = oldState.nextPageError;

            // The old state's list reference is shared, not copied, so changing that list after
            // build affects both states.
            socialEvents = oldState.socialEvents;
            hasMore = oldState.hasMore;
            updated = oldState.updated;

            likeError = oldState.likeError;

            posting = oldState.posting;
            posted = oldState.posted;
            postError = oldState.postError;
        }

        public Builder<T> firstPageLoading(boolean val) {
            firstPageLoading = val;
            return this;
        }

        public Builder<T> firstPageError(Throwable val) {
            firstPageError = val;
            return this;
        }

        public Builder<T> nextPageLoading(boolean val) {
            nextPageLoading = val;
            return this;
        }

        public Builder<T> nextPageError(Throwable val) {
            nextPageError = val;
            return this;
        }

        public Builder<T> hasMore(boolean val) {
            hasMore = val;
            return this;
        }

        public Builder<T> likeError(Throwable val) {
            likeError = val;
            return this;
        }

        /**
         * Any call marks the state as updated, even when the same list is passed again.
         */
        public Builder<T> socialEvents(List<T> val) {
            socialEvents = val;
            updated = true;
            return this;
        }

        public Builder<T> posting(boolean val) {
            posting = val;
            return this;
        }

        public Builder<T> posted(boolean val) {
            posted = val;
            return this;
        }

        public Builder<T> postError(Throwable val) {
            postError = val;
            return this;
        }

        /**
         * Values are passed by position, so their order has to match the parameter list of the
         * private constructor.
         */
        public SocialEventsViewState<T> build() {
            return new SocialEventsViewState<T>(firstPageLoading, firstPageError, nextPageLoading, nextPageError, socialEvents,
                    hasMore,
                    updated,
                    likeError,
                    posting,
                    posted,
                    postError);
        }
    }
}
