/*
 * Shows a dialog fragment where an indicator's description and numeric parameters can be read and
 * edited, then reports the chosen parameters to a listener. newInstance packs the indicator into
 * the fragment arguments, with the parameters as a JSON string. onCreate unpacks them into a fresh
 * parameter model, and onCreateDialog builds a scrollable table whose edit boxes write straight
 * into the Param objects of that model. OK hands that same model to the listener, and Remove
 * appears only when the fragment was created with act set. setOnClickListener must be called
 * before showing for any button to reach a listener.
 */
package com.privitec.core.charts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.TextViewCompat;

import com.fiboda.app.R;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;

import java.util.ArrayList;
import java.util.TreeSet;

import zulu.trade.charts.models.ChartIndicatorModel;
import zulu.trade.charts.models.ChartIndicatorParamModel;

public class DialogChartsIndicator extends ZuluDialogFragment implements DialogInterface.OnClickListener {
	private String name, desc, key;
	private ChartIndicatorParamModel indicatorParams;
	private boolean canRemove;
	/**
	 * Kept only in this field, not in the arguments, so a recreated instance starts with no
	 * listener.
	 */
	DialogChartsIndicatorsListener mListener;

	/**
	 * Returns this so it can be chained between newInstance and showDialog.
	 */
	public DialogChartsIndicator setOnClickListener(DialogChartsIndicatorsListener listener) {
		this.mListener = listener;
		return this;
	}

	/**
	 * act becomes canRemove, which decides whether the Remove button is added.
	 */
	public static DialogChartsIndicator newInstance(ChartIndicatorModel ind, boolean act) {
		DialogChartsIndicator frag = new DialogChartsIndicator();
		Bundle args = new Bundle();
		args.putString("id", ind.key);
		args.putString("name", ind.name);
		args.putString("message", ind.description);
		// Serialised so the parameters fit in the Bundle; onCreate parses them into a new model,
		// so edits change that copy and not ind.default_parameters.
		args.putString("list", ind.default_parameters.toJSON().toString());
		args.putBoolean("act", act);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field stays unset.
		if (getArguments() == null) {
			return;
		}
        key = getArguments().getString("id");
		name = getArguments().getString("name");
		desc = getArguments().getString("message");
		indicatorParams = new ChartIndicatorParamModel(getArguments().getString("list"));
		canRemove = getArguments().getBoolean("act", false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ScrollView scroll = (ScrollView) View.inflate(getActivity(), R.layout.scroll_layout, null);
		TableLayout layout = new TableLayout(getContext());
		layout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView text = new TextView(getContext());
		text.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextViewCompat.setTextAppearance(text, R.style.zulu_Text_Info);
		// Concatenating with "" shows the text "null" when there is no description.
		text.setText("" + desc);
		layout.addView(text);

		// A TreeSet yields the keys left after the named sections in case-sensitive alphabetical
		// order.
		TreeSet<String> params = new TreeSet<>(indicatorParams.params.keySet());

		// Well-known parameters get their own sections, the rest are grouped under Settings
		if (params.remove("period")) {
			layout.addView(getTitleView("period"));
			layout.addView(getValuesView(indicatorParams.params.get("period")));
		}

		if (params.remove("shift")) {
			layout.addView(getTitleView("shift"));
			layout.addView(getValuesView(indicatorParams.params.get("shift")));
		}

		if (params.remove("type")) {
			layout.addView(getTitleView("type"));
			layout.addView(getValuesView(indicatorParams.params.get("type")));
		}

		// Example: keys {fast, period, slow} give a Period section, then a Settings section with
		// the fast row before the slow row.
		if (params.size() > 0) {
			// The Settings section has one heading; each row's labels carry the individual
			// parameter names.
			layout.addView(getTitleView(getString(R.string.Settings)));
			for (String key : params) {
				layout.addView(getValuesView(indicatorParams.params.get(key)));
			}
		}

		scroll.addView(layout);

		ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet)
				.setTitle("" + name);
		builder.setView(scroll)
				.setPositiveButton(getString(R.string.OK), this)
				.setNegativeButton(getString(R.string.Cancel), this);

		if (canRemove) {
			builder.setNeutralButton(getString(R.string.Remove), this);
		}

		// All three buttons report to onClick with their button constant.
		return builder.createDialog(getActivity());
	}

	private TextView getTitleView(String title) {
		TextView text = new TextView(getContext());
		text.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The 20 pixel top padding separates one section from the previous one.
		text.setPadding(0, 20, 0, 0);
		TextViewCompat.setTextAppearance(text, R.style.zulu_Text_Title);
		text.setText(ParserZulu.capitalize(title));
		return text;
	}

	/**
	 * Builds one row per parameter key, with a label and an edit box for each Param in the list,
	 * so a key with two Params gives four views side by side.
	 */
	private View getValuesView(final ArrayList<ChartIndicatorParamModel.Param> params) {
		TableRow values = new TableRow(getContext());
		values.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		values.setPadding(10, 0, 10, 0);

		for (final ChartIndicatorParamModel.Param p : params) {
			TextView text = (TextView) View.inflate(getContext(), R.layout.charts_indicator_title, null);
			text.setText(ParserZulu.capitalize(p.name));
			values.addView(text);

			// The themed wrapper makes the inflated EditText take its styling from Theme_App.
			EditText edit = (EditText) View.inflate(new ContextThemeWrapper(getContext(),
					R.style.Theme_App), R.layout.charts_indicator_value, null);
			edit.setText(String.valueOf(p.value));
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit writes into the shared model at once; ParserZulu.parseDouble
					// receives the current value as its second argument.
					p.value = ParserZulu.parseDouble(s.toString(), p.value);
				}
			});
			values.addView(edit);
		}

		return values;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// OK reports the edited model and returns; Cancel triggers no callback here.
		if (item == Dialog.BUTTON_POSITIVE) {
			if (mListener != null) {
				mListener.onAddIndicator(key, indicatorParams);
				return;
			}
		}
		if (item == Dialog.BUTTON_NEUTRAL) {
			if (mListener != null) {
				mListener.onRemoveIndicator();
			}
		}
	}

	/**
	 * Implemented by the opener to receive the indicator key with its edited parameters, or a
	 * removal request.
	 */
	public interface DialogChartsIndicatorsListener {
		void onAddIndicator(String indicatorKey, ChartIndicatorParamModel indicatorParam);
		void onRemoveIndicator();
	}
}
