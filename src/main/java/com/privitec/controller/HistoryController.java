/*
 * Loads trade-history categories and paged trade history for the current account on background
 * tasks. Parsed results are kept in the memory cache for 60000 ms, and results go to listeners
 * held by weak reference, with null on failure or on executor rejection. One instance is kept in
 * static fields and rebuilt when the current account's id changes. The shared
 * HistoryCategoriesModel holds group-by and period. loadCategories changes it before starting a
 * task, and loadHistory reads its group-by and date range, so history pages follow the last
 * category settings.
 */
package com.privitec.controller;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.privitec.controller.calls.CallsHistory;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.models.HistoryCategoriesModel;
import com.privitec.controller.models.HistoryChartModel;
import com.privitec.controller.models.HistorySearchModel;
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.parser.ParserHistory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class HistoryController extends CommonController {
    private static HistoryController instance;
    /**
     * Account id the current instance was built for, or -1 before any instance exists. It is
     * static so getInstance can compare it before touching the instance.
     */
    private static int userId = -1;

    private AsyncCategories asyncCategories;
    private HistoryCategoriesModel historyCategoriesModel;
    private HistoryChartModel historyChartModel;
    /**
     * Stays null until setHistoryCategoriesListener is called. Until then, category results are
     * computed but reported to nobody.
     */
    private WeakReference<HistoryCategoriesListener> mListenerWeakReference;

    private HistoryController(int userId) {
        HistoryController.userId = userId;
        historyCategoriesModel = new HistoryCategoriesModel();
        historyChartModel = new HistoryChartModel();
    }

    /**
     * Needs UserController to already have a user with a current account. Switching accounts, say
     * from id 5 to 7, replaces the instance, which drops its models, listener and running-task
     * handle.
     */
    public static synchronized HistoryController getInstance() {
        AccountModel model = UserController.getInstance().getUser().getCurrentAccount();
        if (instance == null || userId != model.zuluAccountId)
            instance = new HistoryController(model.zuluAccountId);
        return instance;
    }

    public HistoryCategoriesModel getHistoryCategoriesModel() {
        return historyCategoriesModel;
    }

    public HistoryChartModel getHistoryChartModel() {
        return historyChartModel;
    }

    public void setHistoryCategoriesListener(WeakReference<HistoryCategoriesListener> listenerWeakReference) {
        mListenerWeakReference = listenerWeakReference;
    }

    /**
     * Stores the new grouping in the shared model and then reloads. If a categories task is still
     * running, no new task starts and the new grouping waits for the next load.
     */
    public void loadCategories(HistoryChartModel.GroupBy groupBy) {
        historyCategoriesModel.setGroupBy(groupBy);
        loadCategories();
    }

    public void loadCategories(int period) {
        historyCategoriesModel.setPeriod(period);
        loadCategories();
    }

    /**
     * At most one categories task is started at a time, as judged by isRunning on the last task.
     * On rejection the listener is still told, with null, so a caller waiting for a result is not
     * left hanging.
     */
    public void loadCategories() {
        if (!isRunning(asyncCategories))
            try {
                asyncCategories = new AsyncCategories(mListenerWeakReference);
                // The task receives the shared model itself, not a copy, so setters called while
                // it runs change what it sees.
                asyncCategories.executeOnExecutor(Executor, historyCategoriesModel);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                if (mListenerWeakReference != null) {
                    HistoryCategoriesListener listener = mListenerWeakReference.get();
                    if (listener != null)
                        listener.OnCategoriesReceived(null);
                }
            }
    }

    /**
     * Each call starts its own task with no running check, so several pages can load at once. The
     * date range and grouping are captured into a new HistorySearchModel at call time.
     */
    public void loadHistory(int page, int accountNumber, WeakReference<HistoryListener> listenerWeakReference) {
        try {
            HistorySearchModel model = new HistorySearchModel(
                    page, accountNumber,
                    historyCategoriesModel.getGroupBy(),
                    historyCategoriesModel.getFromFormatted(), historyCategoriesModel.getToFormatted()
            );
            new AsyncHistory(listenerWeakReference).executeOnExecutor(Executor, model);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            if (listenerWeakReference != null) {
                HistoryListener listener = listenerWeakReference.get();
                if (listener != null)
                    listener.OnHistoryReceived(null);
            }
        }
    }

    /**
     * Static so a pending task does not keep the controller alive. It talks back only through the
     * weak listener.
     */
    private static class AsyncCategories
            extends AsyncTask<HistoryCategoriesModel, Void, SparseArray<String>> {

        private WeakReference<HistoryCategoriesListener> mListenerWeakReference;

        AsyncCategories(WeakReference<HistoryCategoriesListener> listenerWeakReference) {
            mListenerWeakReference = listenerWeakReference;
        }

        @Override
        protected SparseArray<String> doInBackground(HistoryCategoriesModel... historyCategoriesModels) {
            try {
                // Snapshot of the request taken before the network call. It serves as the cache
                // key and as the baseline for the check below.
                String request = historyCategoriesModels[0].toString();
                SparseArray<String> result = (SparseArray<String>) CacheController.getDataFromMemCache(
                        CacheController.generateKey("uhc", request));
                // On a cache miss the grouping picks the parser: Traders parses providers, and any
                // other grouping parses currencies.
                if (result == null)
                    if (historyCategoriesModels[0].getGroupBy() == HistoryChartModel.GroupBy.Traders)
                        result = ParserHistory.getProviders(CallsHistory.get_Categories(historyCategoriesModels[0]));
                    else
                        result = ParserHistory.getCurrencies(CallsHistory.get_Categories(historyCategoriesModels[0]));
                // Caches only when the shared model still describes the same request. If the
                // period changed mid-fetch, the result is returned but not stored under the old
                // key.
                if (result != null && request.equals(historyCategoriesModels[0].toString()))
                    CacheController.putDataToMemoryCache(
                            CacheController.generateKey("uhc", request),
                            60000L, result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SparseArray<String> providers) {
            // AsyncTask runs this on the main thread. The listener may already be collected, in
            // which case the result is dropped.
            if (mListenerWeakReference != null) {
                HistoryCategoriesListener divergenceListener = mListenerWeakReference.get();
                if (divergenceListener != null)
                    divergenceListener.OnCategoriesReceived(providers);
            }
        }
    }

    private static class AsyncHistory
            extends AsyncTask<HistorySearchModel, Void, ArrayList<HistoryTradeModel>> {

        WeakReference<HistoryListener> mListenerWeakReference;

        AsyncHistory(WeakReference<HistoryListener> listenerWeakReference) {
            mListenerWeakReference = listenerWeakReference;
        }

        @Override
        protected ArrayList<HistoryTradeModel> doInBackground(HistorySearchModel... historySearchModels) {
            try {
                ArrayList<HistoryTradeModel> trades = (ArrayList<HistoryTradeModel>) CacheController.getDataFromMemCache(
                        CacheController.generateKey("uh", historySearchModels[0].toString()));
                // Cache key is "uh" plus the search model's text, so page, account, grouping and
                // dates all separate entries.
                if (trades == null)
                    trades = ParserHistory.getHistory(CallsHistory.get_History(historySearchModels[0]));
                // Results are written back even when they came from the cache.
                if (trades != null)
                    CacheController.putDataToMemoryCache(
                            CacheController.generateKey("uh", historySearchModels[0].toString()),
                            60000L, trades);
                return trades;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<HistoryTradeModel> tradeModels) {
            if (mListenerWeakReference != null) {
                HistoryListener listener = mListenerWeakReference.get();
                if (listener != null)
                    listener.OnHistoryReceived(tradeModels);
            }
        }
    }

    public interface HistoryCategoriesListener {

        void OnCategoriesReceived(SparseArray<String> results);
    }

    public interface HistoryListener {

        void OnHistoryReceived(ArrayList<HistoryTradeModel> trades);
    }
}
