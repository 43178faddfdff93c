/*
 * Base for composing and sending social posts: post validates a message, hands it to the
 * subclass's sendPost and then signals success on a shared subject. Posted events, keyboard
 * visibility, the can-post flag, the mode and the post type are all static, so every instance of
 * every subclass reads and writes the same state. Subclasses choose where a post goes and may
 * filter the mode stream.
 */
package com.privitec.app.feature.social.domain.interactor;

import android.text.TextUtils;

import com.privitec.app.feature.social.data.exception.MessageTooLongException;
import com.privitec.app.feature.social.domain.repository.SocialEventsRepository;
import com.privitec.app.qualifier.ZuluAccountId;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SocialPostInteractor {

  private static final int MAX_LENGTH = 2048;

  /**
   * A PublishSubject, so only subscribers present when a post completes hear of it.
   */
  private static final PublishSubject<Boolean> postedPublishSubject =
      PublishSubject.create();
  /**
   * Starts hidden; being a BehaviorSubject, it gives new subscribers the current keyboard state at
   * once.
   */
  private static final BehaviorSubject<Boolean> showKeyboardPublishSubject =
      BehaviorSubject.createDefault(false);
  private static final BehaviorSubject<Boolean> canPostSubject =
      BehaviorSubject.createDefault(false);
  private static final BehaviorSubject<Integer> modeSubject =
      BehaviorSubject.createDefault(Mode.COMMENT);

  private final int zuluAccountId;

  final SocialEventsRepository socialEventsRepository;

  /**
   * Static, so setType on any instance changes the type every instance reads.
   */
  private static String type = "COMMENT";

  public SocialPostInteractor(@ZuluAccountId int zuluAccountId,
      SocialEventsRepository socialEventsRepository) {
    this.zuluAccountId = zuluAccountId;
    this.socialEventsRepository = socialEventsRepository;
  }

  public Completable post(String message) {
    // A message that is empty after trimming leaves the Maybe empty, and flatMapCompletable then
    // completes without sending anything.
    return Single.just(message)
        .filter(s -> !TextUtils.isEmpty(s.trim()))
        .doOnEvent((s, throwable) -> {
          // s is null when a blank message was filtered out
          if (s != null && s.length() > MAX_LENGTH) {
            // Length is measured on the untrimmed message, so trailing spaces count: 2048
            // characters pass, 2049 fail with this error and nothing is sent.
            throw new MessageTooLongException();
          }
        })
        .flatMapCompletable(s ->
            sendPost(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> postedPublishSubject.onNext(true))
        );
  }

  public Observable<Boolean> postedObservable() {
    return postedPublishSubject;
  }

  public void setCanPost(boolean canPost) {
    canPostSubject.onNext(canPost);
  }

  public Observable<Boolean> canPostObservable() {
    return canPostSubject;
  }

  public Observable<Boolean> showKeyboardObservable() {
    return showKeyboardPublishSubject;
  }

  public void showKeyboard() {
    showKeyboardPublishSubject.onNext(true);
  }

  public void hideKeyboard() {
    showKeyboardPublishSubject.onNext(false);
  }

  public Observable<Integer> modeObservable() {
    return modeSubject;
  }

  public void setMode(@Mode int mode) {
    modeSubject.onNext(mode);
  }

  public void setType(String type) {
    SocialPostInteractor.type = type;
  }

  public String getType() {
    return type;
  }

  public int getZuluAccountId() {
    return zuluAccountId;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Mode {

    /**
     * SOURCE retention: the annotation only guides compile-time checks, and modes stay plain ints
     * at runtime.
     */
    int COMMENT = 0;
    int REPLY = 1;
    int STATUS_UPDATE = 2;
  }

  protected abstract Completable sendPost(String message);
}
