/*
 * Base activity for social sign-in. A subclass gathers the provider token, id and profile fields
 * and calls login, which keeps the fields and asks UserController to log in. The answer comes back
 * through OnLogin, whose branches each finish the activity. The listener is set in onCreate and
 * cleared in onDestroy.
 */
package com.privitec.core.util.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.app.feature.register.signup.domain.Signup;
import com.privitec.controller.UserController;
import com.privitec.controller.models.UserLoginResult;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.util.SessionHelper;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;

public abstract class LoginSocial extends AppCompatActivity implements UserController.LoginListener {

    private Social social;
    private String firstName;
    private String lastName;
    private String email;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // With the extra act set to true the layout appears at once. Otherwise it is set after
        // 5000 ms, and the window shows no layout until then.
        if(getIntent().hasExtra("act") && getIntent().getBooleanExtra("act", false)) {
            setContentView(R.layout.social);
        } else {
            new Handler().postDelayed(() -> setContentView(R.layout.social), 5000);
        }
        UserController.getInstance().setLoginListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result from a forwarded activity closes this screen.
        if(resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * The profile fields are kept for OnLogin's session or signup branch. Only the token, the id
     * and the provider's number go to the backend.
     */
    public void login(final String token, final String id, final Social social, final String firstName, final String lastName, final String email, final String url) {
        this.social = social;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.url = url;
        UserController.getInstance().loginSocial(token, id, social.getValue());
    }

    public static void closeSessions() {
        if(FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserController.getInstance().setLoginListener(null);
    }

    @Override
    public void OnLogin(UserLoginResult userLoginResult) {
        if(userLoginResult == null) {
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            finish();
        } else if (userLoginResult.result == 0) {
            SessionHelper.saveSession(getApplicationContext(), new ZuluAccount(email, social), true, ZuluSettings.getInstance(getApplicationContext()), UserController.getInstance());
            finish();
        } else if(userLoginResult.result == 4) {
            Signup signup = new Signup();
            signup.setFirstName(ParserZulu.stringNotNullOrEmpty(firstName) ? firstName : "");
            signup.setLastName(ParserZulu.stringNotNullOrEmpty(lastName) ? lastName : "");
            signup.setEmail(ParserZulu.stringNotNullOrEmpty(email) ? email : "");
            signup.setUrl(url);
            RegisterNavigator.signup(this, signup, social);
            finish();
        } else {
            // Other codes sign out of the provider and show the server message. Adding an empty
            // string shows a null message as the text null.
            String message = userLoginResult.message;
            closeSessions();
            SnackbarKt.showSnackbar(this, message + "");
            finish();
        }
    }
}
