/*
 * Runs backtest simulations for the logged-in account and keeps that account's user info, session
 * list and current session between screens. getInstance builds a new controller whenever the
 * account changes, and loadInfo must finish before simulateById can run, because simulation needs
 * both dataUser and dataCurrentSession to be set. Each operation starts one AsyncTask on
 * CommonController.Executor, and a second start is refused while a task of the same kind is still
 * running. Results go back to a weakly held SimulateListener: OnLoadUserInfo after loading, saving
 * or deleting, OnSimulation after a run, and OnSimulationError on any failure.
 */
package com.privitec.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.fiboda.app.R;
import com.privitec.controller.calls.CallsBacktest;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.BacktestSimulationModel;
import com.privitec.controller.models.BacktestUserModel;
import com.privitec.controller.parser.ParserBacktest;
import com.privitec.controller.parser.ParserZulu;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;

public class SimulateController extends CommonController {

    /**
     * Singleton, replaced by getInstance when the current account id differs from the static id.
     */
    private static SimulateController instance;

    /**
     * Held weakly so the controller does not keep a listener alive; every callback site checks
     * both the reference and its target for null.
     */
    private WeakReference<SimulateListener> mListenerWeakReference;

    private BacktestUserModel dataUser;

    private BacktestSessionModel dataCurrentSession;

    /**
     * Position of dataCurrentSession within the cached session array, in the same order
     * getSessions returns the names.
     */
    private int sessionIndex = 0;

    /**
     * Static account id of the live instance; 0 means no user is logged in, which makes
     * AsyncUserInfo read bundled raw resources instead of calling the server.
     */
    private static int id = 0;

    private AsyncSimulate asyncSimulate;
    private AsyncUserInfo asyncUserInfo;
    private AsyncSlippage asyncSlippage;
    private AsyncSave asyncSave;
    private AsyncDelete asyncDelete;

    private SimulateController(int newId) {
        SimulateController.id = newId;

        dataUser = null;

        dataCurrentSession = null;
    }

    /**
     * The account id falls back to 0 when nobody is logged in, so logging in or switching accounts
     * drops all loaded data by creating a new instance with both models null.
     */
    public synchronized static SimulateController getInstance() {
        int accountId = 0;
        if (UserController.getInstance().isLogged) {
            accountId = UserController.getInstance().getUser().getCurrentAccount().zuluAccountId;
        }

        if (instance == null || id != accountId) {
            instance = new SimulateController(accountId);
        }
        return instance;
    }

    public void setListener(WeakReference<SimulateListener> modelListener) {
        mListenerWeakReference = modelListener;
    }

    public BacktestUserModel getUserInfo() {
        return dataUser;
    }

    public BacktestSessionModel getCurrentSession() {
        return dataCurrentSession;
    }

    /**
     * Returns an empty list rather than null before any session is loaded.
     */
    public ArrayList<BacktestProviderModel> getSelectedTraders() {
        if (dataCurrentSession != null) {
            return dataCurrentSession.getSelectedTraders();
        }
        return new ArrayList<>();
    }

    public void clearSimulate() {
        dataUser = null;

        dataCurrentSession = null;
    }

    /**
     * SparseArray keeps its keys sorted, so the names come out in ascending session-key order, and
     * a list position here matches the index expected by setSession and deleteSession.
     */
    public String[] getSessions() {
        SparseArray<BacktestSessionModel> sessions = getCachedSessions();

        if (sessions != null) {
            int size = sessions.size();
            String[] list = new String[size];

            for (int i = 0; i < size; i++) {
                list[i] = sessions.valueAt(i).name;
            }

            return list;
        }

        return new String[0];
    }

    /**
     * The index is a position in the cached array, not a session key; it is read from the cache
     * again on each call, so it depends on the "uss" entry written by a load, save or delete.
     */
    public BacktestSessionModel setSession(int index) {
        dataCurrentSession = getCachedSessions().valueAt(index);

        sessionIndex = index;

        return dataCurrentSession;
    }

