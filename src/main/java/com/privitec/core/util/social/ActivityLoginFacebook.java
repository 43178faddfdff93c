/*
 * Runs the Facebook login and, once an access token exists, fetches the user's id, names and email
 * through a Graph me request, then passes them to LoginSocial.login. An existing token goes
 * straight to the Graph request. Otherwise the SDK login starts, and its outcome reaches
 * onSuccess, onCancel or onError through callbackManager, fed from onActivityResult. onCompleted
 * ends the chain by starting the backend login or by showing an error and finishing.
 */
package com.privitec.core.util.social;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fiboda.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.privitec.app.extension.SnackbarKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;

import org.json.JSONObject;

import timber.log.Timber;

public class ActivityLoginFacebook extends LoginSocial implements FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback {

    private CallbackManager callbackManager;
    private GraphRequest graphRequest;

    /**
     * Source-only holder of the permission names, so they stay compile-time constants with no
     * runtime type.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Permission {
        String EMAIL = "email";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any login starts, since onActivityResult forwards results to this
        // manager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken == null) {
            requestReadPermissions();
        } else {
            requestUser(accessToken);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class finishes on RESULT_CANCELED. This forwarding is what delivers the result
        // to onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(graphRequest != null) {
            // Detaching the callback stops a Graph response that arrives after destruction from
            // reaching this activity.
            graphRequest.setCallback(null);
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A login without email among the newly granted permissions asks again, unless the user
        // declined email, in which case the user is fetched without it.
        if(!readPermissionsGranted(loginResult) && (loginResult == null || !loginResult.getRecentlyDeniedPermissions().contains(Permission.EMAIL))) {
            requestReadPermissions();
        } else {
            requestUser(loginResult.getAccessToken());
        }
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().logOut();
        finish();
    }

    @Override
    public void onError(FacebookException error) {
        error.printStackTrace();
        SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
        finish();
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if(response.getError() == null) {
            try {
                final String id = object.getString("id");
                final String first_name = object.getString("first_name");
                final String last_name = object.getString("last_name");
                // Email is optional, so optString gives an empty string when it is missing. A
                // missing id or name throws instead and lands in the catch.
                final String email = object.optString("email");
                // The picture address is built from the user id and the current token and asks for
                // a 400 by 400 image.
                final String profilePicture = "https://graph.facebook.com/" + id + "/picture?width=400&height=400&access_token=" + AccessToken.getCurrentAccessToken().getToken();
                login(AccessToken.getCurrentAccessToken().getToken(), id, Social.Facebook, first_name, last_name, email, profilePicture);
            } catch (Exception e) {
                Timber.w(e);
                Snackbar snackbar = SnackbarKt.snackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn, Snackbar.LENGTH_SHORT);
                // finish waits for the snackbar to be dismissed so the message stays visible.
                if(snackbar != null) {
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            finish();
                        }
                    }).show();
                }
            }
        } else {
            Timber.w(new Exception(response.getError().getErrorMessage()));
            // Graph errors show the SDK's own message, then finish on dismissal, the same way as
            // the parse error path.
            Snackbar snackbar = SnackbarKt.snackbar(this, response.getError().getErrorMessage(), Snackbar.LENGTH_SHORT);
            if(snackbar != null) {
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        finish();
                    }
                }).show();
            }
        }
    }

    private boolean readPermissionsGranted(final LoginResult loginResult) {
        // Counts as granted only when email was among the permissions granted in this login round.
        return loginResult != null && loginResult.getRecentlyGrantedPermissions().contains(Permission.EMAIL);
    }

    private void requestReadPermissions() {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList(Permission.EMAIL));
    }

    private void requestUser(final AccessToken accessToken) {
        final Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");
        graphRequest = GraphRequest.newMeRequest(accessToken, this);
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }
}
