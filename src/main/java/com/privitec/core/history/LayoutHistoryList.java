/*
 * Shows a paged list of closed trades for one id. The constructor inflates the layout, puts a
 * header, a loading footer and an adapter into the ListView, and asks for page 0 straight away.
 * After that, the footer acts as the scroll listener and calls OnFooterLoadMore for each later
 * page. Each result from HistoryController reaches OnHistoryReceived. That method reads the
 * account timezone from the injected repository, then on the main thread appends the rows,
 * restores the scroll offset and updates the header and footer. The layout and its inner adapter
 * share the page counter: setData clears the rows while it is 0 and advances it after every
 * non-null page.
 */
package com.privitec.core.history;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.HistoryController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.HistoryChartModel;
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.util.Format;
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

/**
 * Implements both the footer's load-more callback and the controller's history callback, so it can
 * pass itself as the listener to each.
 */
public class LayoutHistoryList extends FrameLayout implements FooterLoading.FooterLoadingListener, HistoryController.HistoryListener {
    /**
     * Set by the members injector in the constructor's last step and read only in
     * OnHistoryReceived, to get the broker account timezone.
     */
    @Inject UserRepository userRepository;
    /**
     * Collects the timezone subscriptions so that onDetachedFromWindow can cancel any that are
     * still pending.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * True when the inflated root's tag equals the layout_large string. It hides the provider
     * column, skips the high/low icon and puts the totals on two lines.
     */
    private boolean isLarge = false;
    private TextView header;
    /**
     * Sent with every history request; a negative value also makes each row show its provider
     * name.
     */
    private int id;
    /**
     * Index of the next page to request. HistoryAdapter.setData reads it to decide whether to
     * replace the rows, then increments it.
     */
    private int page = 0;
    private FooterLoading footer;
    private ListView lv;
    private HistoryAdapter adapter;

    /**
     * Only calls super, so the list, adapter and footer stay null and no history is requested.
     */
    public LayoutHistoryList(Context context) {
        super(context);
    }

