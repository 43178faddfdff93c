/*
 * Base fragment that, on attach, picks up the host activity as up to two optional callbacks. It
 * forwards loading-dialog, page-stack, login-menu, menu-visibility and language requests to them,
 * and each call silently does nothing when the matching callback is absent. Both callbacks are
 * cleared in onDetach, so the requests only take effect while the fragment is attached. Subclasses
 * must implement ZuluEvent to react to the integer codes declared as constants here.
 */
package com.privitec.core.ui;

import android.content.Context;
import android.os.Bundle;

import com.privitec.app.feature.base.BaseFragment;
import com.privitec.core.ActivityZulu;
import com.privitec.core.ActivityZuluCallback;
import com.privitec.log.Logger;

public abstract class CommonFragment extends BaseFragment {

    public static final int ZULU_LOGIN = 0;
    public static final int ZULU_LOGOUT = 1;
    public static final int ZULU_SWITCH = 2;
    public static final int ZULU_PREFERENCES = 5;
    public static final int ZULU_NOTIFICATION = 6;
    public static final int ZULU_UPLOAD = 7;
    public static final int ZULU_CALENDAR = 8;
    public static final int ZULU_MENU_OPEN = 9;
    public static final int ZULU_MENU_CLOSE = 10;

    protected ActivityZuluCallback mActivityZuluCallback;
    protected CommonFragmentActivityCallback mCommonFragmentActivityCallback;

    public CommonFragment() {
        // Tags exception logs with this fragment's concrete class name.
        Logger.INSTANCE.setExceptionLog("Fragment", getClass().getSimpleName());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            return;
        }
        // The cast targets ActivityZuluCallback, not ActivityZulu. If the activity does not
        // implement that interface, the exception is swallowed and the field stays null.
        if (context instanceof ActivityZulu) {
            try {
                mActivityZuluCallback = (ActivityZuluCallback) context;
            } catch (ClassCastException e) {

            }
        }
        if (context instanceof CommonFragmentActivity) {
            try {
                mCommonFragmentActivityCallback = (CommonFragmentActivity) context;
            } catch (ClassCastException e) {

            }
        }
    }


    public void showDialogLoading() {
        if (mCommonFragmentActivityCallback != null) {
            mCommonFragmentActivityCallback.showLoadingDialog();
        }
    }

    public void dismissDialogLoading() {
        if (mCommonFragmentActivityCallback != null) {
            mCommonFragmentActivityCallback.dismissLoadingDialog();
        }
    }

    public void setZuluPage(int zuluPage, Bundle bundle) {
        // Also requires isAdded, so a fragment not yet added to its activity cannot push pages.
        if (mActivityZuluCallback != null && isAdded()) {
            mActivityZuluCallback.addFragmentToStack(zuluPage, true, bundle);
        }
    }

    public void showLoginMenu() {
        if (mActivityZuluCallback != null) {
            mActivityZuluCallback.showLoginMenu();
        }
    }

    public boolean isAppMenuVisible() {
        return mActivityZuluCallback != null && mActivityZuluCallback.isAppMenuVisible();
    }

    public void updateLanguage(String language) {
        if (mActivityZuluCallback != null) {
            mActivityZuluCallback.updateLanguage(language);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivityZuluCallback = null;
        mCommonFragmentActivityCallback = null;
    }

    public boolean BackPressed() {
        return false;
    }

    public abstract void ZuluEvent(int code);
}
