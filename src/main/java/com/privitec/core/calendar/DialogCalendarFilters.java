/*
 * Dialog fragment that shows a LayoutCalendarFilters view under a Filters title, with an OK button
 * that only dismisses. Filter changes reach the caller through the listener passed to setListener,
 * which is forwarded to the layout when the dialog is built.
 */
package com.privitec.core.calendar;

import android.app.Dialog;
import android.os.Bundle;

import com.fiboda.app.R;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

import java.util.ArrayList;

public class DialogCalendarFilters extends ZuluDialogFragment
{
	private LayoutCalendarFilters.LayoutCalendarFiltersListener mListener;
	/**
	 * Static, so the list given to newInstance reaches onCreateDialog without a Bundle; the most
	 * recent newInstance call sets it for every instance.
	 */
	private static ArrayList<String> filters = new ArrayList<>();

	public static DialogCalendarFilters newInstance(ArrayList<String> curFilters)
	{
		filters = curFilters;
		return new DialogCalendarFilters();
	}

	public DialogCalendarFilters setListener(LayoutCalendarFilters.LayoutCalendarFiltersListener listener) {
		this.mListener = listener;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutCalendarFilters filtersLayout = new LayoutCalendarFilters(getActivity());
		// The listener must be set before the dialog is created, since it is copied into the
		// layout only here.
		filtersLayout.setListener(mListener);
		filtersLayout.setFilters(filters);

		ZuluBuilder zuluBuilder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet);
		zuluBuilder.setTitle(R.string.Filters);
		zuluBuilder.setView(filtersLayout)
				.setPositiveButton(getString(R.string.OK),
						(dialog, which) -> dismissDialog());
		return zuluBuilder.createDialog(getActivity(), false);
	}
}
