/*
 * Wraps LayoutTradingList together with the column title rows from layout positions_list, choosing
 * which title row to show and how to label it. The list comes from that layout, so construct runs
 * in every constructor before any init or update. init then sets the list's mode and listener and
 * picks the titles, while update and setDisallowInterceptTouchEvent pass straight through to the
 * list.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.core.util.Zulu;

import java.util.ArrayList;

import zulu.trade.uielements.sectionlist.Item;

public class LayoutTradingView extends LinearLayout {

    private LayoutTradingList tradingList;

    public LayoutTradingView(Context context) {
        super(context);
        construct();
    }

    public LayoutTradingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    void construct() {
        inflate(getContext(), R.layout.positions_list, this);

        tradingList = findViewById(R.id.positions_list);
        // Both profit column titles follow the same setting, reading either PnL Open or Profit.
        if (AppConfig.INSTANCE.getRenameProfitToPnlOpen()) {
            ((TextView) findViewById(R.id.profitTitleSummary)).setText(R.string.PnLOpen);
            ((TextView) findViewById(R.id.profitTitleTrade)).setText(R.string.PnLOpen);
        } else {
            ((TextView) findViewById(R.id.profitTitleSummary)).setText(R.string.Profit);
            ((TextView) findViewById(R.id.profitTitleTrade)).setText(R.string.Profit);
        }
    }

    /**
     * Builds and initializes in one step; position selects the title row as in init.
     */
    public LayoutTradingView(Context context, int position, boolean pending, LayoutTradingList.TradingListListener listener) {
        super(context);

        construct();
        init(position, pending, listener);

    }

    // -1 means the list has no summary title
    public void init(boolean pending, LayoutTradingList.TradingListListener listener) {
        init(-1, pending, listener);
    }

    /**
     * Pending lists always use trade titles. Otherwise position 0 shows the summary titles headed
     * Trader, 1 shows them headed Currency, and any other value, such as -1, shows trade titles.
     */
    public void init(int position, boolean pending, LayoutTradingList.TradingListListener listener) {
        tradingList.init(pending, listener);

        if (pending)
            fixTradeTitle();
        else {
            if (position != 0 && position != 1)
                fixTradeTitle();
            else if (position == 0)
                fixSummaryTitle(getResources().getString(R.string.Trader));
            else if (position == 1)
                fixSummaryTitle(getResources().getString(R.string.Currency));
        }
    }

    public void update(ArrayList<Item> list) {
        tradingList.update(list);
    }

    public void update(ArrayList<Item> list, ArrayList<Item> summary) {
        tradingList.update(list, summary);
    }

    public void setDisallowInterceptTouchEvent() {
        tradingList.setDisallowInterceptTouchEvent();
    }

    /**
     * Hides the trade title row and names the first summary column.
     */
    void fixSummaryTitle(String first) {
        findViewById(R.id.positions_title_trade).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.txt1)).setText(first);
    }

    /**
     * Hides the summary title row and sets the Open/Now title on two lines.
     */
    void fixTradeTitle() {
        findViewById(R.id.positions_title_summary).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.openNow))
                .setText(getResources().getString(R.string.Open) + "\n" + getResources().getString(R.string.Now));
        // Two-line column titles on tablets
        if (Zulu.isTablet) {
            ((TextView) findViewById(R.id.stopLimit))
                    .setText(getResources().getString(R.string.Stop) + "\n" + getResources().getString(R.string.Limit));
            ((TextView) findViewById(R.id.interestMargin))
                    .setText(getResources().getString(R.string.Interest) + "\n" + getResources().getString(R.string.Margin));
            // On tablets the combined interest and margin title is hidden when neither setting
            // shows those values.
            if (!AppConfig.INSTANCE.getShowPositionInterest() && !AppConfig.INSTANCE.getShowPositionMargin()) {
                findViewById(R.id.interestMargin).setVisibility(View.GONE);
            }
        }
    }
}
