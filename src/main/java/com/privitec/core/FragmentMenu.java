/*
 * Builds a side-menu fragment that combines page navigation, a login panel and account switching.
 * updateMenuList fills the shared items list with page entries, grouped under type-8 section
 * headers, based on login state, user roles and AppConfig flags, and AdapterMenu draws that list
 * with the entry whose type equals selectorIndex highlighted. The login panel takes username and
 * password input, social sign-in, drag-reorderable saved sessions from ZuluSettings and a list of
 * linked accounts. Login, logout, switch and upload events arrive through ZuluEvent, which
 * refreshes these views. Because every update method writes into views bound in onCreateView, none
 * of them may run before that method.
 */
package com.privitec.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mobeta.android.dslv.DragSortListView;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.account.AccountMode;
import com.privitec.app.feature.dashboard.DashboardNavigator;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.app.feature.register.RegistrationMode;
import com.privitec.controller.ImageController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.models.LoginModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.fund.ActivityFund;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.util.IntercomHelper;
import com.privitec.core.util.SessionHelper;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;
import com.privitec.core.util.social.ActivityLoginFacebook;
import com.privitec.core.util.social.ActivityLoginGoogle;

import java.util.ArrayList;

import zulu.trade.uielements.sectionlist.Item;
import zulu.trade.uielements.sectionlist.ItemList;
import zulu.trade.uielements.sectionlist.ItemListDrawable;

/**
 * Navigation and account fragment; the selected page is tracked as an item type in selectorIndex,
 * and previousSelectorIndex holds a one-shot page to restore on the next forced menu rebuild.
 */
public class FragmentMenu extends CommonFragment {
    /**
     * Argument key for the initial page, which onCreate reads back into selectorIndex.
     */
    private static final String PAGE = "page";

    /**
     * Stores the page in the fragment arguments rather than a field, so the framework restores it
     * when it recreates the fragment, and onCreate picks it up again.
     */
    public static FragmentMenu newInstance(int page) {
        FragmentMenu f = new FragmentMenu();

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        f.setArguments(args);

        return f;
    }

    private UserController uc;
    private ZuluSettings settings;
    /**
     * Shared by updateMenuList, which rebuilds it, and AdapterMenu, which reads it by position;
     * headers (type 8) and page entries are mixed in one list.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Set by login just before the login request is sent, so that updateUI can later save these
     * credentials via SessionHelper once the login event arrives.
     */
    private ZuluAccount currentSession = null;

    private LinearLayout login_layout;
    private EditText uname;
    private EditText pass;
    private CheckBox remember;
    private LinearLayout social_layout;
    private RelativeLayout menu_login;
    private TextView sessions_title;
    private AdapterSessions sessions_adapter;

    private LinearLayout accounts_layout;
    private TextView account_txt_name;
    private TextView account_txt_username;
    private ImageView account_img;
    private LinearLayout accounts_list;
    private TextView accounts_list_header;

    private AdapterMenu adapter = new AdapterMenu();
    private TextView menu_chat;
    private TextView menu_support;
    private TextView menu_faq;
    private TextView menu_riskDisclaimer;
    private TextView menu_register;
    private TextView menu_partners;
    private TextView menu_education_center;

    /**
     * -11 serves as the "nothing selected" value for both fields; updateMenuList and
     * updateSelector compare against it.
     */
    private int selectorIndex = -11;
    /**
     * When this is not -11, the next forced updateMenuList selects this page instead of choosing a
     * default, and then resets it to -11.
     */
    private int previousSelectorIndex = -11;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        uc = UserController.getInstance();
        settings = ZuluSettings.getInstance(getActivity());

