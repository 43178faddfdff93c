/*
 * Thin wrapper over the Intercom SDK that records in a static flag whether initialize has run.
 * initialize must be called first with the Application, and it also registers an anonymous user.
 * Until then every other method does nothing and returns false. After that, each returns true once
 * its SDK call is made. register(user) then registers an identity keyed by the user's email and
 * attaches profile attributes.
 */
package com.privitec.core.util;

import android.app.Application;

import com.fiboda.app.R;
import com.privitec.controller.models.UserModel;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class IntercomHelper {

    private static boolean initialized = false;

    public static void initialize(Application application) {
        Intercom.initialize(application, application.getString(R.string.intercom_api_key), application.getString(R.string.intercom_app_id));
        initialized = true;
        register();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean register() {
        if (!initialized) {
            return false;
        }

        Intercom.client().registerUnidentifiedUser();
        return true;
    }

    public static boolean register(UserModel user) {
        if (!initialized) {
            return false;
        }

        String accountType = "";

        // Live wins when both follower flags are set, so the format yields "Live Account" or "Demo
        // Account". A user who matches no branch sends an empty type.
        if (user.isLiveFollower || user.isDemoFollower) {
            accountType += String.format("%s%s Account", "", user.isLiveFollower ? "Live" : "Demo");
        } else if (user.isTrader) {
            accountType = "Trader";
        } else if (user.isOnlyAffiliate) {
            accountType = "Affiliate";
        }

        // Attributes include a control panel link built from the current account's username.
        UserAttributes userAttributes = new UserAttributes.Builder()
                .withCustomAttribute("name", user.fullName)
                .withCustomAttribute("zulu_username", user.getCurrentAccount().zuluUsername)
                .withCustomAttribute("platform_type", user.platform.name())
                .withCustomAttribute("created_at", user.createdAt)
                .withCustomAttribute("account_status", user.accountStatus.name())
                .withCustomAttribute("control_panel", String.format("http://panel.example/index.html#account-overview?zuluAccountUsername=%s", user.getCurrentAccount().zuluUsername))
                .withCustomAttribute("account_type", accountType)
                .build();

        // The email serves as both user id and email. Attributes are sent after registration so
        // they attach to this identified user.
        Registration registration = new Registration().withUserId(user.email).withEmail(user.email);
        Intercom.client().registerIdentifiedUser(registration);
        Intercom.client().updateUser(userAttributes);

        return true;
    }

    public static boolean conversations() {
        if (!initialized) {
            return false;
        }

        Intercom.client().displayMessenger();
        return true;
    }
}
