/*
 * Polls the server for the user's notifications and publishes the results to the rest of the app
 * through three subjects. The BehaviorSubject mode is the control input: each new mode value makes
 * switchMap drop the running polling stream and build a new one. That new stream waits, fetches,
 * repeats on a schedule, keeps the newest notification id, and stores the list in the memory
 * cache. Nothing runs until init() subscribes. After that, start, stop, panic, refresh and
 * loadMore only push new mode values.
 */
package com.privitec.controller;

import com.jakewharton.rx.ReplayingShareKt;
import com.privitec.controller.models.NotificationModel;
import com.privitec.controller.models.NotificationResponseModel;
import com.privitec.controller.parser.ParserNotifications;
import com.privitec.util.rx.RxExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NotificationController extends CommonController {


    /**
     * Mode codes pushed into mode. Note that PANIC below is also 2, so any check against PANIC
     * matches INITIALIZE_PANIC.
     */
    private static final int NONE = -1;
    private static final int INITIALIZE = -2;
    private static final int STOP = 0;
    private static final int INITIALIZE_NORMAL = 1;
    private static final int INITIALIZE_PANIC = 2;
    private static final int NONE_NORMAL = 3;
    private static final int NONE_PANIC = 4;

    private static NotificationController instance;
    private static final int PAGESIZE = 10;
    /**
     * Number of notifications asked for on each fetch. It is reset to PAGESIZE by every
     * initializing mode and grown by loadMore, and it stays 0 until the first initializing mode
     * has run.
     */
    private int pageSize = 0;
    private static final int NORMAL = 30;
    private static final int PANIC = 2;

    /**
     * Id of the newest notification seen so far. It is INITIALIZE right after a reset and NONE
     * after an empty response; comparing against it is how a newly arrived notification is
     * detected.
     */
    private int id = INITIALIZE;
    /**
     * The default INITIALIZE_NORMAL means the first subscription in init() starts polling without
     * any explicit start call.
     */
    private BehaviorSubject<Integer> mode = BehaviorSubject.createDefault(INITIALIZE_NORMAL);

    private PublishSubject<NotificationModel> notificationsSubject = PublishSubject.create();
    private PublishSubject<Boolean> notificationCancelSubject = PublishSubject.create();
    private PublishSubject<Boolean> notificationsLoadedSubject = PublishSubject.create();

    private Observable<NotificationResponseModel> notificationsObservable =
            mode.switchMap(integer ->{

                // STOP gives an empty stream, so polling ends until another mode is pushed.
                if (integer == STOP) {
                    return Observable.empty();
                }

                final int platformId = UserController.getPlatform().getId();

                long delay = 0;

                // Initializing modes wait 2 seconds, forget the newest id, empty the cached list
                // and go back to the first page. NONE modes keep all of this, which is how refresh
                // and loadMore reuse the current state.
                if (integer == INITIALIZE_NORMAL || integer == INITIALIZE_PANIC) {

                    delay = 2;

                    id = INITIALIZE;
                    getNotifications().clear();

                    pageSize = PAGESIZE;
                }

                Observable<NotificationResponseModel> resp = Observable.fromCallable(() -> ParserNotifications.getNotifications(pageSize, platformId))
                        .doOnNext(notificationsResponse -> {
                            // If the user is logged out, polling stops. If the response belongs to
                            // another account, or the platform changed during the request, the
                            // response is discarded and polling restarts from scratch with
                            // INITIALIZE_NORMAL.
                            if (!UserController.getInstance().isLogged) {
                                stopNotificationService();
                            } else if (UserController.getInstance().isLogged && notificationsResponse.hasNotifications() &&
                                    (notificationsResponse.uid != UserController.getInstance().getUser().getCurrentAccount().zuluAccountId ||
                                            platformId != UserController.getPlatform().getId())) {
                                startNotificationService();
                            } else {

                                // Only the first response after a reset emits on the cancel
                                // subject.
                                if (id == INITIALIZE) {
                                    notificationCancelSubject.onNext(true);
                                }

                                // A notification is announced only when an earlier id is known and
                                // the head of the list differs from it. So the first load after a
                                // reset, or the first load after an empty response, announces
                                // nothing.
                                if (id != INITIALIZE && id != NONE && notificationsResponse.notifications.size() > 0 && notificationsResponse.notifications.get(0) != null && notificationsResponse.notifications.get(0).id != id) {
                                    notificationsSubject.onNext(notificationsResponse.notifications.get(0));
                                }

                                id = notificationsResponse.notifications.size() > 0 ? notificationsResponse.notifications.get(0).id : NONE;

                                setNotifications(notificationsResponse.notifications);

                                notificationsLoadedSubject.onNext(true);

                            }
                        })
                        .doOnError(throwable -> notificationsLoadedSubject.onNext(false))
                        .compose(observable -> RxExtensionsKt.poll(observable,(integer == PANIC || integer == NONE_PANIC ? 2 : NORMAL)))
                        .delaySubscription(delay, TimeUnit.SECONDS);

                // Panic modes poll with a period of 2 instead of NORMAL (30). They stop after 5
                // responses and then fall back to NONE_NORMAL, which keeps the list and page size.
                if (integer == PANIC || integer == NONE_PANIC) {
                    resp = resp.take(5).doOnComplete(() -> {
                        mode.onNext(NONE_NORMAL);
                    });
                }

                // replayingShare lets several subscribers share one upstream, and a late
                // subscriber gets the last response again.
                return resp
                        .compose(ReplayingShareKt::replayingShare);
            });

    public static synchronized NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController();
        }

        return instance;
    }

    public void init() {

        // This subscription is what actually starts the mode-driven polling. Fetches run on the io
        // scheduler, and the callbacks run on the Android main thread.
        notificationsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    public Observable<NotificationModel> notifications() {
        return notificationsSubject;
    }

    public Observable<Boolean> notificationsCancel() {
        return notificationCancelSubject;
    }

    public Observable<Boolean> notificationsLoaded() {
        return notificationsLoadedSubject;
    }


    public void startNotificationService() {
        startNotificationService(true, false);
    }

    public void stopNotificationService() {
        mode.onNext(STOP);
    }

    public void enablePanicMode() {
        startNotificationService(false, true);
    }

    /**
     * The list is assumed to have more pages when it is an exact multiple of pageSize. For
     * example, 10 items with pageSize 10 gives true and 7 gives false; an empty list also gives
     * true.
     */
    public boolean hasMore() {
        return getNotifications().size() % pageSize == 0;
    }
    public void refresh() {
        startNotificationService(false, false);
    }

    /**
     * Asks for 10 more items in one larger request. refresh() pushes NONE_NORMAL, so the cached
     * list and newest id are kept.
     */
    public void loadMore() {
        pageSize += PAGESIZE;
        refresh();
    }

    /**
     * The list lives in the memory cache under key "un", not in a field. When the cache has no
     * entry, an empty list is created and stored, so callers never get null.
     */
    public ArrayList<NotificationModel> getNotifications() {
        ArrayList<NotificationModel> list = (ArrayList<NotificationModel>) CacheController.getDataFromMemCache(CacheController.generateKey("un"));
        if (list == null) {
            list = new ArrayList<>();
            setNotifications(list);
        }
        return list;
    }

    /**
     * Maps the two flags onto a mode: enable picks an INITIALIZE mode (full reset) and otherwise a
     * NONE mode, while panicMode picks the fast, 5-response polling.
     */
    private void startNotificationService(boolean enableNotifications, boolean panicMode) {

        if (enableNotifications) {
            if (panicMode) {
                mode.onNext(INITIALIZE_PANIC);
            } else {
                mode.onNext(INITIALIZE_NORMAL);
            }
        } else {
            if (panicMode) {
                mode.onNext(NONE_PANIC);
            } else {
                mode.onNext(NONE_NORMAL);
            }
        }
    }

    private void setNotifications(ArrayList<NotificationModel> list) {
        CacheController.putDataToMemoryCache(CacheController.generateKey("un"), 900000L, list);
    }
}
