/*
 * Shows a radio-button list with one preselected item and up to three optional buttons. A static
 * factory clamps the starting index and stores it in the arguments together with the title, labels
 * and button texts, and onCreate reads them back. onCreateDialog gives the single listener from
 * setOnClickListener to the item taps and to each button, so that listener has to tell them apart
 * by the which value. That value is an item position for a tap and one of the negative
 * DialogInterface button constants for a button.
 */
package com.privitec.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogSingleChoise extends ZuluDialogFragment {
    private String title;
    private String positive;
    private String neutral;
    private String negative;
    private String[] data;
    private int index;

    /**
     * Package-private and held only in memory; it is not stored in the arguments.
     */
    DialogInterface.OnClickListener mListener;

    public DialogSingleChoise setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public static DialogSingleChoise newInstance(String[] data, int index) {
        return instantiateDialog(null, data, index, null, null, null);
    }

    public static DialogSingleChoise newInstance(String title, String[] data, int index) {
        return instantiateDialog(title, data, index, null, null, null);
    }

    public static DialogSingleChoise newInstance(String[] data, int index, String positive, String neutral, String negative) {
        return instantiateDialog(null, data, index, positive, neutral, negative);
    }

    public static DialogSingleChoise newInstance(String title, String[] data, int index, String positive, String neutral, String negative) {
        return instantiateDialog(title, data, index, positive, neutral, negative);
    }

    static DialogSingleChoise instantiateDialog(String title, String[] data, int index, String positive, String neutral, String negative){
        Bundle bundle = new Bundle();
        DialogSingleChoise choise = new DialogSingleChoise();

        if (title != null){
            bundle.putString("title", title);
        }

        bundle.putStringArray("list", data);

        // Any out-of-range index falls back to the first item. With 3 items, index 5 or -1 stores
        // 0, and an empty array also stores 0.
        bundle.putInt("index", index < 0 || index >= data.length ? 0 : index);

        if (positive != null){
            bundle.putString("positive", positive);
        }

        if (neutral != null){
            bundle.putString("neutral", neutral);
        }

        if (negative != null){
            bundle.putString("negative", negative);
        }

        choise.setArguments(bundle);

        return choise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getArguments() != null ? getArguments().getString("title") : null;
        data = getArguments() != null ? getArguments().getStringArray("list") : new String[0];
        // A missing key reads back as 0, the first item.
        index = getArguments() != null ? getArguments().getInt("index") : 0;
        positive = getArguments() != null ? getArguments().getString("positive") : null;
        neutral = getArguments() != null ? getArguments().getString("neutral") : null;
        negative = getArguments() != null ? getArguments().getString("negative") : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZuluBuilder builder = new ZuluBuilder(getActivity());

        // Without a title, the app-name title from ZuluBuilder's constructor stays.
        if (title != null)
            builder.setTitle(title);

        builder.setSingleChoiceItems(data, index, mListener);

        // Buttons share the item listener; AlertDialog closes the dialog after a button click.
        if (positive != null)
            builder.setPositiveButton(positive, mListener);

        if (neutral != null)
            builder.setNeutralButton(neutral, mListener);

        if (negative != null)
            builder.setNegativeButton(negative, mListener);

        return builder.createDialog(getActivity());
    }
}