    /**
     * Never returns null: an unparseable or absent cache entry gives an empty array.
     */
    SparseArray<BacktestSessionModel> getCachedSessions() {
        String data = (String) CacheController.getDataFromMemCache(CacheController.generateKey("uss", id));

        SparseArray<BacktestSessionModel> model = ParserBacktest.getBacktestSessions(data);

        if (model == null) {
            model = new SparseArray<>();
        }

        return model;
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    /**
     * Before user info is loaded, the account's minAmount stands in for the backtest minimum lot
     * size.
     */
    public double getMinLotSize() {
        if (dataUser != null) {
            return dataUser.minLotSize;
        }
        return UserController.getInstance().getUser().minAmount;
    }

    public void loadInfo(Context context, boolean loadNew) {
        // A load that is already in progress is not queued; the caller gets OnSimulationError
        // instead.
        if (!isRunning(asyncUserInfo)) {
            try {
                asyncUserInfo = new AsyncUserInfo(context, loadNew);
                asyncUserInfo.executeOnExecutor(CommonController.Executor);

            } catch (RejectedExecutionException e) {
                e.printStackTrace();

                if (mListenerWeakReference != null) {
                    SimulateListener mListener = mListenerWeakReference.get();
                    if (mListener != null) {
                        mListener.OnSimulationError();
                    }
                }
            }
        } else {
            if (mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    mListener.OnSimulationError();
                }
            }
        }
    }

    /**
     * Convenience form with no listener, so the slippage values are only written into the session
     * models.
     */
    public void checkSlippage(int index) {
        checkSlippage(index, null);
    }

