/*
 * A base class for the dialog fragments. It adds showDialog helpers that tag the fragment with its
 * class name and set a retain-instance flag, plus an optional target fragment. dismissDialog
 * dismisses only while the fragment is added, and getContext returns the host activity's
 * application context.
 */
package com.privitec.core.ui.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class ZuluDialogFragment extends DialogFragment {
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    public void showDialog(FragmentManager FM, Fragment Target) {
        this.setTargetFragment(Target, 0);

        // The target gets request code 0, and this overload does not retain the instance.
        showDialog(FM, this.getClass().getName(), false);
    }

    public void showDialog(FragmentManager FM) {
        // Without a target, the instance is retained by default.
        showDialog(FM, this.getClass().getName(), true);
    }

    public void showDialog(FragmentManager FM, boolean RetainInstance) {
        showDialog(FM, this.getClass().getName(),RetainInstance);
    }

    private void showDialog(FragmentManager FM, String tag, boolean RetainInstance) {
        this.setRetainInstance(RetainInstance);

        try {
            // When a fragment with the same tag, or this fragment's tag or id, is already present,
            // the call only removes it and shows nothing. For example, a second showDialog for the
            // same class removes the first dialog, and a third call shows a new one.
            if (FM.findFragmentByTag(tag) != null)
                FM.beginTransaction()
                        .remove(FM.findFragmentByTag(tag))
                        .commitAllowingStateLoss();
            else if (FM.findFragmentByTag(getTag()) != null)
                FM.beginTransaction()
                        .remove(FM.findFragmentByTag(getTag()))
                        .commitAllowingStateLoss();
            else if (getId() > 0 && FM.findFragmentById(getId()) != null)
                FM.beginTransaction()
                        .remove(FM.findFragmentById(getId()))
                        .commitAllowingStateLoss();
            else show(FM, tag);
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller gets no sign that nothing was
            // shown.
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            // Calling this on a fragment that isn't attached does nothing.
            if (isAdded()) dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
