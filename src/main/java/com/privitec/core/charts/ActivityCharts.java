/*
 * Hosts a market chart screen. It builds a LayoutChartsView for one symbol, sets up a right-hand
 * drawer with currency and period spinners, drawing tools and a list of added items, and passes
 * live rates to the chart. A symbol, period or load-more change shows the loading dialog and calls
 * into the chart view, which reports back through OnCandlesReceived; that callback dismisses the
 * dialog and reloads indicators through FragmentChartsIndicators. The bundle field carries
 * indicator state into the first successful candle load only, and later loads carry the current
 * indicators over instead. Each row in the added list is tagged with its chart item or indicator
 * model, which is how rows are found again for removal.
 */
package com.privitec.core.charts;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.LoadingDialog;
import com.privitec.controller.RatesController;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.util.ZuluSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.stockchart.points.BarPoint;
import org.stockchart.points.StockPoint;

import zulu.trade.charts.models.ChartIndicatorModel;
import zulu.trade.charts.models.ChartIndicatorParamModel;
import zulu.trade.charts.models.ChartRateModel;
import zulu.trade.charts.stockchart.ChartItem;
import zulu.trade.charts.stockchart.ChartLine;
import zulu.trade.charts.stockchart.ChartRectangle;
import zulu.trade.charts.stockchart.ChartSLine;

