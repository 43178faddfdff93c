/*
 * Shows a list of open positions or pending orders that mixes three row kinds: trade rows, summary
 * rows and section headers, chosen per item by Item.getType(). The ListView owns a non-selectable
 * header whose text is shown only when the list is empty. It forwards clicks, long clicks and
 * scroll state to a TradingListListener, and feeds data into the inner PositionsAdapter. Callers
 * call init first to set pending mode and the listener, then call update repeatedly; updates are
 * dropped while the user is scrolling. The adapter keeps its own copy of the items plus a map of
 * provider summaries keyed by id, which section headers read to show per-provider totals.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.UserController;
import com.privitec.controller.models.ProviderSummaryModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.controller.util.Format;
import com.privitec.core.util.Zulu;
import com.privitec.model.PriceChangeMetric;

import java.util.ArrayList;

import zulu.trade.uielements.sectionlist.Item;


public class LayoutTradingList extends ListView {

    /**
     * Replaced by a new instance in clear() whenever the row count changes, so a reference held
     * elsewhere can go stale.
     */
    private PositionsAdapter adapter;
    /**
     * Text view inside the list header; it carries the "nothing found" message and is visible only
     * when there are no rows.
     */
    private TextView header;
    private TradingListListener mListener;

    /**
     * Together with Zulu.isTablet, this decides whether stop and limit values carry a text prefix;
     * when true it also blocks section summaries.
     */
    private boolean isDashboard = false;
    /**
     * Set by init. In pending mode trade rows show no pips or profit, trailing stops show the raw
     * stop value, and section headers skip their summaries.
     */
    private boolean pending;
    /**
     * True while the list is not idle; update() ignores new data during that time, so rows are not
     * rebuilt mid-scroll.
     */
    private boolean isScrolling = false;

    public LayoutTradingList(Context context) {
        super(context);
        construct();
    }

    public LayoutTradingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    /**
     * Sets up appearance, the three listeners, the header and an empty adapter; both constructors
     * run it, so the header exists before init() writes its text.
     */
    void construct() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setCacheColorHint(ContextCompat.getColor(getContext(), R.color.transparent));

        // Dividers are removed as drawables but their height is kept, so rows are separated by a
        // transparent gap of divider_large.
        setDivider(null);
        setDividerHeight((int) getResources().getDimension(R.dimen.divider_large));

        setScrollingCacheEnabled(false);
        setVerticalScrollBarEnabled(false);

        // The list header occupies position 0, so the adapter index is position - 1; a header
        // click yields -1, which getItem maps to null. Only trade rows reach the listener, and
        // summary and section rows are ignored.
        setOnItemClickListener((adapterView, view, position, l) -> {
            Item item = adapter.getItem(position - 1);

            if (mListener != null && item != null && item instanceof TradeModel) {
                mListener.OnTradeItemClick((TradeModel) item);
            }
        });

        // Long-pressing a trade row asks the listener to close that trade by its ticket.
        setOnItemLongClickListener((adapterView, view, position, l) -> {
            Item item = adapter.getItem(position - 1);

            if (mListener != null && item != null && item instanceof TradeModel) {
                mListener.OnCloseTrade(((TradeModel) item).Provider_Ticket);
            }
            // Returning true consumes the long press for every row, so no normal click follows it,
            // even on rows that are not trades.
            return true;
        });

        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE, so both touch scrolling and flinging count as scrolling;
                // the listener is told of every state change.
                isScrolling = scrollState != 0;
                if (mListener != null) {
                    mListener.OnScroll(isScrolling);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Inflated without a parent and added as non-selectable, so the header cannot be clicked
        // and shifts every adapter position by one.
        View headerView = inflate(getContext(), R.layout.list_header, null);
        header = headerView.findViewById(R.id.list_header_text);

        addHeaderView(headerView, null, false);

        adapter = new PositionsAdapter();
        setAdapter(adapter);
    }

    /**
     * Must be called before the first update so that pending mode is known when rows are bound; it
     * also picks the header's empty message.
     */
    public void init(boolean pending, TradingListListener listener) {
        this.pending = pending;
        mListener = listener;

        header.setText(this.pending ? R.string.NoPendingOrdersCurrentlyFound : R.string.NoOpenPositionsCurrentlyFound);
    }

    /**
     * On every touch this asks the parent not to intercept, so the list keeps vertical drags when
     * nested in another scrolling container; returning false leaves normal list handling in place.
     */
    public void setDisallowInterceptTouchEvent() {
        setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * Updates rows only, leaving the adapter's earlier provider summaries in place.
     */
    public void update(ArrayList<Item> list) {
        update(list, null);
    }

    public void update(ArrayList<Item> list, ArrayList<Item> summary) {
        // A null list is ignored, as is any update while scrolling; the next update after
        // scrolling stops brings the data in.
        if (list == null || isScrolling) return;

        // When the row count changes the adapter is replaced, which also drops old summaries; with
        // an equal count, rows are rebound in place. Example: 5 rows are shown and 6 arrive, so a
        // fresh adapter receives the 6.
        if (list.size() != adapter.getCount()) clear();

        // Without a summary list, the provider summaries already held by the adapter stay as they
        // were.
        if (summary != null)
            adapter.update(list, summary);
        else
            adapter.update(list);

        // The header shows only for an empty list, overriding clear(), which always made it
        // visible.
        fixHeader(list.size() == 0);
    }

    /**
     * A new adapter is used rather than emptying the old one, so the old summaries and recycled
     * views are discarded along with the rows.
     */
    void clear() {
        adapter = new PositionsAdapter();
        setAdapter(adapter);

        fixHeader(true);
    }

    void fixHeader(boolean empty) {
        header.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the views of a section header row from layout positions_section, cached in the row's
     * tag.
     */
    class ViewHolderSection {

        TextView name;

        ImageView close;

        TextView summary1;
        TextView summary2;

    }

    /**
     * Holds the six text views of a summary row; its class also decides whether a recycled view
     * fits a summary row.
     */
    class ViewHolderSummary {

        TextView text1, text2, text3, text4, text5, text6;

    }

    /**
     * Holds the views of a single trade row; text11 and text12 are the interest and margin fields.
     */
    class ViewHolder {

        ImageView lock;

        TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11,
                text12;

        View interestMarginGroup;
    }

    public class PositionsAdapter extends BaseAdapter {

        /**
         * The adapter's own list, refilled from the caller's list on each update, so later changes
         * to the caller's list do not appear until the next update.
         */
        private ArrayList<Item> items;
        /**
         * Provider summaries keyed by Item.getId(), looked up by section headers that carry the
         * same id.
         */
        private SparseArray<Item> summary;

        public PositionsAdapter() {
            items = new ArrayList<>();
            summary = new SparseArray<>();
        }

        /**
         * Replaces the contents and triggers a rebind; an empty list leaves zero rows.
         */
        public void update(ArrayList<Item> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void update(ArrayList<Item> items, ArrayList<Item> summary) {
            // Summaries are rebuilt before the items, so the rebind triggered by update(items)
            // already sees them; a repeated id keeps the last entry.
            this.summary.clear();
            for (Item provider : summary) this.summary.put(provider.getId(), provider);

            update(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Item getItem(int position) {
            // Out-of-range indexes, such as -1 for the list header, return null instead of
            // throwing.
            if (position < 0 || position >= items.size()) return null;

            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Stays the recycled view if binding fails or the item is null.
            View result = convertView;
            try {
                Item item = items.get(position);
                if (item == null) return result;

                // The row kind comes from getType(): -11 builds a section header, -2 and -3 build
                // a summary row, and any other value builds a trade row.
                switch (item.getType()) {
                    // Single position or order
                    default:
                        // A recycled view is reused only if its tag holds the trade holder, since
                        // the list mixes three layouts.
                        result = (convertView != null && convertView.getTag() instanceof ViewHolder) ? convertView : inflate(getContext(), R.layout.positions_trade_item, null);

                        // A freshly inflated view has no tag yet, so the holder is built once per
                        // view.
                        if (result.getTag() == null) {
                            ViewHolder holder = new ViewHolder();
                            holder.lock = result.findViewById(R.id.lock);
                            holder.text1 = result.findViewById(R.id.text1);
                            holder.text2 = result.findViewById(R.id.text2);
                            holder.text3 = result.findViewById(R.id.text3);
                            holder.text4 = result.findViewById(R.id.text4);
                            holder.text5 = result.findViewById(R.id.text5);
                            holder.text6 = result.findViewById(R.id.text6);
                            holder.text7 = result.findViewById(R.id.text7);
                            holder.text8 = result.findViewById(R.id.text8);
                            holder.text9 = result.findViewById(R.id.text9);
                            holder.text10 = result.findViewById(R.id.text10);
                            holder.interestMarginGroup = result.findViewById(R.id.interestMarginGroup);
                            holder.text11 = result.findViewById(R.id.interest);
                            holder.text12 = result.findViewById(R.id.margin);

                            result.setTag(holder);
                        }

                        ViewHolder holder = (ViewHolder) result.getTag();

                        // Any item reaching this branch is cast to TradeModel.
                        TradeModel trade = (TradeModel) items.get(position);

                        // The lock shows when the trade has a provider, trade_lock is not 1 and
                        // the setting does not hide it. Otherwise tablets keep its space with
                        // INVISIBLE, while phones collapse it with GONE.
                        holder.lock.setVisibility((trade.provider_id != 0 && trade.trade_lock != 1 && !AppConfig.INSTANCE.getHideTradeLock()) ? View.VISIBLE : (Zulu.isTablet ? View.INVISIBLE : View.GONE));
                        // Lots are converted from standard lots through the configured lot size
                        // and formatted with that lot size's pattern.
                        holder.text1.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(trade.Lots)));
                        holder.text2.setText(trade.isBuy ? R.string.Buy : R.string.Sell);
                        holder.text3.setText(Format.date(Format.datetimefull, trade.DateOpen));
                        holder.text4.setText(" " + String.format("%s", trade.currentRate));
                        holder.text6.setText(trade.currencyName);
                        holder.text8.setText("" + trade.openPrice);

                        // Phones and the dashboard get a "Stop: " prefix, while tablet lists show
                        // the bare value under a column title. Outside pending mode, a trailing
                        // stop with no condition shows its computed value using the currency
                        // pair's pip multiplier; every other case shows the stored stop.
                        String stop = String.format("%1$s%2$s", ((Zulu.isTablet && !isDashboard) ? "" : getResources().getString(R.string.Stop) + ": "), (!pending && trade.stopTrailing != 0 && trade.stopCondition == 0) ? trade.calculateTrailingStopValue(UserController.getInstance().getCurrencyPair(trade.currency_id).pipMultiplier) : trade.stop);
                        // A positive trailing distance appends its description, placed on a new
                        // line in tablet lists. Example: stopTrailing 20 and stopCondition 0 give
                        // " (T20)"; stopCondition 5 gives " (TC20/5)".
                        if (trade.stopTrailing > 0)
                            stop += String.format("%1$s (T%2$s%3$s%4$s)", ((Zulu.isTablet && !isDashboard) ? "\n" : ""), (trade.stopCondition > 0 ? "C" : ""), "" + trade.stopTrailing, (trade.stopCondition > 0 ? "/" + trade.stopCondition : ""));
                        holder.text9.setText(Format.noSpaces(stop));
                        // The limit follows the same prefix rule as the stop.
                        holder.text10.setText(Format.noSpaces(((Zulu.isTablet && !isDashboard) ? "" : getResources().getString(R.string.Limit) + ": ") + trade.limit_value));

                        // Pending rows get a neutral placeholder and no profit, and return before
                        // the interest and margin block.
                        if (pending) {
                            holder.text5.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                            holder.text5.setText("     -          ");
                            holder.text7.setText("");
                            return result;
                        } else {
                            // The unit label is Points or Pips, depending on the trade's price
                            // change metric.
                            holder.text5.setText(String.format("%s %s", trade.total_pips, ((trade.priceChangeMetric == PriceChangeMetric.POINT) ? getResources().getString(R.string.Points) : getResources().getString(R.string.Pips))));

                            // Gross profit when interest is shown separately, net profit otherwise
                            Double positionProfit;
                            if (AppConfig.INSTANCE.getShowPositionInterest()) {
                                positionProfit = trade.grossProfit;
                            } else {
                                positionProfit = trade.netProfit;
                            }
                            holder.text7.setText(Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", positionProfit));

                            // Zero counts as winning; only a negative amount colors both pips and
                            // profit as losing.
                            if (positionProfit < 0) {
                                holder.text5.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                                holder.text7.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                            } else {
                                holder.text5.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                                holder.text7.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                            }
                        }

                        // The shared group becomes visible if either interest or margin is
                        // enabled; tablets show the bare amount, phones add a label.
                        if (AppConfig.INSTANCE.getShowPositionInterest()) {
                            holder.interestMarginGroup.setVisibility(View.VISIBLE);
                            holder.text11.setVisibility(View.VISIBLE);
                            if (Zulu.isTablet) {
                                holder.text11.setText(String.format("%s", Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", trade.interest)));
                            } else {
                                holder.text11.setText(String.format("%s: %s", getResources().getString(R.string.Interest), Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", trade.interest)));
                            }
                        }

                        if (AppConfig.INSTANCE.getShowPositionMargin()) {
                            holder.interestMarginGroup.setVisibility(View.VISIBLE);
                            // A NaN margin hides the margin text while the group stays visible.
                            holder.text12.setVisibility((Double.isNaN(trade.margin)) ? View.GONE : View.VISIBLE);
                            if (Zulu.isTablet) {
                                holder.text12.setText(String.format("%s", Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", trade.margin)));
                            } else {
                                holder.text12.setText(String.format("%s: %s", getResources().getString(R.string.Margin), Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", trade.margin)));
                            }
                        }
                        break;
                    // Summary row
                    case -3:
                    case -2:
                        // Summary rows reuse only views tagged with the summary holder; their
                        // click handlers are cleared once, when the holder is created.
                        result = (convertView != null && convertView.getTag() instanceof ViewHolderSummary) ? convertView : inflate(getContext(), R.layout.positions_summary_item, null);

                        if (result.getTag() == null) {
                            result.setOnClickListener(null);
                            result.setOnLongClickListener(null);
                            result.setLongClickable(false);

                            ViewHolderSummary vh = new ViewHolderSummary();
                            vh.text1 = result.findViewById(R.id.text1);
                            vh.text2 = result.findViewById(R.id.text2);
                            vh.text3 = result.findViewById(R.id.text3);
                            vh.text4 = result.findViewById(R.id.text4);
                            vh.text5 = result.findViewById(R.id.text5);
                            vh.text6 = result.findViewById(R.id.text6);

                            result.setTag(vh);
                        }

                        ViewHolderSummary vh = (ViewHolderSummary) result.getTag();

                        ProviderSummaryModel summ = (ProviderSummaryModel) items.get(position);
                        vh.text1.setText(summ.name);
                        // The direction label is Long when buy exceeds sell and Short otherwise,
                        // including when they are equal; the net lots follow it.
                        vh.text2.setText(String.format("%s %s", ((summ.buy > summ.sell) ? getResources().getString(R.string.LongAbbreviation) : getResources().getString(R.string.ShortAbbreviation)), Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(summ.net))));
                        vh.text3.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(summ.buy)));
                        vh.text4.setText(String.valueOf(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(summ.sell))));
                        vh.text5.setText(String.valueOf(summ.pips));
                        vh.text6.setText(Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", summ.profit));

                        // The losing color applies if either pips or profit is negative.
                        if (summ.pips < 0 || summ.profit < 0) {
                            vh.text5.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                            vh.text6.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                        } else {
                            vh.text5.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                            vh.text6.setTextColor(ContextCompat.getColor(getContext(), R.color.winning));
                        }
                        break;
                    // Section header
                    case -11:
                        // Section headers clear the row's click handlers at every bind, unlike
                        // summary rows, which clear them only at creation.
                        result = (convertView != null && convertView.getTag() instanceof ViewHolderSection) ? convertView : inflate(getContext(), R.layout.positions_section, null);
                        result.setOnClickListener(null);
                        result.setOnLongClickListener(null);
                        result.setLongClickable(false);

                        if (result.getTag() == null) {
                            ViewHolderSection vh1 = new ViewHolderSection();
                            vh1.name = result.findViewById(R.id.positions_section_name);
                            vh1.close = result.findViewById(R.id.positions_section_close);
                            // Close-button visibility is set only when the holder is created, so a
                            // recycled header keeps its earlier setting.
                            if (AppConfig.INSTANCE.getHideCloseAllPerTrader()) {
                                vh1.close.setVisibility(View.GONE);
                            }
                            vh1.summary1 = result.findViewById(R.id.positions_section_summary1);
                            vh1.summary2 = result.findViewById(R.id.positions_section_summary2);

                            result.setTag(vh1);
                        }

                        ViewHolderSection vh1 = (ViewHolderSection) result.getTag();

                        vh1.name.setText(item.getTitle());

                        // The listener is replaced at every bind, so a recycled header always
                        // closes the trades of the item it now shows, passing its title and id.
                        vh1.close.setOnClickListener(view -> {
                            if (mListener != null)
                                mListener.OnCloseAllProviderTrades(item.getTitle(), item.getId());
                        });

                        // Summaries show only outside dashboard and pending modes, and only if the
                        // adapter holds a summary with the header's id.
                        if (!isDashboard && !pending) {
                            Item summ1 = summary.get(item.getId());
                            if (summ1 != null) {
                                // The first line is the position count and the second is the total
                                // lots, buy plus sell, converted through the lot size. Example:
                                // num 3, buy 1.0 and sell 0.5 give 3 positions and 1.5 standard
                                // lots before conversion.
                                vh1.summary1.setText(String.format("%s %s\n%s %s", ((ProviderSummaryModel) summ1).num, getResources().getString(R.string.Positions), Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(((ProviderSummaryModel) summ1).buy + ((ProviderSummaryModel) summ1).sell)), getResources().getString(R.string.Lots)));
                                vh1.summary2.setTextColor(ContextCompat.getColor(getContext(), (((ProviderSummaryModel) summ1).profit < 0 || ((ProviderSummaryModel) summ1).pips < 0) ? R.color.losing : R.color.winning));
                                vh1.summary2.setText(String.format("%s", Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", ((ProviderSummaryModel) summ1).profit)));
                            }
                        }
                        break;
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /**
     * Callbacks set through init; each is called only when a listener is present.
     */
    public interface TradingListListener {
        void OnScroll(boolean isScrollView);

        void OnTradeItemClick(TradeModel trade);

        void OnCloseTrade(String tradeTicket);

        void OnCloseAllProviderTrades(String name, int id);
    }

}
