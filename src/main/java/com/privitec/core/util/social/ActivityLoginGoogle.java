package com.privitec.core.util.social;

import android.os.Bundle;

/**
 * Google counterpart of ActivityLoginFacebook: a signed-in Google account would be handed to
 * LoginSocial.login as Social.Google. The Google sign-in service is not part of this build, so no
 * account is ever signed in and the screen closes as on a cancelled sign-in.
 */
public class ActivityLoginGoogle extends LoginSocial {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stand-in for the sign-in step: it reports "not signed in", which ends like a cancel.
        finish();
    }
}