        // Without arguments the fragment starts with no selected page, and nothing is highlighted
        // until updateSelector or a forced menu rebuild.
        selectorIndex = getArguments()!=null ? getArguments().getInt(PAGE) : -11;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu, container, false);

        // Raises the account header above its siblings so the sliding login panel does not draw
        // over it.
        v.findViewById(R.id.menu_account_layout).bringToFront();
        
        menu_chat = (TextView) v.findViewById(R.id.menu_chat);
        menu_chat.setOnClickListener(view -> IntercomHelper.conversations());
        menu_support = (TextView) v.findViewById(R.id.menu_support);
        menu_support.setOnClickListener(view -> setZuluPage(4, null));
        menu_faq = (TextView) v.findViewById(R.id.menu_faq);
        menu_faq.setOnClickListener(view -> setZuluPage(5, null));
        menu_riskDisclaimer = (TextView) v.findViewById(R.id.menu_riskDisclaimer);
        menu_riskDisclaimer.setOnClickListener(view -> setZuluPage(21, null));
        menu_register = v.findViewById(R.id.menu_register);
        menu_register.setOnClickListener(view -> {
            // The resend dialog appears only for a logged-in user whose first pending action has
            // type PendingEmailActivation; an empty action list, or any other first action, goes
            // to the regular sign-up flow.
            if (UserController.getInstance().isLogged
                && !UserController.getInstance().getUser().actions.isEmpty()
                && UserController.getInstance().getUser().actions.get(0).type.equals("PendingEmailActivation")) {
                MessageDialog dialog = new MessageDialog(getContext());
                dialog.cancelButton(R.string.ResendEmailAction);
                dialog.okButton(R.string.Close);
                // Both subscriptions go into the lifecycle disposable, so a dialog result or
                // resend that arrives after the fragment is gone is dropped.
                getLifecycleCompositeDisposable().add(
                dialog.getAction()
                .subscribe(action -> {
                    // The cancel button carries the resend label, so CANCEL means resend here; the
                    // register component is cleared only after the resend completes.
                    if (action == DialogAction.CANCEL) {
                        getLifecycleCompositeDisposable().add(
                        InjectionHelper.getInstance().getRegisterComponent().signUpInteractor()
                        .resendMail()
                        .subscribe(() -> InjectionHelper.getInstance().clearRegisterComponent()));
                    }
                }));
                dialog.show(getString(R.string.RegistrationEmailConfirmation,
                getString(R.string.app_name)) + "\n\n"
                + getString(R.string.ResendEmailPrompt), null);
            } else {
                RegisterNavigator.signup(getContext());
            }
        });
        menu_partners = (TextView) v.findViewById(R.id.menu_partners);
        menu_partners.setOnClickListener(view -> setZuluPage(6, null));

        menu_education_center = v.findViewById(R.id.menu_education_center);
        menu_education_center.setOnClickListener(view -> setZuluPage(27, null));

        // Tapping the account header toggles the login panel, with the current visibility deciding
        // between the slide-in and slide-out animations.
        v.findViewById(R.id.menu_account).setOnClickListener(view -> {
            if (menu_login.isShown()) {
                hideLogin();
            } else {
                showLogin();
            }
        });

        account_txt_name = (TextView) v.findViewById(R.id.menu_account_name_txt);
        account_txt_username = (TextView) v.findViewById(R.id.menu_account_username_txt);
        // The view is hidden once here, but updateMenuList still writes its text later.
        if (AppConfig.INSTANCE.getHideUsername()) {
            account_txt_username.setVisibility(View.GONE);
        }
        account_img = (ImageView) v.findViewById(R.id.menu_account_img);

        ListView listview = (ListView) v.findViewById(android.R.id.list);
        listview.setDividerHeight(0);
        listview.setAdapter(adapter);

        menu_login = (RelativeLayout) v.findViewById(R.id.menu_login);
        // The header and footer views are added before the adapter is set; DragSortListView then
        // handles drag-to-reorder of the saved sessions.
        DragSortListView sessions = (DragSortListView) v.findViewById(R.id.menu_login_sessions);
        sessions.addHeaderView(inflater.inflate(R.layout.menu_account_header, container, false));
        sessions.addFooterView(inflater.inflate(R.layout.menu_account_footer, container, false));
        // The adapter starts from the sessions stored in settings; updateSessions later replaces
        // its contents according to the one-tap-login flag.
        sessions.setAdapter(sessions_adapter = new AdapterSessions(settings.getSessions()));
        // A drop onto the same position changes nothing, so only a real move reorders the adapter
        // and writes the new order back to settings.
        sessions.setDropListener((from, to) -> {
            if (from != to) {
                sessions_adapter.reorder(from, to);
                settings.setSessions(sessions_adapter.getItems());
            }
        });

        login_layout = (LinearLayout) v.findViewById(R.id.menu_login_layout);
        TextView desc = (TextView) v.findViewById(R.id.menu_login_desc);
        desc.setText(String.format(getString(R.string.LoginToToAccess), getString(R.string.app_name)));
        uname = (EditText) v.findViewById(R.id.menu_login_uname);
        pass = (EditText) v.findViewById(R.id.menu_login_pass);
        // Lets a hardware Enter key in the password field submit the form, with a snackbar warning
        // when either field is empty.
        pass.setOnEditorActionListener((tv, actionId, keyEvent) -> {
            // Only IME_NULL with an ACTION_DOWN key event passes, so key-up and soft-keyboard
            // action codes are ignored and each Enter press submits once.
            if (actionId == EditorInfo.IME_NULL && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (ParserZulu.stringNotNullOrEmpty(uname.getText().toString()) && ParserZulu.stringNotNullOrEmpty(pass.getText().toString())) {
                    InputMethodManager imm = (InputMethodManager) tv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    login(uname.getText().toString(), pass.getText().toString());
                } else {
                    SnackbarKt.showSnackbar(this, R.string.AllFieldsAreMandatory);
                }
            }
            // Returning false leaves the editor's default handling in place even after a submit.
            return false;
        });
        remember = (CheckBox) v.findViewById(R.id.menu_login_remember);
        View btn = v.findViewById(R.id.menu_login_btn_login);
        // Unlike the Enter key path, the button does not check for empty fields here; login itself
        // silently ignores an empty username or password.
        btn.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            login(uname.getText().toString(), pass.getText().toString());
        });

        sessions_title = (TextView) v.findViewById(R.id.menu_login_sessions_layout);
        social_layout = (LinearLayout) v.findViewById(R.id.menu_login_social_layout);
        // With social login disabled the whole social block stays hidden, and updateUI leaves its
        // visibility alone after that.
        if (AppConfig.INSTANCE.getDisableSocialLogin()) {
            social_layout.setVisibility(View.GONE);
        } else {
            View button = v.findViewById(R.id.menu_login_btn_facebook);
            // The Facebook login is started for a result with request code 4, while the Google
            // login below is started without a result.
            button.setOnClickListener(view -> startActivityForResult(
                new Intent(getActivity(), ActivityLoginFacebook.class).putExtra("act", true)
            , 4));
            // The Google button is made visible and wired only when Play services report SUCCESS;
            // otherwise it stays in its layout-defined state.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext())
                == ConnectionResult.SUCCESS) {
                button = v.findViewById(R.id.menu_login_btn_google);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(view -> startActivity(
                    new Intent(getActivity(), ActivityLoginGoogle.class).putExtra("act", true)
                ));
            }
        }

        View logout = v.findViewById(R.id.menu_login_btn_logout);
        // Logout runs only after a confirmation dialog, and only the positive button starts it,
        // with a loading dialog shown while the logout event is pending.
        logout.setOnClickListener(view -> {
            DialogZulu dialog = DialogZulu.newInstance(getString(R.string.LogoutConfirmation), getString(R.string.OK), null, getString(R.string.Cancel));
            dialog.setOnClickListener((dia, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showDialogLoading();
                    Zulu.logout();
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("logout"));
                }
            });
            dialog.showDialog(getFragmentManager());
        });

        accounts_layout = (LinearLayout) v.findViewById(R.id.menu_login_accounts_layout);
        accounts_list = (LinearLayout) v.findViewById(R.id.menu_login_accounts);
        accounts_list_header = (TextView) v.findViewById(R.id.menu_login_accounts_header);

        // Order matters: updateLogin may start a login from the launching intent's data,
        // updateSessions fills the saved-session list, and updateUI(false) sets up the panels
        // without overriding the page taken from the arguments.
        updateLogin(getActivity().getIntent().getData());
        updateSessions();
        updateUI(false);

        return v;
    }

    @Override
    public void ZuluEvent(int event) {
        // Events can arrive while the fragment is detached, when getContext and getString are
        // unusable, so they are dropped.
        if (!isAdded()) {
            return;
        }

        switch (event) {
            case ZULU_LOGIN:
            case ZULU_LOGOUT:
            case ZULU_SWITCH:
            {
                // A forced refresh lets updateMenuList choose or restore the selected page, since
                // the set of entries changes with the user.
                updateUI(true);
                break;
            }
            case ZULU_NOTIFICATION: {
                adapter.notifyDataSetChanged();
                break;
            }
            case ZULU_UPLOAD: {
                // After an upload the header avatar, the account rows and the session rows are all
                // redrawn so they pick up the new image.
                ImageController.getInstance().displayImage(uc.getUser().getCurrentAccount(), account_img);
                updateAccounts();
                updateSessions();
                break;
            }
        }
    }

    /**
     * Shared by setup (updateSelector false) and login-state events (true); it rebuilds the menu
     * first, then switches between the accounts panel and the login form.
     */
    synchronized void updateUI(boolean updateSelector) {
        updateMenuList(updateSelector);
        if (Zulu.isLogged()) {
            // Uses currentSession from the last login call together with the remember checkbox;
            // saving happens before updateSessions so the refreshed list can include the new
            // session.
            SessionHelper.saveSession(getContext(), currentSession, remember.isChecked(), settings, uc);
            updateSessions();
            accounts_layout.setVisibility(View.VISIBLE);
            login_layout.setVisibility(View.GONE);
            // When social login is disabled the block was hidden in onCreateView, so it is never
            // shown here.
            if (!AppConfig.INSTANCE.getDisableSocialLogin()) {
                social_layout.setVisibility(View.GONE);
            }
        } else {
            accounts_layout.setVisibility(View.GONE);
            // Clearing the fields on logout means a logout never leaves the previous password in
            // the form.
            uname.setText("");
            pass.setText("");
            login_layout.setVisibility(View.VISIBLE);
            if (!AppConfig.INSTANCE.getDisableSocialLogin()) {
                social_layout.setVisibility(View.VISIBLE);
            }
        }
        updateAccounts();
    }

    public int getMenuItem() {
        return selectorIndex;
    }

    /**
     * Makes the panel visible when the slide starts rather than before, so it does not show at its
     * final position for a frame.
     */
    public synchronized void showLogin() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_screen_top_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                menu_login.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
        });
        // Cancelling a running animation first keeps a pending hide from setting the panel to GONE
        // after this show begins.
        menu_login.clearAnimation();
        menu_login.startAnimation(animation);
    }

    /**
     * Returns early when already hidden; otherwise the panel is set to GONE only when the exit
     * animation ends, so it stays on screen while it slides out.
     */
    public synchronized void hideLogin() {
        if (menu_login.getVisibility() == View.GONE) {
            return;
        }
        // When the app menu is not on screen, the panel is hidden at once with no animation.
        if (!isAppMenuVisible()) {
            menu_login.setVisibility(View.GONE);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_screen_top_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                menu_login.setVisibility(View.GONE);
            }
        });
        menu_login.clearAnimation();
        menu_login.startAnimation(animation);
    }

    /**
     * Reads login credentials from the query of the launching intent's data URI; a null URI throws
     * inside the try, and the catch then just clears the fields.
     */
    public synchronized void updateLogin(Uri data) {
        try {
            String username = data.getQueryParameter("username");
            String password = data.getQueryParameter("password");
            // Either parameter alone checks remember, but login only proceeds with both non-empty,
            // so a URI with only username=x changes the checkbox and sends nothing.
            if (username != null || password != null) {
                remember.setChecked(true);
                login(username, password);
            } else {
                uname.setText("");
                pass.setText("");
            }
        } catch (Exception e) {
            uname.setText("");
            pass.setText("");
        }
    }

    /**
     * Changes the highlighted entry and redraws; when the new page equals the pending previous
     * page, the pending restore is cancelled because it is already showing.
     */
    public synchronized void updateSelector(int selector) {
        selectorIndex = selector;
        if (previousSelectorIndex == selectorIndex) {
            previousSelectorIndex = -11;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Records a page that the next updateMenuList(true) restores in place of its default choice.
     */
    public synchronized void updatePreviousSelector(int selector) {
        previousSelectorIndex = selector;
    }

    /**
     * Rebuilds the linked-account rows from scratch each time, highlighting the current account
     * with the accent bar.
     */
    synchronized void updateAccounts() {
        accounts_list.removeAllViews();

        // Users without linked accounts get neither the header nor the list.
        if (!UserController.getInstance().getUser().hasLinkedAccounts()) {
            accounts_list.setVisibility(View.GONE);
            accounts_list_header.setVisibility(View.GONE);

        } else {
            accounts_list.setVisibility(View.VISIBLE);
            accounts_list_header.setVisibility(View.VISIBLE);
            for (AccountModel account : uc.getUser().getAccounts()) {
                View v = View.inflate(getContext(), R.layout.list_item_account, null);
                // Each row is tagged with its broker account id as a string.
                v.setTag(account.brokerAccountId+"");
                v.findViewById(R.id.list_item_menu_selector).setBackgroundColor(ContextCompat.getColor(getContext(),
                    UserController.getInstance().getUser().isCurrentAccount(account) ? R.color.accent
                    : android.R.color.transparent));
                ImageController.getInstance().displayImage(account, (ImageView) v.findViewById(R.id.list_item_menu_img));
                ((TextView) v.findViewById(R.id.list_item_menu_text)).setText(account.zuluUsername);

                String typeString = "";
                // The role sets the subtitle text, and only live traders get the winning text
                // colour; a role not listed leaves the subtitle empty and the colour unchanged.
                switch (account.primaryRole) {
                    case LiveTrader:
                        ((TextView) v.findViewById(R.id.list_item_menu_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                        typeString = getString(R.string.RealAccount);
                        break;
                    case DemoTrader:
                        ((TextView) v.findViewById(R.id.list_item_menu_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                        typeString = getString(R.string.DemoAccount);
                        break;
                    case SignalProvider:
                        ((TextView) v.findViewById(R.id.list_item_menu_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                        typeString = getString(R.string.Trader);
                        break;
                    case Affiliate:
                        ((TextView) v.findViewById(R.id.list_item_menu_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                        typeString = getString(R.string.Affiliate);
                        break;
                    case PendingAccount:
                        ((TextView) v.findViewById(R.id.list_item_menu_text)).setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                        typeString = getString(R.string.PendingAccount);
                        break;
                }
                ((TextView) v.findViewById(R.id.list_item_menu_type)).setText(String.format("%s%s", "", typeString));

                // Switching shows a loading dialog and requests the switch with both ids; the
                // result arrives later as a switch event that triggers updateUI(true).
                v.setOnClickListener(view -> {
                    showDialogLoading();
                    uc.switchAccount(new LoginModel(account.brokerAccountId, account.zuluAccountId));
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("switch"));
                });

                accounts_list.addView(v);
            }
        }
    }

    /**
     * The saved-sessions title and rows appear only when one-tap login is not hidden and at least
     * one session exists; otherwise the adapter is emptied, so no stale rows remain.
     */
    synchronized void updateSessions() {
        ArrayList<ZuluAccount> accounts = settings.getSessions();
        if (!AppConfig.INSTANCE.getHideOneTapLogin() && accounts != null && accounts.size() >= 1) {
            sessions_title.setVisibility(View.VISIBLE);
            sessions_adapter.update(accounts);

        } else {
            sessions_title.setVisibility(View.GONE);
            sessions_adapter.update(new ArrayList<ZuluAccount>());
        }
    }

    /**
     * Does nothing unless both strings are non-empty, so callers may pass raw field text or URI
     * parameters.
     */
    void login(String u, String p) {
        if (ParserZulu.stringNotNullOrEmpty(u) && ParserZulu.stringNotNullOrEmpty(p)) {
            // Stored before the login call so that the later login event, handled in updateUI, can
            // save exactly these credentials.
            currentSession = new ZuluAccount(u, p);
            showDialogLoading();
            Zulu.login(currentSession.zuluUsername, currentSession.zuluPassword);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login"));
        }
    }

    /**
     * Rebuilds items in four groups (traders, trading, account, tools), then, when forced, picks
     * the selected page and redraws the list and the footer links.
     */
    synchronized void updateMenuList(boolean force) {
        items.clear();

        // Entries needing a full account are allowed only for a logged-in user who is neither only
        // an affiliate nor pending.
        boolean isEnabled = Zulu.isLogged() && !UserController.getInstance().getUser().isOnlyAffiliate
                && !UserController.getInstance().getUser().isPending;
        if (Zulu.isLogged()) {
            account_txt_name.setText(uc.getUser().fullName);
            account_txt_username.setText(uc.getUser().getCurrentAccount().zuluUsername);
            ImageController.getInstance().displayImage(uc.getUser().getCurrentAccount(), account_img);
        } else {
            account_txt_name.setText(R.string.Login);
            account_txt_username.setText("");
            // mutate gives this drawable its own state so the tint does not change other users of
            // the same resource.
            Drawable drawable = getContext().getDrawable(R.drawable.ic_person_menu_24dp).mutate();
            drawable.setTint(ContextCompat.getColor(getContext(), R.color.menu_header_text));
            account_img.setImageDrawable(drawable);
        }

        // The dashboard entry is added before any group marker, so when present it sits at index 0
        // without a section header.
        if (isEnabled) {
            if (UserController.getInstance().getUser().isFollower) {
                items.add(new ItemListDrawable(10, getString(R.string.Dashboard), getContext().getDrawable(R.drawable.ic_dashboard)));
            }
        }

        // Each group gets a section header inserted in front of it when it has any entries.
        int performanceMarker = items.size();
        {
            if (!AppConfig.INSTANCE.getHidePerformance()) {
                items.add(new ItemListDrawable(26, getString(R.string.top_traders_title), getContext().getDrawable(R.drawable.ic_top_traders_menu_icon)));
                items.add(new ItemListDrawable(1, getString(R.string.Traders), getContext().getDrawable(R.drawable.ic_traders)));
                if (Zulu.isLogged() && UserController.getInstance().getUser().isFollower
                    && AppConfig.INSTANCE.getShowTradersCombos()) {
                    items.add(new ItemListDrawable(18, getString(R.string.TradersCombos), getContext().getDrawable(R.drawable.ic_group_add_menu_24dp)));
                }
                if (!AppConfig.INSTANCE.getHideTopCombos()) {
                    items.add(new ItemListDrawable(28, getString(R.string.TopCombos), getContext().getDrawable(R.drawable.ic_top_combos_icon)));
                }
            }
        }
        // Example: logged out, with performance and top combos not hidden, the marker is 0 and
        // entries 26, 1 and 28 are added, so a type-8 header goes in at index 0, giving 8, 26, 1,
        // 28.
        if (performanceMarker != items.size()) {
            items.add(performanceMarker, new ItemList(8, getString(R.string.Traders)));
        }

        // Settings (11) and Charts (3) are always added, so this group and its header are never
        // empty, and items always has at least three entries.
        int tradingMarker = items.size();
        {
            items.add(new ItemListDrawable(11, getString(R.string.Settings2), getContext().getDrawable(R.drawable.ic_settings)));
            if (isEnabled && !AppConfig.INSTANCE.getHideManualTradeMenuEntry()) {
                items.add(new ItemListDrawable(12, getString(R.string.Trade), getContext().getDrawable(R.drawable.ic_trade)));
            }
            items.add(new ItemListDrawable(3, getString(R.string.Charts), getContext().getDrawable(R.drawable.ic_charts)));
            if (isEnabled) {
                items.add(new ItemListDrawable(23, getString(R.string.Positions), getContext().getDrawable(R.drawable.ic_positions)));
                items.add(new ItemListDrawable(24, getString(R.string.Orders), getContext().getDrawable(R.drawable.ic_orders)));
                items.add(new ItemListDrawable(14, getString(R.string.History), getContext().getDrawable(R.drawable.ic_history)));
            }
        }
        if (tradingMarker != items.size()) {
            items.add(tradingMarker, new ItemList(8, getString(R.string.Trading)));
        }

        int accountMarker = items.size();
        {
            if (isEnabled) {
                items.add(new ItemListDrawable(16, getString(R.string.Notifications), getContext().getDrawable(R.drawable.ic_notifications)));
                if (!AppConfig.INSTANCE.getDisableFundMyAccount() && UserController.getInstance().getUser().isLiveFollower) {
                    items.add(new ItemListDrawable(25, getString(R.string.FundMyAccount), getContext().getDrawable(R.drawable.ic_credit_card_menu_24dp)));
                }
            }
            // The account entry depends on the live-follower flag and account mode rather than
            // isEnabled, and it carries a second trailing drawable.
            if (!(AppConfig.INSTANCE.getAccountMode() instanceof AccountMode.None)
                && UserController.getInstance().getUser().isLiveFollower) {
                items.add(new ItemListDrawable(22, getString(R.string.Account),
                    getContext().getDrawable(R.drawable.ic_person_menu_24dp),
                    getContext().getDrawable(R.drawable.ic_open_in_new_24dp)));
            }
        }
        if (accountMarker != items.size()) {
            items.add(accountMarker, new ItemList(8, getString(R.string.Account)));
        }

        int toolsMarker = items.size();
        {
            if (isEnabled && UserController.getInstance().getUser().isFollower && !AppConfig.INSTANCE.getHideSimulate()) {
                items.add(new ItemListDrawable(15, getString(R.string.Simulate), getContext().getDrawable(R.drawable.ic_simulate)));
            }
            if (!AppConfig.INSTANCE.getHideCalendar()) {
                items.add(new ItemListDrawable(2, getString(R.string.Calendar), getContext().getDrawable(R.drawable.ic_calendar)));
            }
            // The developer entry exists only in debug and QA builds.
            if (AppConfig.BUILD_TYPE_DEBUG || AppConfig.BUILD_TYPE_QA) {
                items.add(new ItemListDrawable(20, "Developer", getContext().getDrawable(R.drawable.ic_developer_mode_menu_24dp)));
            }
        }
        if (toolsMarker != items.size()) {
            items.add(toolsMarker, new ItemList(8, getString(R.string.Tools)));
        }

        // Without force the current selection is kept even if its entry has disappeared from the
        // list.
        if (force) {
            if (previousSelectorIndex == -11) {
                if (UserController.getInstance().getUser().isPending ||
                    UserController.getInstance().getUser().isAffiliate ||
                    UserController.getInstance().getUser().isTrader) {
                    selectorIndex = 1;
                } else if (items.get(0)!=null && items.get(0).getType() == 8) {
                    selectorIndex = items.get(1).getType();
                } else {
                    selectorIndex = items.get(0).getType();
                }
                
            } else {
                // A pending page from updatePreviousSelector wins over the default and is
                // consumed, so it is restored only once.
                selectorIndex = previousSelectorIndex;
                previousSelectorIndex = -11;
            }
        }

        adapter.notifyDataSetChanged();

        // The chat link also needs Intercom to be initialized, not just the config flag.
        menu_chat.setVisibility(!AppConfig.INSTANCE.getHideChat() && IntercomHelper.isInitialized()
            ? View.VISIBLE : View.GONE);
        // Support, FAQ and risk disclaimer share one rule: shown unless hidden by config, and in
        // landscape only on tablets.
        menu_support.setVisibility(!AppConfig.INSTANCE.getHideSupport()
            && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
            || Zulu.isTablet) ? View.VISIBLE : View.GONE);
        menu_faq.setVisibility(!AppConfig.INSTANCE.getHideFaq()
            && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
            || Zulu.isTablet) ? View.VISIBLE : View.GONE);
        menu_riskDisclaimer.setVisibility(!AppConfig.INSTANCE.getHideRiskDisclaimer()
            && (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
            || Zulu.isTablet) ? View.VISIBLE : View.GONE);
        menu_register.setVisibility(
            AppConfig.INSTANCE.getRegistrationMode() instanceof RegistrationMode.None
                ? View.GONE : View.VISIBLE);
        menu_partners.setVisibility(AppConfig.INSTANCE.getShowPartners() ? View.VISIBLE : View.GONE);
        menu_education_center.setVisibility(AppConfig.INSTANCE.getShowEducationCenter() ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws items by position; row ids are the item types, and the row whose type equals
     * selectorIndex gets the accent bar.
     */
    class AdapterMenu extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Using the type as the id gives each page entry a stable id, but all section headers
            // share id 8.
            return items.get(position).getType();
        }

        /**
         * A new row is inflated on every call and the recycled view passed in is replaced, so each
         * row gets fresh listeners that capture its own item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Item item = items.get(position);
                // Java matches case 16 before falling to default even though default is written
                // first; type 8 draws a header, type 16 a plain row, and every other type a full
                // entry with an optional trailing icon.
                switch (item.getType()) {
                    case 8: {
                        // Section headers have no click listener, so they only label the group
                        // below them.
                        convertView = View.inflate(getContext(), R.layout.list_section_menu, null);
                        ((TextView) convertView.findViewById(R.id.itemSectionMenuTextView)).setText(item.getTitle());
                        break;
                    }
                    // Every non-header item built by updateMenuList is an ItemListDrawable, which
                    // these casts rely on.
                    default: {
                        convertView = View.inflate(getContext(), R.layout.list_item_menu, null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        ((ImageView) convertView.findViewById(R.id.list_item_menu_selector)).setBackgroundColor(
                            ContextCompat.getColor(getContext(), selectorIndex != item.getType() ? android.R.color.transparent : R.color.accent));
                        convertView.findViewById(R.id.list_item_menu_img)
                            .setBackground(((ItemListDrawable) item).getDrawable());
                        // Only entries with a second drawable, such as Account, show the trailing
                        // icon.
                        if (((ItemListDrawable) item).getDrawable2() != null) {
                            convertView.findViewById(R.id.list_item_menu_img_last).setVisibility(View.VISIBLE);
                            convertView.findViewById(R.id.list_item_menu_img_last)
                                .setBackground(((ItemListDrawable) item).getDrawable2());
                        }
                        ((TextView) convertView.findViewById(R.id.list_item_menu_text)).setText(item.getTitle());
                        convertView.setOnClickListener(v -> {
                            // Types 17, 18 and 22 open screens or links directly and close the
                            // menu when the host is ActivityZulu; every other type goes through
                            // setZuluPage.
                            if (item.getType() == 17) {
                                startActivity(new Intent(getActivity(), ActivityFund.class));
                                if (getActivity() instanceof ActivityZulu) {
                                    ((ActivityZulu) getActivity()).toggleMenu();
                                }
                            } else if (item.getType() == 18) {
                                DashboardNavigator.INSTANCE.showTradersCombos(getContext(), false);
                                if (getActivity() instanceof ActivityZulu) {
                                    ((ActivityZulu) getActivity()).toggleMenu();
                                }
                            } else if (item.getType() == 22) {
                                // External account mode opens the configured URL in a chooser, and
                                // a missing handler is swallowed so the tap does nothing; the menu
                                // still closes afterwards.
                                if (AppConfig.INSTANCE.getAccountMode() instanceof AccountMode.External) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(((AccountMode.External) AppConfig.INSTANCE.getAccountMode()).getUrl()));
                                    try {
                                        startActivity(Intent.createChooser(intent, getString(R.string.Website)));
                                    } catch (ActivityNotFoundException ignored) {
                                    }
                                } else {
                                    boolean isInternal = AppConfig.INSTANCE.getAccountMode() instanceof AccountMode.Internal;
                                }
                                if (getActivity() instanceof ActivityZulu) {
                                    ((ActivityZulu) getActivity()).toggleMenu();
                                }
                            } else if (item.getType() == 1) {
                                // The traders page gets tutorial=false in its arguments.
                                Bundle b = new Bundle();
                                b.putBoolean("tutorial", false);
                                setZuluPage(item.getType(), b);
                            } else {
                                setZuluPage(item.getType(), null);
                            }
                        });
                        break;
                    }
                    // Notifications use the plain row: no trailing icon, just navigation to its
                    // page.
                    case 16: {
                        convertView = View.inflate(getContext(), R.layout.list_item_menu, null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        ((ImageView) convertView.findViewById(R.id.list_item_menu_selector)).setBackgroundColor(
                            ContextCompat.getColor(getContext(), selectorIndex != item.getType() ? android.R.color.transparent : R.color.accent));
                        convertView.findViewById(R.id.list_item_menu_img)
                            .setBackground(((ItemListDrawable) item).getDrawable());
                        ((TextView) convertView.findViewById(R.id.list_item_menu_text)).setText(item.getTitle());
                        convertView.setOnClickListener(v -> setZuluPage(item.getType(), null));
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while building a row is printed, and the view returned is whatever
                // was inflated so far or the recycled view.
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Keeps its own reference to the same list given to ArrayAdapter, and overrides insert, remove
     * and getItem to work on that list directly.
     */
    class AdapterSessions extends ArrayAdapter<ZuluAccount> {
        private ArrayList<ZuluAccount> accounts;

        /**
         * The list passed in is kept and later changed in place by update, reorder and remove
         * rather than copied.
         */
        AdapterSessions(ArrayList<ZuluAccount> accounts) {
            super(FragmentMenu.this.getActivity(), R.layout.list_item_account, accounts);
            this.accounts = accounts;
        }

        /**
         * Moves by removing the object and inserting it again at the target index; remove works by
         * equality, so with duplicate entries the first equal one is removed.
         */
        void reorder(int from, int to) {
            ZuluAccount account = getItem(from);
            remove(account);
            insert(account, to);
        }

        @Override
        public void insert(ZuluAccount account, int position) {
            accounts.add(position, account);
            notifyDataSetChanged();
        }

        @Override
        public void remove(ZuluAccount account) {
            accounts.remove(account);
            notifyDataSetChanged();
        }

        /**
         * Out-of-range positions return null instead of throwing, and getView guards every use of
         * the account against that.
         */
        @Override
        public ZuluAccount getItem(int position) {
            return position >= 0 && position < accounts.size() ? accounts.get(position) : null;
        }

        public ArrayList<ZuluAccount> getItems() {
            return accounts;
        }

        /**
         * Replaces the contents in place so the list the adapter was built with remains the
         * backing list.
         */
        public void update(ArrayList<ZuluAccount> accounts) {
            this.accounts.clear();
            this.accounts.addAll(accounts);
            notifyDataSetChanged();
        }

        /**
         * Reuses recycled rows, so the listeners are reset on each call to capture this row's
         * account.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_session, null);
            }

            TextView item = (TextView) convertView.findViewById(R.id.list_item_menu_text);
            ZuluAccount account = getItem(position);
            // While logged in, a tap logs out first and logs in with the saved credentials in the
            // logout callback; when logged out it logs in directly.
            item.setOnClickListener(v -> {
                if (UserController.getInstance().isLogged && account != null) {
                    Zulu.logout(() -> login(account.zuluUsername, account.zuluPassword));

                } else if (!UserController.getInstance().isLogged && account != null) {
                    login(account.zuluUsername, account.zuluPassword);
                }
            });
            // A long press on a saved session asks to delete it and consumes the event; with no
            // account it returns false so normal handling continues.
            item.setOnLongClickListener(v -> {
                if (account != null) {
                    DialogZulu dialog = DialogZulu.newInstance(String.format(getString(R.string.YouAreAboutToDeleteSConfirmation), account.zuluUsername), getString(R.string.OK), null, getString(R.string.Cancel));
                    dialog.setOnClickListener((dia, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            remove(account);
                            // Deletion removes the row, drops the stored account by its mail,
                            // saves the new list and then reapplies the visibility rule, which
                            // hides the title once no sessions are left.
                            InjectionHelper.getInstance().getLocalPreferences().removeAccount(account.zuluMail);
                            settings.setSessions(getItems());
                            updateSessions();
                        }
                    });
                    dialog.showDialog(getFragmentManager());
                    return true;
                } else {
                    if (v instanceof EditText) {
                        ((EditText) v).requestFocus();
                    }
                }
                return false;
            });

            // Live-trader sessions use the winning colour, matching the account rows built in
            // updateAccounts.
            if (account != null) {
                item.setText(account.getDisplayName());
                item.setTextColor(ContextCompat.getColor(getContext(),
                    account.isLiveTrader() ? R.color.winning : R.color.text));
                ImageController.getInstance().displayImage(account.getAccount(),
                    (ImageView) convertView.findViewById(R.id.list_item_menu_img));
            }
            return convertView;
        }
    }
}
