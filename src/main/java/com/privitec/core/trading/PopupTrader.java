/*
 * Popup offering actions for one trader, or for all trades when pid is not positive; it reports
 * the chosen action to a PopupTraderListener and then dismisses itself. The listener is called
 * without a null check, so callers must pass one.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;

import zulu.trade.uielements.popup.ZuluPopup;

public class PopupTrader extends ZuluPopup {

    public PopupTrader(Context context, final int pid, final String name, boolean pending, final PopupTraderListener popupTraderListener) {
        super(context);

        View view = View.inflate(context, R.layout.popup_trader, null);

        Button closeAll = view.findViewById(R.id.trader_close);
        if (AppConfig.INSTANCE.getHideCloseAllPerTrader()) {
            closeAll.setVisibility(View.GONE);
        } else {
            closeAll.setVisibility(View.VISIBLE);
        }

        // A positive pid adds the THI button and trader-scoped close labels; otherwise the close
        // labels cover all orders or all positions.
        if (pid > 0) {
            Button openTHI = view.findViewById(R.id.trader_thi);
            openTHI.setVisibility(View.VISIBLE);
            openTHI.setOnClickListener(v -> {
                popupTraderListener.OnOpenThi(pid);
                PopupTrader.this.dismiss();
            });
            closeAll.setText(context.getString(pending ? R.string.CloseTradersOrders : R.string.CloseTradersPositions));
        } else {
            closeAll.setText(context.getString(pending ? R.string.CloseAllOrders : R.string.CloseAllPositions));
        }

        // Passes pid and name unchanged, so a non-positive pid also reaches OnCloseAllTrades.
        closeAll.setOnClickListener(v -> {
            popupTraderListener.OnCloseAllTrades(pid, name);
            PopupTrader.this.dismiss();
        });

        setContent(view);
    }

    public interface PopupTraderListener {
        void OnCloseAllTrades(int pid, String name);

        void OnOpenThi(int pid);
    }
}
