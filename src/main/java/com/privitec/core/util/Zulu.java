/*
 * Shared constants and static helpers: an intent action, extra keys, request codes, an HTML page
 * template, and login and logout shortcuts that delegate to the UserController singleton. isTablet
 * is a mutable static flag that starts as false.
 */
package com.privitec.core.util;

import com.privitec.controller.UserController;
import com.privitec.controller.models.LoginModel;

public class Zulu {

    public static final String INTENT_CALENDAR = "com.privitec.core.calendar";

    /**
     * Keys for Intent extras. They are plain strings, so the sender and the receiver must use the
     * same constant.
     */
    public static final String EXTRA_SETTINGS = "settings";
    public static final String EXTRA_POSITIONS = "positions";
    public static final String EXTRA_THI_POSITIONS = "positions";
    public static final String EXTRA_FILTERS = "filters";

    public static final String EXTRA_ACT = "act";
    public static final String EXTRA_NME = "nme";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_TXT = "txt";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_BROKER = "broker";
    public static final String EXTRA_BROKERS = "brokers";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_REGISTER = "register";

    public static final String EXTRA_ZULU = "zulu";
    public static final String EXTRA_TUTORIAL = "tutorial";
    public static final String EXTRA_CALENDAR = "calendar";
    public static final String EXTRA_SIMULATE = "simulate";

    /**
     * Integer codes numbered 1 to 5, with no repeats.
     */
    public static final int CODE_PERFORMANCE = 1;
    public static final int CODE_SIMULATE = 2;
    public static final int CODE_TRADER = 3;
    public static final int CODE_SOCIAL = 4;
    public static final int CODE_FUND = 5;

    /**
     * Static and mutable, defaulting to false. Nothing in this class changes it.
     */
    public static boolean isTablet = false;

    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_DATA = "list";
    public static final String EXTRA_NEUTRAL = "neutral";
    public static final String EXTRA_NEGATIVE = "negative";
    public static final String EXTRA_POSITIVE = "positive";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RATE = "rate";
    public static final String EXTRA_SEARCH = "search";

    public static final String EXTRA_COMMISION = "commision";
    public static final String EXTRA_TRADE = "trade";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SOCIAL = "social";

    public static final String EXTRA_LANGUAGE = "lang";
    public static final String EXTRA_SUPPORT = "support";

    public static final String EXTRA_BACKGROUND = "background";

    public static final String EXTRA_TOP_COMBOS = "top_combos";

    public static final String EXTRA_TOP_TRADERS = "top_traders";

    public static final String EXTRA_LOT = "lot";
    public static final String EXTRA_ZULUACCOUNTID = "zuluAccountId";
    public static final String EXTRA_FUND_ACCOUNT = "fund_accoun";
    public static final String EXTRA_DASHBOARD = "dashboard";
    public static final String EXTRA_FILTERED = "filtered";
    public static final String EXTRA_TRADERS = "traders";
    public static final String EXTRA_HISTORY = "history";
    public static final String EXTRA_STRATEGY = "strategy";

    /**
     * Reads the isLogged field of the UserController singleton at call time, so the answer follows
     * any later login or logout.
     */
    public static boolean isLogged() {
        return UserController.getInstance().isLogged;
    }

    /**
     * True when logged out, or when logged in as a follower. getUser is only reached once isLogged
     * is true.
     */
    public static boolean showFollowButton() {
        return !isLogged() || UserController.getInstance().getUser().isFollower;
    }

    /**
     * Inline CSS sets centered grey 16sp text on a dark page background. The body holds only the
     * ***REPLACE_ME*** marker.
     */
    public final static String html_template = "<style type=\"text/css\">body { text-shadow: #000 0 0 0; margin: 0; padding: 0; text-align:center; color: #bbbbbb; font: 16sp Helvetica; }</style><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=4.0;\" /><title></title></head><body bgcolor=\"#2e2e2e\">***REPLACE_ME***</body></html>";

    /**
     * Both credential overloads wrap their arguments in a LoginModel and pass it to the model
     * overload.
     */
    public static void login(String zuluUsername, String zuluPassword) {
        LoginModel loginModel = new LoginModel(zuluUsername, zuluPassword);
        login(loginModel);
    }

    public static void login(String zuluUsername, String zuluPassword, int brokerAccountId, int zuluAccountId) {
        LoginModel loginModel = new LoginModel(zuluUsername, zuluPassword, brokerAccountId, zuluAccountId);
        login(loginModel);
    }

    /**
     * Hands the model to UserController.login and returns no result.
     */
    public static void login(LoginModel loginModel) {
        UserController.getInstance().login(loginModel);
    }

    public static void logout() {
        UserController.getInstance().logout();
    }

    /**
     * The listener is set before logout is called, so the controller already holds it during
     * logout.
     */
    public static void logout(UserController.LogoutListener logoutListener) {
        UserController.getInstance().setLogoutListener(logoutListener);
        UserController.getInstance().logout();
    }
}
