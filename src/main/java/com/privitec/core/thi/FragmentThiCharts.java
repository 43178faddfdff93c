/*
 * Shows a trader's statistics chart with period buttons and a chart-type selector. The trader id
 * arrives through init, from the host or from saved state, and is pushed into a BehaviorProcessor.
 * onStart subscribes to it, loads the stats and then calls updateChart. updateChart fetches the
 * base currency and the chart data together, parses them into a line, bar or pie chart and shows
 * it. For chart type 0 with the config flag on, OnAFreeChartReceived then loads open positions and
 * OnThiPositionsReceived rewrites the last point; period clicks, metric changes and selector picks
 * all change chartModel and call updateChart again.
 */
package com.privitec.core.thi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.base.BaseFragment;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.CacheController;
import com.privitec.controller.ChartController;
import com.privitec.controller.ThiController;
import com.privitec.controller.models.ChartModel;
import com.privitec.controller.models.PositionsModel;
import com.privitec.controller.parser.ParserChart;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.util.ZuluSettings;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.traderStats.TraderStatsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.kokufanayo.utils.DoubleKt;
import com.privitec.model.ChartGraphType;
import com.privitec.model.ChartViewType;
import com.privitec.model.ThiStats;
import com.privitec.model.TimeFrameThi;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.afree.chart.AFreeChart;
import org.afree.data.time.TimeSeriesCollection;
import org.afree.data.xy.XYDataset;

import zulu.trade.charts.ChartSimple;
import zulu.trade.charts.afree.ChartBars;
import zulu.trade.charts.afree.ChartLines;
import zulu.trade.charts.afree.ChartPie;
import zulu.trade.charts.models.ChartBarModel;
import zulu.trade.charts.models.ChartMultiLineModel;
import zulu.trade.charts.models.ChartPieModel;

