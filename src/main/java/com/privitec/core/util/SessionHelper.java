/*
 * Saves the signed-in account into the stored session list, falling back to the auto-login account
 * when none is given. Nothing is saved if both are null.
 */
package com.privitec.core.util;

import android.content.Context;

import com.privitec.controller.UserController;

import java.util.ArrayList;

public class SessionHelper {

    public synchronized static void saveSession(Context context, ZuluAccount user, boolean storeNew, ZuluSettings settings, UserController mUserController) {
        if (user == null) {
            user = ZuluSettings.getInstance(context).getAutoLogin();
        }
        if (user != null) {
            ArrayList<ZuluAccount> sessions = settings.getSessions();
            boolean replace = false;
            int replacedSession = -1;
            // replacedSession starts at -1 and is incremented before each test, so on break it
            // holds the matching index. Invalid sessions, social sessions and sessions with a
            // different username (case ignored) never match.
            for (ZuluAccount session : sessions) {
                replacedSession++;
                if (session.isValid() && !session.isSocial() && session.zuluUsername.equalsIgnoreCase(user.zuluUsername)) {
                    replace = true;
                    break;
                }
            }
            user.update(mUserController.getUser().getCurrentAccount(), mUserController.getUser().getAccounts());
            // A match is overwritten in place. Otherwise the account is added at the front only
            // when storeNew is set. The list is written back in every case.
            if (replace) {
                sessions.get(replacedSession).overwrite(user);
                settings.setAutoLogin(user);
            } else if (storeNew) {
                sessions.add(0, user);
                settings.setAutoLogin(user);
            }
            settings.setSessions(sessions);
        }
    }
}
