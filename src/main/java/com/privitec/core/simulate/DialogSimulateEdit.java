/*
 * Shows one provider's LayoutSimulateTrader in a popup, with the provider passed under the
 * "provider" argument. Done and Back hand off to the layout's OnDone and OnHome and close the
 * dialog only when those return true. On dismissal, the listener set by the caller is told first,
 * then the base class's dismissDialog runs.
 */
package com.privitec.core.simulate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fiboda.app.R;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

public class DialogSimulateEdit extends ZuluDialogFragment {
	/**
	 * Set by the caller before showing; it stays null if never set, and the null check in
	 * onDismiss covers that.
	 */
	private DialogInterface.OnDismissListener mListener;

	public void setOnDismissListener(DialogInterface.OnDismissListener implementation) {
		mListener = implementation;
	}

	private LayoutSimulateTrader trader;
	
	public static DialogSimulateEdit newInstance(String dataprovider) {
		DialogSimulateEdit dialog = new DialogSimulateEdit();
		Bundle args = new Bundle();
		args.putString("provider", dataprovider);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		trader = new LayoutSimulateTrader(getActivity());
		
		// Without arguments the layout gets an empty provider string rather than null.
		trader.init(getActivity(), getArguments()!=null?getArguments().getString("provider"):"",true);

		ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet);
		builder.setTitle(trader.getTraderName());
		builder.setView(trader);
		// If OnDone returns false the dialog stays open, so the layout can keep the user on the
		// form.
		builder.setCustomPositiveButton(getString(R.string.Done), v -> {
			if(trader.OnDone()) {
				dismiss();
			}
		});
		builder.setCustomNegativeButton(getString(R.string.Back), v -> {
			if(trader.OnHome()) {
				dismiss();
			}
		});
        return builder.createDialog(getActivity(), false);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(mListener != null) mListener.onDismiss(dialog);
		dismissDialog();
	}
}
