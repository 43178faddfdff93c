package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Named;

public class SocialPostReplyInteractor extends SocialPostInteractor {

  private final int eventId;
  private final String type;

  /**
   * Overwrites the shared static mode and canPost, so building one changes what every post
   * interactor sees. The parent type is kept here, so it does not reach the shared post type.
   */
  @Inject
  public SocialPostReplyInteractor(@Named("canPost") boolean canPost,
      @ZuluAccountId int zuluAccountId, @SocialEventId int eventId, String type,
      SocialEventsRepository socialEventsRepository) {
    super(zuluAccountId, socialEventsRepository);
    this.eventId = eventId;
    this.type = type;
    setMode(Mode.REPLY);
    setCanPost(canPost);
  }

  @Override protected Completable sendPost(String message) {
    return socialEventsRepository.postReply(getZuluAccountId(), type, eventId, message);
  }

  @Override public String getType() {
    return type;
  }

  /**
   * Only reply-mode emissions pass through.
   */
  @Override public Observable<Integer> modeObservable() {
    return super.modeObservable().filter(integer -> integer == Mode.REPLY);
  }
}
