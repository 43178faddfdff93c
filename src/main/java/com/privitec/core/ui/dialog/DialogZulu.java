/*
 * Shows a message dialog with an optional title and up to three buttons, all of whose clicks go to
 * one listener. Every factory funnels into instantiateDialog, which stores only the non-null texts
 * in the arguments. onCreate reads them back, and onCreateDialog builds the dialog and lets a
 * touch outside cancel it depending on which buttons exist.
 */
package com.privitec.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogZulu extends ZuluDialogFragment {
    String title;
    String message;

    String positive;
    String neutral;
    String negative;

    /**
     * Held only in memory; the same listener is given to every button that has a label.
     */
    DialogInterface.OnClickListener mListener;

    public DialogZulu setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public static DialogZulu newInstance(String message) {
        return instantiateDialog(null, -1, message, null, null, null);
    }

    public static DialogZulu newInstance(String title, String message) {
        return instantiateDialog(title, -1, message, null, null, null);
    }

    public static DialogZulu newInstance(int regionId, String message){
        return instantiateDialog(null, regionId, message, null, null, null);
    }

    public static DialogZulu newInstance(String title, int regionId, String message){
        return instantiateDialog(title, regionId, message, null, null, null);
    }

    public static DialogZulu newInstance(String message,String positive, String neutral, String negative) {
        return instantiateDialog(null, -1, message, positive, neutral, negative);
    }

    public static DialogZulu newInstance(String title, String message,String positive, String neutral, String negative) {
        return instantiateDialog(title, -1, message, positive, neutral, negative);
    }

    public static DialogZulu newInstance(int regionId, String message,String positive, String neutral, String negative){
        return instantiateDialog(null, regionId, message, positive, neutral, negative);
    }

    public static DialogZulu newInstance(String title, int regionId, String message,String positive, String neutral, String negative){
        return instantiateDialog(title, regionId, message, positive, neutral, negative);
    }

    /**
     * Unlike the other dialogs' factories this one is public. Each text missing from the bundle
     * reads back as null in onCreate.
     */
    public static DialogZulu instantiateDialog(String title, int regionId, String message, String positive, String neutral, String negative){
        DialogZulu zulu = new DialogZulu();

        Bundle bundle = new Bundle();

        if (title != null)
            bundle.putString("title", title);

        if (message != null)
            bundle.putString("message", message);

        if (positive != null)
            bundle.putString("positive", positive);

        if (neutral != null)
            bundle.putString("neutral", neutral);

        if (negative != null)
            bundle.putString("negative", negative);

        zulu.setArguments(bundle);

        return zulu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments() != null ? getArguments().getString("title") : null;
        // The empty-string fallback applies only when there are no arguments; a bundle without a
        // message key yields null.
        message = getArguments() != null ? getArguments().getString("message") : "";

        positive = getArguments() != null ? getArguments().getString("positive") : null;
        neutral = getArguments() != null ? getArguments().getString("neutral") : null;
        negative = getArguments() != null ? getArguments().getString("negative") : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calls setTitle even with a null title, which replaces the app-name default set by
        // ZuluBuilder's constructor.
        ZuluBuilder builder = new ZuluBuilder(getActivity())
                .setTitle(title);

        builder.setMessage(message);

        // Touching outside cancels only a dialog without any buttons
        boolean cancelable = true;

        if (positive != null) {
            // A null listener still leaves a working button, because AlertDialog dismisses the
            // dialog after a button click.
            builder.setPositiveButton(positive, mListener);
            cancelable = false;
        }

        if (neutral != null) {
            builder.setNeutralButton(neutral, mListener);
            cancelable = false;
        }

        if (negative != null) {
            builder.setNegativeButton(negative, mListener);
            cancelable = false;
        }

        // A message-only dialog passes true here; adding for example a positive button makes it
        // false. createDialog also shows the dialog before returning it.
        return builder.createDialog(getActivity(),cancelable);
    }
}
