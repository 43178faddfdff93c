/*
 * Dialog fragment that lets the user pick a from/to date range with a period picker. newInstance
 * stores both dates as year, month and day in the arguments. onCreate rebuilds the Calendars from
 * those arguments and builds the picker, which onCreateDialog places in the dialog. Both buttons
 * go to the one listener given to setOnClickListener, and that listener can read the chosen range
 * through getPeriod.
 */
package com.privitec.core.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fiboda.app.R;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

import java.util.Calendar;

import zulu.trade.uielements.popup.picker.ZuluPeriodPicker;

public class DialogHistoryPeriod
        extends ZuluDialogFragment {

    private static final String FROM_DAY = "fd";
    private static final String FROM_MONTH = "fm";
    private static final String FROM_YEAR = "fy";
    private static final String TO_DAY = "td";
    private static final String TO_MONTH = "tm";
    private static final String TO_YEAR = "ty";

    private Calendar from;
    private Calendar to;

    /**
     * Held only in memory, not in the arguments, and read in onCreateDialog, so it must be set
     * before the dialog is created.
     */
    DialogInterface.OnClickListener mListener;
    private ZuluPeriodPicker picker;

    public DialogHistoryPeriod() {
        super();
    }

    public void setOnClickListener(final DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    public static DialogHistoryPeriod newInstance(final Calendar dateFrom,
            final Calendar dateTo) {

        DialogHistoryPeriod fragment = new DialogHistoryPeriod();
        Bundle bundle = new Bundle();
        // Only the date fields are stored; the time of day is not kept.
        bundle.putInt(FROM_YEAR, dateFrom.get(Calendar.YEAR));
        bundle.putInt(FROM_MONTH, dateFrom.get(Calendar.MONTH));
        bundle.putInt(FROM_DAY, dateFrom.get(Calendar.DAY_OF_MONTH));
        bundle.putInt(TO_YEAR, dateTo.get(Calendar.YEAR));
        bundle.putInt(TO_MONTH, dateTo.get(Calendar.MONTH));
        bundle.putInt(TO_DAY, dateTo.get(Calendar.DAY_OF_MONTH));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both Calendars start at the current instant and only their date fields are overwritten,
        // so they keep the current time of day.
        from = Calendar.getInstance();
        to = Calendar.getInstance();
        if (getArguments() != null) {
            from.set(Calendar.YEAR, getArguments().getInt(FROM_YEAR));
            from.set(Calendar.MONTH, getArguments().getInt(FROM_MONTH));
            from.set(Calendar.DAY_OF_MONTH, getArguments().getInt(FROM_DAY));
            to.set(Calendar.YEAR, getArguments().getInt(TO_YEAR));
            to.set(Calendar.MONTH, getArguments().getInt(TO_MONTH));
            to.set(Calendar.DAY_OF_MONTH, getArguments().getInt(TO_DAY));
        } else {
            // Without arguments the range runs from one month back up to now. Calendar is lenient
            // by default, so in January month -1 rolls back to December of the previous year.
            from.set(Calendar.MONTH, to.get(Calendar.MONTH) - 1);
        }

        // The picker gets the same Calendar objects that getPeriod later returns.
        picker = new ZuluPeriodPicker(getActivity(), from, to);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet)
                .setIcon(R.drawable.ic_date_range_white_24dp)
                .setTitle(R.string.SelectPeriod);
        builder.setView(picker);
        builder.setPositiveButton(getString(R.string.OK), mListener);
        builder.setNegativeButton(getString(R.string.Cancel), mListener);
        return builder.createDialog(getActivity());

    }

    public Calendar[] getPeriod() {

        // A reversed range yields null instead of an array; equal dates pass because after() is
        // strict.
        if (from.after(to)) {
            return null;
        }
        return new Calendar[] {from, to};

    }

}