    public LayoutHistoryList(Context context, int id) {
        super(context);
        this.id = id;

        // Inflated without a parent so its tag can be compared before the view is added below.
        View mView = View.inflate(context, R.layout.history_list, null);
        //noinspection ConstantConditions
        isLarge = getResources().getString(R.string.layout_large).equals(String.valueOf(mView.getTag()));

        addView(mView);

        // ui elements
        footer = new FooterLoading(context, this);
        // When the config flag is set, the profit column title reads PnLClosed instead of Profit.
        boolean isNetEquity = AppConfig.INSTANCE.getRenameProfitToPnlClosed();
        ((TextView) mView.findViewById(R.id.profitTitle)).setText(isNetEquity ? R.string.PnLClosed : R.string.Profit);

        View mHd = View.inflate(context, R.layout.list_header, null);
        header = (TextView) mHd.findViewById(R.id.list_header_text);
        header.setText(R.string.NoHistoryCurrentlyAvailable);
        adapter = new HistoryAdapter();
        // Looked up on this layout, so it only resolves because mView was added above.
        lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemClickListener((parent, v, position, id2) -> {
            // The header takes list position 0, so subtracting 1 gives the adapter index. A footer
            // click gives an index past the end, for example position 4 with 3 rows gives 3, and
            // getItem returns null, so no popup opens.
            HistoryTradeModel trade = adapter.getItem(position - 1);
            if (trade != null) {
                new PopupHistoryInfo(getContext(), trade).show(v);
            }
        });
        lv.setOnScrollListener(footer);
        // Added as not selectable, so it never receives clicks; it holds the no-history message.
        lv.addHeaderView(mHd, null, false);
        lv.addFooterView(footer);
        lv.setAdapter(adapter);

        footer.setFooterLoading(true, true);
        // Requests page 0 at once, because page is still 0 here.
        OnFooterLoadMore();

        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    @Override // FooterLoadingListener
    public void OnFooterLoadMore() {
        // Passes itself only through a WeakReference, so a pending request does not by itself keep
        // this view reachable. The current id and page go with every call.
        HistoryController.getInstance().loadHistory(id, page, new WeakReference<>(this));
    }

    @Override // HistoryListener
    public void OnHistoryReceived(final ArrayList<HistoryTradeModel> historyData) {
        // Every result first waits for the account timezone. The lookup subscribes on the io
        // scheduler and delivers on the main thread, so the list is changed only on the UI thread.
        compositeDisposable.add(userRepository.brokerAccountSettings()
                .map(BrokerAccountSettings::getTimezone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(timezone -> {
                    // A null list changes no rows and leaves page as it is; the footer gets false
                    // for both arguments.
                    if (historyData != null) {
                        adapter.setData(historyData, timezone);
                        // Keeps the scroll position. It finds the on-screen child for the footer's
                        // getFirst() position (for example getFirst 12 with first visible 10 gives
                        // child 2), keeps its top offset, or 0 if it is off screen, and reselects
                        // that row at the same offset after the data change.
                        View v = lv.getChildAt(footer.getFirst() - lv.getFirstVisiblePosition());
                        int top = v != null ? v.getTop() : 0;
                        lv.setSelectionFromTop(footer.getFirst(), top);
                        // The header text shows only while the adapter has no rows at all,
                        // counting earlier pages.
                        header.setVisibility(adapter.getCount() == 0 ? VISIBLE : GONE);
                        // The second argument is whether this page returned any rows.
                        footer.setFooterLoading(false, historyData.size() > 0);
                    } else {
                        footer.setFooterLoading(false, false);
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() disposes the pending subscriptions so none of them touches the views after
        // detach, and the container stays usable if the view is attached again.
        compositeDisposable.clear();
    }

    /**
     * An inner class, so it reads and advances the layout's page and reads id and isLarge.
     */
    class HistoryAdapter extends BaseAdapter {
        ArrayList<HistoryTradeModel> history = new ArrayList<>();
        /**
         * The device default zone is used only until the first setData supplies the account zone.
         */
        TimeZone timeZone = TimeZone.getDefault();

        public void setData(ArrayList<HistoryTradeModel> history, TimeZone timeZone) {
            this.timeZone = timeZone;
            // Page 0 means a fresh load, so existing rows are replaced; later pages are appended.
            // After the first delivery page is 1, so the next request asks for the following page.
            if (page == 0) {
                this.history.clear();
            }
            page++;
            this.history.addAll(history);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public HistoryTradeModel getItem(int position) {
            // Out-of-range positions return null instead of throwing; the item click handler
            // relies on this for header and footer offsets.
            if (position >= 0 && position < history.size()) {
                return history.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across pages.
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // A new row view is built once and caches its ten views in a ViewHolder stored as its
            // tag; recycled views reuse that holder.
            if (v == null) {
                v = View.inflate(getContext(), R.layout.history_list_item, null);

                ViewHolder holder = new ViewHolder();
                holder.lots = (TextView) v.findViewById(R.id.history_item_lots);
                holder.type = (TextView) v.findViewById(R.id.history_item_type);
                holder.currency = (TextView) v.findViewById(R.id.history_item_currency);
                holder.provider = (TextView) v.findViewById(R.id.history_item_provider);
                holder.open = (TextView) v.findViewById(R.id.history_item_open);
                holder.close = (TextView) v.findViewById(R.id.history_item_close);
                holder.pips = (TextView) v.findViewById(R.id.history_item_pips);
                holder.profit = (TextView) v.findViewById(R.id.history_item_profit);
                holder.highlow = (TextView) v.findViewById(R.id.history_item_highlow);
                holder.total = (TextView) v.findViewById(R.id.history_item_total);

                v.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                // Any exception while binding a row is printed, and the row is returned with
                // whatever fields were set before it.
                try {
                    HistoryTradeModel trade = history.get(position);
                    // Upper-casing with Locale.US keeps the trade type text independent of the
                    // device locale.
                    holder.type.setText(trade.tradeType.toString().toUpperCase(Locale.US));
                    holder.currency.setText(trade.currencyName);
                    // Adds the account zone's offset at that instant to the epoch milliseconds,
                    // including daylight saving. For example, UTC+2 adds 7,200,000 ms.
                    holder.open.setText(String.format("%s %s", Format.date(Format.datetimefull, trade.dateOpen + timeZone.getOffset(trade.dateOpen)), trade.open));
                    holder.close.setText(String.format("%s %s", Format.date(Format.datetimefull, trade.dateClose + timeZone.getOffset(trade.dateClose)), trade.close));
                    holder.profit.setText(Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.##", trade.netpnl));

                    // Win or loss is judged by a leading minus sign in the netpnl string, and it
                    // colours both pips and profit.
                    if (trade.netpnl.startsWith("-")) {
                        holder.pips.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                        holder.profit.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                    } else {
                        holder.pips.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                        holder.profit.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                    }

                    // provider
                    if ((HistoryController.getInstance().getHistoryCategoriesModel().getGroupBy() == HistoryChartModel.GroupBy.Currencies || id < 0)) {
                        holder.provider.setText(trade.providerId.equals("0") ? LayoutHistoryList.this.getResources().getString(R.string.Manual) : trade.providerName);
                    } else if (isLarge) {
                        holder.provider.setVisibility(GONE);
                    }

                    // Lots are converted from standard units to the configured lot size, then
                    // formatted with that size's own pattern.
                    holder.lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(trade.lots)));

                    // Highest profit and worst drawdown are joined as one "high/low" text.
                    String ts = trade.highestProfit + "/" + trade.worstDrawdown;
                    if (!isLarge) {
                        Rect bounds = new Rect();
                        // Measures every character of ts. The icon is twice the text height
                        // wide and 4 px shorter than it, so a 20 px height gives 40×16.
                        holder.highlow.getPaint().getTextBounds(ts, 0, ts.length(), bounds);
                        Drawable icon = getContext().getDrawable(R.drawable.ic_highlow);
                        icon.setBounds(0, 0, bounds.height() * 2, bounds.height() - 4);
                        holder.highlow.setCompoundDrawables(icon, null, null, null);
                    }
                    holder.highlow.setText(ts);

                    // Defaults to the pips label; a known currency pair can switch it to points.
                    PriceChangeMetric priceChangeMetric = PriceChangeMetric.PIP;
                    BaseCurrencyPairsModel.BaseCurrencyPairModel currencyPair = UserController.getInstance().getCurrencyPair(trade.currencyId);
                    if (null != currencyPair) {
                        priceChangeMetric = currencyPair.priceChangeMetric;
                    }

                    // Accumulated pips use one decimal and accumulated profit two. The large
                    // layout puts them on two lines; the small one writes "Total: pips, profit".
                    ts = Format.number("###,##0.0", trade.accumulatedPips) + (priceChangeMetric == PriceChangeMetric.POINT ? LayoutHistoryList.this.getResources().getString(R.string.Points) : LayoutHistoryList.this.getResources().getString(R.string.Pips));
                    String ts2 = Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", trade.accumulatedProfit);
                    holder.total.setText(isLarge ? ts + "\n" + ts2 : LayoutHistoryList.this.getResources().getString(R.string.Total) + ": " + ts + ", " + ts2);

                    holder.pips.setText(Format.noSpaces(trade.pips + " " + (priceChangeMetric == PriceChangeMetric.POINT ? LayoutHistoryList.this.getResources().getString(R.string.Points) : LayoutHistoryList.this.getResources().getString(R.string.Pips))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return v;
        }

        /**
         * Caches one row's views so that binding avoids repeated findViewById calls.
         */
        class ViewHolder {
            TextView lots;
            TextView type;
            TextView currency;
            TextView provider;
            TextView open;
            TextView close;
            TextView pips;
            TextView profit;
            TextView highlow;
            TextView total;
        }
    }
}
