/*
 * Lists the available chart indicators, grouped by category, and computes indicator series through
 * JavaScript running in a page loaded into a WebView that is never added to the layout. onCreate
 * sets up the WebView with a bridge object, and onStart loads the bundled page. When the page
 * finishes, the bridge asks it for the indicator list, and the page hands the list back to
 * parseIndicators, which replaces the map and rebuilds the list on the handler's thread. Tapping
 * an indicator opens its parameter dialog, and OK serialises the host's candle and volume data
 * into a script call. The page's reply reaches parseIndicatorSeries, which passes a copy of the
 * model carrying the series to a listener. The host activity is expected to implement both
 * listener interfaces.
 */
package com.privitec.core.charts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fiboda.app.R;
import com.privitec.app.util.RuntimeLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.stockchart.points.BarPoint;
import org.stockchart.points.StockPoint;

import zulu.trade.charts.models.ChartIndicatorModel;
import zulu.trade.charts.models.ChartIndicatorParamModel;
import zulu.trade.uielements.sectionlist.ItemSection;

public class FragmentChartsIndicators extends Fragment {
	LinearLayout listLayout;
	/**
	 * Bound to the looper of the thread that builds the fragment; bridge callbacks, which run on a
	 * WebView thread, post through it before touching the map or the views.
	 */
	private Handler handler = new Handler();
	/**
	 * Replaced as a whole by parseIndicators, never changed in place.
	 */
	HashMap<String, ChartIndicatorModel> indicators = new HashMap<>();