    /**
     * The int is passed on as a portfolio key, not a list position; 0 asks for every provider in
     * the portfolio. Nothing happens without a current session, and a rejected start is only
     * logged.
     */
    public void checkSlippage(int index, SimulateSlippageListener slippageListener) {
        if (dataCurrentSession != null) {

            if (!isRunning(asyncSlippage)) {
                try {
                    asyncSlippage = new AsyncSlippage(dataCurrentSession, slippageListener);
                    asyncSlippage.executeOnExecutor(CommonController.Executor, index);

                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Position 0 is the whole portfolio (provider id 0); position n picks the selected trader at n
     * - 1, so index 2 simulates the second selected trader. A missing session or an out-of-range
     * index throws here and ends in OnSimulationError.
     */
    public void simulateByIndex(int index) {
        try {
            if (index == 0) {
                simulateById(0);
            } else {
                BacktestProviderModel data = dataCurrentSession.getSelectedTraders().get(index - 1);
                simulateById(data.providerId);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    mListener.OnSimulationError();
                }
            }
        }
    }

    /**
     * Does nothing until both user info and a session are loaded. An id not found in the portfolio
     * is treated like 0: pid "0", the session params for 0, and null trader settings.
     */
    public void simulateById(int id) {
        if (dataUser != null && dataCurrentSession != null) {
            BacktestProviderModel info = null;
            if (dataCurrentSession.getPortfolio().indexOfKey(id) >= 0) {
                info = (BacktestProviderModel) dataCurrentSession.getPortfolio().get(id);
            }

            String pid = String.valueOf(info != null ? info.providerId : 0);
            String params = dataCurrentSession.getParams(info != null ? info.providerId : 0);
            String currencies = dataUser.baseCurrencyPairs.getCurrenciesJSON();

            String settings = info != null ? info.providerName : null;

            // The argument order becomes params[0..3] in AsyncSimulate.doInBackground.
            simulate(pid, params, currencies, settings);
        }
    }

    void simulate(String pid, String params, String currencies, String traderSettings) {
        // Unlike loadInfo, a request made while a simulation is running is dropped without any
        // callback.
        if (!isRunning(asyncSimulate)) {
            try {
                asyncSimulate = new AsyncSimulate();
                asyncSimulate.executeOnExecutor(CommonController.Executor, pid, params, currencies, traderSettings);

            } catch (RejectedExecutionException e) {
                e.printStackTrace();

                if (mListenerWeakReference != null) {
                    SimulateListener mListener = mListenerWeakReference.get();
                    if (mListener != null) {
                        mListener.OnSimulationError();
                    }
                }
            }
        }
    }

    public void saveSession(Context context) {
        if (!isRunning(asyncSave)) {
            try {
                asyncSave = new AsyncSave(context);
                asyncSave.executeOnExecutor(CommonController.Executor);

            } catch (RejectedExecutionException e) {
                e.printStackTrace();

                if (mListenerWeakReference != null) {
                    SimulateListener mListener = mListenerWeakReference.get();
                    if (mListener != null) {
                        mListener.OnSimulationError();
                    }
                }
            }
        }
    }

    public void deleteSession(int index) {
        if (!isRunning(asyncDelete)) {
            try {
                asyncDelete = new AsyncDelete();
                // The session is looked up by list position in the cached array, and only its sid
                // is handed to the background task.
                String sessionId = getCachedSessions().valueAt(index).getSid();

                asyncDelete.executeOnExecutor(CommonController.Executor, sessionId);

            } catch (RejectedExecutionException e) {
                e.printStackTrace();

                if (mListenerWeakReference != null) {
                    SimulateListener mListener = mListenerWeakReference.get();
                    if (mListener != null) {
                        mListener.OnSimulationError();
                    }
                }
            }
        }
    }

    /**
     * Loads user info and the session list only when either one is missing; otherwise it returns
     * "ok" straight away, so the listener receives the data already held.
     */
    private class AsyncUserInfo extends AsyncTask<Void, Void, String> {
        Context context;
        boolean loadNew;

        AsyncUserInfo(Context context, boolean loadNew) {
            this.context = context;
            this.loadNew = loadNew;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Both strings are fetched before anything is parsed, so a failure in either call
                // throws and ends in OnSimulationError without touching the cache.
                if (dataUser == null || dataCurrentSession == null) {
                    String userInfoString;
                    if (id == 0) {
                        userInfoString = ParserZulu.parseFile(context.getResources().openRawResource(R.raw.default_user_info));
                    } else {
                        userInfoString = CallsBacktest.get_UserInfo();
                    }

                    String sessionListString;
                    if (id == 0) {
                        sessionListString = ParserZulu.parseFile(context.getResources().openRawResource(R.raw.default_empty_session));
                    } else {
                        sessionListString = CallsBacktest.get_BacktestSessions();
                    }

                    dataUser = ParserBacktest.getUserInfo(userInfoString);

                    if (dataUser == null) {
                        return null;
                    }

                    // A guest, or a caller asking for a new session, gets the entry at position 0;
                    // otherwise the entry at position 1 is used.
                    sessionIndex = id == 0 || loadNew ? 0 : 1;
                    dataCurrentSession = ParserBacktest.getBacktestSessions(sessionListString).valueAt(sessionIndex);

                    if (dataCurrentSession == null) {
                        return null;
                    }

                    // Both raw strings are cached under the account id only after they parse, so
                    // getCachedSessions and later loads can reread them; both entries get the
                    // 3600000L lifetime used throughout this class.
                    CacheController.putDataToMemoryCache(CacheController.generateKey("usu", id), 3600000L, userInfoString);
                    CacheController.putDataToMemoryCache(CacheController.generateKey("uss", id), 3600000L, sessionListString);
                }

                return "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            // Runs on the main thread; a null value from any early return or caught exception
            // becomes OnSimulationError.
            if (mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    if (value != null) {
                        mListener.OnLoadUserInfo(dataUser, dataCurrentSession);
                    } else {
                        mListener.OnSimulationError();
                    }
                }
            }

        }
    }

    /**
     * Receives pid, params, currencies and trader settings in that order; the first three must be
     * non-null, while trader settings may be null and is only passed to the parser.
     */
    private class AsyncSimulate extends AsyncTask<String, Void, BacktestSimulationModel> {

        @Override
        protected BacktestSimulationModel doInBackground(String... params) {
            if (params[0] != null && params[1] != null && params[2] != null) {
                // The cache key is built from all four arguments, so the same provider and params
                // with different trader settings use separate entries.
                String simulationString = (String) CacheController.getDataFromMemCache(CacheController.generateKey("us", params));

                if (simulationString == null) {
                    try {
                        // MD5 hex of the simulation parameters is sent along with the request
                        MessageDigest digester = MessageDigest.getInstance("MD5");
                        digester.update(params[1].getBytes());
                        byte[] bytes = digester.digest();
                        StringBuilder sb = new StringBuilder();
                        // Masking with 0xFF turns a negative byte into 0 to 255 before hex
                        // conversion, so byte -1 becomes "ff" rather than a sign-extended value.
                        for (byte aByte : bytes) {
                            sb.append(Integer.toHexString(aByte & 0xFF));
                        }
                        simulationString = CallsBacktest.get_Simulation(sb.toString(), params[1], params[2], params[0]);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        return null;
                    } catch (IllegalStateException | URISyntaxException | IOException | JSONException e) {
                        return null;
                    }
                }

                // A cached response is parsed again on each hit, and the parsed model itself is
                // not kept.
                BacktestSimulationModel simulationModel = ParserBacktest.getSimulation(simulationString, params[0], params[3]);

                if (simulationModel != null) {
                    // Only responses that parse are cached, so a bad server reply is fetched again
                    // next time rather than served from the cache.
                    CacheController.putDataToMemoryCache(CacheController.generateKey("us", params), 3600000L, simulationString);
                }

                return simulationModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(BacktestSimulationModel simulationResult) {
            // A controller cleared by clearSimulate during the run drops the result without any
            // callback.
            if (dataCurrentSession != null && mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    if (simulationResult != null) {
                        mListener.OnSimulation(
                                simulationResult,
                                UserController.getInstance().getCurrencySymbol(dataCurrentSession.getCurrencyId()),
                                dataCurrentSession.startingBalance == 0 ? 100 : dataCurrentSession.startingBalance,
                                dataCurrentSession.period);
                    } else {
                        mListener.OnSimulationError();
                    }
                }
            }
        }
    }

    /**
     * Writes slippage straight into the provider models of the session captured at start, so those
     * values stay on that session object even if the current session changes.
     */
    private class AsyncSlippage extends AsyncTask<Integer, Void, Double> {
        BacktestSessionModel session;
        SimulateSlippageListener listener;

        AsyncSlippage(BacktestSessionModel dataCurrentSession, SimulateSlippageListener slippageListener) {
            this.session = dataCurrentSession;
            this.listener = slippageListener;
        }

        @Override
        protected Double doInBackground(Integer... params) {
            try {
                // A non-zero key fetches slippage for that provider only, and only while its
                // slippagePips is still 0, so a value found once is not fetched again.
                if (params[0] != 0) {
                    BacktestProviderModel model = (BacktestProviderModel) session.getPortfolio().get(params[0]);
                    if (model.slippagePips == 0) {
                        Double slippage = ParserBacktest.getSlippage(model.providerId);

                        if (slippage != null) {
                            // A fetched 0 sets slippagePips but keeps the previous
                            // averageSlippagePips; a null result leaves both unchanged.
                            if (slippage != 0) {
                                model.averageSlippagePips = slippage;
                            }
                            model.slippagePips = slippage;
                        }
                    }
                    // Only this single-provider case returns a real value; the all-providers loop
                    // and any exception, such as a key missing from the portfolio, fall through to
                    // -1.
                    return model.slippagePips;
                } else {
                    for (int i = 0; i < session.getPortfolio().size(); i++) {
                        BacktestProviderModel model = (BacktestProviderModel) session.getPortfolio().valueAt(i);

                        if (model.slippagePips == 0) {
                            Double slippage = ParserBacktest.getSlippage(model.providerId);

                            if (slippage != null) {
                                if (slippage != 0) {
                                    model.averageSlippagePips = slippage;
                                }
                                model.slippagePips = slippage;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1d;
        }

        @Override
        protected void onPostExecute(Double value) {
            // doInBackground never returns null, so whether the callback fires depends only on a
            // listener having been given.
            if (value != null && listener != null) {
                listener.OnSlippageUpdate(value);
            }
        }
    }

    private class AsyncSave extends AsyncTask<Void, Void, String> {
        Context context;

        AsyncSave(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A negative id from the save means failure and skips the refresh; otherwise the
                // whole session list is fetched again so the saved session comes back in its
                // server form.
                int sessionId = ParserBacktest.getSave(dataCurrentSession.getSession());

                if (sessionId >= 0) {
                    String sessionListString = CallsBacktest.get_BacktestSessions();

                    SparseArray<BacktestSessionModel> model = ParserBacktest.getBacktestSessions(sessionListString);

                    if (model != null) {
                        CacheController.putDataToMemoryCache(CacheController.generateKey("uss", id), 3600000L, sessionListString);

                        // The saved session is found by key, and its position is stored so that
                        // sessionIndex matches the order in the refreshed cache.
                        dataCurrentSession = model.get(sessionId);

                        sessionIndex = model.indexOfKey(sessionId);

                        return "ok";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            if (mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    if (value != null) {
                        // Save success is reported through the same OnLoadUserInfo callback as a
                        // load, so listeners refresh with the saved session.
                        mListener.OnLoadUserInfo(dataUser, dataCurrentSession);
                    } else {
                        mListener.OnSimulationError();
                    }
                }
            }

        }
    }

    private class AsyncDelete extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The list is fetched again only when the delete reports success; the refreshed
                // list replaces the cached "uss" entry.
                boolean response = ParserBacktest.getDelete(params[0]);
                if (response) {

                    String sessionListString = CallsBacktest.get_BacktestSessions();
                    SparseArray<BacktestSessionModel> model = ParserBacktest.getBacktestSessions(sessionListString);

                    if (model != null) {
                        CacheController.putDataToMemoryCache(CacheController.generateKey("uss", id), 3600000L, sessionListString);

                        // If the current session was the one deleted, the session at position 1
                        // becomes current, the same position a non-new load picks; otherwise the
                        // current session object is kept.
                        if (model.indexOfKey(dataCurrentSession.sid) < 0) {
                            dataCurrentSession = model.valueAt(1);
                            sessionIndex = 1;
                        }

                        return "ok";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            if (mListenerWeakReference != null) {
                SimulateListener mListener = mListenerWeakReference.get();
                if (mListener != null) {
                    if (value != null) {
                        mListener.OnLoadUserInfo(dataUser, dataCurrentSession);
                    } else {
                        mListener.OnSimulationError();
                    }
                }
            }

        }
    }


    /**
     * Callbacks all arrive on the main thread from onPostExecute; OnSimulationError carries no
     * detail, so every failure kind looks the same to the listener.
     */
    public interface SimulateListener {

        void OnLoadUserInfo(BacktestUserModel newUserInfo, BacktestSessionModel newCurrentSession);

        /**
         * dataStartingBalance already has 0 replaced by 100, and the currency symbol comes from
         * the session's currency id.
         */
        void OnSimulation(BacktestSimulationModel simulationResult, String currencySymbol, double dataStartingBalance, int dataPeriod);

        void OnSimulationError();
    }

    /**
     * Optional callback for checkSlippage; it receives a provider's slippage in pips, or -1 after
     * an all-provider update or a failure.
     */
    public interface SimulateSlippageListener {
        void OnSlippageUpdate(double value);
    }
}
