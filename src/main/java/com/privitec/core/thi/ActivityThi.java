/*
 * Shows one trader's profile screen and lets the user follow or unfollow that trader. The trader
 * id comes from a deep link or the "pid" extra, and `ThiController` loads the data.
 * `OnThiReceived` or `OnThiError` then fill the info fragment, the tab fragments, the title and
 * the menu. When the intent names an account other than the logged-in one, the screen first logs
 * in with saved credentials and builds itself only after a login or switch broadcast. Fields such
 * as ranking and `existsInPortfolio` drive the menu, so each change to them calls
 * `supportInvalidateOptionsMenu`. Rx subscriptions go into the lifecycle composite disposable.
 */
package com.privitec.core.thi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.ThiController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.models.ThiModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.settings.follow.DialogTraderFollow;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.LseResult;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.FollowTrader;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import zulu.trade.uielements.stateadapter.AdapterTabs;

/**
 * Acts as the `ThiController` listener for trader data and as the follow dialog's listener, so
 * data loading and follow/unfollow results both come back into this activity.
 */
public class ActivityThi extends CommonFragmentActivity implements ThiController.ThiListener, DialogTraderFollow.DialogTraderListener {
    /**
     * Tags for the `TabHost` tabs; the charts tab uses the tag "profit".
     */
    private static final String TAB_CHARTS = "profit";
    private static final String TAB_STRATEGY = "strategy";
    private static final String TAB_HISTORY = "history";
    private static final String TAB_POSITIONS = "positions";

    /**
     * Copied from `canPostComment` in `OnThiReceived` and passed on to `SocialActivity`.
     */
    private boolean canRate;

    private ViewPager mViewPager;
    private FragmentThiInfo info;
    private FragmentThiCharts charts;

    /**
     * Pager position of each tab, assigned in the order tabs are added, or -1 when that tab was
     * not added. For example, if the layout already holds the charts fragment and the strategy tab
     * is hidden, history gets 0 and positions gets 1.
     */
    private int INDEX_CHARTS = -1;
    private int INDEX_STRATEGY = -1;
    private int INDEX_HISTORY = -1;
    private int INDEX_POSITIONS = -1;

    /**
     * Trader details that keep these defaults until the first `OnThiReceived`, so the menu actions
     * use empty values if pressed before data arrives.
     */
    private String name = "";
    private String maxOpenTrades = "";
    private String title = "";
    private double necessaryMinimumEquity = 0;
    private int pid = 0;
    private int brokerId = 0;
    /**
     * Starts at -1 so the follow item stays hidden until data arrives; a ranking of 0 also hides
     * it and drops the ranking prefix from the title.
     */
    private int ranking = -1;
    private int zuluAccountId = 0;
    /**
     * Cleared on the first `OnThiReceived`, so the risk warnings appear at most once per activity
     * instance even if the data is delivered again.
     */
    private boolean showWarnings = true;
    /**
     * Stays null until `isFollowingTrader` first emits; while null, the follow/remove menu item is
     * hidden.
     */
    private Boolean existsInPortfolio = null;
    /**
     * Written by the callback given to the info fragment in `loadEverything`.
     */
    private Boolean isProfitSharingOnly = null;

    private Spinner metricsSpinner = null;

    /**
     * Owns the tab fragments; `getFragment` returns null for a position whose fragment has not
     * been created yet.
     */
    AdapterTabs mTabsAdapter = null;

    private ThiController thiController;

    /**
     * The injected fields are only set by the `inject` call inside `loadEverything`, so they are
     * null until that step has run.
     */
    @Inject
    SettingsInteractor settingsInteractor;

    @Inject
    UserRepository userRepository;

    @Inject
    StringProvider stringProvider;