	// Rebuilds the list of indicators, grouped by category
	private Runnable updateLayout = new Runnable() {
		@Override
		public void run() {
			// The post may run before onCreateView sets up the layout or after the fragment is
			// detached; either way nothing is built.
			if (listLayout == null || !isAdded()) {
				return;
			}

			listLayout.removeAllViews();

			// Categories are kept in a HashMap, so section order is unspecified; within a section,
			// names are sorted ignoring case, and names equal ignoring case leave a single entry.
			HashMap<String, TreeSet<ChartIndicatorModel>> cat = new HashMap<>();

			for (ChartIndicatorModel model : indicators.values()) {
				TreeSet<ChartIndicatorModel> list = cat.get(model.category);
				if (list == null) {
					list = new TreeSet<>((lhs, rhs) -> {
						if ((lhs != null) && (rhs != null)) return lhs.name.compareToIgnoreCase(rhs.name);
						return 0;
					});
					cat.put(model.category, list);
				}
				list.add(model);
			}

			// Flattens into a header followed by that category's indicators, category after
			// category.
			ArrayList<Object> list = new ArrayList<>();
			for (String value : cat.keySet()) {
				list.add(new ItemSection("" + value));
				list.addAll(cat.get(value));
			}

			for (Object item : list) {
				TextView text = (TextView) View.inflate(getContext(), R.layout.spinner_item, null);
				text.setSingleLine(false);
				text.setEllipsize(null);
				text.setPadding(0, (int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding));
				if (item instanceof ItemSection) {
					text.setText(((ItemSection) item).getTitle());
					text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_label));
				} else if (item instanceof ChartIndicatorModel) {
					text.setText(((ChartIndicatorModel) item).name);
					text.setTag(item);
					text.setOnClickListener(v -> {
						// Clicks are ignored when the host does not implement
						// ActivityChartsListener.
						if (v.getTag() == null || !(v.getTag() instanceof ChartIndicatorModel) || mListener == null) {
							return;
						}

						// Opened with act false, so there is no Remove button and
						// onRemoveIndicator has nothing to do.
						DialogChartsIndicator.newInstance((ChartIndicatorModel) v.getTag(), false)
								.setOnClickListener(new DialogChartsIndicator.DialogChartsIndicatorsListener() {
									@Override
									public void onAddIndicator(String indicatorKey, ChartIndicatorParamModel indicatorParam) {
										if (indicatorKey == null) {
											return;
										}

										// The candle and volume data are fetched when OK is
										// pressed, not when the indicator is tapped.
										loadIndicator(indicatorKey, indicatorParam, mListener.getCandlestickData(),
												mListener.getVolumeData());
									}

									@Override
									public void onRemoveIndicator() {

									}
								})
								.showDialog(getFragmentManager());
					});
					text.setBackgroundResource(R.drawable.selectable_background);
				}
				listLayout.addView(text);
			}
		}
	};

	/**
	 * JS_CALL prefixes calls on the bridge, so JS_CALL + "parseIndicators(x)" becomes
	 * "javascript:window.ChartIndicators.parseIndicators(x)".
	 */
	private static final String JS_NAME = "ChartIndicators", JS_CALL = "javascript:window." + JS_NAME + ".", JS_FILE = "file:///android_asset/chart_indicators_page.html";
	private WebView webview;
	ChartIndicators ci;

	ActivityChartsListener mListener;
	private ChartsIndicatorsListener iListener;

	public interface ActivityChartsListener {
		ArrayList<StockPoint> getCandlestickData();
		ArrayList<BarPoint> getVolumeData();
	}

	public interface ChartsIndicatorsListener {
		void loadIndicator(ChartIndicatorModel chartIndicator);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the WebView and the parsed indicators across configuration
		// changes, as onCreate then does not run again.
		setRetainInstance(true);
		ci = new ChartIndicators();
		// The application context keeps the WebView from holding the activity, which matters
		// because the fragment is retained.
		webview = new WebView(getContext().getApplicationContext());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(ci, JS_NAME);
		// Every finished page load, including each one from onStart, asks for the indicator list
		// again.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ci.loadIndicators();
			}
		});
		RuntimeLocale.setLocale(getContext());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// If the first cast throws, the second never runs, so both listeners stay unset and
			// the error is only logged.
			mListener = (ActivityChartsListener) context;
			iListener = (ChartsIndicatorsListener) context;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listLayout = new LinearLayout(getContext());
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listLayout.setOrientation(LinearLayout.VERTICAL);

		// Shows the indicators parsed so far; each later parseIndicators call rebuilds the list
		// again.
		handler.post(updateLayout);

		return listLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		webview.loadUrl(JS_FILE);
	}

	@Override
	public void onDestroy() {
		webview.destroy();
		super.onDestroy();
	}

	/**
	 * Sends results to the host activity's ChartsIndicatorsListener.
	 */
	public void loadIndicator(String key, ChartIndicatorParamModel params, ArrayList<StockPoint> candlestickData, ArrayList<BarPoint> volumeData) {
		loadIndicator(key, params, candlestickData, volumeData, iListener);
	}

	public void loadIndicator(String key, ChartIndicatorParamModel params, ArrayList<StockPoint> candlestickData, ArrayList<BarPoint> volumeData, ChartsIndicatorsListener listener) {
		if (ci != null) {
			ci.loadIndicator(key, params, candlestickData, volumeData, listener);
		}
	}

	class ChartIndicators {
		void loadIndicators() {
			// The page's chartIndicators object builds the list, and its JSON goes straight back
			// into parseIndicators.
			webview.loadUrl(JS_CALL + "parseIndicators( chartIndicators.list_as_json() )");
		}

		@JavascriptInterface
		public void parseIndicators(String json) {
			final HashMap<String, ChartIndicatorModel> parsed = new HashMap<>();
			try {
				// Starting from an empty map means a JSON error partway through leaves only the
				// entries parsed before it; the layout is rebuilt anyway.
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("indicators");
				JSONObject temp;
				ChartIndicatorModel model;
				for (int i = 0; i < jsonArray.length(); i++) {
					temp = jsonArray.getJSONObject(i);
					// Indicators with a "type" default parameter are not offered
					if (temp.has("default_parameters") && temp.getJSONObject("default_parameters").has("type")) {
						continue;
					}
					model = new ChartIndicatorModel(temp.toString());
					parsed.put(model.key, model);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The map swap and rebuild run on the handler's thread, so updateLayout never sees a
			// half-built map.
			handler.post(() -> {
				indicators = parsed;
				updateLayout.run();
			});
		}

		/**
		 * Holds one listener, the one from the latest loadIndicator call; parseIndicatorSeries
		 * reports to whichever is stored when the reply arrives.
		 */
		private ChartsIndicatorsListener chartsIndicatorsListener;

		void loadIndicator(String key, ChartIndicatorParamModel params, ArrayList<StockPoint> candlestickData, ArrayList<BarPoint> volumeData, ChartsIndicatorsListener adachartsIndicatorsListener) {
			// Stored before the checks, so even a call that sends nothing replaces the listener.
			chartsIndicatorsListener = adachartsIndicatorsListener;

			if ((key == null) || (params == null)) {
				return;
			}

			if ((candlestickData == null) || (volumeData == null)) {
				return;
			}

			// Candle i is paired with volume entry i, so the two lists must have the same length.
			if (candlestickData.size() != volumeData.size()) {
				return;
			}

			JSONObject series_list_json = new JSONObject();
			JSONObject params_json = params.toJSON();
			try {
				series_list_json.put("type", key);
				JSONArray series_json = new JSONArray();
				JSONArray point;
				StockPoint candlestick;
				// Each point: id, open, high, low, close, volume
				for (int i = 0; i < candlestickData.size(); i++) {
					point = new JSONArray();
					candlestick = candlestickData.get(i);
					point.put(candlestick.getID());
					point.put(candlestick.getOpen());
					point.put(candlestick.getHigh());
					point.put(candlestick.getLow());
					point.put(candlestick.getClose());
					// Index 1 of each volume bar supplies the volume column.
					point.put(volumeData.get(i).getValueAt(1));
					series_json.put(point);
				}
				series_list_json.put("time_series", series_json);
				series_list_json.put("parameters", params_json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Key and parameters are embedded as single-quoted string literals, and the series
			// object is inlined as a JavaScript literal; the page computes the series and calls
			// parseIndicatorSeries with the key, the parameter string and the result.
			webview.loadUrl(JS_CALL + "parseIndicatorSeries( '" + key + "', '" + params_json.toString() + "'," +
					"chartIndicators.create_series_as_json(" + series_list_json + ") )");
		}

		@JavascriptInterface
		public void parseIndicatorSeries(String key, String param, String data) {
			// A reply for a key missing from the current list is dropped.
			if (!indicators.containsKey(key)) {
				return;
			}

			// The copy leaves the listed model's defaults unchanged; only the copy takes the
			// chosen parameters and the computed series.
			final ChartIndicatorModel model = new ChartIndicatorModel(indicators.get(key));
			model.default_parameters = new ChartIndicatorParamModel(param);
			model.setSeries(data);

			if (chartsIndicatorsListener != null) {
				// Posted so the listener runs on the handler's thread rather than the WebView's.
				handler.post(() -> chartsIndicatorsListener.loadIndicator(model));
			}
		}
	}
}
