/*
 * Shows a paged list of closed trades for one pid and lets the user open details for a row.
 * onCreate reads the pid and metric arguments and registers with that pid's ThiController. onStart
 * and the footer's load-more both ask the controller for the current page. Each result arrives in
 * OnThiHistoryReceived, which fetches the broker timezone off the main thread and then hands the
 * rows to AdapterHistory.setData. setData advances the shared page counter, so the next request
 * asks for the following page.
 */
package com.privitec.core.thi;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.core.history.PopupHistoryInfo;
import com.privitec.core.ui.FooterLoading;
import com.privitec.data.user.UserRepository;
import com.privitec.model.BrokerAccountSettings;
import com.privitec.model.PriceChangeMetric;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class FragmentThiHistory extends ListFragment implements ThiController.ThiHistoryListener,
        FooterLoading.FooterLoadingListener {

    private TextView header;
    private ListView lv;
    private FooterLoading footer;
    private AdapterHistory adapter;
    private ThiController tc;
    /**
     * Selects which ThiController instance is used; stays 0 when no arguments are given.
     */
    private int pid = 0;
    /**
     * Index of the next page to request; only AdapterHistory.setData changes it, and while it is 0
     * setData replaces the rows instead of appending.
     */
    private int page = 0;
    /**
     * A value of 1 shows each row's pips; any other value shows its profit.
     */
    private int metric;
    /**
     * True when the inflated layout variant is tagged as the large layout; it switches how the
     * adapter lays out the high/low and total texts.
     */
    private boolean isLarge = false;
    @Inject
    UserRepository userRepository;

    /**
     * Holds the timezone subscriptions so onDestroy can drop any that are still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pid = getArguments().getInt("pid");
            metric = getArguments().getInt("metric");
        } else {
            pid = 0;
            metric = 0;
        }

        tc = ThiController.getInstance(pid);
        // The controller gets only a weak reference, so its hold on the listener does not by
        // itself keep the fragment reachable.
        tc.setThiHistoryListener(new WeakReference<>(this));
        adapter = new AdapterHistory(metric);
        // Must run before any history arrives, because OnThiHistoryReceived reads userRepository.
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.thi_history, container, false);

        // Compares the root view's tag with the layout_large string, so the flag follows whichever
        // layout resource was inflated.
        isLarge = getString(R.string.layout_large).equals(String.valueOf(v.getTag()));

        if (AppConfig.INSTANCE.getRenameProfitToPnlClosed()) {
            ((TextView) v.findViewById(R.id.profitTitle)).setText(R.string.PnLClosed);
        } else {
            ((TextView) v.findViewById(R.id.profitTitle)).setText(R.string.Profit);
        }

        // The footer is both the list's scroll listener and its last row; scrolling to it calls
        // back OnFooterLoadMore.
        footer = new FooterLoading(getActivity(), this);
        lv = (ListView)v.findViewById(android.R.id.list);
        lv.setOnScrollListener(footer);
        lv.addFooterView(footer);

        View list_header = View.inflate(getContext(), R.layout.list_header, null);
        header = list_header.findViewById(R.id.list_header_text);

        header.setText(R.string.NoHistoryCurrentlyAvailable);

        // The header takes list position 0 and is not selectable, so every data row sits one
        // position later than its adapter index.
        lv.addHeaderView(list_header, null, false);

        setListAdapter(adapter);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading state is shown before the request so the footer reflects it until a result
        // or error arrives.
        footer.setFooterLoading(true, true);
        tc.loadHistory(page);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Subtracts one for the header row; a click on the footer maps to index getCount(), which
        // getItem turns into null, so that click is ignored.
        HistoryTradeModel history = adapter.getItem(position - 1);
        if (history != null) {
            new PopupHistoryInfo(getActivity(), history).show(v);
        }
    }

    @Override
    public void OnThiHistoryReceived(final ArrayList<HistoryTradeModel> history) {
        // The timezone lookup runs on the io scheduler and its result is delivered on the main
        // thread, where the views may be touched.
        compositeDisposable.add(userRepository.brokerAccountSettings()
                .map(BrokerAccountSettings::getTimezone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(timezone -> {
                    // The callback can arrive after the fragment is detached, when its views must
                    // not be updated.
                    if (!isAdded()) {
                        return;
                    }
                    // The second argument is true only when this page came back with no rows.
                    footer.setFooterLoading(false, history.size() == 0);
                    adapter.setData(history, timezone);
                    // Keeps the row at footer.getFirst() at the same pixel offset after the data
                    // change; with getFirst 12 and first visible position 10, child 2's top is
                    // reused.
                    View v = lv.getChildAt(footer.getFirst() - lv.getFirstVisiblePosition());
                    int offset = v != null ? v.getTop() : 0;
                    lv.setSelectionFromTop(footer.getFirst(), offset);
                    // The empty-history header follows the total number of rows shown.
                    header.setVisibility(adapter.getCount() != 0 ? View.GONE : View.VISIBLE);

                }));
    }

    @Override
    public void OnThiHistoryError(String msg) {
        if (!isAdded()) {
            return;
        }
        // Unlike an empty page, an error passes false as the second argument.
        footer.setFooterLoading(false, false);
    }

    @Override
    public void OnFooterLoadMore() {
        tc.loadHistory(page);
    }

    /**
     * The adapter is null before onCreate, so the metric is stored here and also given to the
     * adapter once that exists.
     */
    public void updateMetric(int metric) {
        this.metric = metric;
        if (adapter != null) {
            adapter.updateMetric(metric);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timezone subscriptions so none of them runs against a destroyed fragment.
        compositeDisposable.clear();
    }

    // <b>******************** AdapterHistory Class *********************
    class AdapterHistory extends BaseAdapter {
        /**
         * Rows from every page received so far, in arrival order.
         */
        ArrayList<HistoryTradeModel> history = new ArrayList<>();
        /**
         * The device timezone is used until the first setData supplies the broker's.
         */
        TimeZone timeZone = TimeZone.getDefault();
        Integer metric;

        class ViewHolder {
            TextView type;
            TextView currenty;
            TextView profit;
            TextView lots;
            TextView open;
            TextView close;
            TextView pips;
            TextView total;
            TextView roll;
            TextView highlow;
        }

        public AdapterHistory(Integer metric) {
            this.metric = metric;
        }

        /**
         * Every call, even with an empty list, advances page: the first call clears and sets page
         * to 1, the next appends and sets it to 2.
         */
        public void setData(ArrayList<HistoryTradeModel> history, TimeZone timeZone) {
            this.timeZone = timeZone;
            if (page == 0) {
                this.history.clear();
            }
            page += 1;
            this.history.addAll(history);
            notifyDataSetChanged();
        }

        public void updateMetric(int metric) {
            this.metric = metric;
            notifyDataSetChanged();
        }

        public int getViewTypeCount() {
            return 1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public int getCount() {
            return history.size();
        }

        /**
         * Out-of-range indexes, such as those produced by the header or footer, return null
         * instead of throwing.
         */
        public HistoryTradeModel getItem(int i) {
            if (i >= 0 && i < history.size()) {
                return history.get(i);
            }
            return null;
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // While detached there is no context to inflate or style with, so the recycled view is
            // handed back untouched.
            if (!isAdded()) {
                return convertView;
            }

            ViewHolder holder;
            // Views are looked up once per inflated row and kept in the tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.thi_history_item, null);
                holder = new ViewHolder();

                holder.type = convertView.findViewById(R.id.thi_history_type);
                holder.currenty = convertView.findViewById(R.id.thi_history_currency);
                holder.lots = convertView.findViewById(R.id.thi_history_lots);
                holder.open = convertView.findViewById(R.id.thi_history_open);
                holder.close = convertView.findViewById(R.id.thi_history_close);
                holder.highlow = convertView.findViewById(R.id.thi_history_highlow);
                holder.roll = convertView.findViewById(R.id.thi_history_roll);
                holder.pips = convertView.findViewById(R.id.thi_history_profitpips);
                holder.profit = convertView.findViewById(R.id.thi_history_profit);
                holder.total = convertView.findViewById(R.id.thi_history_total);

                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            HistoryTradeModel d = history.get(position);
            if (holder != null && d != null) {
                // Locale.US keeps the uppercased trade type independent of the device language.
                holder.type.setText(d.tradeType.toString().toUpperCase(Locale.US));
                holder.currenty.setText(d.currencyName);

                // getOffset is in milliseconds and includes daylight saving at each trade's time;
                // for UTC+2 without daylight saving it adds 7,200,000.
                holder.open.setText(String.format("%s %s",
                        Format.date(Format.datetimefull, d.dateOpen + timeZone.getOffset(d.dateOpen)),
                        d.open));
                // Close time is shifted by the offset in effect at the close instant, which can
                // differ from the open offset across a daylight-saving change.
                holder.close.setText(String.format("%s %s",
                        Format.date(Format.datetimefull, d.dateClose + timeZone.getOffset(d.dateClose)),
                        d.close));

                holder.profit.setText(Format.currency(d.currencySymbol, "###,##0.##", d.netpnl));

                // A net P&L that does not parse falls back to 0, and zero counts as winning.
                if (Float.compare(ParserZulu.parseFloat(d.netpnl, 0f), 0f) >= 0) {
                    holder.pips.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.winning)
                    );
                    holder.profit.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.winning)
                    );
                } else {
                    holder.pips.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.losing)
                    );
                    holder.profit.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.losing)
                    );
                }
                if (metric == 1) {
                    holder.profit.setVisibility(View.GONE);
                    holder.pips.setVisibility(View.VISIBLE);
                } else {
                    holder.profit.setVisibility(View.VISIBLE);
                    holder.pips.setVisibility(View.GONE);
                }

                // Lots arrive in standard units and are converted to the configured lot size
                // before formatting.
                holder.lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(),
                        Double.valueOf(AppConfig.INSTANCE.getLotSize().fromStandard(d.lots))));

                // Highest profit and worst drawdown joined by a slash, for example 120/-45.
                String maxHighLow = d.highestProfit + "/" + d.worstDrawdown;

                if (isLarge) {
                    holder.highlow.setText(maxHighLow);
                } else {
                    // On the small layout an icon is drawn before the text, sized from the
                    // measured text height.
                    Rect bounds = new Rect();
                    Paint textPaint = holder.highlow.getPaint();
                    textPaint.getTextBounds(maxHighLow, 0, maxHighLow.length(), bounds);

                    Drawable icon = getContext().getDrawable(R.drawable.ic_highlow);
                    // For a text height of 20 pixels the icon bounds are 40 by 16.
                    icon.setBounds(0, 0, bounds.height()* 2, bounds.height() - 4);
                    holder.highlow.setText(maxHighLow);
                    holder.highlow.setCompoundDrawables(icon, null, null, null);

                    // The roll view can be missing from the inflated layout, so it is filled only
                    // when found.
                    if (holder.roll != null) {
                        holder.roll.setText(String.format("%s: %s", getString(R.string.Roll),
                                d.interest));
                    }
                }

                // Pairs that cannot be found default to the pip unit.
                BaseCurrencyPairsModel.BaseCurrencyPairModel curr =
                        UserController.getInstance().getCurrencyPair(d.currencyId);
                PriceChangeMetric priceChangeMetric = PriceChangeMetric.PIP;

                if (curr != null) {
                    priceChangeMetric = curr.priceChangeMetric;
                }

                // The accumulated figure gets a Points or Pips label according to the pair's
                // price-change metric.
                String totalPips = Format.number("###,##0.0", Double.valueOf(d.accumulatedPips)) +
                        (priceChangeMetric == PriceChangeMetric.POINT
                                ? getResources().getString(R.string.Points)
                                : getResources().getString(R.string.Pips)
                        );

                String totalProfit = Format.currency(d.currencySymbol, "###,##0.00", d.accumulatedProfit);
                // The large layout puts pips and profit on two lines; the small one writes a
                // single line beginning with the Total label.
                if (isLarge) {
                    holder.total.setText(totalPips + "\n" + totalProfit);
                } else {
                    holder.total.setText(getResources().getString(R.string.Total) +
                            ": " + totalPips + ", " +  totalProfit
                    );
                }

                // The per-trade pips use the same unit label as the total.
                holder.pips.setText(Format.noSpaces(d.pips + " " +
                        (priceChangeMetric == PriceChangeMetric.POINT
                                ? getResources().getString(R.string.Points)
                                : getResources().getString(R.string.Pips)
                        )));
            }
            return convertView;
        }
    }
}
