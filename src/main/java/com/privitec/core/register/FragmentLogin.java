/*
 * Runs the login screen: it shows the social, forgot-password and initial-login entries that
 * AppConfig allows, and collects a username and password. The login button and the enter key on
 * the password field both call login. login keeps the credentials in currentSession, shows the
 * loading dialog and starts Zulu.login. The result comes back later through ZuluEvent, which saves
 * the session only when the remember box is checked. login must therefore set currentSession
 * before a ZULU_LOGIN event arrives, because until then the field holds null.
 */
package com.privitec.core.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.fiboda.app.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.CustomTabsKt;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.account.AccountMode;
import com.privitec.app.feature.login.ForgotPasswordMode;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.Whitelabel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.util.SessionHelper;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;
import com.privitec.core.util.social.ActivityLoginFacebook;
import com.privitec.core.util.social.ActivityLoginGoogle;

public class FragmentLogin extends CommonFragment {

    /**
     * Both views are assigned in onCreateView and read later by the enter-key listener and the
     * login button, so those handlers only work once the view exists.
     */
    private EditText uname, pass;
    /**
     * Holds the credentials of the last accepted login attempt; it stays null until login receives
     * a non-empty username and password, and ZuluEvent passes it to SessionHelper.
     */
    private ZuluAccount currentSession = null;
    private CheckBox remember;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);

        // The social header and buttons are made visible only in this branch, so turning off
        // social login in the config leaves them at their layout visibility.
        if(!AppConfig.INSTANCE.getDisableSocialLogin()) {
            View socialHeader = view.findViewById(R.id.menu_login_social_layout_header);
            socialHeader.setVisibility(View.VISIBLE);
            View mBtnLoginFacebook = view.findViewById(R.id.menu_login_btn_facebook);
            mBtnLoginFacebook.setVisibility(View.VISIBLE);
            mBtnLoginFacebook.setOnClickListener(v -> {
                // Facebook login is started for a result with request code 4 and the extra "act"
                // set to true, while the Google button below uses plain startActivity.
                startActivityForResult(new Intent(getActivity(), ActivityLoginFacebook.class).putExtra("act", true), 4);
                InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login_facebook"));
            });
            // The Google button is shown only when Play services report SUCCESS; any other status
            // leaves it at its layout visibility.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
                View mBtnLoginGoogle = view.findViewById(R.id.menu_login_btn_google);
                mBtnLoginGoogle.setVisibility(View.VISIBLE);
                mBtnLoginGoogle.setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), ActivityLoginGoogle.class).putExtra("act", true));
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login_google"));
                });
            }
        }

        uname = (EditText) view.findViewById(R.id.menu_login_uname);
        pass = (EditText) view.findViewById(R.id.menu_login_pass);
        pass.setOnEditorActionListener((v, actionId, event) -> {
            // If triggered by an enter key, this is the event; otherwise, this is null.
            if (event != null) {
                // Acts only on the key-down of an enter key sent with IME_NULL, so the matching
                // key-up that reaches this listener is skipped and login runs once per press.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Empty fields show a snackbar instead of logging in; login repeats the same
                    // check for the button path.
                    if (!ParserZulu.stringNotNullOrEmpty(uname.getText().toString()) ||
                            !ParserZulu.stringNotNullOrEmpty(pass.getText().toString())) {
                        SnackbarKt.showSnackbar(this, R.string.AllFieldsAreMandatory);
                    } else {
                        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        login(uname.getText().toString(), pass.getText().toString());
                    }
                }
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs.
            return false;
        });
        remember = (CheckBox) view.findViewById(R.id.menu_login_remember);
        View mBtnLogin = view.findViewById(R.id.menu_login_btn_login);
        // Unlike the enter-key path, the click does not warn about empty fields; login simply does
        // nothing when either one is empty.
        mBtnLogin.setOnClickListener(v -> {
            // Hide keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            login(uname.getText().toString(), pass.getText().toString());
        });

        Button forgotPasswordButton = (Button) view.findViewById(R.id.menu_forgot_password);
        if (AppConfig.INSTANCE.getShowForgotPassword()) {
            forgotPasswordButton.setVisibility(View.VISIBLE);
            // The click casts the configured mode to ForgotPasswordMode.External, so showing this
            // button needs that mode; its URL opens in a custom tab.
            forgotPasswordButton.setOnClickListener(view1 -> CustomTabsKt.openInCustomTab(Uri.parse(((ForgotPasswordMode.External) AppConfig.INSTANCE.getForgotPasswordMode()).getUrl()), getContext()));
        }

        // Shown only for the Macaso whitelabel with an external account mode; the instanceof check
        // here is what makes the cast in the click listener hold.
        if (AppConfig.INSTANCE.getWhitelabel() == Whitelabel.Macaso && AppConfig.INSTANCE.getAccountMode() instanceof AccountMode.External) {
            Button initialLogin = (Button) view.findViewById(R.id.menu_initial_login);
            initialLogin.setVisibility(View.VISIBLE);
            initialLogin.setSelected(true);
            initialLogin.setOnClickListener(view1 -> CustomTabsKt.openInCustomTab(Uri.parse(((AccountMode.External) AppConfig.INSTANCE.getAccountMode()).getUrl()), getContext()));
        }

        view.findViewById(R.id.menu_login_btn_register).setOnClickListener(v -> {
            RegisterNavigator.signup(getContext());
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("register"));
        });

        // The developer entry exists only in debug or QA builds and opens page 20 through
        // setZuluPage.
        if (AppConfig.BUILD_TYPE_DEBUG || AppConfig.BUILD_TYPE_QA) {
            View tv = view.findViewById(R.id.menu_developer);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(v -> {
                setZuluPage(20, null);
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            // Posting defers the dismissal until after the view is attached and laid out; the
            // activity check covers the fragment being detached before the runnable runs, and the
            // cast needs a CommonFragmentActivity host.
            getView().post(() -> {
                if (getActivity() != null) {
                    ((CommonFragmentActivity) getActivity()).dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Nothing happens unless both strings pass stringNotNullOrEmpty: no dialog, no request and no
     * analytics event. The outcome is not returned here; it arrives later through ZuluEvent.
     */
    void login(String username, String password) {
        if (ParserZulu.stringNotNullOrEmpty(username) && ParserZulu.stringNotNullOrEmpty(password)) {
            // The request uses the account's zuluUsername and zuluPassword fields, not the raw
            // arguments, and the same account object is what ZuluEvent later saves.
            currentSession = new ZuluAccount(username, password);
            showDialogLoading();
            Zulu.login(currentSession.zuluUsername, currentSession.zuluPassword);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login"));
        }
    }

    @Override
    public void ZuluEvent(int event) {
        // Only the login event is handled. remember.isChecked() is passed to saveSession, but it is
        // always true inside this branch.
        if (event == ZULU_LOGIN) {
            if (remember.isChecked()) {
                // The session is stored together with the ZuluSettings and UserController
                // singletons, with the remember flag passed through.
                SessionHelper.saveSession(getContext(), currentSession, remember.isChecked(), ZuluSettings.getInstance(getContext()), UserController.getInstance());
            }
        }
    }
}
