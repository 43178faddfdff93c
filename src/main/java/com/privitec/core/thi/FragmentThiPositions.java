/*
 * Shows a trader's open positions as a list, with a header row that is visible only when no trades
 * arrive. onCreate reads pid and metric from the arguments, restores the saved scroll index,
 * builds the adapter and injects the interactors. onCreateView attaches the header and the
 * adapter. Between onStart and onStop a single subscription reads the base currency name for pid
 * once. It then follows the trading interactor's positions stream for that currency and delivers
 * each result on the main thread to onThiPositionsReceived, which refreshes the adapter. metric
 * picks whether rows show pips or points, or a money amount.
 */
package com.privitec.core.thi;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.ThiController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.PositionsModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.kokufanayo.calculation.profit.OpenProfitSumsResult;
import com.privitec.model.PriceChangeMetric;
import com.privitec.model.Trade;
import com.privitec.model.TraderId;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentThiPositions extends ListFragment {

    /**
     * Trader id from the arguments; 0 when no arguments were passed. It keys both the
     * ThiController and the positions request.
     */
    private int pid = 0;
    private ThiController tc;
    /**
     * Saved first visible list position, or -1 when nothing was restored. Only the adapter's first
     * setData call reads it.
     */
    private int index = -1;
    /**
     * True until the first setData call, so the restored index is applied once and later refreshes
     * keep the live scroll position.
     */
    private boolean first = true;

    /**
     * Set in onCreateView from the root view's tag. When true, the open, stop and limit cells show
     * bare values without their text labels.
     */
    private boolean isLarge = false;

    @Inject
    SettingsInteractor settingsInteractor;

    @Inject
    TradingInteractor tradingInteractor;

    /**
     * Cleared rather than disposed in onStop, so the same container can take the new subscription
     * on the next onStart.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getArguments() != null ? getArguments().getInt("pid") : 0;
        tc = ThiController.getInstance(pid);

        // getInt returns 0 when the key is absent, so metric stays 0 (money display) unless an
        // argument says otherwise.
        if (getArguments() != null) {
            metric = getArguments().getInt("metric");
        }

        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }

        // The adapter is built here, before onCreateView attaches it and before updateMetric can
        // reach it. It copies the metric value from this moment.
        adapter = new AdapterPositions(metric);
        // Injection must finish before onStart, which uses tradingInteractor.
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    private AdapterPositions adapter;
    private TextView header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.thi_positions, container, false);

        // The layout marks its large variant through the root view's tag. Any tag other than the
        // layout_large string, including none, counts as not large.
        isLarge = getString(R.string.layout_large).equals(String.valueOf(root.getTag()));

        if(AppConfig.INSTANCE.getRenameProfitToPnlOpen())
            ((TextView) root.findViewById(R.id.profitTitle)).setText(R.string.PnLOpen);
        else
            ((TextView) root.findViewById(R.id.profitTitle)).setText(R.string.Profit);

        ListView list = (ListView) root.findViewById(android.R.id.list);
        View h = View.inflate(getContext(), R.layout.list_header, null);
        header = (TextView) h.findViewById(R.id.list_header_text);
        header.setText(R.string.NoOpenPositionsCurrentlyFound);
        // The header is added as not selectable. It occupies list position 0, so positions from
        // getFirstVisiblePosition count it as well.
        list.addHeaderView(h, null, false);

        list.setAdapter(adapter);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // take(1) reads the base currency name once per start, and LATEST drops any later names
        // that pile up. flatMap then keeps following the positions flowable for that name until
        // onStop clears the subscription. Errors go to OnThiHistoryError with only the message.
        compositeDisposable.add(tc.baseCurrencyName()
                .toFlowable(BackpressureStrategy.LATEST)
                .take(1)
                .flatMap(baseCurrencyName -> tradingInteractor.traderPositionsFlowable(TraderId.valueOf(pid), baseCurrencyName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onThiPositionsReceived, throwable -> OnThiHistoryError(throwable.getMessage())));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the view exists, the current first visible position is saved. Otherwise the
        // previously restored index is passed on, so a second save before the view is built does
        // not lose it.
        outState.putInt("index", getView() != null ? getListView().getFirstVisiblePosition() : index);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the positions stream while the fragment is not visible; onStart subscribes again.
        compositeDisposable.clear();
    }

    public void OnThiHistoryError(String error) {

    }

    public void onThiPositionsReceived(OpenProfitSumsResult<Trade> data) {
        // A result can arrive after the fragment is detached. The adapter then needs getListView,
        // and the header may not exist.
        if (!isAdded()) {
            return;
        }

        // PositionsModel turns the trade list into row models. The adapter copies them into its
        // own list.
        adapter.setData(new PositionsModel().setData(data.getTradeList()).positions);
        // An empty trade list shows the header text; any trade hides it.
        header.setVisibility(data.getTradeList().size() == 0 ? View.VISIBLE : View.GONE);
    }

    private int metric = 0;

    /**
     * The value is kept so it is known before the adapter exists. The adapter is null only before
     * onCreate.
     */
    public void updateMetric(int metric) {
        this.metric = metric;
        if (adapter != null) {
            adapter.updateMetric(metric);
        }
    }

    class AdapterPositions extends BaseAdapter {
        /**
         * Backing list owned by the adapter. setData replaces its contents in place, so the same
         * list object is shown by the ListView.
         */
        ArrayList<PositionsModel.PositionModel> positions = new ArrayList<PositionsModel.PositionModel>();

        /**
         * A value of 1 shows total pips or points; any other value shows total money.
         */
        Integer metric;

        public AdapterPositions(Integer metric) {
            this.metric = metric;
        }

        public void setData(ArrayList<PositionsModel.PositionModel> _positions) {
            // The first child's top offset and the first visible position are captured before the
            // data changes. They are reapplied afterwards so a refresh does not jump the scroll.
            // For example, position 3 at top -20 is restored to 3 at -20.
            View v = getListView().getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            int pos = getListView().getFirstVisiblePosition();

            // Only on the first call, a restored index inside 0..size-1 replaces the current
            // position. For example, index 5 with 8 rows gives pos 5, while index 9 with 8 rows
            // keeps the current position. The pixel offset still comes from the current first
            // child.
            if (first) {
                first = false;
                if (index >= 0 && index < _positions.size()) {
                    pos = index;
                }
            }

            positions.clear();
            positions.addAll(_positions);

            notifyDataSetChanged();

            // This runs after notifyDataSetChanged so the selection applies to the new rows.
            getListView().setSelectionFromTop(pos, top);
        }

        public void updateMetric(int metric) {
            this.metric = metric;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View _convertView, ViewGroup parent) {

            View convertView = _convertView;
            // A new row is inflated and its holder built only when no recycled view is offered.
            // Recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.thi_positions_item, null);
                ViewHolder holder = new ViewHolder();
                holder.lots = (TextView) convertView.findViewById(R.id.thi_positions_lots);
                holder.type = (TextView) convertView.findViewById(R.id.thi_positions_type);
                holder.currency = (TextView) convertView.findViewById(R.id.thi_positions_currency);
                holder.date = (TextView) convertView.findViewById(R.id.thi_positions_date);

                holder.now = (TextView) convertView.findViewById(R.id.thi_positions_now);
                holder.pips = (TextView) convertView.findViewById(R.id.thi_positions_pips);

                holder.open = (TextView) convertView.findViewById(R.id.thi_positions_open);

                holder.stop = (TextView) convertView.findViewById(R.id.thi_positions_stop);

                holder.limit = (TextView) convertView.findViewById(R.id.thi_positions_limit);

                convertView.setTag(holder);
            }

            // getString, getContext and getResources below need an attached fragment. While
            // detached, the row is returned unfilled.
            if (!isAdded()) {
                return convertView;
            }

            final PositionsModel.PositionModel pos = positions.get(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A missing holder or row model leaves the view as it was. Lots are converted from
            // standard lots into the configured lot size and printed with that lot size's format.
            if (holder != null && pos != null) {
                // A currency that has no known pair falls back to the PIP metric for the unit
                // label.
                BaseCurrencyPairsModel.BaseCurrencyPairModel baseCurrencyPairModel = UserController.getInstance().getCurrencyPair(pos.Currency);
                PriceChangeMetric priceChangeMetric = baseCurrencyPairModel != null? baseCurrencyPairModel.priceChangeMetric : PriceChangeMetric.PIP;

                // update UI information
                holder.lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(pos.Lots)));
                holder.type.setText(pos.Type);

                holder.currency.setText(pos.Currency);
                holder.date.setText(pos.DateOpen);
                holder.now.setText(pos.CurrentRate);
                // In the non-large layout each cell is prefixed with its localized label and ": ".
                // noSpaces is applied to the whole combined string.
                holder.open.setText(Format.noSpaces(new StringBuilder()
                        .append(isLarge ? "" : getString(R.string.Open) + ": ")
                        .append(pos.OpenPrice)
                        .toString()));
                holder.stop.setText(Format.noSpaces(new StringBuilder()
                        .append(isLarge ? "" : getString(R.string.Stop) + ": ")
                        .append(pos.stop)
                        .toString()));

                holder.limit.setText(Format.noSpaces(new StringBuilder()
                        .append(isLarge ? "" : getString(R.string.Limit) + ": ")
                        .append(pos.limit_value)
                        .toString()));

                // total_pips is parsed with 0 as the fallback, and zero or positive values get the
                // winning color. For example, "-3.5" is colored losing, while an unparsable value
                // counts as 0 and is colored winning. This color applies in both metric modes.
                if (Float.compare(ParserZulu.parseFloat(pos.total_pips, 0f), 0f) >= 0) {
                    holder.pips.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                } else {
                    holder.pips.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                }

                // With metric 1 the raw pips text is followed by the Points or Pips label, chosen
                // by the pair's price change metric. Otherwise the money total is shown with a "$"
                // symbol and the "###,##0.00" pattern.
                if (metric == 1) {
                    holder.pips.setText(Format.noSpaces(String.format("%s %s", pos.total_pips,
                                    priceChangeMetric == PriceChangeMetric.POINT?
                                            getResources().getString(R.string.Points) : getResources().getString(R.string.Pips)
                                    )
                    ));
                } else {
                    holder.pips.setText(Format.currency("$", "###,##0.00", pos.total_money));
                }
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Every row uses the single thi_positions_item layout, so the single type 0 keeps view
            // recycling consistent.
            return 1;
        }

        @Override
        public int getItemViewType(int arg0) {
            return 0;
        }

        @Override
        public final int getCount() {
            return this.positions.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns the position itself, not the row model. Callers needing the model must index
            // positions.
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            public TextView lots;
            public TextView type;
            public TextView currency;
            public TextView date;
            public TextView now;
            public TextView pips;
            public TextView open;
            public TextView stop;
            public TextView limit;
        }
    }
}
