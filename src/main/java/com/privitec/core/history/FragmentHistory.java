/*
 * Shows a user's trade history as a chart above a ViewPager of category pages. On start it asks
 * HistoryController for categories; OnCategoriesReceived hands them to AdapterHistory, selects the
 * remembered page and requests a chart. ChartController delivers that chart to
 * OnAFreeChartReceived. Page swipes, period choices in the menu and choices in the history popup
 * each lead to a category reload or to onUpdateChart. onUpdateChart copies the period into the
 * shared HistoryChartModel before every chart request, and startPID carries the selected id across
 * reloads and saved state.
 */
package com.privitec.core.history;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.ChartController;
import com.privitec.controller.HistoryController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.HistoryChartModel;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.util.ZuluSettings;

import java.lang.ref.WeakReference;

import org.afree.chart.AFreeChart;

import zulu.trade.charts.ChartSimple;

/**
 * This Fragment shows History of an user.
 */
public class FragmentHistory extends CommonFragment
        implements HistoryController.HistoryCategoriesListener,
        AdapterHistory.AdapterHistoryListener,
        ChartController.HistoryChartListener {

    /**
     * Singleton, fetched again in ZuluEvent after a login or account switch.
     */
    private HistoryController hc;
    private ChartSimple chartHistory;
    private ViewPager viewPager;
    private AdapterHistory adapterHistory;
    private MenuItem period;
    /**
     * Id of the page to reselect when categories arrive; -1, which is also the all-trades key,
     * means start on the first page.
     */
    private int startPID = -1;

    public static FragmentHistory newInstance(Bundle bundle) {

        FragmentHistory thisPage = new FragmentHistory();
        thisPage.setArguments(bundle);

        return thisPage;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        hc = HistoryController.getInstance();
        // The chart model is shared through the controller and is filled here with language,
        // broker account id and base currency before any chart is requested.
        HistoryChartModel model = hc.getHistoryChartModel();
        model.culture = ZuluSettings.getInstance(getActivity()).getLanguage();
        model.bid = UserController.getInstance().getUser().getCurrentAccount().brokerAccountId;
        model.currency = UserController.getInstance().getBaseCurrencyName();
        // A weak reference keeps the controller from holding this fragment alive;
        // OnCategoriesReceived still checks isAdded for late replies.
        hc.setHistoryCategoriesListener(new WeakReference<>(this));

        startPID = savedInstanceState != null ? savedInstanceState.getInt("pid", -1) : -1;
        // A "pid" argument wins over the saved state; the saved value serves only as its default.
        startPID = getArguments() != null ? getArguments().getInt("pid", startPID) : startPID;

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pid", startPID);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.history, container, false);

        chartHistory = viewRoot.findViewById(R.id.history_charts);
        chartHistory.initialize();

        viewPager = viewRoot.findViewById(R.id.pager);
        adapterHistory = new AdapterHistory(getActivity(), this);
        viewPager.setAdapter(adapterHistory);
        // The adapter is both data source and page-change listener, so swipes reach onUpdateChart
        // through onPageSelected.
        viewPager.addOnPageChangeListener(adapterHistory);
        viewRoot.findViewById(R.id.pager_center).setOnClickListener(clicked -> {
            // The provider screen opens only when pages exist, grouping isn't by currencies and
            // the page id is above 0; this skips the -1 all-trades page and id 0.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == 0) {
                return;
            }
            int current = viewPager.getCurrentItem();
            if (hc.getHistoryChartModel().groupBy == HistoryChartModel.GroupBy.Currencies) {
                return;
            }
            int pid = adapterHistory.getItemId(current);
            if (pid <= 0) {
                return;
            }
            startActivity(ActivityThi.newIntent(getActivity(), pid));
        });

        PagerTabStrip strip = viewRoot.findViewById(R.id.pages);
        int color = ContextCompat.getColor(getContext(), R.color.accent);
        strip.setTabIndicatorColor(color);

        return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();

        /** Load Categories **/
        hc.loadCategories();

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.history, menu);
        period = menu.findItem(R.id.menu_history_period);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Maps the stored period in days to a short menu title; 0 means a custom range, and any
        // value not listed leaves the title as it was.
        switch (hc.getHistoryCategoriesModel().getPeriod()) {
            case 0:
                // custom
                period.setTitle(R.string.Custom);
                break;
            case 1:
                period.setTitle(R.string.OneDayAbbreviation);
                break;
            case 7:
                period.setTitle(R.string.OneWeekAbbreviation);
                break;
            case 30:
                period.setTitle(R.string.OneMonthAbbreviation);
                break;
            case 90:
                period.setTitle(R.string.ThreeMonthsAbbreviation);
                break;
            case 180:
                period.setTitle(R.string.SixMonthsAbbreviation);
                break;
            case 365:
                period.setTitle(R.string.OneYearAbbreviation);
                break;
            case 10000:
                period.setTitle(R.string.All2);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.menu_period_1d) {

            // The loading dialog shown for each period choice is dismissed in OnCategoriesReceived
            // when the reload answers.
            showDialogLoading();
            hc.loadCategories(1);

        } else if (id == R.id.menu_period_7d) {

            showDialogLoading();
            hc.loadCategories(7);

        } else if (id == R.id.menu_period_1m) {

            showDialogLoading();
            hc.loadCategories(30);

        } else if (id == R.id.menu_period_3m) {

            showDialogLoading();
            hc.loadCategories(90);

        } else if (id == R.id.menu_period_6m) {

            showDialogLoading();
            hc.loadCategories(180);

        } else if (id == R.id.menu_period_1y) {

            showDialogLoading();
            hc.loadCategories(365);

        } else if (id == R.id.menu_period_all) {

            showDialogLoading();
            hc.loadCategories(10000);

        } else if (id == R.id.menu_history_traders) {

            (new PopupHistory(getActivity(), adapterHistory.getProviders(),
                    hc.getHistoryChartModel(),
                    new PopupHistory.PopupHistoryListener() {

                        @Override
                        public void OnChartSelection(HistoryChartModel.Type type) {
                            // Overall and per-trader profit reset the pages and chart to page 0;
                            // other chart types keep the current page and only redraw.
                            if (type == HistoryChartModel.Type.Overall) {
                                hc.getHistoryChartModel().type = type;
                                adapterHistory.showOverall();
                                onUpdateChart(adapterHistory.getItemId(0));
                            } else if (type == HistoryChartModel.Type.ProfitForEachTrader) {
                                hc.getHistoryChartModel().type = type;
                                adapterHistory.showProfit();
                                onUpdateChart(adapterHistory.getItemId(0));
                            } else {
                                onUpdateChart(adapterHistory.getItemId(viewPager.getCurrentItem()));
                            }
                        }

                        @Override
                        public void OnChartGroupBy(HistoryChartModel.GroupBy groupBy) {
                            // A grouping change reloads the categories, which rebuilds the pages
                            // through OnCategoriesReceived.
                            hc.loadCategories(groupBy);
                        }

                        @Override
                        public void OnProviderSelected(int pid) {
                            adapterHistory.setPage(pid);
                        }

                        @Override
                        public void OnProviderThi(int pid) {
                            startActivity(ActivityThi.newIntent(getActivity(), pid));
                        }

                        @Override
                        public void OnSimulatePortfolio() {
                            setZuluPage(15, null);
                        }

                    })).showAsBar(getActivity().findViewById(R.id.main_layout));

        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void ZuluEvent(int event) {
        // Re-fetches the controller after a login or account switch and refreshes the menu so the
        // period title matches.
        if (event == ZULU_LOGIN || event == ZULU_SWITCH) {

            hc = HistoryController.getInstance();

            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }

        }
    }

    @Override
    public void OnCategoriesReceived(SparseArray<String> categories) {

        // Replies can arrive after the fragment is detached, and then nothing is touched.
        if (!isAdded()) return;

        dismissDialogLoading();
        // A null set signals a failed load; the pages stay as they were.
        if (categories == null) {
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            return;
        }

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

        int position = 0;
        // The position is looked up before setData inserts -1, so when -1 is absent every index
        // shifts by one. For example, {0,5} with startPID 5 gives index 1, plus one gives 2, which
        // is 5's index in {-1,0,5}.
        if (startPID >= 0) {
            position = categories.indexOfKey(startPID);
            position = categories.indexOfKey(-1) >= 0 ? position : position + 1;
        }
        // setData notifies the pager first, so the target page exists when setCurrentItem runs.
        adapterHistory.setData(categories);
        viewPager.setCurrentItem(position, false);
        // Requests the chart for the page the pager actually ended up on.
        onUpdateChart(adapterHistory.getItemId(viewPager.getCurrentItem()));
    }

    @Override
    public void onUpdateChart(final int pid) {

        HistoryChartModel model = hc.getHistoryChartModel();
        if (model == null) {
            return;
        }

        // The period and date range are copied from the categories model on every request, so the
        // chart matches the loaded categories.
        model.setId(pid);
        model.period = hc.getHistoryCategoriesModel().getPeriod();
        model.from = hc.getHistoryCategoriesModel().getFromFormatted();
        model.to = hc.getHistoryCategoriesModel().getToFormatted();

        // request chart
        chartHistory.clearChart();
        // Remembers the current id only under trader grouping, so a later reload or restore
        // returns to that page; other groupings go back to the first page.
        startPID = model.groupBy == HistoryChartModel.GroupBy.Traders
                ? adapterHistory.getItemId(viewPager.getCurrentItem()) : -1;
        // The chart arrives later through OnAFreeChartReceived, again through a weak reference.
        ChartController.getInstance().getHistoryChart(model, new WeakReference<>(this));

    }

    @Override
    public void OnAFreeChartReceived(final AFreeChart chart) {
        chartHistory.setChart(chart);
    }

}
