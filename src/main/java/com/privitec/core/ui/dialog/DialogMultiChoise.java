/*
 * Shows a checkbox list with up to three buttons and reports the final check states once, when the
 * dialog is dismissed. The factories put the title, labels, optional int ids, initial checked
 * flags and button texts into the arguments, and onCreate reads them back and drops arrays that
 * don't line up. The fragment itself listens both to checkbox toggles, which it writes into
 * checkedItems, and to button clicks, which record whether the positive button was pressed and
 * then close the dialog. onDismiss then hands the OnMultiChoiseItemsListener either the edited
 * flags or an empty array, together with the ids.
 */
package com.privitec.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fiboda.app.R;

public class DialogMultiChoise extends ZuluDialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
  private String title;
  private String[] items;
  private int[] ids;
  private boolean[] checkedItems;

  private String positive;
  private String neutral;
  private String negative;

  /**
   * Becomes true only when the positive button is clicked, so the negative or neutral button, or
   * any other way of closing, reports an empty result.
   */
  private boolean save = false;

  private OnMultiChoiseItemsListener mListener;

  public interface OnMultiChoiseItemsListener {
    /**
     * result is an empty array unless the positive button closed the dialog, and id is null unless
     * there was exactly one id per label.
     */
    void OnMultiChoiseItems(boolean[] result,int[] id);
  }

  public DialogMultiChoise setMultiChoiseItemsListener(OnMultiChoiseItemsListener Listener) {
    mListener = Listener;
    return this;
  }

  public static DialogMultiChoise newInstance(String[] list, boolean[] filters, String positive,String neutral, String negative) {
    return instantiateDialog(null, list,null, filters, positive, neutral, negative);
  }

  public static DialogMultiChoise newInstance (String[] list, int[] id, boolean[] filters, String positive,String neutral, String negative) {
    return instantiateDialog(null, list,id, filters, positive, neutral, negative);
  }

  public static DialogMultiChoise newInstance(String title, String[] list, boolean[] filters, String positive,String neutral, String negative) {
    return instantiateDialog(title, list,null, filters, positive, neutral, negative);
  }

  public static DialogMultiChoise newInstance (String title, String[] list,int[] id, boolean[] filters, String positive,String neutral, String negative) {
    return instantiateDialog(title, list,id, filters, positive, neutral, negative);
  }


  static DialogMultiChoise instantiateDialog(String title, String[] list,int[] id,  boolean[] filters, String positive, String neutral, String negative){
    Bundle bundle = new Bundle();
    DialogMultiChoise choise = new DialogMultiChoise();

    if (title != null){
      bundle.putString("title", title);
    }

    bundle.putStringArray("list", list);

    // A null id array is stored as null, so getIntArray returns null and onCreate leaves ids null.
    bundle.putIntArray("id", id);

    bundle.putBooleanArray("filters", filters);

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
    items = getArguments() != null ? getArguments().getStringArray("list") : new String[0];
    ids = getArguments() != null ? getArguments().getIntArray("id"): new int[0];
    checkedItems = getArguments() != null ? getArguments().getBooleanArray("filters"): new boolean[0];

    // Labels and flags must pair up one to one; for example 3 labels with 2 flags clears all three
    // arrays, so the dialog shows no items.
    if (items.length != checkedItems.length) {
      items = new String[0];
      checkedItems = new boolean[0];
      ids = new int [0];
    }

    // Ids are kept only when there is one per label. 3 labels with 2 ids gives null, while the
    // emptied arrays above keep an empty id array.
    if (ids == null || items.length != ids.length)
      ids=null;

    positive = getArguments() != null ? getArguments().getString("positive") : null;
    neutral = getArguments() != null ? getArguments().getString("neutral") : null;
    negative = getArguments() != null ? getArguments().getString("negative") : null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ZuluBuilder builder = new ZuluBuilder(getActivity());

    // Passes the app name when no title was given, rather than leaving the title unset.
    builder.setTitle(title != null ? title : getString(R.string.app_name));

    builder.setMultiChoiceItems(items, checkedItems, this);

    if (positive != null) {
      // All three buttons route to onClick(dialog, which), which closes the dialog.
      builder.setPositiveButton(positive, this);
    }

    if (neutral != null) {
      builder.setNeutralButton(neutral, this);
    }

    if (negative != null) {
      builder.setNegativeButton(negative, this);
    }

    return builder.createDialog(getActivity());
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    // Reports before dismissDialog runs, and passes ids unchanged even when the result is empty.
    if (mListener != null) {
      if (save)
        mListener.OnMultiChoiseItems(checkedItems, ids);
      else
        mListener.OnMultiChoiseItems(new boolean[0], ids);
    }

    dismissDialog();
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // Ignores positions outside the flag array, so an empty or cleared list can't be written out
    // of bounds.
    if (checkedItems != null && which >= 0 && which < checkedItems.length) {
      checkedItems[which] = isChecked;
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any other button leaves save false. dismiss() then closes the dialog, which leads to
    // onDismiss and the listener call.
    save = which == DialogInterface.BUTTON_POSITIVE ? true : false;
    dismiss();
  }
}