public class FragmentThiCharts extends BaseFragment
        implements LayoutThiChartSelector.ThiChartSelectorListener, View.OnClickListener {

    private LayoutThiChartSelector chartSelector;
    private ChartSimple chartView;
    /**
     * Holds the current request: trader pid and bid, chart type, period in days and language; its
     * toString also forms the cache key in updateChart.
     */
    private ChartModel chartModel = new ChartModel();
    private Button period_1d, period_1m, period_3m, period_6m, period_7d, period_1y, period_all;

    /**
     * dataSet, positionsModel and timeFrameThi keep the inputs of the last last-value update, so
     * updateMetric can rerun OnThiPositionsReceived without a new request.
     */
    private XYDataset dataSet;
    private PositionsModel positionsModel;
    private TimeFrameThi timeFrameThi;
    /**
     * Selects the figure used in OnThiPositionsReceived (0 money, 1 pips, anything else the ROI
     * value) and, together with the chart type, the ChartViewType.
     */
    private int metric = 0;

    @Inject
    SettingsInteractor settingsInteractor;
    @Inject
    StringProvider stringProvider;
    @Inject
    TraderStatsInteractor traderStatsInteractor;
    @Inject
    TradingInteractor tradingInteractor;

    /**
     * Carries the trader id from init to the stats subscription in onStart; a BehaviorProcessor
     * keeps the latest id, so init may run before that subscription exists.
     */
    private final BehaviorProcessor<Integer> providerIdBehaviorSubject = BehaviorProcessor.create();

    /**
     * Null until stats first arrive; onStart checks it to decide whether to subscribe, and
     * OnAFreeChartReceived reads its per-period figures.
     */
    private ThiStats thiStats;

    /**
     * Handles of the latest chart and positions requests, kept so updateChart can cancel them
     * before starting new ones.
     */
    private Disposable chartDisposable;
    private Disposable positionsDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type 0 is the only type for which OnAFreeChartReceived patches the last value; the other
        // type is used when the config flag is set.
        chartModel.type = AppConfig.INSTANCE.getShowRoiChartInsteadOfProfitChart() ? 11 : 0;
        chartModel.period = AppConfig.INSTANCE.getDefaultTimeFrame();
        chartModel.culture = ZuluSettings.getInstance(getActivity()).getLanguage();

        // Bundle.getInt returns 0 for a missing key, so without a metric argument, or without
        // arguments at all, metric stays 0.
        if (getArguments() != null)
            metric = getArguments().getInt("metric");

        // State is restored only when both ids were saved; init touches no injected field, so
        // calling it before the injection below works.
        if (savedInstanceState != null && savedInstanceState.containsKey("pid") && savedInstanceState.containsKey("bid"))
            init(savedInstanceState.getInt("pid"), savedInstanceState.getInt("bid"));

        InjectionHelper.getInstance().getTraderStatsComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.thi_charts, container, false);
        this.chartView = view.findViewById(R.id.thi_charts);
        this.chartView.initialize();

        // The selector holds the fragment only through a weak reference, so it does not keep it
        // reachable; picks come back through OnThiChartSelected.
        this.chartSelector = new LayoutThiChartSelector(view.findViewById(R.id.thi_charts_selector), new WeakReference<>(this));

        ImageButton thiChartsBtn = view.findViewById(R.id.thi_charts_btn);
        if (thiChartsBtn != null) {
            thiChartsBtn.setOnClickListener((v) -> {
                this.chartSelector.showSelector();
            });
        }

        period_1d = (Button) view.findViewById(R.id.period_1d);
        period_7d = (Button) view.findViewById(R.id.period_7d);
        period_1m = (Button) view.findViewById(R.id.period_1m);
        period_3m = (Button) view.findViewById(R.id.period_3m);
        period_6m = (Button) view.findViewById(R.id.period_6m);
        period_1y = (Button) view.findViewById(R.id.period_1y);
        period_all = (Button) view.findViewById(R.id.period_all);

        // Each tag is the period in days and becomes chartModel.period in onClick. PERIOD_ALL
        // stands for "all" and must match updateButtons and the switch in OnAFreeChartReceived.
        period_1d.setTag(ChartController.PERIOD_1D);
        period_1d.setOnClickListener(this);
        period_7d.setTag(ChartController.PERIOD_7D);
        period_7d.setOnClickListener(this);
        period_1m.setTag(ChartController.PERIOD_1M);
        period_1m.setOnClickListener(this);
        period_3m.setTag(ChartController.PERIOD_3M);
        period_3m.setOnClickListener(this);
        period_6m.setTag(ChartController.PERIOD_6M);
        period_6m.setOnClickListener(this);
        period_1y.setTag(ChartController.PERIOD_1Y);
        period_1y.setOnClickListener(this);
        period_all.setTag(ChartController.PERIOD_ALL);
        period_all.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The buttons exist only after onCreateView, so their selected state is refreshed here and
        // not in onCreate.
        updateButtons();

        // Subscribes only until stats have arrived once; after that a restart just redraws from
        // the stored stats without a new request.
        if (thiStats== null) {
            // distinctUntilChanged ignores a repeated id, so calling init again with the same pid
            // does not reload stats; each new id loads stats and redraws the chart.
            getLifecycleCompositeDisposable().add(providerIdBehaviorSubject
                    .distinctUntilChanged()
                    .flatMap((id) -> traderStatsInteractor.getStats(TraderId.valueOf(id)).toFlowable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((stats) -> {
                        thiStats = stats;
                        updateChart();
                    }, Throwable::printStackTrace), Lifecycle.Event.ON_STOP);
        } else {
            updateChart();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the ids are saved; type, period and metric are rebuilt in onCreate from config and
        // arguments.
        outState.putInt("pid", chartModel.pid);
        outState.putInt("bid", chartModel.bid);
    }

    public void init(int pid, int bid) {
        chartModel.pid = pid;
        chartModel.bid = bid;
        // Emitting the pid starts the stats load once onStart has subscribed; the first chart is
        // drawn when those stats arrive.
        providerIdBehaviorSubject.onNext(pid);
    }

    private void updateChart() {
        // Returns while the fragment is not attached or before onCreateView has created the chart
        // view.
        if (!isAdded() | chartView == null)
            return;

        chartView.clearChart();
        // The tag records which chart type is pending; OnAFreeChartReceived compares against it
        // before drawing.
        chartView.setTag(chartModel.type);

        // Drops the pending chart and positions requests so a slower earlier request cannot
        // deliver after this one.
        if (chartDisposable != null) chartDisposable.dispose();
        if (positionsDisposable != null) positionsDisposable.dispose();
        try {
            // Any exception thrown while building the request, including from this lookup, lands
            // in the catch below, which passes a null chart on.
            ChartViewType chartViewType = ChartViewType.Companion.valueOf(metric, chartModel.type);
            // combineLatest takes one base currency name and the chart response and runs the
            // combiner once both have emitted; the result is handled on the main thread and tied
            // to ON_STOP.
            getLifecycleCompositeDisposable()
                    .add(chartDisposable = Observable.combineLatest(
                            ThiController.getInstance(chartModel.pid).baseCurrencyName().take(1),
                            traderStatsInteractor.getChart(chartViewType.getChartTypes(), TimePeriod.Companion.valueOf(chartModel.period), TraderId.valueOf(chartModel.pid), chartViewType.getTimeSpan().name()).toObservable(),
                            (baseCurrencyName, response) -> {

                                ChartModel chartModel = this.chartModel;
                                AFreeChart afreeChart = null;
                                Object data;
                                // The graph type picks the parser and the chart builder. Series
                                // names come from stringProvider, one list entry per series index,
                                // and are set only for series the response actually contains.
                                if (chartViewType.getGraphType() == ChartGraphType.MULTILINE) {
                                    data = ParserChart.parseLine(response);
                                    if (((ChartMultiLineModel) data).lines.size() > 0)
                                        ((ChartMultiLineModel) data).lines.get(0).name = stringProvider.getString(chartViewType, baseCurrencyName).get(0);
                                    if (((ChartMultiLineModel) data).lines.size() > 1)
                                        ((ChartMultiLineModel) data).lines.get(1).name = stringProvider.getString(chartViewType, baseCurrencyName).get(1);
                                    afreeChart = ChartLines.getLineChart(getContext(), (ChartMultiLineModel) data, chartModel.type, chartModel.period);
                                } else if (chartViewType.getGraphType() == ChartGraphType.BAR) {
                                    data = ParserChart.parseBar(response);
                                    // Bar charts name up to three sets and line charts up to two;
                                    // any further series keep the names the parser gave them.
                                    if (((ChartBarModel) data).set.size() > 0)
                                        ((ChartBarModel) data).set.get(0).name = stringProvider.getString(chartViewType, baseCurrencyName).get(0);
                                    if (((ChartBarModel) data).set.size() > 1)
                                        ((ChartBarModel) data).set.get(1).name = stringProvider.getString(chartViewType, baseCurrencyName).get(1);
                                    if (((ChartBarModel) data).set.size() > 2)
                                        ((ChartBarModel) data).set.get(2).name = stringProvider.getString(chartViewType, baseCurrencyName).get(2);
                                    afreeChart = ChartBars.getChart(getContext(), (ChartBarModel) data);
                                } else {
                                    // Every other graph type is treated as a pie, which gets no
                                    // series names.
                                    data = ParserChart.parsePie(response);
                                    afreeChart = ChartPie.getChart(getContext(), (ChartPieModel) data);
                                }

                                // cache the parsed chart data for one hour
                                CacheController.putDataToMemoryCache(CacheController.generateKey("ch", chartModel.toString()), 3600000L, data);
                                return afreeChart;

                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe((result) -> OnAFreeChartReceived(chartModel.type, result), Throwable::printStackTrace), Lifecycle.Event.ON_STOP);

        } catch (Exception e) {

            e.printStackTrace();
            // Passing null still runs the tag check in OnAFreeChartReceived and sets the chart to
            // null.
            OnAFreeChartReceived(chartModel.type, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button tag is one of the integer PERIOD constants, so the round trip through
        // toString and parseInt gives the constant back: a click on the 7d button sets period to
        // PERIOD_7D.
        chartModel.period = Integer.parseInt(v.getTag().toString());
        updateButtons();
        updateChart();
    }


    /**
     * Marks the button whose constant equals the current period; a default time frame from
     * AppConfig that matches no constant leaves all seven unselected.
     */
    void updateButtons() {
        period_1d.setSelected(chartModel.period == ChartController.PERIOD_1D);
        period_7d.setSelected(chartModel.period == ChartController.PERIOD_7D);
        period_1m.setSelected(chartModel.period == ChartController.PERIOD_1M);
        period_3m.setSelected(chartModel.period == ChartController.PERIOD_3M);
        period_6m.setSelected(chartModel.period == ChartController.PERIOD_6M);
        period_1y.setSelected(chartModel.period == ChartController.PERIOD_1Y);
        period_all.setSelected(chartModel.period == ChartController.PERIOD_ALL);
    }

    public void OnAFreeChartReceived(int type, AFreeChart afreeChart) {
        if (!isAdded())
            return;
        // Draws the chart when no type was tagged yet or when the tagged type equals type.
        if (chartView.getTag()==null || ParserZulu.parseInt(chartView.getTag().toString(),0) == type) {
            chartView.setChart(afreeChart);
            // The last value is patched only for chart type 0 and only when AppConfig enables it.
            if (chartView.getTag()!=null && ParserZulu.parseInt(chartView.getTag().toString(),0)==0 && AppConfig.INSTANCE.getUpdateProfitChartLastValue()) {
                // Exceptions in this block, for example when thiStats has not arrived yet or
                // afreeChart is null, are printed; the last-value update is skipped and the chart
                // stays shown.
                try {
                    TimeFrameThi timeFrameThi;
                    // Maps the period in days to the stats bucket. Unknown values fall back to
                    // OVERALL, the same as PERIOD_ALL.
                    switch (chartModel.period) {
                        case ChartController.PERIOD_1D:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.ONE_DAY);
                            break;
                        case ChartController.PERIOD_7D:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.ONE_WEEK);
                            break;
                        case ChartController.PERIOD_1M:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.ONE_MONTH);
                            break;
                        case ChartController.PERIOD_3M:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.THREE_MONTHS);
                            break;
                        case ChartController.PERIOD_6M:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.HALF_YEAR);
                            break;
                        case ChartController.PERIOD_1Y:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.ONE_YEAR);
                            break;
                        case ChartController.PERIOD_ALL:
                        default:
                            timeFrameThi = thiStats.getTimeFrameStats().get(TimePeriod.OVERALL);
                            break;
                    }
                    // Kept in the field so updateMetric can reuse it; the lambda below reads the
                    // field when positions arrive.
                    dataSet = afreeChart.getXYPlot().getDataset();
                    final int pid = chartModel.pid;
                    // A local copy is needed because a lambda may only capture effectively final
                    // locals.
                    TimeFrameThi finalTimeFrameThi = timeFrameThi;
                    // The base currency is taken once, and then each emission of the positions
                    // flowable updates the last point again. This is the handle updateChart
                    // disposes.
                    getLifecycleCompositeDisposable()
                            .add(positionsDisposable = ThiController.getInstance(pid).baseCurrencyName()
                                    .toFlowable(BackpressureStrategy.LATEST)
                                    .take(1)
                                    .flatMap((baseCurrency) -> tradingInteractor.traderPositionsFlowable(TraderId.valueOf(pid), baseCurrency))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((traderPositions) -> OnThiPositionsReceived(new PositionsModel().setData(traderPositions.getTradeList()), dataSet, finalTimeFrameThi, metric), Throwable::printStackTrace));
                }catch (Exception e) {e.printStackTrace();}
            }
        }
    }

    public void updateMetric(int metric){
        // Reapplies the last value with the stored positions for the new metric before rebuilding
        // the chart; that first step is skipped until a positions result has arrived.
        this.metric = metric;
        if (positionsModel!=null && dataSet!=null)OnThiPositionsReceived(positionsModel, dataSet, timeFrameThi, metric);
        updateChart();
    }

    @Override
    public void OnThiChartSelected(int chartType) {
        // Called back by LayoutThiChartSelector; only the type changes, while period and metric
        // stay.
        chartModel.type = chartType;
        updateChart();
    }

    // Sets the last point of the profit chart to the closed profit plus the profit of open positions
    public void OnThiPositionsReceived(PositionsModel positionsModel, XYDataset dataSet, TimeFrameThi timeFrameThi, Integer metric) {
        this.positionsModel = positionsModel;
        this.timeFrameThi = timeFrameThi;
        double positionProfit = 0;
        double dayBasedProfit;

        // Example for metric 0: stats money 120.5 and positions with total_money "10.25" and "-3"
        // give 120.5 + 7.25 = 127.75 before fixPrecision. Metric 1 does the same with pips; any
        // other metric takes the ROI value alone and ignores positions.
        if (metric == 1) {
            for(PositionsModel.PositionModel positionModel: positionsModel.positions)
                positionProfit += Double.parseDouble(positionModel.total_pips);
            dayBasedProfit = timeFrameThi.getTotalProfit();
        } else if (metric == 0) {
            for(PositionsModel.PositionModel positionModel: positionsModel.positions)
                positionProfit += Double.parseDouble(positionModel.total_money);
            dayBasedProfit = timeFrameThi.getTotalProfitMoney();
        } else {
            dayBasedProfit = timeFrameThi.getRorBasedRoi();
        }
        try {
            Double plotY = DoubleKt.fixPrecision(dayBasedProfit + positionProfit);
            // Overwrites the newest point of series 0 and redraws. A dataset that is not a
            // TimeSeriesCollection fails the cast and lands in the catch, leaving the chart
            // unchanged.
            int lastElement = dataSet.getItemCount(0) - 1;
            ((TimeSeriesCollection) dataSet).getSeries(0).update(lastElement, plotY);
            chartView.invalidate();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
