/*
 * Keeps two in-memory LRU caches shared by the whole app: one for arbitrary data objects keyed by
 * prefixed strings, and one for bitmaps weighed by their image size. Each data entry is wrapped in
 * a CacheObject that may own a TimerTask on the shared timer; when the task fires it removes its
 * key, giving time-based expiry on top of LRU eviction. Every access to the data cache locks on
 * the cache object itself, and the timer tasks take the same lock before removing, so expiry and
 * callers never interleave.
 */
package com.privitec.controller;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.Timer;
import java.util.TimerTask;

import zulu.trade.uielements.UIUtils;

public class CacheController {
    /**
     * A tenth of the heap limit, in bytes as returned by maxMemory; for example a 256 MB limit
     * gives about 26.8 million. It is the total of UIUtils.getImageSize values the bitmap cache
     * may hold, not an entry count.
     */
    private static final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() * 0.1);
    /**
     * The data cache does not override sizeOf, so each entry weighs 1 and at most 100 objects are
     * kept.
     */
    private static final int CACHE_ENTRIES = 100;

    public static final String THI = "thi";
    public static final String TRANSLATION = "tra";

    public static final String SIMULATE = "us";        // User Simulate
    public static final String SIMULATE_SESSIONS = "uss";   // User Simulate Sessions
    public static final String SIMULATE_USER = "usu";

    public static final String FUND_CARDS = "ufc";
    public static final String FUND_ATTACHMENTS = "ufa";
    public static final String FUND_OPTIONS = "ufo";

    public static final String CALENDAR = "cal";
    public static final String BASE_CURRENCIES = "ubc";
    public static final String BASE_CURRENCY_PAIRS = "ubcp";

    /**
     * Keys built from this prefix, and from THI, are what clearUserDataFromMemCache drops. Because
     * the match is a plain startsWith, any key beginning with "u" goes too, for example
     * generateKey(FUND_CARDS, "5") = "ufc_5_", while "cal_" or "p_" stay.
     */
    private static final String USER = "u";
    public static final String RATE_PREFERENCES = USER + "rp";
    public static final String HISTORY = USER + "h";

    public static final String PERFORMANCE = "p";
    public static final String PERFORMANCE_FILTERS = PERFORMANCE + "f";

    public static final String PROVIDER_ADVANCED_OPTIONS = "prao";
    public static final String PROVIDERS = "pr";

    public static final String NOTIFICATIONS = "un";

    public static final String HISTORY_CATEGORIES = "uhc";

    public static final String THI_HISTORY = "thih";
    public static final String TRADEWALL = "tw";
    public static final String CHART = "ch";

    /**
     * Delays in milliseconds: one hour, fifteen minutes and one minute; zero or less schedules no
     * timer, so the entry lives until LRU eviction or explicit removal.
     */
    public final static long EXPIRATION_LONG = 3600000L;
    public final static long EXPIRATION_MEDIUM = 900000L;
    public final static long EXPIRATION_SHORT = 60000L;
    public final static long EXPIRATION_NEVER = 0;

    //MemCache
    private static final LruCache<String, CacheObject> cache = new LruCache<String, CacheObject>(CACHE_ENTRIES) {
        @Override
        protected void entryRemoved(boolean evicted, String key, CacheObject oldValue, CacheObject newValue) {
            // LruCache calls this on eviction, removal and replacement. putDataToMemoryCache
            // re-puts the same CacheObject, so old equals new there and the timer it just reset
            // must be kept; otherwise the dropped object's timer is cancelled.
            if (oldValue != newValue) {
                oldValue.resetTask(EXPIRATION_NEVER);
            }
        }
    };
    private static final LruCache<String, Bitmap> cacheBitmap = new LruCache<String, Bitmap>(CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return UIUtils.getImageSize(value);
        }
    };
    /**
     * One background thread runs every expiry task; a slow task delays the others.
     */
    private static Timer timer = new Timer();

    private static class CacheObject {
        private String key;
        private Object data;
        private TimerTask task;

        public CacheObject(String key, Object data, long expiration) {
            this.key = key;
            this.data = data;
            resetTask(expiration);
        }

        public void setData(Object data, long expiration) {
            this.data = data;
            resetTask(expiration);
        }

        public Object getData() {
            return data;
        }

        /**
         * Cancels and forgets any earlier task before scheduling a new one, so each object has at
         * most one live timer. purge drops cancelled tasks from the timer queue so repeated resets
         * do not pile them up.
         */
        void resetTask(long expiration) {
            if (task != null) {
                task.cancel();
                timer.purge();
                task = null;
            }
            if (expiration > 0L) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (cache) {
                            // A task that already started while resetTask was replacing it finds a
                            // different task in the field and does nothing, so a refreshed entry
                            // is not removed by its stale timer.
                            if (task == this) {
                                CacheController.remove(CacheObject.this.key);
                            }
                        }
                    }
                };
                timer.schedule(task, expiration);
            }
        }
    }

    private static Object get(String key) {
        synchronized (cache) {
            CacheObject c = cache.get(key);
            return (c != null ? c.getData() : null);
        }
    }

    private static void put(String key, CacheObject c) {
        synchronized (cache) {
            cache.put(key, c);
        }
    }

    private static void remove(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    public static String generateKey(String prefix) {
        // Every key ends with "_", so generateKey("ch") gives "ch_" and prefix scans in
        // removeDataFromMemCacheStartingWith can match on the whole prefix plus separator.
        return prefix + "_";
    }

    /**
     * Each value is appended followed by "_"; generateKey("ch", "a", "b") gives "ch_a_b_". A null
     * element is appended as the text "null".
     */
    public static String generateKey(String prefix, String... params) {
        StringBuilder key = new StringBuilder(generateKey(prefix));
        for (String val : params) {
            key.append(val).append("_");
        }
        return key.toString();
    }

    public static String generateKey(String prefix, Integer... params) {
        StringBuilder key = new StringBuilder(generateKey(prefix));
        for (Integer val : params) {
            key.append(val).append("_");
        }
        return key.toString();
    }

    //region MemCache
    public static <V> V getDataFromMemCache(String key) {
        // A null key would make LruCache.get throw, so it is answered with null instead.
        if (key == null) {
            return null;
        }
        try {
            return (V) get(key);
        } catch (ClassCastException cce) {
            return null;
        }
    }

    public static void putDataToMemoryCache(String key, long expiration, Object data) {
        synchronized (cache) {
            try {
                // Null data is ignored, leaving any existing entry and its timer untouched.
                if (data == null) {
                    return;
                }
                // Reusing an existing wrapper keeps one timer per key, and put then moves the
                // entry to most recently used.
                CacheObject c = cache.get(key);
                if (c != null) {
                    c.setData(data, expiration);
                } else {
                    c = new CacheObject(key, data, expiration);
                }
                put(key, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeDataFromMemCache(String key) {
        try {
            remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeDataFromMemCacheStartingWith(String key) {
        try {
            synchronized (cache) {
                // snapshot returns a separate map, so removing from the live cache inside the loop
                // does not disturb the iteration; each removal passes through entryRemoved and
                // cancels that entry's timer.
                for (CacheObject c : cache.snapshot().values()) {
                    if (c.key.startsWith(key)) {
                        cache.remove(c.key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearUserDataFromMemCache() {
        try {
            synchronized (cache) {
                for (CacheObject c : cache.snapshot().values()) {
                    // THI also covers THI_HISTORY because "thih" starts with "thi".
                    if (c.key.startsWith(USER) || c.key.startsWith(THI)) {
                        cache.remove(c.key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearMemCache() {
        try {
            synchronized (cache) {
                for (String key : cache.snapshot().keySet()) {
                    cache.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        try {
            synchronized (cacheBitmap) {
                return cacheBitmap.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putImageToMemoryCache(String key, Bitmap bitmap) {
        try {
            synchronized (cacheBitmap) {
                // LruCache rejects a null key or bitmap by throwing NullPointerException, which
                // lands in the catch and only prints.
                cacheBitmap.put(key, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeImageFromCache(String key) {
        try {
            synchronized (cacheBitmap) {
                cacheBitmap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearImagesFromMemCache() {
        try {
            synchronized (cacheBitmap) {
                for (String key : cacheBitmap.snapshot().keySet()) {
                    cacheBitmap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests a collection once the bitmap references are gone, so their memory can be
        // reclaimed sooner.
        System.gc();
    }
    //endregion
}
