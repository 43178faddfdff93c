/*
 * Keeps the process-wide signed-in user, the currency and currency-pair tables and the ordered
 * list of preferred pair ids, and runs each server operation as an AsyncTask. Most public methods
 * start a task only when the previous task of the same kind is not running. The task calls the
 * parser layer, may update shared state, and reports through a listener or a local broadcast whose
 * "action" extra tells receivers what happened. Login and account switch both end in setUser,
 * which resets flavor and logging and then reloads the currency tables through AsyncPreferences.
 * init must supply the application context before any task broadcasts or shows a toast.
 */
package com.privitec.controller;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.StringKt;
import com.privitec.app.net.auth.HybridAuthenticator;
import com.privitec.app.qualifier.ApplicationContext;
import com.privitec.controller.calls.CallsLog;
import com.privitec.controller.enums.Platform;
import com.privitec.controller.models.AaafxLoginResult;
import com.privitec.controller.models.BaseCurrenciesModel;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.LoginModel;
import com.privitec.controller.models.UserInfoModel;
import com.privitec.controller.models.UserLoginResult;
import com.privitec.controller.models.UserMessageModel;
import com.privitec.controller.models.UserModel;
import com.privitec.controller.parser.ParserLog;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.domain.LseResult;
import com.privitec.log.Logger;
import com.privitec.net.auth.Authenticator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import kotlin.collections.CollectionsKt;

/**
 * Holds the signed-in user, the currency and currency-pair tables and the rate preference order,
 * and starts one background task per operation. Results are delivered through listeners or through
 * local broadcasts on "com.privitec.core.log" and "com.privitec.core.preferences".
 */
public class UserController extends CommonController {

    /**
     * Failure codes compared against result.type. The login and switch tasks forward the seven
     * checked codes as the broadcast "error" extra; for any other code they send the server
     * message instead.
     */
    public static final String LoginResultAccountLocked = "AccountLocked";
    public static final String LoginResultNotFound = "NotFound";
    public static final String LoginResultExpired = "Expired";
    public static final String LoginResultDisabled = "Disabled";
    public static final String LoginResultWrongCredentials = "WrongCredentials";
    public static final String LoginResultUpdateRequired = "UpdateRequired";
    /**
     * AsyncLogin sets this itself when the broker pre-login succeeds without a linked account. It
     * is not among the codes matched in result.type.
     */
    public static final String LoginResultAaafxNoLinkedAccounts = "AaafxNoLinkedAccounts";
    public static final String LoginResultMacasoTermsNotAccepted = "MacasoTermsNotAccepted";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UserController instance;
    /**
     * Application context from init. Every broadcast and the update toast use it, so init must run
     * first.
     */
    private Context context;
    /**
     * True only while setUser holds a non-null model. loginSync uses it to choose between
     * switching and logging in, and AsyncPreferences uses it to decide whether pairs come from the
     * server.
     */
    public boolean isLogged = false;
    private UserModel userModel;
    private BaseCurrenciesModel baseCurrencies;
    private BaseCurrencyPairsModel baseCurrencyPairs;
    /**
     * Ordered pair ids for the rate list. It is a synchronized list because background tasks clear
     * and refill it while other threads read it.
     */
    private List<Integer> currencyPreference;
    private Authenticator authenticator;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    /**
     * Held weakly so the controller does not keep the listener reachable. A save task captures the
     * reference when it starts, so a later setSaveRateListener does not reach a task that is
     * already running.
     */
    private WeakReference<SaveRateListener> saveRateListenerWeakReference;
    /**
     * Each task field holds the last task started of that kind, so the matching method can refuse
     * a new start while that task is still running.
     */
    private AsyncAccessToken asyncAccessToken;
    private AsyncLogin asyncLogin;
    private AsyncSwitch asyncSwitch;
    private AsyncLogout asyncLogout;
    private AsyncCheck asyncCheck;
    private AsyncPreferences asyncPreferences;
    private AsyncUpdateUserInfo asyncUpdateUserInfo;
    private AsyncSaveRatePreferences asyncSaveRatePreferences;
    private AsyncSocialLogin asyncSocialLogin;

    /**
     * Starts with an empty user, empty tables and an empty preference list, so
     * getCurrencyPreferences returns the defaults until AsyncPreferences fills the list.
     */
    public UserController() {
        super();

        userModel = new UserModel();
        baseCurrencies = new BaseCurrenciesModel();
        baseCurrencyPairs = new BaseCurrencyPairsModel();
        currencyPreference = Collections.synchronizedList(new ArrayList<Integer>());
    }

