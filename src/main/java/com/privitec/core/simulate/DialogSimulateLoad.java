/*
 * Single-choice dialog listing saved simulations, with positive and negative buttons whose labels
 * the caller supplies. One caller listener gets both item taps, with the item index, and button
 * presses, with DialogInterface's negative button constants, so the caller tracks the chosen row
 * itself. The negative button is hidden while row 0 or 1 is selected. The listener is dropped on
 * dismissal.
 */
package com.privitec.core.simulate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

public class DialogSimulateLoad extends ZuluDialogFragment {
	private String[] data;
	private int index;
	private String positive;
	private String negative;
	private DialogInterface.OnClickListener mListener;
	private AlertDialog alert;
	
	public DialogSimulateLoad setOnClickListener(DialogInterface.OnClickListener implementation) {
		mListener = implementation;
		return this;
	}

	public static DialogSimulateLoad newInstance(String[] data, int index, String positive, String negative) {
		DialogSimulateLoad dialog = new DialogSimulateLoad();
		Bundle args = new Bundle();
		args.putStringArray("list", data);
		// Out-of-range indexes fall back to row 0: with three entries, 5 or -1 both become 0.
		args.putInt("index", index < 0 || index >= data.length ? 0 : index);
		args.putString("positive", positive);
		args.putString("negative", negative);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		data = getArguments()!=null?getArguments().getStringArray("list"):new String[]{};
		index = getArguments()!=null?getArguments().getInt("index"):0;
		positive = getArguments()!=null?getArguments().getString("positive"):null;
		negative = getArguments()!=null?getArguments().getString("negative"):null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		ZuluBuilder builder = new ZuluBuilder(getActivity());
		// Visibility is updated before the caller hears about the tap, so the buttons already
		// match the new row.
		builder.setSingleChoiceItems(data, index, (dialog, which) -> {
			updateButtons(which);
			if (mListener != null) mListener.onClick(dialog, which);
		});
		// The same listener serves the buttons; BUTTON_POSITIVE and BUTTON_NEGATIVE are negative,
		// which keeps them apart from item indexes.
		builder.setPositiveButton(positive, mListener);
		builder.setNegativeButton(negative, mListener);

		alert = builder.createDialog(getActivity());
		// Applies the rule to the starting row, since no tap has happened yet.
		updateButtons(index);
		return alert;
	}

	/**
	 * Does nothing before the dialog exists. For example, which 0 or 1 gives INVISIBLE and 2 gives
	 * VISIBLE; INVISIBLE keeps the button's space in the layout.
	 */
	void updateButtons(int which) {
		if(alert != null) {
			// no negative button for the first two entries
			boolean visible = which!=0&&which!=1;
			alert.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		// After dismissal, no later click reaches the caller.
		mListener = null;
	}
}
