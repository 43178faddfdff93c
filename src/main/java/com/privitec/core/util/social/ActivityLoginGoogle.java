package com.privitec.core.util.social;

import android.content.Intent;
import android.os.Bundle;

import com.fiboda.app.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.privitec.app.extension.SnackbarKt;

import timber.log.Timber;

/**
 * Logs in with Google: a silent sign-in of the last signed-in account, or else Google's sign-in screen, and hands
 * the account to LoginSocial.login.
 */
public class ActivityLoginGoogle extends LoginSocial {

    private static final int REQUEST_SIGN_IN = 9001;

    private GoogleSignInClient client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ID token is the access token the server checks; it is issued for the app's web client id.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(this, options);
        // A previously signed-in account skips the sign-in screen.
        client.silentSignIn().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                onSignedIn(task.getResult());
            } else {
                startActivityForResult(client.getSignInIntent(), REQUEST_SIGN_IN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call finishes on RESULT_CANCELED.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN && resultCode != RESULT_CANCELED) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException e) {
                onError(e);
            }
        }
    }

    private void onSignedIn(GoogleSignInAccount account) {
        final String photoUrl = account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
        login(account.getIdToken(), account.getId(), Social.Google, account.getGivenName(), account.getFamilyName(), account.getEmail(), photoUrl);
    }

    private void onError(ApiException error) {
        Timber.w(error);
        // A cancelled sign-in ends as the Facebook one does, without a message.
        if (error.getStatusCode() != CommonStatusCodes.CANCELED && error.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
        }
        finish();
    }
}
