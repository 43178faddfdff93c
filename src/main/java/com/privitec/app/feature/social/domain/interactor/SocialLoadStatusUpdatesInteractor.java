/*
 * Loads an account's status updates page by page and keeps the newest one in a static
 * BehaviorSubject that every instance shares. Loading page 0 publishes a DataState for its first
 * item, or an ErrorState with NotFoundException when the page is empty, and a failed load of any
 * page publishes an ErrorState. like and unlike re-emit the held state when the action belongs to
 * the held update, so observers redraw it. latest hands out the subject, first reloading page 0
 * when the held value is an error or belongs to another account.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.data.exception.NotFoundException;
import com.privitec.app.feature.social.domain.SocialEventAction;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.feature.social.presentation.viewstate.StatusUpdateViewState;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

public class SocialLoadStatusUpdatesInteractor extends SocialEventsInteractor<StatusUpdate> {

  /**
   * Static, so a state published by one instance is what every instance's latest() and like/unlike
   * checks see.
   */
  private static BehaviorSubject<StatusUpdateViewState> lateStatusUpdateSubject =
      BehaviorSubject.create();

  @Inject
  public SocialLoadStatusUpdatesInteractor(@ZuluAccountId int zuluAccountId,
      SocialEventsRepository socialEventsRepository) {
    super(zuluAccountId, socialEventsRepository);
  }

  @Override public Observable<SocialEventAction> like(String eventType, @SocialEventId int eventId) {
    return super.like(eventType, eventId).doOnNext(socialEventAction -> {
      // Re-emit the latest status update so observers refresh it after the change
      if (lateStatusUpdateSubject.hasValue()
          && lateStatusUpdateSubject.getValue() instanceof StatusUpdateViewState.DataState) {
        StatusUpdateViewState.DataState dataState =
            (StatusUpdateViewState.DataState) lateStatusUpdateSubject.getValue();
        // Only an action whose parent id equals the held update's id triggers a re-emit, and the
        // same state object is sent again rather than a new one.
        if (socialEventAction.getParentId() == dataState.getData().getId()) {
          lateStatusUpdateSubject.onNext(lateStatusUpdateSubject.getValue());
        }
      }
    });
  }

  @Override public Observable<SocialEventAction> unlike(int eventId) {
    // Same re-emit rule as like, applied when a like is removed.
    return super.unlike(eventId).doOnNext(socialEventAction -> {
      if (lateStatusUpdateSubject.hasValue()
          && lateStatusUpdateSubject.getValue() instanceof StatusUpdateViewState.DataState) {
        StatusUpdateViewState.DataState dataState =
            (StatusUpdateViewState.DataState) lateStatusUpdateSubject.getValue();
        if (socialEventAction.getParentId() == dataState.getData().getId()) {
          lateStatusUpdateSubject.onNext(lateStatusUpdateSubject.getValue());
        }
      }
    });
  }

  public Observable<StatusUpdateViewState> latest() {
    Observable<StatusUpdateViewState> observable = lateStatusUpdateSubject;
    // With no value yet the subject is returned as is, so subscribers wait until some load of page
    // 0 publishes.
    if (lateStatusUpdateSubject.hasValue()) {
      StatusUpdateViewState value = lateStatusUpdateSubject.getValue();
      if (!(value instanceof StatusUpdateViewState.DataState)
          || ((StatusUpdateViewState.DataState) value).getData().getToZuluAccountId()
          != zuluAccountId) {
        // The page itself is dropped: load has already pushed the new state into the subject in
        // doOnSuccess, so the flatMap subscribes to a subject that replays that state.
        observable = loadFirstPage().flatMap(statusUpdatePage -> lateStatusUpdateSubject);
      }
    }
    return observable;
  }

  @Override protected Single<List<StatusUpdate>> load(Integer page) {
    return socialEventsRepository.statusUpdates(zuluAccountId, page, PAGE_SIZE)
        .doOnSuccess(statusUpdates -> {
          // Only page 0 decides the newest update; later pages leave the subject alone on success.
          if (page != 0) return;
          if (statusUpdates.size() > 0) {
            lateStatusUpdateSubject.onNext(
                new StatusUpdateViewState.DataState(statusUpdates.get(0)));
          } else {
            lateStatusUpdateSubject.onNext(
                new StatusUpdateViewState.ErrorState(new NotFoundException()));
          }
        })
        .doOnError(throwable ->
            lateStatusUpdateSubject.onNext(new StatusUpdateViewState.ErrorState(throwable)));
  }
}
