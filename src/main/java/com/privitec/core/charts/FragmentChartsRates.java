/*
 * Shows live rates for the user's currency pairs in a list and, on layouts that contain chart
 * frames, three or four inline charts fed by the same rates. updateUI subscribes to the rates
 * stream, and each reply goes through onRatesReceived to the list adapter and to every occupied
 * frame. addChart fills frames front to back and removeChart shifts later charts forward, so
 * occupied frames form a prefix. onStop saves that prefix and onCreateView restores it. A tap adds
 * an inline chart when frames exist and otherwise opens the full chart screen, which also gets the
 * keys of the last rates reply.
 */
package com.privitec.core.charts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.RatesController;
import com.privitec.controller.UserController;
import com.privitec.controller.util.Format;
import com.privitec.core.trading.open.ActivityTradePreferences;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import zulu.trade.charts.models.ChartRateModel;

public class FragmentChartsRates extends CommonFragment implements LayoutChartsView.LayoutChartsViewExtendedListener {

    private ProgressBar progress;
    private AdapterChartsRates adapter;
    /**
     * Set by the list's scroll listener; while it is true, onRatesReceived leaves the list and
     * charts untouched.
     */
    private boolean isScrolling = false;
    /**
     * Dividers between chart frames; a layout may lack any of them, so updateChartLayout checks
     * each one for null.
     */
    private View div;
    private View div1;
    private View div2;
    private View div3;
    /**
     * Inline chart slots in on-screen order. It is empty in layouts without chart1, and there taps
     * open the full chart screen instead. Most methods that walk it lock on it first.
     */
    private final ArrayList<LayoutChartsFrame> chartFrames = new ArrayList<>();
    /**
     * Keys of the latest rates reply, passed to the full chart screen as its filter list; empty
     * until the first reply.
     */
    Set<String> visibleCurrencies = new HashSet<>();

    public static FragmentChartsRates newInstance(Bundle args) {
        final FragmentChartsRates fragment = new FragmentChartsRates();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu, which opens trade preferences, is offered only to logged-in users
        // whose account is not pending.
        if (Zulu.isLogged() && !UserController.getInstance().getUser().isPending) {
            setHasOptionsMenu(true);
        }

        // With no stored pairs there is nothing to ask rates for, so preferences are requested;
        // ZuluEvent rebuilds the screen on ZULU_PREFERENCES.
        if (UserController.getInstance().getCurrencyPairs().size() == 0) {
            UserController.getInstance().updatePreferences();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.charts, container, false);

        progress = view.findViewById(R.id.loading);
        adapter = new AdapterChartsRates(getActivity());

        ListView list = view.findViewById(android.R.id.list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, including a fling, counts as scrolling.
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        list.setOnItemClickListener((parent, view1, position, id) -> {
            if (view1.getTag(R.id.chart_symbol) == null) {
                return;
            }

            final String pair = view1.getTag(R.id.chart_symbol).toString();

            // Layouts without frames open the full screen; otherwise the pair is added inline, or
            // its frame flashes if it is already shown.
            if (chartFrames.isEmpty()) {
                startChartActivity(pair);
            } else {
                addChart(pair);
            }
        });
        list.setOnItemLongClickListener((parent, view1, position, id) -> {
            if (view1.getTag(R.id.chart_symbol) == null) {
                return false;
            }

            // A long press always opens the full screen, even when inline frames exist. Returning
            // true consumes the event so no item click follows.
            startChartActivity(view1.getTag(R.id.chart_symbol).toString());
            return true;
        });

        list.setAdapter(adapter);

        div = view.findViewById(R.id.chart_div);
        div1 = view.findViewById(R.id.chart1_div);
        div2 = view.findViewById(R.id.chart2_div);
        div3 = view.findViewById(R.id.chart3_div);

        // The fragment can outlive its view, so frames left from an earlier view are dropped
        // before the new ones are collected.
        chartFrames.clear();

        // Frame layouts hold chart1 to chart3 and optionally chart4, giving three or four slots.
        if (view.findViewById(R.id.chart1) != null) {
            chartFrames.add(view.findViewById(R.id.chart1));
            chartFrames.add(view.findViewById(R.id.chart2));
            chartFrames.add(view.findViewById(R.id.chart3));

            if (view.findViewById(R.id.chart4) != null) {
                chartFrames.add(view.findViewById(R.id.chart4));
            }

            // Restores the symbols saved in onStop; addChart fills frames in order and shows the
            // snackbar for any symbol beyond the last slot.
            for (String symbol : ZuluSettings.getInstance(getActivity()).getCharts()) {
                addChart(symbol);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops at the first empty frame, relying on occupied frames being packed at the front;
        // frames A, B, empty, empty save [A, B].
        ArrayList<String> symbols = new ArrayList<>();
        for (LayoutChartsFrame frame : chartFrames) {
            if (frame.getSymbol() == null) {
                break;
            }
            symbols.add(frame.getSymbol());
        }
        ZuluSettings.getInstance(getActivity()).setCharts(symbols);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.trading_order, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_order) {
            startActivity(new Intent(getActivity(), ActivityTradePreferences.class));
        }
        return true;
    }

    /**
     * The rates subscription delivers here on the main thread.
     */
    public synchronized void onRatesReceived(final HashMap<String, ChartRateModel> result) {
        // Rebuilt only when the keys change. It runs before the scroll check so the chart screen
        // still gets the list.
        if (!visibleCurrencies.equals(result.keySet())) {
            visibleCurrencies.clear();
            visibleCurrencies.addAll(result.keySet());
        }
        // A detached fragment has no usable views, and a reply that arrives mid-scroll is dropped
        // so the next reply repaints.
        if (!isAdded() || isScrolling) {
            return;
        }
        // The first reply after updateUI hides the spinner.
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.INVISIBLE);
        }

        adapter.update(result);
        updateCharts(result);
    }

