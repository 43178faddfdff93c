/*
 * A popup for choosing how the history chart is shown: profit or pips, daily or monthly, and
 * grouping by traders or currencies. For a non-trader user grouping by traders, it also lists
 * providers plus two fixed chart entries. Each button starts selected from the passed
 * HistoryChartModel. A click writes the new choice into that same object, notifies the listener
 * and dismisses the popup, so the caller already sees the updated model when it is called back.
 * List rows report either a fixed chart type, with an analytics event, or a provider id.
 */
package com.privitec.core.history;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.UserController;
import com.privitec.controller.models.HistoryChartModel;

import zulu.trade.uielements.popup.ZuluPopup;

public class PopupHistory extends ZuluPopup implements View.OnClickListener {
    /**
     * Called by the button and row click handlers, so it must be non-null whenever any of them
     * runs.
     */
    private PopupHistoryListener mListener;
    /**
     * The caller's object, changed in place by onClick rather than copied.
     */
    private HistoryChartModel historyChartModel;

    public PopupHistory(final Context context, SparseArray<String> providers, HistoryChartModel historyChartModel, PopupHistoryListener listener) {
        super(context);

        mListener = listener;
        this.historyChartModel = historyChartModel;

        View mView = android.view.View.inflate(context, R.layout.popup_history, null);
        // Height is 80% of the inherited display height, so 2000 px gives 1600 px; the width wraps
        // its content.
        mView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mDisplayMetrics.heightPixels * 0.8)));

        // When the config hides simulation, the button is hidden and gets no click listener.
        if (AppConfig.INSTANCE.getHideSimulate()) {
            mView.findViewById(R.id.popup_history_simulate).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.popup_history_simulate).setOnClickListener(v -> {
                mListener.OnSimulatePortfolio();
                PopupHistory.this.dismiss();
            });
        }

        Button profit = (Button) mView.findViewById(R.id.chart_profit);
        profit.setOnClickListener(this);
        // Selection states are set once here; the popup closes after every click, so they never
        // need refreshing.
        profit.setSelected(historyChartModel.chart == HistoryChartModel.Chart.Profit);
        Button pips = (Button) mView.findViewById(R.id.chart_pips);
        pips.setOnClickListener(this);
        pips.setSelected(historyChartModel.chart == HistoryChartModel.Chart.Pips);

        Button daily = (Button) mView.findViewById(R.id.popup_history_daily);
        daily.setOnClickListener(this);
        daily.setSelected(historyChartModel.timeframe == HistoryChartModel.Timeframe.Daily);
        Button monthly = (Button) mView.findViewById(R.id.popup_history_monthly);
        monthly.setOnClickListener(this);
        monthly.setSelected(historyChartModel.timeframe == HistoryChartModel.Timeframe.Monthly);

        Button traders = (Button) mView.findViewById(R.id.popup_history_traders);
        traders.setOnClickListener(this);
        traders.setSelected(historyChartModel.groupBy == HistoryChartModel.GroupBy.Traders);
        Button currencies = (Button) mView.findViewById(R.id.popup_history_currencies);
        currencies.setOnClickListener(this);
        currencies.setSelected(historyChartModel.groupBy == HistoryChartModel.GroupBy.Currencies);

        // The trader list and its title appear only for non-trader users grouping by traders;
        // otherwise they keep their layout visibility.
        if (!UserController.getInstance().getUser().isTrader && historyChartModel.groupBy == HistoryChartModel.GroupBy.Traders) {
            mView.findViewById(R.id.popup_history_traders_list_title).setVisibility(View.VISIBLE);
            ListView popupHistoryList = (ListView) mView.findViewById(R.id.popup_history_traders_list);
            popupHistoryList.setVisibility(View.VISIBLE);
            // The adapter adds its two fixed entries into this same providers array, so the
            // caller's array changes.
            popupHistoryList.setAdapter(new AdapterTraders(context, providers));
        }

        setContent(mView);
    }

    @Override // OnClickListener
    public void onClick(View v) {
        // Each branch updates the model before notifying. Chart and timeframe changes pass a null
        // type, and group changes pass the new grouping. An unmatched id still dismisses.
        if (v.getId() == R.id.chart_profit) {
            historyChartModel.chart = HistoryChartModel.Chart.Profit;
            mListener.OnChartSelection(null);
        } else if (v.getId() == R.id.chart_pips) {
            historyChartModel.chart = HistoryChartModel.Chart.Pips;
            mListener.OnChartSelection(null);
        } else if (v.getId() == R.id.popup_history_daily) {
            historyChartModel.timeframe = HistoryChartModel.Timeframe.Daily;
            mListener.OnChartSelection(null);
        } else if (v.getId() == R.id.popup_history_monthly) {
            historyChartModel.timeframe = HistoryChartModel.Timeframe.Monthly;
            mListener.OnChartSelection(null);
        } else if (v.getId() == R.id.popup_history_traders) {
            historyChartModel.groupBy = HistoryChartModel.GroupBy.Traders;
            mListener.OnChartGroupBy(HistoryChartModel.GroupBy.Traders);
        } else if (v.getId() == R.id.popup_history_currencies) {
            historyChartModel.groupBy = HistoryChartModel.GroupBy.Currencies;
            mListener.OnChartGroupBy(HistoryChartModel.GroupBy.Currencies);
        }
        dismiss();
    }

    public interface PopupHistoryListener {
        /**
         * Receives null when only the chart or timeframe changed, or a fixed chart type when a
         * list entry is chosen.
         */
        void OnChartSelection(HistoryChartModel.Type type);
        void OnChartGroupBy(HistoryChartModel.GroupBy type);
        void OnProviderSelected(int id);
        void OnProviderThi(int id);
        void OnSimulatePortfolio();
    }

    class AdapterTraders extends BaseAdapter {
        /**
         * The initial empty array is always replaced in the constructor.
         */
        private SparseArray<String> providers = new SparseArray<>();
        private Context c;

        public AdapterTraders(Context context, SparseArray<String> providers) {
            c = context;
            this.providers = providers;

            // Both entries are stored under their getValue keys, overwriting any provider with the
            // same key. SparseArray keeps keys in ascending order, so where these two appear in
            // the list depends on their values.
            providers.put(HistoryChartModel.Type.Overall.getValue(), context.getString(R.string.Overall));
            providers.put(HistoryChartModel.Type.ProfitForEachTrader.getValue(), context.getString(R.string.ProfitForEachTrader));
        }

        @Override
        public int getCount() {
            return providers.size();
        }

        @Override
        public String getItem(int position) {
            // The position indexes the keys in ascending order, matching keyAt in getView.
            return providers.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();

                LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated against the parent without attaching, so the list's layout params
                // apply.
                v = vi.inflate(R.layout.popup_history_item, parent, false);

                holder.name = (TextView) v.findViewById(R.id.item_title);
                holder.toggle = (CheckBox) v.findViewById(R.id.item_toggle);
                holder.thi = (ImageButton) v.findViewById(R.id.item_thi);

                v.setTag(holder);
            }

            try {
                // Key and name are read by position on every bind, and the click listeners are
                // rebuilt so recycled rows act on their current entry.
                final int id = providers.keyAt(position);
                final String name = providers.valueAt(position);
                holder = (ViewHolder) v.getTag();
                holder.name.setText(name);
                holder.name.setOnClickListener(v1 -> {
                    // Keys equal to the two fixed entries choose a chart type; any other key is
                    // treated as a provider id.
                    if (id == HistoryChartModel.Type.Overall.getValue()) {
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("history_overall"));
                        mListener.OnChartSelection(HistoryChartModel.Type.Overall);
                    } else if (id == HistoryChartModel.Type.ProfitForEachTrader.getValue()) {
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("history_profit_for_each_provider"));
                        mListener.OnChartSelection(HistoryChartModel.Type.ProfitForEachTrader);
                    } else {
                        mListener.OnProviderSelected(id);
                    }
                    dismiss();
                });
                // The thi button shows only for keys above zero; zero or negative keys hide it.
                if (id > 0) {
                    holder.thi.setVisibility(View.VISIBLE);
                    holder.thi.setOnClickListener(v2 -> {
                        mListener.OnProviderThi(id);
                        dismiss();
                    });
                } else {
                    holder.thi.setVisibility(View.GONE);
                }

                // The row whose key matches the model's current type gets the accent background
                // and text_4 colour. For any other type, each row gets a transparent background.
                switch (historyChartModel.type) {
                    case ProfitForEachTrader:
                        v.setBackgroundResource(id == HistoryChartModel.Type.ProfitForEachTrader.getValue() ? R.color.accent : R.color.transparent);
                        holder.name.setTextColor(ContextCompat.getColor(v.getContext(), id == HistoryChartModel.Type.ProfitForEachTrader.getValue() ? R.color.text_4 : R.color.text));
                        break;
                    case Overall:
                        v.setBackgroundResource(id == HistoryChartModel.Type.Overall.getValue() ? R.color.accent : R.color.transparent);
                        holder.name.setTextColor(ContextCompat.getColor(v.getContext(), id == HistoryChartModel.Type.Overall.getValue() ? R.color.text_4 : R.color.text));
                        break;
                    default:
                        v.setBackgroundResource(R.color.transparent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        class ViewHolder {
            TextView name;
            CheckBox toggle;
            ImageButton thi;
        }
    }
}
