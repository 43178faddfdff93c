/*
 * Loads calendar events by month and keeps them in one ConcurrentHashMap keyed by the Format.date
 * string of each day, stored in CacheController under the CALENDAR key with no expiry.
 * calendarObservable fetches the current month, merges its upcoming items into that map and polls
 * it, sharing one replayed result among subscribers. As the user picks a date near a month edge,
 * checkCalendar prefetches the neighbouring month in the background and clears the month two steps
 * behind it, so about three months stay loaded. getEvents(String) reads from the same map that the
 * background tasks write to.
 */
package com.privitec.controller;

import android.os.AsyncTask;

import com.jakewharton.rx.ReplayingShareKt;
import com.privitec.controller.parser.ParserCalendar;
import com.privitec.controller.util.Format;
import com.privitec.util.rx.RxExtensionsKt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

import zulu.trade.uielements.sectionlist.Item;

/**
 * "Controller" used to load and cache calendar events by date
 */
public class CalendarController extends CommonController {

    private AsyncCalendar asyncCalendar;
    private AsyncDelete asyncDelete;

    private static CalendarController instance;

    public static synchronized CalendarController getInstance() {
        if (instance == null) {
            instance = new CalendarController();
        }
        return instance;
    }

    public Observable<HashMap<String, ArrayList<Item>>> calendarObservable() {
        return Observable.fromCallable(() -> {
            final Calendar cal = Calendar.getInstance();
            // Sets the first and last day of the current month so the request covers the whole
            // month.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            final String from = Format.date.format(cal.getTime());
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            final String to = Format.date.format(cal.getTime());
            return ParserCalendar.getCalendar(from, to);
        }).map(ParserCalendar::getUpcoming).doOnNext(map -> getEvents().putAll(map))
                .compose(ReplayingShareKt::replayingShare)
                .compose(upstream -> RxExtensionsKt.poll(upstream, 60L));
    }

    public ArrayList<Item> getEvents(String date) {
        // A date with no loaded events gets a new empty list that is not stored in the map.
        if (getEvents().containsKey(date)) {
            return getEvents().get(date);
        } else {
            return new ArrayList<>();
        }
    }

    public void checkCalendar(Calendar selected) {
        // Days 26 and later prefetch the next month, days 1 to 4 the previous one, and days 5 to
        // 25 do nothing. The clone keeps the caller's Calendar unchanged, since loadEvents moves
        // the one it gets.
        if (selected.get(Calendar.DAY_OF_MONTH) > 25) {
            loadEvents((Calendar) selected.clone(), 1);
        } else if (selected.get(Calendar.DAY_OF_MONTH) < 5) {
            loadEvents((Calendar) selected.clone(), -1);
        }
    }

    private synchronized void loadEvents(Calendar selected, int add) {
        final int dMin = selected.getActualMinimum(Calendar.DAY_OF_MONTH);
        final int m = selected.get(Calendar.MONTH);
        // The day is set to the first before the month changes; from January 31, setting February
        // on a lenient Calendar would give February 31 and roll into March. Month 11 plus 1
        // likewise rolls into January of the next year.
        selected.set(Calendar.DAY_OF_MONTH, dMin);
        selected.set(Calendar.MONTH, m + add);
        final int forwardDMin = selected.getActualMinimum(Calendar.DAY_OF_MONTH);
        final int forwardDMax = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean exists = false;
        // Any single stored day of the target month counts as the month being loaded.
        for (int i = forwardDMin; i <= forwardDMax; i++) {
            selected.set(Calendar.DAY_OF_MONTH, i);
            if (getEvents().containsKey(Format.date.format(selected.getTime()))) {
                exists = true;
                break;
            }
        }
        // Nothing is fetched or deleted while an earlier fetch is still running.
        if (!exists && !isRunning(asyncCalendar)) {
            selected.set(Calendar.DAY_OF_MONTH, forwardDMin);
            final String from = Format.date.format(selected.getTime());
            selected.set(Calendar.DAY_OF_MONTH, forwardDMax);
            final String to = Format.date.format(selected.getTime());
            try {
                asyncCalendar = new AsyncCalendar();
                asyncCalendar.executeOnExecutor(Executor, from, to);
            } catch (RejectedExecutionException ree) {
                ree.printStackTrace();
            }
            selected.set(Calendar.DAY_OF_MONTH, forwardDMin);
            // Moves back two months against the fetch direction: picking March 28 fetches April
            // and clears February; picking March 3 fetches February and clears April.
            selected.add(Calendar.MONTH, -2 * add);
            if (!isRunning(asyncDelete)) {
                try {
                    asyncDelete = new AsyncDelete();
                    asyncDelete.executeOnExecutor(Executor, selected);
                } catch (RejectedExecutionException ree) {
                    ree.printStackTrace();
                }
            }
        }
    }

    private static ConcurrentHashMap<String, ArrayList<Item>> getEvents() {
        // The map is created on first use and stored with EXPIRATION_NEVER; if LRU eviction or
        // clearMemCache drops it, the next call starts a new empty map and loaded months are
        // fetched again.
        ConcurrentHashMap<String, ArrayList<Item>> events = (ConcurrentHashMap<String, ArrayList<Item>>) CacheController.getDataFromMemCache(CacheController.generateKey(CacheController.CALENDAR));
        if (events == null) {
            events = new ConcurrentHashMap<>();
            CacheController.putDataToMemoryCache(CacheController.generateKey(CacheController.CALENDAR), CacheController.EXPIRATION_NEVER, events);
        }
        return events;
    }

    private static class AsyncCalendar extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                final HashMap<String, ArrayList<Item>> events = ParserCalendar.getCalendar(params[0], params[1]);
                if (events != null) {
                    // putAll replaces lists of days already present and adds new ones.
                    getEvents().putAll(events);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static class AsyncDelete extends AsyncTask<Calendar, Void, Void> {
        @Override
        protected Void doInBackground(Calendar... params) {
            try {
                final int min = params[0].getActualMinimum(Calendar.DAY_OF_MONTH);
                final int max = params[0].getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = min; i <= max; i++) {
                    // The passed Calendar is moved through every day of its month, and each day's
                    // key is removed from the shared map.
                    params[0].set(Calendar.DAY_OF_MONTH, i);
                    getEvents().remove(Format.date.format(params[0].getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