    /**
     * Synchronized so that two threads making the first call at the same moment still share one
     * instance.
     */
    public static synchronized UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }

        return instance;
    }

    public void init(@ApplicationContext Context applicationContext) {
        this.context = applicationContext;
    }

    public UserModel getUser() {
        return userModel;
    }

    /**
     * A null model means signed out: an empty UserModel replaces it, isLogged becomes false, and
     * the flavor is chosen by country instead of from the user. userModel is assigned before
     * updatePreferences because that task reads the current account id from it. The login, switch
     * and logout tasks call this from background threads.
     */
    public void setUser(UserModel model) {
        userModel = model != null ? model : new UserModel();
        isLogged = model != null;

        if (isLogged) {
            AppConfig.INSTANCE.setFlavor(userModel.flavor);
        } else {
            AppConfig.INSTANCE.setFlavorIdByCountry();
        }

        TradingController.getInstance().initPreviousPositions();
        updatePreferences();

        Logger.INSTANCE.setUser(userModel.getCurrentAccount().zuluAccountId);
        InjectionHelper.getInstance().clearUserComponent();
    }

    /**
     * Static shortcut through the singleton. It reads the platform of whatever user is current,
     * including the empty signed-out model.
     */
    public static Platform getPlatform() {
        return getInstance().getUser().platform;
    }

    public void setPlatform(Platform platform) {
        userModel.platform = platform;
    }

    public int getBaseCurrencyId() {
        return userModel.baseCurrencyId;
    }

    /**
     * Name and symbol are looked up in the currency table by the user's base currency id, so they
     * only reflect real data after AsyncPreferences has loaded that table.
     */
    public String getBaseCurrencyName() {
        return getCurrencyName(getBaseCurrencyId());
    }

    public String getBaseCurrencySymbol() {
        return getCurrencySymbol(getBaseCurrencyId());
    }

    public String getCurrencyName(int cid) {
        return baseCurrencies.getCurrency(cid);
    }

    public double getCurrencyValue(int cid) {
        return baseCurrencies.getValue(cid);
    }

    public String getCurrencySymbol(int cid) {
        return baseCurrencies.getSymbol(cid);
    }

    /**
     * Returns the live shared list when it is non-empty, so callers see later reloads. Otherwise
     * it returns a new fixed-size list of ids 1 to 10.
     */
    public List<Integer> getCurrencyPreferences() {
        return currencyPreference.size() > 0 ? currencyPreference : getDefaultCurrencyPreferences();
    }

    /**
     * Arrays.asList gives a fixed-size list: callers can set elements but cannot add or remove
     * them.
     */
    public List<Integer> getDefaultCurrencyPreferences() {
        return Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
    }

    /**
     * Iterates a snapshot copy so that a background reload clearing the list cannot break the
     * loop. With showSlash false, a pair name such as "EUR/USD" becomes "EURUSD". Unlike
     * getCurrencyPreferences, it does not fall back to the defaults, so an empty preference list
     * yields an empty result.
     */
    public ArrayList<String> getCurrencyPreferencesNames(boolean showSlash) {
        ArrayList<String> arrayList = new ArrayList<>();

        for (int value : new ArrayList<>(currencyPreference)) {
            String name = getCurrencyPairName(value);

            // skip ids without a known currency pair
            if (name == null)
                continue;

            if (!showSlash) {
                name = name.replaceAll("/", "");
            }

            arrayList.add(name);
        }

        return arrayList;
    }

    /**
     * These lookups by id or by name read the pair table loaded by AsyncPreferences. Before that
     * load, and briefly during each reload, they see an empty table.
     */
    public BaseCurrencyPairsModel.BaseCurrencyPairModel getCurrencyPair(int cid) {
        return baseCurrencyPairs.getCurrency(cid);
    }

    public BaseCurrencyPairsModel.BaseCurrencyPairModel getCurrencyPair(String cname) {
        return baseCurrencyPairs.getCurrency(cname);
    }

    public String getCurrencyPairName(int cid) {
        return baseCurrencyPairs.getCurrencyName(cid);
    }

    public int getCurrencyPairId(String cname) {
        return baseCurrencyPairs.getCurrencyId(cname);
    }

    public ArrayList<String> getCurrencyPairs() {
        return baseCurrencyPairs.getCurrencies();
    }

    public double[] getCurrencyPairValidation(int cid) {
        return baseCurrencyPairs.getValidation(cid);
    }

    public boolean isTradableCurrency(int cid) {
        return baseCurrencyPairs.isTradableCurrency(cid);
    }

    /**
     * Must be set before login, switch or logout runs, because those tasks call it directly.
     */
    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * If the task cannot start for any exception, the listener receives null; if the listener has
     * already been collected, nothing is reported. A call made while a token request is running is
     * dropped without a callback.
     */
    public void getAccessToken(LoginModel model, WeakReference<AccessTokenListener> listener) {
        if (isRunning(asyncAccessToken)) {
            return;
        }

        try {
            asyncAccessToken = new AsyncAccessToken(listener);
            asyncAccessToken.executeOnExecutor(Executor, model);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener == null)
                return;
            AccessTokenListener accessTokenListener = listener.get();
            if (accessTokenListener == null)
                return;
            accessTokenListener.OnAccessToken(null);
        }
    }

    /**
     * Asynchronous login whose outcome arrives only as a broadcast from AsyncLogin, because
     * AsyncLogin.onPostExecute does nothing. If the executor rejects the task, an "error"
     * broadcast is sent instead.
     */
    public void login(LoginModel model) {
        if (isRunning(asyncLogin)) {
            return;
        }

        try {
            asyncLogin = new AsyncLogin();
            asyncLogin.executeOnExecutor(Executor, model);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Intent intent = new Intent("com.privitec.core.log");
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Blocks the calling thread with get() until the task ends. When signed in, it runs an account
     * switch with forceReload set and returns null. When signed out, it returns the login result,
     * or null if a login is already running or the wait fails. It uses execute, so it runs on
     * AsyncTask's default executor rather than the shared Executor.
     */
    public UserLoginResult loginSync(LoginModel model) {
        // when already logged in, switch account instead
        if (isLogged) {
            if (!isRunning(asyncSwitch)) {
                try {
                    model.forceReload = true;
                    asyncSwitch = new AsyncSwitch();
                    asyncSwitch.execute(model).get();
                } catch (RejectedExecutionException | InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    Intent intent = new Intent("com.privitec.core.log");
                    intent.putExtra("action", "error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }

            return null;
        } else {
            if (isRunning(asyncLogin)) {
                return null;
            }

            try {
                asyncLogin = new AsyncLogin();
                return asyncLogin.execute(model).get();
            } catch (RejectedExecutionException | InterruptedException | ExecutionException e) {
                e.printStackTrace();
                Intent intent = new Intent("com.privitec.core.log");
                intent.putExtra("action", "error");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return null;
            }
        }
    }

    public void switchAccount(LoginModel model) {
        if (isRunning(asyncSwitch)) {
            return;
        }

        try {
            asyncSwitch = new AsyncSwitch();
            asyncSwitch.executeOnExecutor(Executor, model);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Intent intent = new Intent("com.privitec.core.log");
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The service number is passed as a string because all task parameters share the String type.
     * If the task is rejected, the login listener receives a null result.
     */
    public void loginSocial(String authorizationToken, String Uid, int service) {
        if (isRunning(asyncSocialLogin)) {
            return;
        }

        try {
            asyncSocialLogin = new AsyncSocialLogin();
            asyncSocialLogin.executeOnExecutor(Executor, authorizationToken, Uid, String.valueOf(service));
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            if (loginListener != null) {
                loginListener.OnLogin((UserLoginResult) null);
            }
        }
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /**
     * Fire-and-forget logout. The logout listener is called only after the server confirms the
     * logout.
     */
    public void logout() {
        if (isRunning(asyncLogout)) {
            return;
        }

        try {
            asyncLogout = new AsyncLogout();
            asyncLogout.executeOnExecutor(Executor);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Intent intent = new Intent("com.privitec.core.log");
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Runs the same task as logout but waits for it to finish. If a logout is already running, it
     * returns at once without waiting.
     */
    public void logoutSync() {
        if (isRunning(asyncLogout)) {
            return;
        }

        try {
            asyncLogout = new AsyncLogout();
            asyncLogout.executeOnExecutor(Executor).get();
        } catch (RejectedExecutionException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Intent intent = new Intent("com.privitec.core.log");
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * A failure to start is only printed. A bad session status surfaces as an "unauthorized"
     * broadcast from AsyncCheck.
     */
    public void checkStatus() {
        if (isRunning(asyncCheck)) {
            return;
        }

        try {
            asyncCheck = new AsyncCheck();
            asyncCheck.executeOnExecutor(Executor);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    public void updateUserInfo(UserInfoModel model) {
        if (isRunning(asyncUpdateUserInfo)) {
            return;
        }

        try {
            asyncUpdateUserInfo = new AsyncUpdateUserInfo();
            asyncUpdateUserInfo.executeOnExecutor(Executor, model);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh reload on every call, keyed by the current account id, without the running
     * check the other methods use. setUser calls it after each user change.
     */
    public void updatePreferences() {
        try {
            asyncPreferences = new AsyncPreferences();
            asyncPreferences.executeOnExecutor(Executor, userModel.getCurrentAccount().zuluAccountId);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    public void setSaveRateListener(WeakReference<SaveRateListener> listener) {
        saveRateListenerWeakReference = listener;
    }

    /**
     * Saves only for an account id other than 0 whose user is not affiliate-only. Otherwise no
     * task runs and no listener is called.
     */
    public void saveRatePreferences(List<Integer> order) {
        if (userModel.getCurrentAccount().zuluAccountId != 0 && !userModel.isOnlyAffiliate) {
            try {
                asyncSaveRatePreferences = new AsyncSaveRatePreferences(saveRateListenerWeakReference, order);
                asyncSaveRatePreferences.executeOnExecutor(Executor, userModel.getCurrentAccount().zuluAccountId);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                // generate fake event for gui update.
                if (saveRateListenerWeakReference == null) {
                    return;
                }

                SaveRateListener listener = saveRateListenerWeakReference.get();
                if (listener == null)
                    return;
                listener.OnSaveRate(null);
            }
        }
    }

    /**
     * Receives null when social login cannot start or fails.
     */
    public interface LoginListener {
        void OnLogin(UserLoginResult loginResult);
    }

    public interface SaveRateListener {
        void OnSaveRate(String message);
    }

    /**
     * Called on the main thread after a server-confirmed logout and then cleared, so each
     * registration fires at most once.
     */
    public interface LogoutListener {
        void Success();
    }

    /**
     * The token pair is the account id from the login model and the token string, or null when the
     * request returned nothing.
     */
    public interface AccessTokenListener {
        void OnAccessToken(Pair<Integer, String> token);
    }

    /**
     * Reloads the three tables for the account id in params[0], preferring the in-memory cache and
     * storing each fetched response back under its own prefix key. The tables are cleared first,
     * so readers briefly see empty data. It always ends with a "com.privitec.core.preferences"
     * broadcast, marked with action "error" when any step threw.
     */
    private class AsyncPreferences extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            Intent intent = new Intent("com.privitec.core.preferences");

            try {
                baseCurrencies.clearBaseCurrencies();
                baseCurrencyPairs.clearBaseCurrencyPairs();
                currencyPreference.clear();

                // On a cache miss the server is asked. setData receives whatever came back, even
                // null, but only non-null data is cached.
                String code = (String) CacheController.getDataFromMemCache(CacheController.generateKey("ubc", params[0]));
                if (code == null) {
                    code = CallsLog.get_BaseCurrencies();
                }

                baseCurrencies.setData(code);

                if (code != null) {
                    CacheController.putDataToMemoryCache(CacheController.generateKey("ubc", params[0]), 0, code);
                }

                String response = (String) CacheController.getDataFromMemCache(CacheController.generateKey("ubcp", params[0]));
                if (response == null) {
                    // Pairs come from the server only for a signed-in user who is not pending;
                    // otherwise they come from the bundled raw resource.
                    if (isLogged && !userModel.isPending) {
                        response = CallsLog.get_BaseCurrencyPairs();
                    } else {
                        response = ParserZulu.parseFile(context.getResources().openRawResource(R.raw.default_base_currencies));
                    }
                }

                baseCurrencyPairs.setData(response);

                if (response != null) {
                    CacheController.putDataToMemoryCache(CacheController.generateKey("ubcp", params[0]), 0, response);
                }

                // Rate preferences are loaded only for an account id other than 0 and a user who
                // is neither affiliate-only nor pending. Otherwise the list stays empty and
                // callers get the defaults.
                if (params[0] != 0 && !userModel.isOnlyAffiliate && !userModel.isPending) {
                    String data = (String) CacheController.getDataFromMemCache(CacheController.generateKey("urp", params[0]));
                    if (data == null) {
                        data = CallsLog.get_RatePreferences();
                    }
                    currencyPreference.addAll(ParserLog.getRatePreferences(data));

                    // When the stored list is empty, it asks saveRatePreferences to store
                    // defaults. The shared list itself is passed, and AsyncSaveRatePreferences
                    // fills it with ids 1 to 10 before sending.
                    if (currencyPreference.size() == 0) {
                        saveRatePreferences(currencyPreference);
                    }

                    if (data != null) {
                        CacheController.putDataToMemoryCache(CacheController.generateKey("urp", params[0]), 0, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("action", "error");
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            return null;
        }
    }

    /**
     * Sends the edited info. A status of 1 means the server accepted it, and only then is the new
     * country id copied into the local user.
     */
    private class AsyncUpdateUserInfo extends AsyncTask<UserInfoModel, Void, UserMessageModel> {
        @Override
        protected UserMessageModel doInBackground(UserInfoModel... params) {
            try {
                UserInfoModel params0 = params[0];
                UserMessageModel message = ParserLog.getUpdateUserInfo(params0);

                if (message.status == 1) {
                    userModel.countryId = params0.countryId;
                }

                return message;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Shows the server message as a toast on the main thread. Nothing is shown when the call
         * threw.
         */
        @Override
        protected void onPostExecute(UserMessageModel message) {
            if (message == null) {
                return;
            }

            Toast.makeText(context, message.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When initial calls are configured to be delayed, it first waits 4000 ms, then asks for the
     * session status.
     */
    private class AsyncCheck extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... urls) {
            if (AppConfig.INSTANCE.getDelayInitialCalls()) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            try {
                return ParserLog.getStatus();
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // Only a non-null answer other than exactly "true" counts as signed out. A failed call
            // returns null and broadcasts nothing.
            if (response == null || response.equals("true")) {
                return;
            }

            Intent intent = new Intent("com.privitec.core.log");
            intent.putExtra("action", "unauthorized");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * First unregisters push devices for every push account, blocking until the first result. Only
     * a Success result lets the server logout go ahead. Any other outcome leaves the user signed
     * in and broadcasts "error".
     */
    private class AsyncLogout extends AsyncTask<String, Boolean, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            Intent intent = new Intent("com.privitec.core.log");
            boolean ret = false;

            try {
                boolean unregisterResult = true;

                if (AppConfig.INSTANCE.getEnablePushNotifications()) {
                    List<Integer> accountIds = CollectionsKt.map(getUser().getPushAccounts(), account -> account.zuluAccountId);
                    LseResult lseResult = InjectionHelper.getInstance().getUserComponent().deviceRegistrationInteractor().unregisterDevice(accountIds).blockingFirst();
                    unregisterResult = lseResult instanceof LseResult.Success;
                }

                if (unregisterResult) {
                    String response = ParserLog.getLogout();
                    // The server must answer exactly "True" (case-sensitive). Then the cache, the
                    // authenticator and the user are reset, and setUser(null) starts a reload with
                    // default tables.
                    if ((response != null) && (response.compareTo("True") == 0)) {
                        CacheController.clearUserDataFromMemCache();
                        authenticator.reset();
                        setUser(null);
                        intent.putExtra("action", "logout");
                        ret = true;
                    } else {
                        intent.putExtra("action", "error");
                    }
                } else {
                    intent.putExtra("action", "error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("action", "error");
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // response is false on every failure path, so the listener runs only after a full
            // logout.
            if ((logoutListener != null) && response) {
                logoutListener.Success();
                setLogoutListener(null);
            }
        }
    }

    /**
     * params are the token, the uid and the service number as a string. A result of 0 from the
     * social call is followed by a normal login with a new, empty LoginModel, run inline on this
     * background thread; its result replaces the social one.
     */
    private class AsyncSocialLogin extends AsyncTask<String, Void, UserLoginResult> {
        @Override
        protected UserLoginResult doInBackground(String... params) {
            try {
                UserLoginResult result = ParserLog.getLoginSocial(params[0], params[1], params[2]);
                if (result != null && result.result == 0) {
                    LoginModel model = new LoginModel();
                    AsyncLogin asyncLogin = new AsyncLogin();
                    result = asyncLogin.login(model);
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(UserLoginResult result) {
            if (loginListener != null)
                loginListener.OnLogin(result);
        }
    }

    /**
     * Logs in with new credentials while already signed in. On result 0 it clears cached user
     * data, marks a hybrid authenticator's session as authenticated, refreshes the authenticator,
     * installs the new user and broadcasts "switch". Unlike AsyncLogin, it has no broker step and
     * returns nothing.
     */
    private class AsyncSwitch extends AsyncTask<LoginModel, Void, Void> {
        @Override
        protected Void doInBackground(LoginModel... params) {
            Intent intent = new Intent("com.privitec.core.log");

            try {
                UserLoginResult<UserModel> result = ParserLog.getLogin(params[0]);

                if (result.result == 0) {
                    CacheController.clearUserDataFromMemCache();
                    if (authenticator instanceof HybridAuthenticator) {
                        ((HybridAuthenticator) authenticator).setSessionAuthenticated();
                    }
                    authenticator.refresh();
                    setUser(result.user);
                    intent.putExtra("action", "switch");
                } else {
                    intent.putExtra("action", "error");
                    // matches needs the whole string to equal one alternative. A type of "Expired"
                    // is forwarded as the error code. A type of "ExpiredSoon", or a null type
                    // (which becomes "null"), sends result.message instead.
                    if (String.valueOf(result.type)
                            .matches("(" + Format.join(CollectionsKt.listOf(
                                    LoginResultAccountLocked,
                                    LoginResultExpired,
                                    LoginResultDisabled,
                                    LoginResultNotFound,
                                    LoginResultWrongCredentials,
                                    LoginResultUpdateRequired,
                                    LoginResultMacasoTermsNotAccepted), "|") + ")")) {
                        intent.putExtra("error", result.type);
                    } else {
                        intent.putExtra("error", result.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("action", "error");
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            return null;
        }
    }

    /**
     * Runs the login on this task's thread. login is also called directly from AsyncSocialLogin,
     * so it cannot rely on AsyncTask callbacks.
     */
    private class AsyncLogin extends AsyncTask<LoginModel, Void, UserLoginResult> {
        /**
         * One broadcast intent per task, filled in along the way and sent in the finally block.
         * Each login attempt therefore sends exactly one broadcast, even on an early return or an
         * exception.
         */
        Intent intentLogin = new Intent("com.privitec.core.log");

        @Override
        protected UserLoginResult doInBackground(LoginModel... params) {
            return login(params[0]);
        }

        /**
         * Empty: results reach callers through the broadcast or through loginSync's get().
         */
        @Override
        protected void onPostExecute(UserLoginResult result) {

        }

        public UserLoginResult<UserModel> login(LoginModel loginModel) {
            try {
                // The broker pre-login runs only when the config requires it, the login type is 0
                // and the username is an email address. If the broker login is not successful, the
                // original model goes on unchanged to the normal login.
                if (AppConfig.INSTANCE.getNeedsBrokerAuthentication()
                        && (loginModel.type == 0)
                        && StringKt.isEmail(loginModel.username)) {
                    AaafxLoginResult aaafxLoginResult = ParserLog.getLoginAaafx(loginModel);

                    if (aaafxLoginResult.successfulLogin) {
                        // Example: a linked account id 12345 with a token becomes username
                        // "12345", password equal to the token, and type 1 for the normal login.
                        if ((aaafxLoginResult.zuluAccountId > 0) && (aaafxLoginResult.zuluLoginToken != null)) {
                            // continue with the linked account and its login token
                            loginModel.username = String.valueOf(aaafxLoginResult.zuluAccountId);
                            loginModel.password = aaafxLoginResult.zuluLoginToken;
                            loginModel.type = 1;
                        } else {
                            // A successful broker login without a usable account stops here with
                            // null and an "error" broadcast. The no-linked-accounts code is added
                            // only when the broker reports no linked account.
                            intentLogin.putExtra("action", "error");
                            if (!aaafxLoginResult.hasLinkedPriviTecAccount)
                                intentLogin.putExtra("error", LoginResultAaafxNoLinkedAccounts);
                            return null;
                        }
                    }
                }

                UserLoginResult<UserModel> result = ParserLog.getLogin(loginModel);

                if (result.result == 0) {
                    UserModel user = result.user;

                    // Cached data of the previous user is dropped before the authenticator refresh
                    // and setUser, so the reload started by setUser fetches fresh tables for the
                    // new user.
                    CacheController.clearUserDataFromMemCache();
                    if (authenticator instanceof HybridAuthenticator) {
                        ((HybridAuthenticator) authenticator).setSessionAuthenticated();
                    }
                    authenticator.refresh();
                    setUser(user);

                    intentLogin.putExtra("action", "login");
                    return result;
                } else {
                    intentLogin.putExtra("action", "error");
                    if (String.valueOf(result.type)
                            .matches("(" + Format.join(CollectionsKt.listOf(
                                    LoginResultAccountLocked,
                                    LoginResultExpired,
                                    LoginResultDisabled,
                                    LoginResultNotFound,
                                    LoginResultWrongCredentials,
                                    LoginResultUpdateRequired,
                                    LoginResultMacasoTermsNotAccepted), "|") + ")")) {
                        intentLogin.putExtra("error", result.type);
                    } else {
                        intentLogin.putExtra("error", result.message);
                    }
                    // A failed login still returns the result, so loginSync callers can read its
                    // code.
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                intentLogin.putExtra("action", "error");
            } finally {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentLogin);
            }

            return null;
        }
    }

    /**
     * Sends the ordered pair ids joined with ";", for example [3, 1, 2] as "3;1;2". On a non-null
     * answer it replaces the shared list and caches the same string, wrapped in the response
     * shape, under the account's rate-preference key. The preferences broadcast is sent whether or
     * not the save succeeded.
     */
    private class AsyncSaveRatePreferences extends AsyncTask<Integer, Void, String> {
        WeakReference<SaveRateListener> listenerWeakReference;
        List<Integer> order;

        AsyncSaveRatePreferences(WeakReference<SaveRateListener> listener, List<Integer> order) {
            listenerWeakReference = listener;
            this.order = order;
        }

        @Override
        protected String doInBackground(Integer... params) {
            String response = null;

            try {
                // An empty order is filled with ids 1 to 10, so "1;2;3;4;5;6;7;8;9;10" is sent.
                // This changes the caller's list.
                if (order.size() == 0) {
                    order.addAll(getDefaultCurrencyPreferences());
                }

                String data = TextUtils.join(";", order);
                response = ParserLog.getSaveRatePreferences(data);
                if (response != null) {
                    // order may be the preference list itself, so copy it before clearing
                    List<Integer> saved = new ArrayList<>(order);
                    // Clears and refills under the list's own lock, which the synchronized
                    // wrapper's methods also use, so other locked readers never see a
                    // half-replaced list.
                    synchronized (currencyPreference) {
                        currencyPreference.clear();
                        currencyPreference.addAll(saved);
                    }
                    CacheController.putDataToMemoryCache(CacheController.generateKey("urp", params[0]), 0, "{'d':{'instrumentCategoryId':1,'Value':'" + data + "'} }");
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.privitec.core.preferences"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        /**
         * The listener gets the server answer, or null when nothing came back or the call threw.
         */
        @Override
        protected void onPostExecute(String response) {
            if (listenerWeakReference == null) {
                return;
            }

            SaveRateListener listener = listenerWeakReference.get();
            if (listener == null)
                return;
            listener.OnSaveRate(response);
        }
    }

    /**
     * Static, so it holds no reference to the controller; it uses only its own listener and the
     * login model.
     */
    private static class AsyncAccessToken extends AsyncTask<LoginModel, Void, Pair<Integer, String>> {

        private WeakReference<AccessTokenListener> listenerWeakReference;

        AsyncAccessToken(WeakReference<AccessTokenListener> listener) {
            listenerWeakReference = listener;
        }

        @Override
        protected Pair<Integer, String> doInBackground(LoginModel... params) {
            // The request also carries the configured environment. A null response yields a null
            // pair.
            String response = ParserLog.getAccessToken(params[0], AppConfig.INSTANCE.getEnvironment());
            if (response != null) {
                return Pair.create(params[0].zuluAccountId, response);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Pair<Integer, String> response) {
            if (listenerWeakReference == null)
                return;
            AccessTokenListener listener = listenerWeakReference.get();
            if (listener == null)
                return;
            listener.OnAccessToken(response);
        }
    }
}
