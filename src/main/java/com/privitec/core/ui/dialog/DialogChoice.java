/*
 * Shows a plain list of items in a dialog. A static factory packs an optional title and the item
 * array into the fragment arguments, onCreate reads them back into fields, and onCreateDialog
 * builds the list with ZuluBuilder. Taps go straight to the listener given to setOnClickListener,
 * which lives only in memory, not in the arguments.
 */
package com.privitec.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogChoice extends ZuluDialogFragment {
    private String   title;
    private String[] data;

    private DialogInterface.OnClickListener mListener;

    public DialogChoice setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public static DialogChoice newInstance(String[] data) {
        return instantiateDialog(null, data);
    }

    public static DialogChoice newInstance(String title, String[] data) {
        return instantiateDialog(title, data);
    }

    static DialogChoice instantiateDialog(String title, String[] data){
        Bundle bundle = new Bundle();
        DialogChoice choice = new DialogChoice();

        // A title is stored only when one is given, so onCreate reads a missing key back as null.
        if (title != null) {
            bundle.putString("title", title);
        }

        bundle.putStringArray("list", data);

        choice.setArguments(bundle);

        return choice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getArguments() != null ? getArguments().getString("title") : null;
        data = getArguments() != null ? getArguments().getStringArray("list") : new String[0];
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZuluBuilder builder = new ZuluBuilder(getActivity());

        // With no title, the dialog keeps the app-name title that ZuluBuilder's constructor sets.
        if (title != null)
            builder.setTitle(title);

        builder.setItems(data, mListener);

        return builder.createDialog(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the caller's listener once the dialog closes, so any later onCreateDialog builds
        // the list with a null click listener.
        mListener = null;
    }
}