public class ActivityCharts extends CommonFragmentActivity
		implements LayoutChartsView.LayoutChartsViewListener, FragmentChartsIndicators.ActivityChartsListener,
		FragmentChartsIndicators.ChartsIndicatorsListener {

	// Gravity.RIGHT: the settings drawer sits on the right side
	private final static int DRAWER_GRAVITY = 5;

	/**
	 * Created in onCreate before any spinner or tool listener is set; the null checks elsewhere
	 * cover calls that arrive when no chart view exists.
	 */
	LayoutChartsView chartView;

	/**
	 * Current symbol without slashes. The currency spinner overwrites it, and onDestroy saves
	 * indicator settings under whatever value it holds last.
	 */
	private String symbol = "";

	/**
	 * Choices for the currency spinner, taken from the "filtered" extra or else just the opening
	 * symbol; a single entry disables the spinner.
	 */
	private String [] currencies;

	private DrawerLayout drawer;
	/**
	 * Header above added_layout, visible only while that list has at least one row.
	 */
	private View added_title;
	/**
	 * Sidebar list of rows for saved drawings and indicators; each row's tag is the object it
	 * stands for.
	 */
	private LinearLayout added_layout;
    /**
     * Shown before each chart load or reload and dismissed in OnCandlesReceived.
     */
    private LoadingDialog dl;

    /**
     * Indicator state waiting for the first successful OnCandlesReceived, which applies it and
     * then sets this to null.
     */
    private Bundle bundle;

    /**
     * Current rate subscription; it is replaced on every currency selection, so only one symbol's
     * rates reach onRatesReceived.
     */
    private Disposable ratesDisposable;

    @Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_charts);

		if (AppConfig.INSTANCE.getHideChartIndicators()) {
			findViewById(R.id.charts_indicators_header).setVisibility(View.GONE);
			findViewById(R.id.charts_indicators).setVisibility(View.GONE);
		}

		dl = new LoadingDialog(this);

		// load drawer layout
		drawer = ((DrawerLayout) findViewById(R.id.charts_drawer_layout));

		// charts view
		chartView = new LayoutChartsView(getApplicationContext(), true);
		((FrameLayout) findViewById(R.id.charts_drawer_content)).addView(chartView);

		// charts currency
		symbol = getIntent().getStringExtra("list");
		// Without a filtered list, the spinner offers only the opening symbol.
		currencies = getIntent().getStringArrayExtra("filtered");
		if (currencies == null) {
			currencies = new String[]{symbol};
		}

		// charts period
		int period = ZuluSettings.getInstance(getApplicationContext()).getChartPeriod(symbol);

        // A recreated activity restores from its own saved state, which onSaveInstanceState filled
        // from the chart; a fresh start takes the chart settings stored for this symbol. Either
        // copy is applied later, once candles arrive.
        if (savedState != null) {
            bundle = new Bundle();
            bundle.putAll(savedState);
        } else {
            bundle = ZuluSettings.getInstance(getApplicationContext()).getChartSettings(symbol);
        }

		// set action bar
		ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
		setTitle(symbol);

		// initialize charts view
        dl.show();
		// Starts loading candles; the result comes back through OnCandlesReceived, which dismisses
		// the dialog shown just above.
		chartView.init(symbol, period, this);

		// spinner currency
		final Spinner spinner1 = (Spinner) findViewById(R.id.charts_settings_currency);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, currencies);
		adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
		// getPosition returns -1 when symbol is not an entry exactly as written, for example
		// "EURUSD" against a list holding "EUR/USD", so the first entry is selected instead.
		int position = adapter1.getPosition(symbol);
		spinner1.setAdapter(adapter1);
		spinner1.setSelection(position == -1 ? 0 : position);
		// The spinner also reports its initial selection, so this listener makes the first rate
		// subscription as well as the later ones.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions outside the currencies array are ignored.
				if (arg2 >= 0 && arg2 < currencies.length) {
					// Slashes are dropped, so "EUR/USD" becomes the symbol "EURUSD".
					symbol = currencies[arg2].replaceAll("/", "");
					setTitle(symbol);

					// Only a real change reloads. The chart symbol is swapped, the old rows are
					// cleared because they belonged to the previous symbol, and the intent extra
					// is updated so a recreated activity reopens on the new symbol.
					if (symbol != null && !symbol.equalsIgnoreCase(chartView.getSymbol())) {
                        dl.show();
						chartView.setSymbol(symbol);
                        removeChartItemViews();
                        getIntent().putExtra("list", symbol);
					}
                    // The previous stream is disposed before subscribing again, so rates for the
                    // old symbol stop. The new subscription is also added to the lifecycle
                    // composite so it ends with the activity.
                    if (ratesDisposable != null) {
                        ratesDisposable.dispose();
                    }
                    // Rates are fetched on the io scheduler and delivered on the main thread,
                    // where onRatesReceived touches the chart view.
                    ratesDisposable = RatesController.getInstance().ratesObservable(symbol)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((@io.reactivex.annotations.NonNull HashMap<String, ChartRateModel> rateModelHashMap) -> onRatesReceived(rateModelHashMap));
                    getLifecycleCompositeDisposable().add(ratesDisposable);
					closeMenu();
				}
			}


			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		if (currencies.length == 1) {
			spinner1.setEnabled(false);
		}

		// spinner period
		Spinner spinner = (Spinner) findViewById(R.id.charts_settings_period);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.period, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner.setAdapter(adapter);

		// Maps the stored period in minutes to its spinner row, matching the labels the listener
		// logs (M1 through MN). For example, 240 selects row 5, labelled H4. Unknown values fall
		// back to row 4, which is 60 minutes.
		switch (period) {
			case 1: spinner.setSelection(0, false); break;
			case 5: spinner.setSelection(1, false); break;
			case 15: spinner.setSelection(2, false); break;
			case 30: spinner.setSelection(3, false); break;
			case 60: spinner.setSelection(4, false); break;
			case 240: spinner.setSelection(5, false); break;
			case 1440: spinner.setSelection(6, false); break;
			case 10080: spinner.setSelection(7, false); break;
			case 43200: spinner.setSelection(8, false); break;
			default: spinner.setSelection(4, false); break;
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Ignores a selection that arrives when no chart view exists.
                if (chartView == null) {
                    return;
                }
				int period;
				// Turns the row back into minutes and logs the chosen label. This mapping must
				// stay the inverse of the switch in onCreate, or a restored period would land on
				// the wrong row.
				switch (arg2) {
					case 0:
						period = 1;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "M1"));
						break;
					case 1:
						period = 5;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "M5"));
                        break;
					case 2:
						period = 15;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "M15"));
                        break;
					case 3:
						period = 30;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "M30"));
                        break;
					case 4:
						period = 60;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "H1"));
                        break;
					case 5:
						period = 240;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "H4"));
                        break;
					case 6:
						period = 1440;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "D1"));
                        break;
					case 7:
						period = 10080;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "W1"));
                        break;
					case 8:
						period = 43200;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "MN"));
                        break;
					default: period = 60;
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_period").withParam("item_name", "H1"));
                        break;
				}
				// The initial selection callback reports the period the chart already has, so it
				// causes no reload. Only a different value shows the dialog and reloads candles.
				if (period != chartView.getPeriod()) {
                    dl.show();
					chartView.setPeriod(period);
				}
				closeMenu();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// tools
		TextView textView = (TextView) findViewById(R.id.charts_tools_line);
		textView.setText(R.string.Line);
		textView.setOnClickListener(v -> {
            // Tool codes passed to addItem are 1 for trend line, 2 for horizontal, 3 for vertical
            // and 4 for rectangle, as the analytics labels in these handlers show. The new item is
            // then kept or discarded in the action mode that addChartItem starts.
            ChartItem item = chartView.getChart().addItem(1);
			addChartItem(item);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_tool").withParam("item_name", "TrendLine"));
        });
		textView.setBackgroundResource(R.drawable.selectable_background);

		textView = (TextView) findViewById(R.id.charts_tools_horizontal);
		textView.setText(R.string.HorizontalLine);
		textView.setOnClickListener(v -> {
            ChartItem item = chartView.getChart().addItem(2);
            addChartItem(item);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_tool").withParam("item_name", "HorizontalLine"));
        });
		textView.setBackgroundResource(R.drawable.selectable_background);

		textView = (TextView) findViewById(R.id.charts_tools_vertical);
		textView.setText(R.string.VerticalLine);
		textView.setOnClickListener(v -> {
            ChartItem item = chartView.getChart().addItem(3);
            addChartItem(item);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_tool").withParam("item_name", "VerticalLine"));
        });
		textView.setBackgroundResource(R.drawable.selectable_background);

		textView = (TextView) findViewById(R.id.charts_tools_rectangle);
		textView.setText(R.string.Rectangle);
		textView.setOnClickListener(v -> {
            ChartItem item = chartView.getChart().addItem(4);
            addChartItem(item);
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_tool").withParam("item_name", "Rectangle"));
        });
		textView.setBackgroundResource(R.drawable.selectable_background);

		added_title = findViewById(R.id.charts_settings_added_title);
		// Clears every indicator and drawing from the chart and empties the sidebar list in one
		// step.
		findViewById(R.id.charts_settings_added_clear).setOnClickListener(v -> {
            chartView.getChart().removeIndicators(true);
            chartView.getChart().removeItems();
            removeChartItemViews();
            closeMenu();
        });
		added_layout = (LinearLayout) findViewById(R.id.charts_settings_added);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists only the indicator list, under "chartIndicators", keyed by the symbol showing
        // at that moment; drawings are not part of this bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("chartIndicators", chartView.getChart().getIndicatorData());
        ZuluSettings.getInstance(getApplicationContext()).setChartSettings(symbol, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        // The chart writes its state into the same bundle that onCreate copies into the bundle
        // field on recreation.
        chartView.getChart().saveState(saveState);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.charts, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (chartView != null) {
			// The icon follows the crosshair state, and the load item is shown only while the
			// chart view says more data can be loaded. OnCandlesReceived and the crosshair toggle
			// invalidate the menu so this runs again.
			menu.findItem(R.id.menu_charts_crosshair).setIcon(chartView.getChart().isShowingCrosshair() ? R.drawable.ic_my_location_toolbar_24dp : R.drawable.ic_location_disabled_toolbar_24dp);
            menu.findItem(R.id.menu_charts_load).setVisible(chartView.canLoadMore());
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemID = item.getItemId();
		// Home acts like back, so an open drawer is closed first instead of leaving the screen.
		if (itemID == android.R.id.home) {
			onBackPressed();
		} else if (itemID == R.id.menu_charts_settings) {
            toggleMenu();
		} else if (itemID == R.id.menu_charts_crosshair) {
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_tool").withParam("item_name", "CrossHair"));
			chartView.getChart().toggleCrosshair();
			supportInvalidateOptionsMenu();
		} else if (itemID == R.id.menu_charts_load) {
            if (chartView == null) {
                return true;
            }
            dl.show();
			// Fetches more history; the dialog is dismissed when OnCandlesReceived reports the
			// result.
			chartView.loadMore();
        } else {
            return super.onOptionsItemSelected(item);
        }
		return true;
	}

	/**
	 * Starts an action mode for an item just placed by a tool. Save commits it and adds its
	 * sidebar row, and Cancel removes it from the chart. Any other action ends the mode and leaves
	 * the item as placed, with no row.
	 */
	public void addChartItem(final ChartItem i) {

		closeMenu();
		startSupportActionMode(new ActionMode.Callback() {

			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				getMenuInflater().inflate(R.menu.charts_action, menu);
		        return true;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// No menu changes are made after creation.
				return false;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				int itemID = item.getItemId();
				if (itemID == R.id.menu_charts_action_cancel) {
					chartView.getChart().removeItem(i);
					mode.finish();
				} else if (itemID == R.id.menu_charts_action_save) {
					chartView.getChart().saveItem();
					addChartItemView(i);
					mode.finish();
				} else {
					mode.finish();
				}
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {

			}
		});

	}

	/**
	 * Snapshots the item's state before putting it into edit mode, so Cancel can restore the
	 * earlier geometry; saveItem is called after the restore to commit it back. Remove deletes
	 * both the item and its sidebar row.
	 */
	public void editChartItem(final ChartItem i) {

		closeMenu();
		final Bundle state = new Bundle();
		i.saveState(state);

		chartView.getChart().editItem(i);
		startSupportActionMode(new ActionMode.Callback() {

			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				getMenuInflater().inflate(R.menu.charts_action, menu);
		        return true;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// The Remove action is made visible here; the add flow never touches it.
				menu.findItem(R.id.menu_charts_action_remove).setVisible(true);
				return false;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				int itemID = item.getItemId();
				if (itemID == R.id.menu_charts_action_remove) {
					chartView.getChart().removeItem(i);
					removeChartItemView(i);
					mode.finish();
				} else if (itemID == R.id.menu_charts_action_cancel) {
					i.restoreState(state);
					chartView.getChart().saveItem();
					mode.finish();
				} else if (itemID == R.id.menu_charts_action_save) {
					chartView.getChart().saveItem();
					mode.finish();
				} else {
					mode.finish();
				}
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {

			}
		});

	}

	/**
	 * Adds one sidebar row for a chart item or an indicator model, and ignores null. The label
	 * comes from the object's type, and an indicator shows its name. The object becomes the row's
	 * tag so removeChartItemView(ChartItem) can find the row later, and the header is made
	 * visible.
	 */
	@SuppressWarnings("deprecation")
	void addChartItemView(Object i) {

		if (i == null) {
			return;
		}

		TextView t = (TextView) View.inflate(this, R.layout.spinner_item, null);
		t.setMaxLines(1);
		t.setPadding(0, (int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding));
		if (i instanceof ChartIndicatorModel) {
			t.setText(((ChartIndicatorModel) i).name);
		} else if (i instanceof ChartSLine) {
			t.setText(((ChartSLine) i).isHorizontal() ? R.string.HorizontalLine : R.string.VerticalLine);
		} else if (i instanceof ChartRectangle) {
			t.setText(R.string.Rectangle);
		} else if (i instanceof ChartLine) {
			t.setText(R.string.Line);
		}
		t.setTag(i);
		// Tapping a row reads the object back from its tag. A drawing offers Remove or Edit, and
		// an indicator opens its settings dialog.
		t.setOnClickListener(v -> {

            Object i1 = v.getTag();
            if (i1 == null) {
                return;
            }

            if (i1 instanceof ChartItem) {
                DialogChoice.newInstance(new String[] {
                        getString(R.string.Remove),
                        getString(R.string.Edit) })
                        .setOnClickListener((dialog, which) -> {
                            // Choice 0 is Remove, matching the order of the strings above; any
                            // other index opens the editor.
                            if (which != 0) {
                                editChartItem((ChartItem) i1);
                            } else {
                                chartView.getChart().removeItem((ChartItem) i1);
                                removeChartItemView(v);
                                closeMenu();
                            }
                        })
                        .showDialog(getSupportFragmentManager());

            } else if (i1 instanceof ChartIndicatorModel) {
                ChartIndicatorModel e = (ChartIndicatorModel) i1;
                DialogChartsIndicator.newInstance(e, true)
                        .setOnClickListener(new DialogChartsIndicator.DialogChartsIndicatorsListener() {

                            // Reloads the indicator with new parameters through the indicators
                            // fragment. In the callback, the model takes the new defaults and a
                            // row is added for each series item the chart returns. Nothing happens
                            // when key is null or no fragment is found under charts_indicators.
                            @Override
                            public void onAddIndicator(String key, ChartIndicatorParamModel param) {
                                if (key == null) {
                                    return;
                                }
                                if (getSupportFragmentManager().findFragmentById(R.id.charts_indicators) != null) {
                                    ((FragmentChartsIndicators) getSupportFragmentManager().findFragmentById(R.id.charts_indicators)).loadIndicator(key, param, getCandlestickData(), getVolumeData(),
                                            indicator -> {
                                                e.default_parameters = indicator.default_parameters;
                                                for (ChartItem i1 : chartView.getChart().addIndicator(e, indicator.series)) {
                                                    addChartItemView(i1);
                                                }
                                                closeMenu();
                                            });
                                }
                            }

                            @Override
                            public void onRemoveIndicator() {
                                // Removes the indicator's series items and their rows, then the
                                // indicator's own row.
                                for (ChartItem ci : chartView.getChart().removeIndicator(e, true)) {
                                    removeChartItemView(ci);
                                }
                                removeChartItemView(v);
                                closeMenu();
                            }

                        })
                        .showDialog(getSupportFragmentManager());
            }
        });
		t.setBackgroundResource(R.drawable.selectable_background);
		added_layout.addView(t);
		added_title.setVisibility(View.VISIBLE);

	}

	/**
	 * Finds the row by the tag set in addChartItemView; a missing row gives null, which the View
	 * overload ignores.
	 */
	void removeChartItemView(ChartItem i) {
		removeChartItemView((View) added_layout.findViewWithTag(i));
	}

	/**
	 * Hides the header once the last row is gone, keeping it in step with the list.
	 */
	void removeChartItemView(View t) {

		if (t == null) {
			return;
		}
		added_layout.removeView(t);
		if (added_layout.getChildCount() == 0) {
			added_title.setVisibility(View.GONE);
		}

	}

	void removeChartItemViews() {
		added_layout.removeAllViews();
		added_title.setVisibility(View.GONE);
	}

	/**
	 * Returns true only when it actually closed the drawer, which lets onBackPressed consume the
	 * back press.
	 */
	boolean closeMenu() {
		if (drawer.isDrawerVisible(DRAWER_GRAVITY)) {
			drawer.closeDrawers();
			return true;
		}
		return false;
	}

	public void toggleMenu() {

		if (drawer.isDrawerVisible(DRAWER_GRAVITY)) {
			drawer.closeDrawer(DRAWER_GRAVITY);
		} else {
			drawer.openDrawer(DRAWER_GRAVITY);
		}

	}

	@Override
	public void onBackPressed() {

		if (closeMenu()) {
			return;
		}
		super.onBackPressed();

	}

	/**
	 * Takes the entry for the current symbol from the rate map; a null or empty map is ignored.
	 */
	public void onRatesReceived(HashMap<String, ChartRateModel> rates) {

        if (chartView != null) {
            if (rates != null && rates.size() > 0) {
                ChartRateModel rate = rates.get(symbol);
                chartView.updateRate(rate);
            }
        }

	}

	/**
	 * Called after candles load for init, a symbol or period change, or load more, and skipped
	 * once the activity is finishing. The menu is refreshed so the load item follows canLoadMore.
	 */
	@Override
	public void OnCandlesReceived(boolean success) {
		if (isFinishing()) {
			return;
		}
		supportInvalidateOptionsMenu();
		if (!success) {
			SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
		}

        // Indicators are rebuilt only after a successful load and only when the indicators
        // fragment exists.
        if (success && getSupportFragmentManager().findFragmentById(R.id.charts_indicators) != null) {
            ArrayList<Bundle> indicators;

            // With no pending state, the current indicators are read off, removed from the chart
            // and their rows cleared; they are then reloaded below against the new candles.
            if (bundle == null) {
                indicators = chartView.getChart().getIndicatorData();
                chartView.getChart().removeIndicators(false);
                removeChartItemViews();
            } else {
                // With pending state, the chart restores from it and returns the indicator bundles
                // to reload.
                indicators = chartView.getChart().restoreState(bundle);
            }

            // Adds a row for each chart item the update returns.
            for (ChartItem i : chartView.getChart().updateChartItems()) {
                addChartItemView(i);
            }

            // Each indicator is recomputed from its "key" and "default_parameters" strings over
            // the current candle and volume data.
            for (Bundle b : indicators) {
                ((FragmentChartsIndicators) getSupportFragmentManager().findFragmentById(R.id.charts_indicators))
                        .loadIndicator(
                                b.getString("key"),
                                new ChartIndicatorParamModel(b.getString("default_parameters")),
                                getCandlestickData(), getVolumeData()
                        );
            }

            // Clears the pending state so later loads take the carry-over branch instead of
            // restoring again.
            bundle = null;
        }

        // Dismissed even after a failed load, so the dialog shown before the request does not stay
        // up.
        dl.dismiss();
	}

	/**
	 * Returns null when no chart view exists, and otherwise the chart's current candles, which
	 * indicator loading reads.
	 */
	@Override
	public ArrayList<StockPoint> getCandlestickData() {

		if (chartView == null) {
			return null;
		}

		return chartView.getChart().getCandlestickData();

	}

	@Override
	public ArrayList<BarPoint> getVolumeData() {

		if (chartView == null) {
			return null;
		}

		return chartView.getChart().getVolumeData();

	}

	/**
	 * Logs the indicator key, adds a row for the indicator itself, then adds one row per chart
	 * item that addIndicator returns, so all of them are listed for later removal.
	 */
	@Override
	public void loadIndicator(ChartIndicatorModel i) {

        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("chart_indicator").withParam("item_name", i.key));
		addChartItemView(i);
		for (ChartItem i1 : chartView.getChart().addIndicator(i)) {
			addChartItemView(i1);
		}
		closeMenu();

	}

}
