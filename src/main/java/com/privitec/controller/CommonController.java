/*
 * Base class for the controllers: shared action and intent name constants, the executors their
 * background work runs on, low-memory hooks that drop cached bitmaps, and a helper to tell whether
 * an AsyncTask is still running.
 */
package com.privitec.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.privitec.controller.universalimageloader.LIFOLinkedBlockingDeque;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public abstract class CommonController {

    public static final String ACTION = "action";
    public static final String INTENT_PREFERENCES = "com.privitec.core.preferences";
    public static final String INTENT_UPLOAD = "com.privitec.core.upload";
    public static final String INTENT_LOG = "com.privitec.core.log";

    public static final String ERROR = "error";
    public static final String UNAUTHORIZED = "unauthorized";
    public static final String NOTIFICATION = "notification";
    public static final String LOGOUT = "logout";
    public static final String LOGIN = "login";
    public static final String SWITCH = "switch";
    public static final String UPLOAD = "upload";

    /**
     * Unbounded cached pool: each submitted task runs at once on an idle thread or a new one.
     */
    public static ExecutorService Executor = Executors.newCachedThreadPool();

    static final int MAX_ATTEMPTS = 5;
    static final int BACKOFF = 1000;

    private static final ThreadFactory THREAD_FACTORY = r -> {
        Thread thread = new Thread(r);
        // Image work runs at lowest thread priority so it yields to other threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    };

    /**
     * ThreadPoolExecutor starts threads past the three core ones only when the queue refuses a
     * task, and with keep-alive zero such extra threads end as soon as they are idle.
     */
    public static ExecutorService ImageExecutor = new ThreadPoolExecutor(
            3, 10, 0L,
            TimeUnit.MILLISECONDS,
            new LIFOLinkedBlockingDeque<>(),
            THREAD_FACTORY);

    public static synchronized void onLowMemory() {
        Timber.i("onLowMemory ");
        // Only bitmaps are released; the data cache stays as it is.
        CacheController.clearImagesFromMemCache();
    }

    public static synchronized void onLowMemory(Context context) {
        Timber.i("onLowMemory %s", context);
        CacheController.clearImagesFromMemCache();
    }

    public static boolean isRunning(AsyncTask<?, ?, ?> task) {
        // PENDING and FINISHED both count as not running, so a created but not yet started task
        // does not block a new one.
        return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING);
    }
}
