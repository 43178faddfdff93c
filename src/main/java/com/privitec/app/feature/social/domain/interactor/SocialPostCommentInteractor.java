/*
 * Posts comments or status updates through the repository under the shared post type, which
 * setMode switches between the two.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

public class SocialPostCommentInteractor extends SocialPostInteractor {

  @Inject
  public SocialPostCommentInteractor(@ZuluAccountId int zuluAccountId,
      SocialEventsRepository socialEventsRepository) {
    super(zuluAccountId, socialEventsRepository);
  }

  @Override protected Completable sendPost(String message) {
    // The type comes from the static field in SocialPostInteractor, so it reflects the latest
    // setMode or setType on any post interactor.
    return socialEventsRepository.post(getZuluAccountId(), getType(), message);
  }

  /**
   * Type follows mode: STATUS_UPDATE mode posts "STATUS_UPDATE", any other mode "COMMENT". Type is
   * static, so this reaches every comment interactor.
   */
  @Override public void setMode(@Mode int mode) {
    super.setMode(mode);
    if (mode == Mode.STATUS_UPDATE) {
      setType("STATUS_UPDATE");
    } else {
      setType("COMMENT");
    }
  }

  @Override public Observable<Integer> modeObservable() {
    // Drops REPLY, which the reply interactor's constructor pushes into the shared mode subject,
    // so comment observers keep their last non-reply mode.
    return super.modeObservable().filter(integer -> integer != Mode.REPLY);
  }
}
