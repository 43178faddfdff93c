/*
 * Shows a strategy text in a TextView linked to a TranslateTextView. setStrategy always stores the
 * text, but shows it only when the fragment is added and the view exists. onCreateView applies the
 * stored value again, so text set before the view existed still appears. The text also survives
 * recreation through the saved state.
 */
package com.privitec.core.thi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fiboda.app.R;
import com.privitec.core.ui.TranslateTextView;

public class FragmentThiStrategy extends Fragment {

	private TextView txt;
	private String strategy;
	private int txt_size = 0;

	public FragmentThiStrategy() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The "txt" argument holds an integer resource id whose value is the text size. 0 or
		// absent keeps the layout's size.
		txt_size = getArguments() != null ? getArguments().getInt("txt") : 0;

		if (savedInstanceState != null) {
			strategy = (String) savedInstanceState.getString("strategy");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.thi_strategy, container, false);

		txt = (TextView) root.findViewById(R.id.text);
		TranslateTextView translate = (TranslateTextView) root.findViewById(R.id.translate);
		translate.setTranslatebleView(txt);

		if(txt_size > 0)
			txt.setTextSize(getResources().getInteger(txt_size));

		setStrategy(strategy);

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("strategy", strategy);
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
		if (!isAdded() || txt == null) {
			return;
		}

		// A null strategy leaves whatever text the view already shows.
		if (strategy == null) return;

		txt.setText(strategy);
	}

	public void updateMetric(int metric) {
	}
}
