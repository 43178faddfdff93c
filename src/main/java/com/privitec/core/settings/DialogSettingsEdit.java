/*
 * Shows LayoutSettingsTrader for one trader inside a popup dialog fragment, the dialog counterpart
 * of ActivitySettingsEdit. newInstance stores the trader id and name as arguments. onCreateDialog
 * rebuilds the trader from them and wires Done and Back to the layout's OnDone and OnHome. Layout
 * callbacks send analytics, set the state of the positive button, or open the simple settings
 * view. On dismissal the optional external listener runs first, then dismissDialog.
 */
package com.privitec.core.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fiboda.app.R;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

import org.jetbrains.annotations.NotNull;

public class DialogSettingsEdit extends ZuluDialogFragment implements LayoutSettingsTrader.LayoutSettingsTraderListener {

    private LayoutSettingsTrader trader;

    private AlertDialog dialog;

    /**
     * Set by the host and called from onDismiss before dismissDialog; it may stay null.
     */
    private DialogInterface.OnDismissListener mListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }

    /**
     * The trader id goes into the arguments bundle as an int through getId, and onCreateDialog
     * converts it back with TraderId.valueOf.
     */
    public static DialogSettingsEdit newInstance(TraderId id, String name) {
        DialogSettingsEdit f = new DialogSettingsEdit();

        Bundle b = new Bundle();
        b.putInt("id", id.getId());
        b.putString("name", name);
        f.setArguments(b);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TraderId id = null;
        String name = null;
        // Any exception while reading the arguments, such as missing arguments, is caught and
        // leaves id null.
        try {
            id = TraderId.valueOf(getArguments().getInt("id"));
            name = getArguments().getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an id the fragment dismisses itself, but it still returns an empty dialog
        // because this method must not return null.
        if (id == null) {
            dismiss();
            return new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet).create();
        }

        trader = new LayoutSettingsTrader(getActivity());
        trader.init((CommonFragmentActivity) getActivity(), id);
        trader.setListener(this);
        // A dismissal requested by the layout closes the whole fragment.
        trader.setOnDismissListener(dialog -> dismiss());

        dialog = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet)
                .setTitle(name)
                .setView(trader)
                .setCustomPositiveButton(getString(R.string.Done), v -> {
                    // Done closes the dialog only when OnDone returns true; Back works the same
                    // way with OnHome.
                    if (trader.OnDone())
                        dismiss();
                })
                .setCustomNegativeButton(getString(R.string.Back), v -> {
                    if (trader.OnHome())
                        dismiss();
                }).createDialog(getActivity(), false);
        // Clearing these window flags lets the dialog take focus, so text fields in the custom
        // view can bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(dialog);
        }
        dismissDialog();
    }

    @Override
    public void OnPageSelected(int position) {
        // Analytics needs the activity, so callbacks that arrive after detaching are ignored;
        // unlike the activity version, no menu is refreshed.
        if (getActivity() == null)
            return;
        switch (position) {
            case (0):
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(getActivity(), "SettingsTraderSettings");
                break;
            case (2):
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(getActivity(), "SettingsTraderSettingsPerCurrency");
                break;
        }
    }

    @Override
    public void onProRataMinimumValue(Boolean isAllowed) {
        // Uses the dialog built in onCreateDialog. The positive button is enabled and colored
        // accent when allowed, and disabled and colored text_info otherwise.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isAllowed);
        if (isAllowed)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.accent));
        else
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_info));
    }

    @Override
    public void onShowSimpleViewClicked(@NotNull TraderId traderId, @NotNull String name) {
        // Opens the simple settings for the OVERALL period, then closes this dialog.
        FollowNavigator.INSTANCE.showSimpleSettings(getActivity(), traderId, name, TimePeriod.OVERALL);
        dismiss();
    }
}