    @Override
    public void ZuluEvent(int _event) {
        if (_event == ZULU_PREFERENCES) {
            updateUI();
        }
    }

    @Override
    public void OnCandlesReceived(boolean newPoint) {

    }

    /**
     * Called from onStart and on ZULU_PREFERENCES. It resets the adapter, shows the spinner and
     * replaces the rates subscription, then brings each frame's period in line with the saved one.
     */
    void updateUI() {
        adapter.init();
        progress.setVisibility(View.VISIBLE);

        // Clearing first drops the earlier subscription, so repeated calls keep a single rates
        // stream.
        getLifecycleCompositeDisposable().clear();
        getLifecycleCompositeDisposable().add(
                RatesController.getInstance()
                        .ratesObservable(Format.join(UserController.getInstance().getCurrencyPairs(), ",").replaceAll("/", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRatesReceived),
                Lifecycle.Event.ON_STOP);

        updateCharts();

    }

    /**
     * Walks frames in order. A frame already showing the pair flashes instead of getting a
     * duplicate, and the first empty frame gets a new chart. Because occupied frames stay packed
     * at the front, any duplicate is met before the first empty frame. When every frame is full,
     * or there are no frames, only the snackbar appears.
     */
    public void addChart(String pair) {
        if (pair == null) {
            return;
        }
        synchronized (chartFrames) {
            for (LayoutChartsFrame item : chartFrames) {
                if (pair.equals(item.getSymbol())) {
                    item.highlight();
                    return;
                }
                if (item.getSymbol() == null) {
                    item.setChart(pair, this);
                    updateChartLayout();
                    return;
                }
            }
            SnackbarKt.showSnackbar(this, R.string.MaxNumberOfChartsSupported);
        }
    }

    /**
     * A frame whose saved period differs from the one it shows is reloaded through setPeriod,
     * which clears the chart and fetches candles again.
     */
    void updateCharts() {
        synchronized (chartFrames) {
            for (LayoutChartsFrame item : chartFrames) {
                int period = ZuluSettings.getInstance(getActivity()).getChartPeriod(item.getSymbol());
                if (item.getPeriod() != period) {
                    item.getChart().setPeriod(period);
                }
            }
        }
    }

    /**
     * Empties the frame showing the pair, then moves each later chart forward one slot so no gap
     * remains between occupied frames.
     */
    public void removeChart(String pair) {
        if (pair == null) {
            return;
        }

        synchronized (chartFrames) {
            boolean found = false;
            for (int i = 0; i < chartFrames.size(); i++) {
                if (pair.equals(chartFrames.get(i).getSymbol())) {
                    LayoutChartsFrame frame = chartFrames.get(i);
                    frame.removeChart();
                    found = true;
                    break;
                }
            }

            if (!found) {
                return;
            }

            // move the following chart into the emptied frame
            for (int i = 0; i < chartFrames.size(); i++) {
                if (chartFrames.get(i).getSymbol() == null) {
                    int next = i + 1;
                    if (next < chartFrames.size()) {
                        for (; i < chartFrames.size(); i++) {
                            LayoutChartsView chart = chartFrames.get(next).getChart();
                            if (chart != null) {
                                chartFrames.get(next).removeChart();
                                chartFrames.get(i).setChart(chart);
                                break;
                            }
                        }
                    }
                }
            }
        }
        updateChartLayout();
    }

    /**
     * Maps the number of occupied frames to the dividers shown: none for 0 or 1, div and div1 for
     * 2, div2 as well for 3, and all four for 4.
     */
    void updateChartLayout() {
        synchronized (chartFrames) {
            int count = 0;
            for (LayoutChartsFrame item : chartFrames) {
                if (item.getSymbol() != null) {
                    count++;
                }
            }

            switch (count) {
                case 2:
                    if (div != null) div.setVisibility(View.VISIBLE);
                    if (div1 != null) div1.setVisibility(View.VISIBLE);
                    if (div2 != null) div2.setVisibility(View.GONE);
                    if (div3 != null) div3.setVisibility(View.GONE);
                    break;
                case 3:
                    if (div != null) div.setVisibility(View.VISIBLE);
                    if (div1 != null) div1.setVisibility(View.VISIBLE);
                    if (div2 != null) div2.setVisibility(View.VISIBLE);
                    if (div3 != null) div3.setVisibility(View.GONE);
                    break;
                case 4:
                    if (div != null) div.setVisibility(View.VISIBLE);
                    if (div1 != null) div1.setVisibility(View.VISIBLE);
                    if (div2 != null) div2.setVisibility(View.VISIBLE);
                    if (div3 != null) div3.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (div != null) div.setVisibility(View.GONE);
                    if (div1 != null) div1.setVisibility(View.GONE);
                    if (div2 != null) div2.setVisibility(View.GONE);
                    if (div3 != null) div3.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Gives each occupied frame the rate for its own pair; a pair missing from the reply passes
     * null, which updateRate ignores.
     */
    private void updateCharts(HashMap<String, ChartRateModel> result) {
        synchronized (chartFrames) {
            for (LayoutChartsFrame item : chartFrames) {
                if (item.getSymbol() != null) {
                    item.getChart().updateRate(result.get(item.getSymbol()));
                }
            }
        }
    }

    @Override
    public void OnCloseChart(String result) {
        removeChart(result);
    }

    @Override
    public void OnOpenChart(String result) {
        startChartActivity(result);
    }

    @Override
    public void OnDateSelect(final LayoutChartsView result) {
        // Dialog items map by index to minutes, so index 5 gives 240. Index 4 and any unlisted
        // index keep the 60 default. setPeriod also saves the chosen period for the chart's
        // symbol.
        DialogChoice.newInstance(getResources().getStringArray(R.array.period))
                .setOnClickListener((dialog, which) -> {
                    if (result == null) {
                        return;
                    }
                    int period = 60; // 1 hour
                    switch (which) {
                        case 0:
                            period = 1; // 1 minute
                            break;
                        case 1:
                            period = 5; // 5 minutes
                            break;
                        case 2:
                            period = 15; // 15 minutes
                            break;
                        case 3:
                            period = 30; // 30 minutes
                            break;
                        case 5:
                            period = 240; // 4 hours
                            break;
                        case 6:
                            period = 1440; // 1 day
                            break;
                        case 7:
                            period = 10080; // 1 week
                            break;
                        case 8:
                            period = 43200; // 1 month
                            break;
                    }
                    result.setPeriod(period);
                })
                .showDialog(getFragmentManager());
    }

    /**
     * Sends the chosen symbol and the current rate keys; before the first rates reply the filter
     * array is empty.
     */
    private void startChartActivity(String symbol) {
        if (symbol == null) {
            return;
        }

        startActivity(new Intent(getActivity(), ActivityCharts.class)
                .putExtra("list", symbol)
                .putExtra("filtered", visibleCurrencies.toArray(new String[0])));
    }
}
