/*
 * Loads data for a given pid in three independent background flows: the full model, a three-string
 * summary and paged trade history. Each flow runs as an AsyncTask on the shared Executor and
 * reports to a weakly held listener. The full model and history pages are looked up in the memory
 * cache before any network call and stored after parsing, while the summary always goes to the
 * network. Each setter must be called before its matching load, because a task copies the current
 * listener reference when it is created. A finished full load also pushes the base currency name
 * into a static subject that outlives controller instances.
 */
package com.privitec.controller;

import android.os.AsyncTask;

import com.privitec.controller.calls.CallsThi;
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.models.ThiModel;
import com.privitec.controller.parser.ParserHistory;
import com.privitec.controller.parser.ParserThi;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class ThiController extends CommonController {
    /**
     * These sizes are only returned by the getters below; the history request sends just the pid
     * and page, never PAGESIZE_HISTORY.
     */
    private static final int PAGESIZE_HISTORY = 25;
    private static final int PAGESIZE_COMMENTS = 10;
    private static final int PAGESIZE_MESSAGES = 5;

    /**
     * instance and pid are static, so there is a single shared pid; building a new instance for
     * another pid also changes the pid used by any earlier instance a caller still holds.
     */
    private static ThiController instance = null;
    private static int pid = 0;
    private AsyncThi asyncThi;
    private WeakReference<ThiListener> mThiModelListenerWeakReference;

    private AsyncThiSmall asyncThiSmall;
    /**
     * Pid of the last started summary task, which loadThiSmall compares against to decide whether
     * a running task already covers the request.
     */
    private int asyncThiSmallPid;
    private WeakReference<ThiSmallListener> mThiModelSmallListenerWeakReference;

    private AsyncThiHistory asyncThiHistory = null;
    private WeakReference<ThiHistoryListener> mThiModelHistoryListenerWeakReference;

    private ThiController(int _pid) {
        pid = _pid;
    }

    /**
     * Returns the existing instance only when the pid matches: getInstance(5) followed by
     * getInstance(7) builds a fresh controller without the first one's listeners or running-task
     * fields, while a second getInstance(7) returns that same controller.
     */
    public static synchronized ThiController getInstance(int _pid) {

        if (instance == null || (_pid != pid)) {
            instance = new ThiController(_pid);
        }

        return instance;
    }

    public void setThiListener(WeakReference<ThiListener> thiModelListenerWeakReference) {
        mThiModelListenerWeakReference = thiModelListenerWeakReference;
    }

    /**
     * Starts a full load for the static pid, unless isRunning reports the previous task as still
     * active; in that case the call is dropped and no listener is notified. If the executor
     * rejects the task, the error callback runs at once on the calling thread.
     */
    public void loadThi() {

        if (isRunning(asyncThi)) return;

        try {
            asyncThi = new AsyncThi(mThiModelListenerWeakReference);
            asyncThi.executeOnExecutor(Executor, pid);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            if (mThiModelListenerWeakReference != null) {
                ThiListener listener = mThiModelListenerWeakReference.get();
                if (listener != null) {
                    listener.OnThiError(null);
                }
            }
        }

    }

    public void setThiSmallListener(WeakReference<ThiSmallListener> thiSmallListenerWeakReference) {
        mThiModelSmallListenerWeakReference = thiSmallListenerWeakReference;
    }

    /**
     * Unlike loadThi, this uses its own pid argument, not the controller's. A repeat request for
     * the same pid while a task runs is ignored. A request for another pid cancels the running
     * task without interrupting it, and because AsyncTask skips onPostExecute for cancelled tasks,
     * only the newest pid's result reaches the listener.
     */
    public void loadThiSmall(int _pid) {

        try {

            if (isRunning(asyncThiSmall)) {
                if (asyncThiSmallPid == _pid) return;
                asyncThiSmall.cancel(false);
            }

            asyncThiSmallPid = _pid;
            asyncThiSmall = new AsyncThiSmall(mThiModelSmallListenerWeakReference);
            asyncThiSmall.executeOnExecutor(Executor, _pid);

        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            if (mThiModelSmallListenerWeakReference != null) {
                ThiSmallListener listener = mThiModelSmallListenerWeakReference.get();
                if (listener != null) {
                    listener.OnThiSmallError(null);
                }
            }
        }
    }

    public void setThiHistoryListener(WeakReference<ThiHistoryListener> listener) {
        mThiModelHistoryListenerWeakReference = listener;
    }

    /**
     * Fetches one page for the static pid. While a page load runs, any other page request is
     * dropped with no callback, so a caller that pages quickly must ask again after the listener
     * fires.
     */
    public void loadHistory(int page) {

        try {
            if (isRunning(asyncThiHistory)) return;

            asyncThiHistory = new AsyncThiHistory(mThiModelHistoryListenerWeakReference);
            asyncThiHistory.executeOnExecutor(Executor, pid, page);

        } catch (RejectedExecutionException e) {
            e.printStackTrace();

            if (mThiModelHistoryListenerWeakReference != null) {
                ThiHistoryListener listener = mThiModelHistoryListenerWeakReference.get();
                if (listener != null) {
                    listener.OnThiHistoryError(null);
                }
            }
        }

    }

    public int getHistoryPagesize() {
        return PAGESIZE_HISTORY;
    }

    public int getCommentsPagesize() {
        return PAGESIZE_COMMENTS;
    }

    public int getMessagesPagesize() {
        return PAGESIZE_MESSAGES;
    }

    /**
     * Static nested class, so the task keeps no reference to the controller, only the weak
     * listener reference.
     */
    private static class AsyncThi extends AsyncTask<Integer, Void, ThiModel> {

        private WeakReference<ThiListener> mThiModelListenerWeakReference;

        AsyncThi(WeakReference<ThiListener> thiModelListenerWeakReference) {
            mThiModelListenerWeakReference = thiModelListenerWeakReference;
        }

        @Override
        protected ThiModel doInBackground(Integer... params) {

            try {

                // Key built from "thi" and the pid, so each pid has its own cached model.
                String key = CacheController.generateKey("thi", params[0]);
                ThiModel thiModel = (ThiModel) CacheController.getDataFromMemCache(key);

                if (thiModel == null) {

                    // Reached only on a cache miss. Any exception from the call or the parser
                    // makes the task return null, which onPostExecute reports as an error.
                    String thiXml = CallsThi.get_Thi(params[0]);
                    thiModel = ParserThi.getThi(thiXml);

                    // Cached so later loads for the same pid skip the network; the long argument
                    // here is 3600000L, sixty times the 60000L passed for history pages.
                    CacheController.putDataToMemoryCache(key, 3600000L, thiModel);
                }

                return thiModel;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread, and a null result becomes OnThiError(null). The currency
         * subject is only fed while a listener is alive: it gets currencyName on success and an
         * empty string on failure. If the listener has been collected, subscribers receive
         * nothing.
         */
        @Override
        protected void onPostExecute(ThiModel result) {
            if (mThiModelListenerWeakReference != null) {
                ThiListener listener = mThiModelListenerWeakReference.get();

                if (listener != null) {
                    if (result != null) {
                        listener.OnThiReceived(result);
                        baseCurrencyNameSubject.onNext(result.currencyName);
                    } else {
                        listener.OnThiError(null);
                        baseCurrencyNameSubject.onNext("");
                    }
                }
            }
        }
    }

    public interface ThiListener {
        void OnThiReceived(ThiModel thi);

        void OnThiError(String errorMessage);
    }

    /**
     * The summary skips the cache, so every call makes a network request.
     */
    private static class AsyncThiSmall extends AsyncTask<Integer, Void, String[]> {

        private WeakReference<ThiSmallListener> mThiModelSmallListenerWeakReference;

        AsyncThiSmall(WeakReference<ThiSmallListener> thiModelSmallListenerWeakReference) {
            mThiModelSmallListenerWeakReference = thiModelSmallListenerWeakReference;
        }

        @Override
        protected String[] doInBackground(Integer... params) {
            try {

                String response = CallsThi.get_Thi(params[0]);
                // onPostExecute reads indexes 0, 1 and 2 of this array as currency, growth and
                // percentage, so the parser's array must hold at least three entries.
                return ParserThi.getThiSmall(response);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (mThiModelSmallListenerWeakReference != null) {
                ThiSmallListener listener = mThiModelSmallListenerWeakReference.get();

                if (listener != null) {
                    if (result != null) {
                        listener.OnThiSmallReceived(result[0], result[1], result[2]);
                    } else {
                        listener.OnThiSmallError(null);
                    }
                }
            }
        }
    }

    public interface ThiSmallListener {
        void OnThiSmallReceived(String currency, String growth, String thiPercentage);

        void OnThiSmallError(String errorMessage);
    }

    /**
     * Takes two params, pid then page.
     */
    static class AsyncThiHistory extends AsyncTask<Integer, Void, ArrayList<HistoryTradeModel>> {
        private WeakReference<ThiHistoryListener> mThiModelHistoryListenerWeakReference;

        AsyncThiHistory(WeakReference<ThiHistoryListener> thiHistoryListenerWeakReference) {
            this.mThiModelHistoryListenerWeakReference = thiHistoryListenerWeakReference;
        }

        @Override
        protected ArrayList<HistoryTradeModel> doInBackground(Integer... params) {

            try {

                // Key joins "thih", pid and page, so each page is cached on its own; for example
                // pid 12 page 3 and pid 12 page 4 are separate entries.
                String key = CacheController.generateKey("thih", params[0], params[1]);
                @SuppressWarnings("unchecked")
                ArrayList<HistoryTradeModel> historyTradeList = (ArrayList<HistoryTradeModel>) CacheController.getDataFromMemCache(key);

                if (historyTradeList == null) {
                    String response = CallsThi.get_ThiHistory(params[0], params[1]);
                    // Copying into a new ArrayList makes the cached object an ArrayList, which the
                    // unchecked cast on a later cache hit relies on.
                    historyTradeList = new ArrayList<>(ParserHistory.getThiHistory(response));

                    CacheController.putDataToMemoryCache(key, 60000L, historyTradeList);
                }

                return historyTradeList;

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HistoryTradeModel> result) {

            // With no listener ever set, the result is discarded.
            if (mThiModelHistoryListenerWeakReference == null) return;

            ThiHistoryListener listener = mThiModelHistoryListenerWeakReference.get();

            if (listener != null) {
                if (result != null) {
                    listener.OnThiHistoryReceived(result);
                } else {
                    listener.OnThiHistoryError(null);
                }
            }
        }
    }

    public interface ThiHistoryListener {
        void OnThiHistoryReceived(ArrayList<HistoryTradeModel> historyList);

        void OnThiHistoryError(String errorMessage);
    }

    /********************************************************
     * RX Java - Observables ( events )
     ********************************************************/

    private static final BehaviorSubject<String> baseCurrencyNameSubject = BehaviorSubject.create();

    /**
     * Exposes the static subject, shared by every instance. As a BehaviorSubject it gives a new
     * subscriber the last name pushed, or nothing until a full load has finished with a live
     * listener.
     */
    public Observable<String> baseCurrencyName() {
        return baseCurrencyNameSubject;
    }


}
