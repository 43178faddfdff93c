/*
 * Shows one of three dialogs for following or unfollowing a trader, chosen by login state and the
 * action argument: a login or register prompt when logged out, a remove confirmation for
 * ACTION_REMOVE, or the LayoutTraderFollow form for adding. Arguments go in through newInstance
 * and are read in onCreate. When logged in, on a non-tablet, adding is handed to
 * ActivityTraderFollow and the fragment dismisses itself. Add and remove results reach the host
 * through DialogTraderListener, which onAttach takes from the context or the target fragment.
 */
package com.privitec.core.settings.follow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.core.ActivityZulu;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;
import com.privitec.core.ui.whitelabel.WhitelabelUtils;
import com.privitec.core.util.Zulu;
import com.privitec.model.FollowTrader;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

public class DialogTraderFollow extends ZuluDialogFragment {

    /**
     * Values for the "act" argument, shared with ActivityTraderFollow, which also defaults to
     * ACTION_ADD.
     */
    public static int ACTION_ADD = 0;
    public static int ACTION_REMOVE = 1;

    private DialogTraderListener mListener;
    private int action;
    private int id;
    private String name;
    private boolean saveButtonIsVisible = true;
    /**
     * Set when the add flow is handed to ActivityTraderFollow. In that case fixAdd returns a
     * titled builder without wiring up the form.
     */
    private boolean isActivity = false;

    /**
     * The keys "act", "pid" and "name" match the extras that ActivityTraderFollow reads.
     */
    public static DialogTraderFollow newInstance(int action, int id, String name) {
        DialogTraderFollow fragment = new DialogTraderFollow();
        Bundle args = new Bundle();
        args.putInt("act", action);
        args.putInt("pid", id);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment falls back to removing trader 0 with an empty name.
        action = getArguments() != null ? getArguments().getInt("act") : ACTION_REMOVE;
        id = getArguments() != null ? getArguments().getInt("pid") : 0;
        name = getArguments() != null ? getArguments().getString("name") : "";
        // For example, logged in with isTablet false and action ACTION_ADD opens the full-screen
        // activity; the same case on a tablet stays a dialog.
        if (Zulu.isLogged() && !Zulu.isTablet && action == ACTION_ADD) {
            isActivity = true;
            Intent intent = new Intent(getActivity(), ActivityTraderFollow.class);
            intent.putExtra("pid", id);
            intent.putExtra("name", name);
            intent.putExtra("act", action);
            // The activity is started from the host activity, so the request code and its result
            // arrive in that activity's onActivityResult, not in this fragment's.
            getActivity().startActivityForResult(intent, FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_FOLLOW_VIEW);
            // The activity carries the flow on from here. The result of that activity arrives in
            // the host activity, not in this fragment.
            dismiss();
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that implements the listener takes priority. A failed cast is
            // ignored so that the target fragment can be tried next.
            mListener = (DialogTraderListener) context;
        } catch (ClassCastException e) {
        }
        if (mListener != null) {
            return;
        }
        try {
            // A null target fragment casts to null without an exception and leaves mListener null.
            // Add and remove then proceed without notifying anyone.
            mListener = (DialogTraderListener) getTargetFragment();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog;
        // Login state is checked first, so a logged-out user sees the login prompt whatever the
        // action is.
        if (!Zulu.isLogged()) {
            ZuluBuilder builder = fixLoggedOut();
            dialog = builder.createDialog(getActivity(), false);
        }
        else if (action == ACTION_REMOVE) {
            ZuluBuilder builder = fixRemove();
            dialog = builder.createDialog(getActivity(), false);
        }
        else {
            LayoutTraderFollow followLayout = new LayoutTraderFollow(getActivity());
            AlertDialog dialog1 = fixAdd(followLayout).createDialog(getActivity(), false);
            // The dialog is built first because the callback reaches its positive button. The
            // button is enabled and tinted with the accent colour when following is allowed, and
            // disabled with the info text colour otherwise. The cast requires the host to be a
            // CommonFragmentActivity.
            followLayout.init((CommonFragmentActivity) getActivity(), TraderId.valueOf(id), followIsAllowed -> {
                dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(followIsAllowed);
                if(followIsAllowed) dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.accent));
                else dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_info));
            });
            dialog = dialog1;
        }
        return dialog;
    }

    /**
     * Login restarts ActivityZulu with FLAG_ACTIVITY_CLEAR_TOP and the "login" action. Register
     * hands off to RegisterNavigator, and Cancel has no handler.
     */
    ZuluBuilder fixLoggedOut() {
        ZuluBuilder builder = new ZuluBuilder(getActivity()).setTitle(name);
        builder.setMessage(WhitelabelUtils.getWhitelabeledText(getString(R.string.AddTradersMustBeOrDo)))
                        .setPositiveButton(getString(R.string.Login), (dialog, which) -> startActivity(new Intent(getActivity(), ActivityZulu.class)
                                .putExtra("action", "login")
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)))
                        .setNeutralButton(getString(R.string.Register), (dialog, which) -> RegisterNavigator.signup(getActivity()))
                        .setNegativeButton(getString(R.string.Cancel), null);
        return builder;
    }

    ZuluBuilder fixAdd(LayoutTraderFollow followLayout) {
        ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet).setTitle(name);
        if (isActivity) {
            return builder;
        }
        // Confirming opens the simple follow view with the app's default time frame and then
        // dismisses this dialog.
        followLayout.setSimpleFollowButtonListener(v -> {
            MessageDialog dialog = new MessageDialog(getActivity());
            dialog.cancelButton();
            dialog.getAction().subscribe(action -> {
                if (action == DialogAction.OK) {
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("switch_to_new_follow"));
                    FollowNavigator.INSTANCE.showSimpleFollow(getActivity(),
                            TraderId.valueOf(id),
                            name,
                            TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame())
                    );
                    dismiss();
                }
            });
            dialog.show(getString(R.string.AnyChangesInSettingsWillSetToDefault), null);
        });
        builder.setView(followLayout)
                .setCustomPositiveButton(getString((action == ACTION_ADD) ? R.string.Follow : R.string.Save), v -> {
                    if(followLayout.getData() != null) {
                        if(mListener != null) mListener.OnProviderAdd(followLayout.getData());
                        dismiss();
                    }
                    else SnackbarKt.showSnackbar(this, R.string.InvalidValue);
                })
                .setNegativeButton(getString(R.string.Cancel), null);
        return builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal of the shown dialog is forwarded to dismissDialog.
        dismissDialog();
    }

    ZuluBuilder fixRemove() {
        ZuluBuilder builder = new ZuluBuilder(getActivity()).setTitle(name);
        builder.setMessage(getString(R.string.RemoveTraderWarning))
                    .setPositiveButton(getString(R.string.OK), (dialog, which) -> {
                        // The listener receives the raw int id from the arguments, not a TraderId.
                        if(mListener != null) mListener.OnProviderRemove(id);
                    })
                    .setNegativeButton(getString(R.string.Cancel), null);
        return builder;
    }

    /**
     * Implemented by the host activity or the target fragment. OnProviderAdd receives the
     * validated form data and OnProviderRemove receives the trader id.
     */
    public interface DialogTraderListener {
        void OnProviderAdd(FollowTrader follow);
        void OnProviderRemove(int providerId);
    }

}
