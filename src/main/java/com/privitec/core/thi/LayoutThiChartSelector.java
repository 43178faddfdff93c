/*
 * Wires a panel of chart buttons to a listener. Each direct button, and each item in the popups
 * opened by the performance and trading buttons, reports an integer chart type and marks the
 * related top-level button as selected. The listener is held through a weak reference, so events
 * are dropped once it is gone. AppConfig flags hide the drawdown and slippage buttons, and can
 * switch the first button to report ROI (11) instead of profit (0). showSelector toggles the whole
 * panel.
 */
package com.privitec.core.thi;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;

import java.lang.ref.WeakReference;

import zulu.trade.uielements.popup.ZuluPopup;

public class LayoutThiChartSelector
{
    private View chartSelector;
    /**
     * May be null, or its referent may be cleared; OnThiChartSelected checks both.
     */
    private WeakReference<ThiChartSelectorListener> mListenerWeakReference;
    private Button chart_profit, chart_performance, chart_trading, chart_drawdown, chart_slippage;

    public interface ThiChartSelectorListener
    {
        void OnThiChartSelected(int type);
    }

    public LayoutThiChartSelector(View root, WeakReference<ThiChartSelectorListener> listener)
    {
        this.chartSelector = root;
        this.mListenerWeakReference = listener;

        chart_profit		= (Button) root.findViewById(R.id.chart_profit);
        chart_performance	= (Button) root.findViewById(R.id.chart_performance);
        chart_trading		= (Button) root.findViewById(R.id.chart_trading);
        chart_drawdown		= (Button) root.findViewById(R.id.chart_drawdown);
        // A hidden button keeps its click listener, but it cannot be tapped while GONE.
        if(AppConfig.INSTANCE.getHideNecessaryMinimumEquity())
            chart_drawdown.setVisibility(View.GONE);

        chart_slippage		= (Button) root.findViewById(R.id.chart_slipage);
        if(AppConfig.INSTANCE.getHideSlippageChart())
            chart_slippage.setVisibility(View.GONE);


        // Only the look is set here; no type is reported to the listener on construction.
        chart_profit.setSelected(true);

        // The flag is read once, so the type this button sends is fixed for the life of this
        // object.
        if(AppConfig.INSTANCE.getShowRoiChartInsteadOfProfitChart())
        {
            chart_profit.setText(R.string.ROI);
            chart_profit.setOnClickListener(view ->
            {
                // ROI chart
                OnThiChartSelected(11);
                updateButtons(view.getId());
            });
        }
        else
        {
            chart_profit.setOnClickListener(view ->
            {
                // profit chart
                OnThiChartSelected(0);
                updateButtons(view.getId());
            });
        }

        // Performance and trading do not report a type themselves. The selection moves to them
        // only when an item in their popup is chosen.
        chart_performance.setOnClickListener(view ->
        {
            PopupPerformance popup = new PopupPerformance(view.getContext());
            popup.show(view);
        });

        chart_drawdown.setOnClickListener(view ->
        {
            // drawdown chart
            OnThiChartSelected(8);
            updateButtons(view.getId());
        });

        chart_slippage.setOnClickListener(view ->
        {
            // slippage chart
            OnThiChartSelected(9);
            updateButtons(view.getId());
        });

        chart_trading.setOnClickListener(view ->
        {
            PopupTrading popup = new PopupTrading(view.getContext());
            popup.show(view);
        });
    }

    void updateButtons(int id)
    {
        // Exactly the button whose id matches becomes selected and the others are cleared. An id
        // matching none of the five clears all of them.
        chart_profit.setSelected(chart_profit.getId() == id);
        chart_performance.setSelected(chart_performance.getId() == id);
        chart_trading.setSelected(chart_trading.getId() == id);
        chart_drawdown.setSelected(chart_drawdown.getId() == id);
        chart_slippage.setSelected(chart_slippage.getId() == id);
    }

    public void showSelector()
    {
        // Toggles between VISIBLE and GONE. An INVISIBLE panel counts as not visible and becomes
        // VISIBLE.
        this.chartSelector.setVisibility(chartSelector.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void OnThiChartSelected(int type)
    {
        // A missing reference or a collected listener makes the event a no-op.
        if(mListenerWeakReference != null)
        {
            ThiChartSelectorListener listener = mListenerWeakReference.get();
            if(listener != null)
            {
                listener.OnThiChartSelected(type);
            }
        }
    }

    /**
     * Each tap builds a new popup. Its items report types 2, 10, 1, 4, 3 and 5, and each selects
     * the performance button, since updateButtons knows only the five top-level buttons.
     */
    class PopupPerformance extends ZuluPopup
    {
        PopupPerformance(Context context)
        {
            super(context);

            View root = View.inflate(context, R.layout.thi_charts_selector_performance, null);

            root.findViewById(R.id.chart_pnl_closed).setOnClickListener(view ->
            {
                OnThiChartSelected(2);
                updateButtons(chart_performance.getId());
                dismiss();
            });

            root.findViewById(R.id.chart_performance_bypair).setOnClickListener(view ->
            {
                OnThiChartSelected(10);
                updateButtons(chart_performance.getId());
                dismiss();
            });

            root.findViewById(R.id.chart_performance_volume).setOnClickListener(view ->
            {
                OnThiChartSelected(1);
                updateButtons(chart_performance.getId());
                dismiss();
            });

            root.findViewById(R.id.chart_performance_bw).setOnClickListener(view ->
            {
                OnThiChartSelected(4);
                updateButtons(chart_performance.getId());
                dismiss();
            });

            // The unrealized and ranking items are made visible here whatever their layout
            // setting.
            Button buttonUnrealized = (Button) root.findViewById(R.id.chart_pnl_unrealized);
            buttonUnrealized.setVisibility(View.VISIBLE);
            buttonUnrealized.setOnClickListener(view ->
            {
                OnThiChartSelected(3);
                updateButtons(chart_performance.getId());
                dismiss();
            });
            Button buttonRanking = (Button) root.findViewById(R.id.chart_performance_ranking);
            buttonRanking.setVisibility(View.VISIBLE);
            buttonRanking.setOnClickListener(view ->
            {
                OnThiChartSelected(5);
                updateButtons(chart_performance.getId());
                dismiss();
            });

            setContent(root);
        }
    }

    /**
     * Its two items report types 6 and 7. Both select the trading button and close the popup after
     * reporting.
     */
    class PopupTrading extends ZuluPopup
    {
        PopupTrading(Context context)
        {
            super(context);

            View root = View.inflate(context, R.layout.thi_charts_selector_trading, null);

            root.findViewById(R.id.chart_trading_pairs).setOnClickListener(view ->
            {
                OnThiChartSelected(6);
                updateButtons(chart_trading.getId());
                dismiss();
            });

            root.findViewById(R.id.chart_trading_timezone).setOnClickListener(view ->
            {
                OnThiChartSelected(7);
                updateButtons(chart_trading.getId());
                dismiss();
            });

            setContent(root);
        }
    }
}
