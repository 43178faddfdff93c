/*
 * Declares the analytics contract: sendEvent reports an AnalyticsEvent, sendView reports a screen
 * by name, and setUserId ties later reports to a user id. Each nested annotation (Event, View,
 * Param, Value) pairs a @StringDef list with its string constants, so lint can flag a raw string
 * passed where one of these sets is expected. With SOURCE retention the annotations are dropped
 * after compilation, so no check happens at run time and any String still compiles.
 */
package com.privitec.app.analytics;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AnalyticsTracker {

    /**
     * No nullness annotation is declared on event, so the interface sets no rule for a null
     * argument.
     */
    void sendEvent(AnalyticsEvent event);
    void sendView(final Activity activity, @NonNull @View final String screenName);
    /**
     * The id has no annotation or format rule here, so callers get no lint help on what it may
     * hold.
     */
    void setUserId(String id);

    @StringDef({Event.APP_OPEN, Event.CHART_PERIOD, Event.CHART_INDICATOR, Event.CHART_TOOL, Event.SIGN_UP, Event.LIVE_REGISTRATION_WEB, Event.LOGIN,
            Event.LOGIN_FACEBOOK, Event.LOGIN_GOOGLE, Event.REGISTER,
            Event.LOGOUT, Event.DEMO, Event.LIVE, Event.SELECT_FOLLOW, Event.SELECT_DEMO, Event.SELECT_LIVE, Event.FUND, Event.FUND_INSTANT_DEPOSIT, Event.SELECT_BROKER,
            Event.SOCIAL_POST, Event.UNFOLLOW, Event.INFO, Event.START_FROM_NOTIFICATION, Event.AD_LINK, Event.FOLLOW,
            Event.ORDER_OPEN, Event.ORDER_UPDATE, Event.ORDER_CLOSE, Event.ORDER_CLOSE_ALL, Event.ORDER_CLOSE_TRADER,
            Event.POSITION_OPEN, Event.POSITION_UPDATE, Event.POSITION_CLOSE, Event.POSITION_CLOSE_ALL, Event.POSITION_CLOSE_TRADER,
            Event.HISTORY_OVERALL, Event.HISTORY_ACTIVE_TRADERS, Event.HISTORY_TRADER, Event.HISTORY_PROFIT_FOR_EACH_PROVIDER,
            Event.FUND_VISIT_BROKER, Event.CALENDAR_SCHEDULE, Event.CHANGE_LANGUAGE, Event.SWITCH, Event.SKIP_COMBOS,
            Event.FOLLOW_COMBO, Event.NEW_FOLLOW_COMBO, Event.UNFOLLOW_COMBO, Event.UPDATE_COMBO,
            Event.SWITCH_TO_NEW_FOLLOW, Event.SWITCH_TO_OLD_FOLLOW, Event.SWITCH_TO_NEW_SETTINGS, Event.SWITCH_TO_OLD_SETTINGS,
            Event.SETTINGS_EDIT_TRADER, Event.SETTINGS_EDIT_TRADER_RISK, Event.SETTINGS_EDIT_TRADER_WEIGHT,
            Event.SETTINGS_EDIT_TRADER_CURRENCIES, Event.SETTINGS_EDIT_CURRENCY_PREFERENCES,
            Event.UPDATE_NEW_FOLLOW_SETTINGS, Event.NEW_FOLLOW_FUND, Event.NEW_FOLLOW,
            Event.SETTINGS_SAVE, Event.SIMULATE_RUN, Event.SIMULATE_SAVE_TO_PORTFOLIO})
    @Retention(RetentionPolicy.SOURCE)
    @interface Event {

        // Interface members are implicitly public static final. Only the lower-case snake_case
        // strings are reported, not the constant names, so changing a value changes what is
        // reported while every Java caller still compiles.
        String APP_OPEN = "app_open";

        String SWITCH_TO_NEW_FOLLOW = "switch_to_new_follow";
        String SWITCH_TO_OLD_FOLLOW = "switch_to_old_follow";
        String SWITCH_TO_NEW_SETTINGS = "switch_to_new_settings";
        String SWITCH_TO_OLD_SETTINGS = "switch_to_old_settings";
        String FOLLOW_COMBO = "follow_combo";
        String NEW_FOLLOW_COMBO = "new_follow_combo";
        String UNFOLLOW_COMBO = "unfollow_combo";
        String UPDATE_COMBO = "update_combo";
        String SKIP_COMBOS = "skip_combos";

        String SETTINGS_EDIT_TRADER = "settings_edit_trader";
        String SETTINGS_EDIT_TRADER_RISK = "settings_edit_trader_risk";
        String SETTINGS_EDIT_TRADER_WEIGHT = "settings_edit_trader_weight";
        String SETTINGS_EDIT_TRADER_CURRENCIES = "settings_edit_trader_currencies";
        String SETTINGS_EDIT_CURRENCY_PREFERENCES = "settings_edit_currency_preferences";

        String SIGN_UP = "sign_up";
        // The name and the string differ: LIVE_REGISTRATION_WEB sends "live_web". Match reported
        // data against the value, not the constant name.
        String LIVE_REGISTRATION_WEB = "live_web";
        String LOGIN = "login";
        String LOGIN_FACEBOOK = "login_facebook";
        String LOGIN_GOOGLE = "login_google";

        String CHART_INDICATOR = "chart_indicator";
        String CHART_TOOL = "chart_tool";
        String CHART_PERIOD = "chart_period";

        String REGISTER = "register";
        String LOGOUT = "logout";
        String DEMO = "demo";
        String LIVE = "live";
        String NEW_FOLLOW = "new_follow";
        String NEW_FOLLOW_FUND = "new_follow_fund";
        String FOLLOW = "follow";
        String SELECT_FOLLOW = "select_follow";
        String SELECT_DEMO = "select_demo";
        String SELECT_LIVE = "select_live";
        String UPDATE_NEW_FOLLOW_SETTINGS = "update_new_follow_settings";
        String SETTINGS_SAVE = "settings_save";

        String FUND = "fund";
        String FUND_INSTANT_DEPOSIT = "fund_instant_deposit";
        String FUND_VISIT_BROKER = "fund_visit_broker";
        String SELECT_BROKER = "select_broker";
        String INFO = "info";

        String SOCIAL_POST = "social_post";
        String UNFOLLOW = "unfollow";
        String START_FROM_NOTIFICATION = "start_from_notification";
        String AD_LINK = "ad_link";

        String ORDER_OPEN = "order_open";
        String ORDER_UPDATE = "order_update";
        String ORDER_CLOSE = "order_close";
        String ORDER_CLOSE_ALL = "order_close_all";
        String ORDER_CLOSE_TRADER = "order_close_trader";
        String POSITION_OPEN = "position_open";
        String POSITION_UPDATE = "position_update";
        String POSITION_CLOSE = "position_close";
        String POSITION_CLOSE_ALL = "position_close_all";
        String POSITION_CLOSE_TRADER = "position_close_trader";
        String HISTORY_OVERALL = "history_overall";
        String HISTORY_TRADER = "history_trader";
        String HISTORY_ACTIVE_TRADERS = "history_active_traders";
        String HISTORY_PROFIT_FOR_EACH_PROVIDER = "history_profit_for_each_provider";
        String CALENDAR_SCHEDULE = "calendar_schedule";
        String CHANGE_LANGUAGE = "change_language";
        String SWITCH = "switch";

        String SIMULATE_RUN = "simulate_run";
        String SIMULATE_SAVE_TO_PORTFOLIO = "simulate_save_to_portfolio";
    }

    /**
     * Screen names are PascalCase or upper case, while the shown Event strings are all lower case,
     * so no View string equals an Event string. Each View constant declared below appears in this
     * list.
     */
    @StringDef({View.DASHBOARD, View.FUND, View.FAQ, View.SIGN_UP, View.LANDING, View.SOCIAL, View.BROKER_SELECTION,
            View.SETTINGS, View.SETTINGS_PUSH, View.SETTINGS_TRADER_SETTINGS, View.SETTINGS_TRADER_SETTINGS_PER_CURRENCY,
            View.NOTIFICATIONS, View.EDUCATION_CENTER, View.TOP_TRADERS, View.SUPPORT, View.CALENDAR,
            View.DASHBOARD_TRADER, View.DASHBOARD_DETAILS, View.TRADER_NEW_FOLLOW, View.TRADER_FOLLOW,
            View.TRADE_OPEN, View.TRADE_EDIT, View.TRADE, View.RISK_DISCLAIMER, View.RATE_PREFERENCES, View.ACCOUNT_TYPE,
            View.POSITIONS, View.ORDERS, View.HISTORY, View.PERFORMANCE, View.CHARTS, View.CHART_RATES,
            View.DEMO_ACCOUNT, View.LIVE_ACCOUNT, View.FUNDS_HOME,
            View.SOCIAL_EVENT_ACTIONS, View.SOCIAL_RATE, View.SOCIAL_REPLIES, View.TRADER_COMBOS, View.TOP_COMBOS,
            View.THI, View.SIMULATE, View.SIMULATE_TRADER_SETTINGS, View.SIMULATE_ADD_TRADERS})
    @Retention(RetentionPolicy.SOURCE)
    @interface View {

        String DASHBOARD = "Dashboard";
        String FUND = "Fund";
        String FAQ = "FAQ";
        // View.SIGN_UP is "Signup" while Event.SIGN_UP is "sign_up". View.FUND and Event.FUND
        // differ only in case. Same-named constants in different annotations carry different
        // strings, so always qualify them with their annotation.
        String SIGN_UP = "Signup";
        String LANDING = "Landing";
        String SOCIAL = "Social";
        String BROKER_SELECTION = "BrokerSelection";
        String SETTINGS = "Settings";
        String SETTINGS_PUSH = "SettingsPush";
        String SETTINGS_TRADER_SETTINGS = "SettingsTraderSettings";
        String SETTINGS_TRADER_SETTINGS_PER_CURRENCY = "SettingsTraderSettingsPerCurrency";
        String NOTIFICATIONS = "Notifications";
        String EDUCATION_CENTER = "EducationCenter";
        String TOP_TRADERS = "TopTraders";
        String SUPPORT = "Support";
        String CALENDAR = "Calendar";
        String DASHBOARD_TRADER = "DashboardTrader";
        String DASHBOARD_DETAILS = "DashboardDetails";
        String TRADER_NEW_FOLLOW = "TraderNewFollow";
        String TRADER_FOLLOW = "TraderFollow";
        String TRADE_OPEN = "TradeOpen";
        String TRADE_EDIT = "TradeEdit";
        String TRADE = "Trade";
        String RISK_DISCLAIMER = "RiskDisclaimer";
        String RATE_PREFERENCES = "RatePreferences";
        // "AccountType" is a screen name. Param.ACCOUNT_TYPE is a different key string,
        // "account_type".
        String ACCOUNT_TYPE = "AccountType";
        String POSITIONS = "Positions";
        String ORDERS = "Orders";
        String HISTORY = "History";
        String PERFORMANCE = "Performance";
        String CHARTS = "Charts";
        String CHART_RATES = "ChartRates";
        String DEMO_ACCOUNT = "DemoAccount";
        String LIVE_ACCOUNT = "LiveAccount";
        String FUNDS_HOME = "FundsHome";
        String SOCIAL_EVENT_ACTIONS = "SocialEventActions";
        String SOCIAL_RATE = "SocialRate";
        String SOCIAL_REPLIES = "SocialReplies";
        String TRADER_COMBOS = "TraderCombos";
        String TOP_COMBOS = "TopCombos";
        String THI = "THI";
        String SIMULATE = "Simulate";
        String SIMULATE_TRADER_SETTINGS = "SimulateTraderSettings";
        String SIMULATE_ADD_TRADERS = "SimulateAddTraders";
    }

    /**
     * Param holds parameter keys rather than parameter values. The list runs onto a second line
     * but is one array, and each of the keys declared below is in it.
     */
    @StringDef({Param.FLAVOR_ID, Param.CURRENCY, Param.CATEGORY, Param.NAME, Param.VALUE, Param.INSTALLER, Param.SIGN_UP_METHOD, Param.DATA, Param.ACCOUNT_TYPE, Param.USER_TYPE,
    Param.BROKER, Param.SIGNATURES, Param.NOTIFICATION_TYPE, Param.ACCOUNT_PRICING_SCHEME})
    @Retention(RetentionPolicy.SOURCE)
    @interface Param {
        String FLAVOR_ID = "flavor_id";
        String CURRENCY = "currency";
        // CATEGORY and NAME send "item_category" and "item_name". The reported keys carry an item_
        // prefix that the constant names lack.
        String CATEGORY = "item_category";
        String NAME = "item_name";
        String INSTALLER = "installer";
        String SIGN_UP_METHOD = "sign_up_method";
        String SIGNATURES = "signatures";
        String DATA = "data";
        // This is the key string "value". It is not the Value annotation below, whose constants
        // are the strings themselves.
        String VALUE = "value";
        String ACCOUNT_TYPE = "account_type";
        String USER_TYPE = "user_type";
        String ACCOUNT_PRICING_SCHEME = "account_pricing_scheme";
        String BROKER = "broker";
        String NOTIFICATION_TYPE = "notification_type";
    }

    /**
     * Parameter values. Some repeat Event strings: Value.LIVE and Event.LIVE are both "live",
     * Value.DEMO and Event.DEMO are both "demo", so one string can appear as an event name and as
     * a value.
     */
    @StringDef({Value.FOLLOWER, Value.TRADER, Value.DEMO, Value.LIVE, Value.FACEBOOK,
            Value.GOOGLE, Value.M1, Value.M5, Value.M15, Value.M30, Value.H1, Value.H4, Value.D1, Value.W1, Value.MN, Value.Y,
            Value.HY, Value.Q, Value.EXACT, Value.CROSS_HAIR, Value.TREND_LINE, Value.HORIZONTAL_LINE, Value.VERTICAL_LINE,
            Value.ZULU, Value.ALL})
    @Retention(RetentionPolicy.SOURCE)
    @interface Value {
        String TRADER = "trader";
        String FOLLOWER = "follower";
        String LIVE = "live";
        String DEMO = "demo";
        String FACEBOOK = "facebook";
        String GOOGLE = "google";
        // Value strings keep their case exactly as written: "M1" here, not "m1". The strings mix
        // upper, Pascal and lower case across the set.
        String M1 = "M1";
        String M5 = "M5";
        String M15 = "M15";
        String M30 = "M30";
        String H1 = "H1";
        String H4 = "H4";
        String D1 = "D1";
        String W1 = "W1";
        String MN = "MN";
        String Y = "Y";
        String HY = "HY";
        String Q = "Q";
        String TREND_LINE = "TrendLine";
        String HORIZONTAL_LINE = "HorizontalLine";
        String VERTICAL_LINE = "VerticalLine";
        String CROSS_HAIR = "CrossHair";
        String EXACT = "Exact";
        String ZULU = "zulu";
        // ALL is the single letter "A", not "all", so matching on the word would miss it.
        String ALL = "A";
    }

}