    /**
     * The "pid" extra set here is read in `loadEverything` when the intent is not an `ACTION_VIEW`
     * deep link.
     */
    public static Intent newIntent(Context context, int traderId) {
        return new Intent(context, ActivityThi.class).putExtra("pid", traderId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later path reads extras, so an intent without them closes the screen at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // With a target account, the UI is built immediately only if that account is already
        // logged in. Otherwise the code registers for the login broadcast and starts a login with
        // the saved auto-login credentials of the linked account.
        if (getIntent().hasExtra("zuluAccountId")) {
            // A default of -1 makes a missing or malformed value fall into the login branch.
            int accountId = getIntent().getIntExtra("zuluAccountId", -1);
            if (Zulu.isLogged() && UserController.getInstance().getUser().zuluAccountId == accountId) {
                loadEverything();
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.privitec.core.log");
                // Registered before `Zulu.login` is called so the login broadcast cannot arrive
                // before the receiver exists.
                LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(broadcastReceiver, filter);

                ZuluAccount zuluAccount = ZuluSettings.getInstance(this.getApplicationContext()).getAutoLogin();
                AccountModel oldAccount = zuluAccount.getLinkedAccount(accountId);
                // If no linked account matches, no login starts, and the UI is built only if a
                // later login or switch broadcast arrives.
                if (oldAccount != null) {
                    Zulu.login(zuluAccount.zuluUsername, zuluAccount.zuluPassword, oldAccount.brokerAccountId, oldAccount.zuluAccountId);
                }
            }
        } else {
            loadEverything();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A launch from a notification shows the loading dialog; `OnThiReceived` removes the
        // "action" extra so later starts of the same intent do not show it again.
        if (getIntent().hasExtra("action") && getIntent().getStringExtra("action").equals("notification")) {
            showLoadingDialog();
        }
    }

    /**
     * Also runs from the broadcast receiver after login, so it first unregisters that receiver to
     * avoid a second rebuild and closes the dialog shown during login.
     */
    private void loadEverything() {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        dismissLoadingDialog();

        setContentView(R.layout.thi);

        {
            String action = getIntent().getAction();
            // Deep links take the trader id from the second path segment; a path like /trader/123
            // gives pid 123, and a non-numeric segment throws `NumberFormatException`.
            if (action != null && getIntent().getAction().equals(Intent.ACTION_VIEW) && getIntent().getData() != null) {
                pid = Integer.parseInt(getIntent().getData().getPathSegments().get(1));
            } else {
                pid = getIntent().getExtras().getInt("pid");
            }
        }

        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
        // The controller is fetched per trader id, and the same instance is used for loading
        // below.
        thiController = ThiController.getInstance(pid);

        // fragments
        info = (FragmentThiInfo) this.getSupportFragmentManager().findFragmentById(R.id.thi_info);

        // listener for profitShareOnly info
        info.init(pid, (isProfitSharingOnly) -> ActivityThi.this.isProfitSharingOnly = isProfitSharingOnly);

        // create tabs
        TabHost mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A `TabHost` found by view id must be set up before any tab is added.
        mTabHost.setup();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabsAdapter = new AdapterTabs(this, mTabHost, mViewPager);

        // One bundle is shared by every tab fragment; metric 0 matches the first spinner entry
        // selected at start.
        Bundle mbundle = new Bundle();
        mbundle.putInt("pid", pid);
        mbundle.putInt("txt", R.integer.thi_info_txt);
        mbundle.putInt("metric", 0);

        int count = 0;

        // Some layouts embed the charts fragment directly; only when it is absent is charts added
        // as a tab, and `charts` stays null.
        charts = (FragmentThiCharts) this.getSupportFragmentManager().findFragmentById(R.id.thi_charts);
        if (charts == null) {
            TextView tView = (TextView) View.inflate(this, R.layout.tab, null);
            tView.setText(R.string.Charts);

            mTabsAdapter.addTab(mTabHost.newTabSpec(TAB_CHARTS).setIndicator(tView),
                    FragmentThiCharts.class, mbundle);
            // The post-increment gives this tab the current count and advances it for the next tab
            // added.
            INDEX_CHARTS = count++;
        }

        // The strategy tab is skipped when the app config hides provider strategy, leaving
        // `INDEX_STRATEGY` at -1.
        if (!AppConfig.INSTANCE.getHideProviderStrategy()) {
            TextView tView = (TextView) View.inflate(this, R.layout.tab, null);
            tView.setText(R.string.Strategy);

            mTabsAdapter.addTab(mTabHost.newTabSpec(TAB_STRATEGY).setIndicator(tView),
                    FragmentThiStrategy.class, mbundle);
            INDEX_STRATEGY = count++;
        }

        {
            TextView tView = (TextView) View.inflate(this, R.layout.tab, null);
            tView.setText(R.string.History);

            mTabsAdapter.addTab(mTabHost.newTabSpec(TAB_HISTORY).setIndicator(tView),
                    FragmentThiHistory.class, mbundle);
            INDEX_HISTORY = count++;
        }

        {
            TextView tabPositions = (TextView) View.inflate(this, R.layout.tab, null);
            tabPositions.setText(R.string.Positions);

            mTabsAdapter.addTab(mTabHost.newTabSpec(TAB_POSITIONS).setIndicator(tabPositions),
                    FragmentThiPositions.class, mbundle);
            INDEX_POSITIONS = count++;
        }

        // Spaces tab indicators 5 px apart with no outer margin. With three tabs the (left, right)
        // margins are (0,5), (5,5) and (5,0); a single tab gets (0,0).
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        int tabCount = tabWidget.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabWidget.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.setMargins((i == 0) ? 0 : 5, 0, (i == tabCount - 1) ? 0 : 5, 0);
        }
        tabWidget.requestLayout();

        // A "zulu" extra of "positions" opens the positions tab directly.
        if (getIntent().hasExtra("zulu") && getIntent().getStringExtra("zulu").equals("positions")) {
            mViewPager.setCurrentItem(INDEX_POSITIONS);
        }

        // Must run before `settingsInteractor` is used just below and before any follow action.
        InjectionHelper.getInstance().getUserComponent().inject(this);

        thiController = ThiController.getInstance(pid);
        // The controller holds this activity only through a weak reference, so it does not keep a
        // finished activity in memory.
        thiController.setThiListener(new WeakReference<ThiController.ThiListener>(ActivityThi.this));

        // The dialog stays up until `OnThiReceived` or `OnThiError` dismisses it.
        showLoadingDialog();
        thiController.loadThi();
        supportInvalidateOptionsMenu();

        // Each emission updates the follow state and rebuilds the menu; the subscription is
        // disposed on ON_DESTROY.
        getLifecycleCompositeDisposable().add(settingsInteractor.isFollowingTrader(TraderId.valueOf(pid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exists -> {
                    ActivityThi.this.existsInPortfolio = exists;
                    supportInvalidateOptionsMenu();
                }), Lifecycle.Event.ON_DESTROY);

        // The selected spinner position is the metric index into `thi_metrics`, pushed to the
        // adapter, the embedded charts, the info fragment and every created tab fragment.
        metricsSpinner = findViewById(R.id.roi_money_pips_selection_spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.thi_metrics,
                R.layout.spinner_thi);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        metricsSpinner.setAdapter(adapter);
        metricsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mTabsAdapter.updateMetric(position);

                if (charts != null) {
                    charts.updateMetric(position);
                }

                info.updateMetric(position);

                // Tab fragments that are not created yet return null and are skipped; the others
                // are dispatched by type to their own `updateMetric`.
                for (int i = 0; i <= mTabsAdapter.getCount(); i++) {
                    if (mTabsAdapter.getFragment(i) != null) {

                        if (mTabsAdapter.getFragment(i) instanceof FragmentThiCharts) {
                            ((FragmentThiCharts) mTabsAdapter.getFragment(i)).updateMetric(position);
                        } else if (mTabsAdapter.getFragment(i) instanceof FragmentThiStrategy) {
                            ((FragmentThiStrategy) mTabsAdapter.getFragment(i)).updateMetric(position);
                        } else if (mTabsAdapter.getFragment(i) instanceof FragmentThiHistory) {
                            ((FragmentThiHistory) mTabsAdapter.getFragment(i)).updateMetric(position);
                        } else if (mTabsAdapter.getFragment(i) instanceof FragmentThiPositions) {
                            ((FragmentThiPositions) mTabsAdapter.getFragment(i)).updateMetric(position);
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item visibility and titles are set later in `onPrepareOptionsMenu`, which runs again
        // after each `supportInvalidateOptionsMenu`.
        getMenuInflater().inflate(R.menu.thi, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The social item follows only the app config flag.
        MenuItem item = menu.findItem(R.id.menu_thi_social);
        if (AppConfig.INSTANCE.getHideSocial()) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }

        item = menu.findItem(R.id.menu_thi_provider);
        // The follow item needs a positive ranking, the global follow-button flag and a known
        // follow state. Its title then reads Remove when the trader is already followed and Follow
        // otherwise.
        if (ranking > 0 && Zulu.showFollowButton() && existsInPortfolio != null) {
            item.setVisible(true);

            if (existsInPortfolio) {
                item.setTitle(R.string.Remove);
                item.setIcon(R.drawable.ic_person_add_disabled_toolbar_24dp);
            } else {
                item.setTitle(R.string.Follow);
                item.setIcon(R.drawable.ic_person_add_toolbar);
            }
        } else {
            item.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_thi_social) {
            // Passes an empty string and null for the values that a notification launch supplies
            // in `OnThiReceived`.
            SocialActivity.start(this, title, zuluAccountId, pid, brokerId, canRate, "", null);
            return true;
        } else if (id == R.id.menu_thi_provider) {
            // The action is chosen from the item's title, so any title other than Follow opens the
            // remove dialog.
            if (!item.getTitle().equals(getString(R.string.Follow))) {
                DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_REMOVE,
                        pid,
                        name
                ).showDialog(getSupportFragmentManager());

            } else {
                // Runs pre-follow checks; `Loading` shows the dialog, and every other outcome
                // dismisses it and then either shows a message or continues to the follow UI.
                getLifecycleCompositeDisposable().add(settingsInteractor.preFollow(TraderId.valueOf(pid)).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result instanceof SettingsInteractor.PreFollowResult.Loading) {
                        showLoadingDialog();
                    } else if (result instanceof SettingsInteractor.PreFollowResult.QuestionnaireNotCompletedError) {
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.show(getString(R.string.submit_questionnaire_prompt), null);
                    } else if (result instanceof SettingsInteractor.PreFollowResult.ProfitSharingOnlyRestrictionApplies) {
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.cancelButton();
                        dialog.okButton(R.string.AddAccount);
                        // Only an OK press on this dialog leads to sign-up; cancel does nothing.
                        getLifecycleCompositeDisposable().add(dialog.getAction().observeOn(AndroidSchedulers.mainThread()).subscribe(action -> {
                            if (action == DialogAction.OK) {
                                RegisterNavigator.signup(this);
                            }
                        }));
                        dialog.show(getString(R.string.ThisTraderHasSelectedToAcceptInvestors), null);
                    } else if (result instanceof SettingsInteractor.PreFollowResult.EUUserCanNotFollowEUTraderError) {
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.show(getString(R.string.NotAllowedToFollowTradersOutsideEURanking), null);
                    } else if (result instanceof SettingsInteractor.PreFollowResult.NonUSCompatibleProviderError) {
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.show(getString(R.string.NotFIFOCompliantTarderErrorMessage), null);
                    } else if (result instanceof SettingsInteractor.PreFollowResult.IncompatibleUSPortfolio) {
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.show(getString(R.string.TarderWithSameCurrenciesFIFOErrorMessage), null);
                    } else if (result instanceof SettingsInteractor.PreFollowResult.Success) {
                        dismissLoadingDialog();

                        // On success, apps that support simple follow open that screen with the
                        // default time frame; others open the add dialog, whose listener interface
                        // this activity implements.
                        if (AppConfig.INSTANCE.getSupportsSimpleFollow()) {
                            FollowNavigator.INSTANCE.showSimpleFollow(this, TraderId.valueOf(pid), name, TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame()));
                        } else {
                            DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_ADD,
                                    pid,
                                    name
                            ).showDialog(getSupportFragmentManager());
                        }
                    } else {
                        // Any result type not matched above gets the generic error message.
                        dismissLoadingDialog();
                        MessageDialog dialog = new MessageDialog(this);
                        dialog.show(getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn), null);
                    }
                }));

            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only "login" or "switch" actions on the log broadcast rebuild the screen; other actions are
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.privitec.core.log".equals(intent.getAction())) {
                String action = intent.getStringExtra("action");
                if ("login".equals(action) || "switch".equals(action)) {
                    loadEverything();
                }
            }
        }
    };

    @Override
    public void OnThiReceived(ThiModel dataThi) {
        // Closes the dialog opened before `loadThi`, or the one from `onStart` on notification
        // launches.
        dismissLoadingDialog();

        // update name and trader details
        name = dataThi.providerName;
        maxOpenTrades = dataThi.maxOpenTrades;

        ranking = dataThi.ranking;
        brokerId = dataThi.brokerId;
        // The result is stored in `title` for `SocialActivity`. With ranking 7 and name "Alpha",
        // it is `RankingSymbol` formatted with "7", then two spaces, then "Alpha"; with ranking 0
        // it is just "Alpha".
        setTitle(title = ((dataThi.ranking == 0) ? ("") : (this.getString(R.string.RankingSymbol, String.valueOf(dataThi.ranking)) + "  ")) + dataThi.providerName);

        if (charts != null) {
            charts.init(pid, dataThi.brokerAccountId);

        } else {
            // When charts is a tab, `instantiateItem` returns the existing fragment at that
            // position or creates it, so it can be set up even if not yet shown.
            if (INDEX_CHARTS >= 0) {
                FragmentThiCharts fragment = (FragmentThiCharts) mViewPager.getAdapter().instantiateItem(mViewPager, INDEX_CHARTS);
                fragment.init(pid, dataThi.brokerAccountId);
            }
        }

        zuluAccountId = dataThi.zuluAccountId;

        necessaryMinimumEquity = dataThi.necessaryMinimumEquity;
        canRate = dataThi.canPostComment;
        info.setInfo(dataThi);

        // The strategy text is set only if the strategy tab exists and the pager returns a
        // strategy fragment at that position.
        if (INDEX_STRATEGY >= 0) {
            Object fragment = mViewPager.getAdapter().instantiateItem(mViewPager, INDEX_STRATEGY);
            if (fragment instanceof FragmentThiStrategy) {
                ((FragmentThiStrategy) fragment).setStrategy(dataThi.strategyText);
            }
        }

        // warnings
        if (showWarnings) {
            // Cleared before building the message so later data refreshes never repeat the
            // warnings.
            showWarnings = false;
            StringBuilder builder = new StringBuilder();

            if (dataThi.isRisky) {
                builder.append(this.getString(R.string.CharacterizedAsRiskyProvider));
            }

            // Flags reckless trading when profit or loss exceeds 1000 pips and the parsed drawdown
            // is at least 100 percent; for example, -1500 pips with drawdown "120" warns.
            if (Math.abs(dataThi.pipsProfit) > 1_000 && ParserZulu.parseInt(dataThi.maxDrawDownPercent, 0) >= 100) {
                // Warnings are separated by a blank line, and none is added before the first one.
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append(this.getString(R.string.WarningRecklessTradingActivity));
            }

            // Flags high slippage when average slippage is at least the positive average pips per
            // trade; for example, 3 pips per trade with slippage -3.5 warns. A non-positive
            // average skips the check.
            if (dataThi.averagePipsPerTrade > 0 && Math.abs(dataThi.averageSlippage) >= dataThi.averagePipsPerTrade) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append(this.getString(R.string.HighSlippageDetected));
            }

            // More than 28 inactive days warns; exactly 28 does not.
            if (dataThi.inactivityDays > 28) {
                if (builder.length() > 0) {
                    builder.append("\n\n");
                }
                builder.append(this.getString(R.string.WarningTraderInactive));
            }

            if (builder.length() > 0) {
                SnackbarKt.showSnackbar(this, builder.toString(), Snackbar.LENGTH_LONG);
            }
        }

        supportInvalidateOptionsMenu();

        // Notification launches send the analytics event once and may open the social screen for
        // the given event. Each extra is removed after use so a later delivery of data does not
        // repeat it.
        if (getIntent().hasExtra("action") && getIntent().getStringExtra("action").equals("notification")) {

            if (getIntent().hasExtra("notification_id")) {
                InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("start_from_notification")
                        .withParam("notification_type", getIntent().getStringExtra("notification_id")));

                getIntent().removeExtra("notification_id");
            }

            if (getIntent().hasExtra("eventId")) {
                SocialActivity.start(this, title, zuluAccountId, pid, brokerId, canRate, getIntent().getStringExtra("zulu"), getIntent().getIntExtra("eventId", -1));
                getIntent().removeExtra("eventId");
            }

            getIntent().removeExtra("action");
        }
    }

    @Override
    public void OnThiError(String message) {
        // The snackbar shows a generic message; the controller's message text is not displayed.
        dismissLoadingDialog();
        SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

        info.onError();

        if (charts != null) {
            // Ids of 0 reset the charts to an empty state.
            charts.init(0, 0);

        } else {
            // Only tab 0 is checked, which holds charts only when the chart tab was added first.
            if (mTabsAdapter.getFragment(0) != null && mTabsAdapter.getFragment(0) instanceof FragmentThiCharts) {
                ((FragmentThiCharts) mTabsAdapter.getFragment(0)).init(0, 0);
            }
        }
    }

    @Override
    public void OnProviderAdd(FollowTrader followTrader) {
        // Each follow result is combined with the current user to send the follow analytics event
        // on success, then drives the loading dialog and the result snackbar.
        getLifecycleCompositeDisposable().add(
                settingsInteractor.follow(followTrader, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(result -> userRepository.user().toFlowable().map(user -> {
                            if (result instanceof LseResult.Success) {
                                InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("follow")
                                        .withParam("account_pricing_scheme", user.getPricingSchemeId())
                                        .withParam("account_type", user.isLive() ? "live" : "demo")
                                        .withParam("user_type", user.isFollower() ? "follower" : "trader")
                                        .withParam("flavor_id", user.getFlavorId()));
                            }
                            // The result passes through unchanged, so the subscriber below sees
                            // the same `Loading`, `Success` or `Error` value.
                            return result;
                        }))
                        .subscribe(result -> {
                            if (result instanceof LseResult.Loading) {
                                showLoadingDialog();
                            } else if (result instanceof LseResult.Success) {
                                dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, R.string.TheTraderHasBeenSuccessfullyAddedToYour);
                            } else if (result instanceof LseResult.Error) {
                                dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, stringProvider.getFollowErrorString(((LseResult.Error) result).getThrowable()));
                            }
                        }));


    }

    /**
     * The unfollow analytics event is sent when the request is subscribed, before and regardless
     * of its outcome.
     */
    @Override
    public void OnProviderRemove(final int pid) {
        getLifecycleCompositeDisposable().add(
                settingsInteractor.unfollow(TraderId.valueOf(pid))
                        .doOnSubscribe(disposable -> InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("unfollow")))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // `Loading` shows the dialog; `Success` and `Error` dismiss it and
                            // report the outcome.
                            if (result instanceof LseResult.Loading) {
                                showLoadingDialog();
                            } else if (result instanceof LseResult.Success) {
                                dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, R.string.TheTraderHasBeenRemovedSuccessfullyFromYour);
                            } else if (result instanceof LseResult.Error) {
                                dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, stringProvider.getUnfollowErrorString(((LseResult.Error) result).getThrowable()));
                            }
                        })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers the case where the login broadcast never arrived, so the receiver registered
        // in `onCreate` is released here.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored, whatever the request code.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // A successful advanced follow screen that returns a trader id and name opens the add
            // dialog for that returned trader, which may differ from this screen's `pid`.
            if (requestCode == FollowNavigator.REQUEST_CODE_OPEN_ADVANCED_FOLLOW_VIEW && data.hasExtra("trader_id") && data.hasExtra("trader_name")) {
                DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_ADD,
                        data.getIntExtra("trader_id", 0),
                        data.getStringExtra("trader_name")
                ).showDialog(getSupportFragmentManager());
            } else if (requestCode == FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_FOLLOW_VIEW && data.hasExtra("open_simple_view") && data.getIntExtra("open_simple_view", 0) == 1) {
                // The simple follow screen is reopened only when it returns "open_simple_view"
                // equal to 1, using the default time frame.
                FollowNavigator.INSTANCE.showSimpleFollow(this,
                        TraderId.valueOf(data.getIntExtra("trader_id", 0)),
                        data.getStringExtra("trader_name"),
                        TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame())
                );
            }
        }
    }

    /**
     * A callback shape carrying the profit-sharing-only flag, matching the lambda passed to the
     * info fragment.
     */
    interface FragmentListener {
        void getSupportFragmentOnly(Boolean isProfitSharingOnly);
    }
}
