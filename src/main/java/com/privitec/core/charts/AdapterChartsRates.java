/*
 * Shows a list of currency rates in two sections, each opened by a header row: the user's
 * preferred symbols first, then every symbol in the latest result, sorted by name ignoring case.
 * init loads the preferred names and empties the rows, and update rebuilds the rows from a map
 * keyed by symbol. getView styles header rows and rate rows differently. It colours bid and ask by
 * comparing each row's trend with the trend last drawn for that row, kept in a map that persists
 * across updates.
 */
package com.privitec.core.charts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.fiboda.app.R;
import com.privitec.controller.UserController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import zulu.trade.charts.models.ChartRateModel;

public class AdapterChartsRates extends BaseAdapter {
	/**
	 * symbols holds the preferred names loaded by init; symbolsAll caches the sorted keys of the
	 * last result used by update.
	 */
	private ArrayList<String> symbols = new ArrayList<>(), symbolsAll = new ArrayList<>();
	private ArrayList<ChartRateModel> rates = new ArrayList<>();
	private ChartRateModel mySymbols, allSymbols;
	/**
	 * Keys join the row position and the symbol, so row 3 showing EURUSD is stored under
	 * "3EURUSD".
	 */
	private HashMap<String, String> trends = new HashMap<>();
	private Context context;

	/**
	 * The context supplies the header strings here, and later the layout inflation and colours in
	 * getView.
	 */
	AdapterChartsRates(Context context) {
		this.context = context;
		// Header rows are marked by symbol and trend holding the same text
		mySymbols = new ChartRateModel();
		mySymbols.trend = this.context.getString(R.string.MySymbols);
		mySymbols.symbol = this.context.getString(R.string.MySymbols);
		mySymbols.bid = this.context.getString(R.string.Bid);
		mySymbols.ask = this.context.getString(R.string.Ask);

		allSymbols = new ChartRateModel();
		allSymbols.trend = this.context.getString(R.string.AllSymbols);
		allSymbols.symbol = this.context.getString(R.string.AllSymbols);
		allSymbols.bid = this.context.getString(R.string.Bid);
		allSymbols.ask = this.context.getString(R.string.Ask);
	}

	/**
	 * Must run before update for the preferred section to appear; with no preferred names, update
	 * builds only the All Symbols section.
	 */
	public void init() {
		symbols.clear();
		symbols.addAll(UserController.getInstance().getCurrencyPreferencesNames(false));
		rates.clear();
		notifyDataSetChanged();
	}

	/**
	 * Example: preferred [EURUSD] and result keys {gbpusd, EURUSD, AUDUSD} give the rows MySymbols
	 * header, EURUSD, AllSymbols header, AUDUSD, EURUSD, gbpusd. A preferred symbol therefore
	 * shows in both sections, and a preferred name missing from the result is skipped.
	 */
	public void update(HashMap<String, ChartRateModel> result) {
		rates.clear();

		if (symbols != null && symbols.size() > 0) {
			rates.add(mySymbols);
			for (String index : symbols) {
				ChartRateModel ratesModel = result.get(index);
				if (ratesModel != null)
					rates.add(ratesModel);
			}
		}

		// Added even when the result is empty, so after any update getCount is at least 1.
		rates.add(allSymbols);

		// The sorted name list is rebuilt only when the keys change; a result with the same keys
		// reuses the previous names, and names absent from it are skipped below.
		if (symbolsAll.size() != result.size() || !symbolsAll.containsAll(result.keySet())) {
			// Names that differ only in case compare as equal, so the set keeps only the first of
			// them.
			TreeSet<String> list2 = new TreeSet<>((lhs, rhs) -> {
				if ((lhs != null) && (rhs != null)) return lhs.compareToIgnoreCase(rhs);
				return 0;
			});
			list2.addAll(result.keySet());
			symbolsAll.clear();
			symbolsAll.addAll(list2);
		}

		for (String index : symbolsAll) {
			ChartRateModel ratesModel = result.get(index);
			if (ratesModel != null)
				rates.add(ratesModel);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rates.size();
	}

	@Override
	public ChartRateModel getItem(int position) {
		return rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the same symbol gets a different id whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when there is none to recycle; its holder, stored as the
		// view's tag, keeps the three text views so they are looked up once per view.
		if (convertView == null) {
			ViewHolder holder;
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.charts_list, null);
			holder.symbol = convertView.findViewById(R.id.chart_symbol);
			holder.bid = convertView.findViewById(R.id.chart_bid);
			holder.ask = convertView.findViewById(R.id.chart_ask);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (holder != null) {
			ChartRateModel rate = rates.get(position);

			if (rate != null) {
				// Only header rows satisfy this, as their symbol and trend hold the same label.
				if (rate.symbol.equals(rate.trend)) {
					// The keyed tag is null for header rows and the symbol for rate rows, so a
					// reader of the tag can tell them apart.
					convertView.setTag(R.id.chart_symbol, null);
					convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_3));

					// Styles are set on every call because a recycled view may last have shown the
					// other kind of row.
					TextViewCompat.setTextAppearance(holder.symbol, R.style.zulu_Text_Title);
					TextViewCompat.setTextAppearance(holder.bid, R.style.zulu_Text_Title);
					TextViewCompat.setTextAppearance(holder.ask, R.style.zulu_Text_Title);

					holder.symbol.setText(rate.symbol);
					// For a header, bid and ask hold the Bid and Ask labels, so the column titles
					// line up with the prices below.
					holder.bid.setText(String.valueOf(rate.bid));
					holder.ask.setText(String.valueOf(rate.ask));
				} else {
					TextViewCompat.setTextAppearance(holder.symbol, R.style.zulu_Text_Large);
					TextViewCompat.setTextAppearance(holder.bid, R.style.zulu_Text_Large);
					TextViewCompat.setTextAppearance(holder.ask, R.style.zulu_Text_Large);

					convertView.setTag(R.id.chart_symbol, rate.symbol);
					convertView.setBackgroundResource(R.drawable.selectable_background_2);
					holder.symbol.setText(rate.symbol);
					holder.bid.setText(String.valueOf(rate.bid));
					holder.ask.setText(String.valueOf(rate.ask));

					// trends holds the last trend drawn for each row's symbol: if it is
					// unchanged, prices use the plain text colour; otherwise "up" is shown as
					// winning and any other trend as losing.
					if (rate.trend.equalsIgnoreCase(trends.get(position + rate.symbol))) {
						holder.bid.setTextColor(ContextCompat.getColor(context, R.color.text));
						holder.ask.setTextColor(ContextCompat.getColor(context, R.color.text));
					} else {
						if (rate.trend.equalsIgnoreCase("up")) {
							holder.bid.setTextColor(ContextCompat.getColor(context, R.color.winning));
							holder.ask.setTextColor(ContextCompat.getColor(context, R.color.winning));
						} else {
							holder.bid.setTextColor(ContextCompat.getColor(context, R.color.losing));
							holder.ask.setTextColor(ContextCompat.getColor(context, R.color.losing));
						}
					}
					// Recorded after colouring, so the next draw of this row compares against the
					// trend shown now.
					trends.put(position + rate.symbol, rate.trend);
					holder.trend = rate.trend;

				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's views; trend is written with the last trend drawn.
	 */
	class ViewHolder {
		String trend = "";
		TextView symbol, bid, ask;
	}
}
