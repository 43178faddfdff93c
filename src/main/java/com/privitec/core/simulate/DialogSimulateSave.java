/*
 * Edits a simulation's name and description before saving. The starting values come from the
 * arguments and fill two EditTexts inflated from simulate_save. Save and Cancel both report to one
 * listener, and the caller reads getName and getDescription inside that callback. setListener must
 * be called before the dialog is created, because the listener is handed to the buttons in
 * onCreateDialog.
 */
package com.privitec.core.simulate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fiboda.app.R;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

public class DialogSimulateSave extends ZuluDialogFragment {
	private String nameValue;
	private String descValue;
	private DialogInterface.OnClickListener mListener;
	
	private EditText name;
	private EditText desc;

	public static DialogSimulateSave newInstance(String name, String description) {
		DialogSimulateSave dialog = new DialogSimulateSave();
		Bundle args = new Bundle();
		args.putString("name", name);
		// The description is stored under "list" and read back under the same key in onCreate.
		args.putString("list", description);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A null value passed to newInstance stays null here and is then set as the field's text.
		nameValue = getArguments()!=null?getArguments().getString("name"):"";
		descValue = getArguments()!=null?getArguments().getString("list"):"";
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The wrapper applies the app theme to the inflated fields, whatever the hosting context's
		// theme is.
		View view = View.inflate(new ContextThemeWrapper(getContext(), R.style.Theme_App), R.layout.simulate_save, null);
		name = view.findViewById(R.id.name);
		name.setText(nameValue);
		desc = view.findViewById(R.id.desc);
		desc.setText(descValue);

		ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet);
		builder.setTitle(R.string.Save);
		builder.setView(view);
		// The current mListener is captured here, so a later setListener call does not reach these
		// buttons.
		builder.setPositiveButton(getString(R.string.Save), mListener);
		builder.setNegativeButton(getString(R.string.Cancel), mListener);

		return builder.createDialog(getActivity());
	}
	
	public void setListener(DialogInterface.OnClickListener implementation) {
		mListener = implementation;
	}

	public String getName() {
		// Returns an empty string when the dialog's views were never created.
		if(name != null) return ""+name.getText().toString(); else return "";
	}
	
	public String getDescription() {
		if(desc != null) return ""+desc.getText().toString(); else return "";
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		mListener = null;
	}
}
