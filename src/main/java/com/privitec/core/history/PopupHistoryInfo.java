/*
 * Shows the details of one history trade: both ticket numbers, the amount with its transaction
 * currency, and net P&L, gross P&L, interest and commission. The money values use the user's base
 * currency symbol, read once in the constructor.
 */
package com.privitec.core.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.util.ClipboardUtils;
import com.privitec.controller.UserController;
import com.privitec.controller.models.HistoryTradeModel;
import com.privitec.controller.util.Format;

import zulu.trade.uielements.popup.ZuluPopup;

public class PopupHistoryInfo extends ZuluPopup {
    String baseCurrencySymbol;

    public PopupHistoryInfo(Context context, HistoryTradeModel trade) {
        super(context);

        // Read once and used for the four currency fields.
        baseCurrencySymbol = UserController.getInstance().getBaseCurrencySymbol();

        View mView = View.inflate(context, R.layout.popup_history_info, null);

        TextView value = (TextView) mView.findViewById(R.id.popup_history_pticket);
        value.setText(trade.providerTicket);
        // Long-pressing a ticket copies its text under a label. Returning false leaves the long
        // click unconsumed.
        value.setOnLongClickListener(v -> {
            ClipboardUtils.copy(mContext, mContext.getResources().getString(R.string.TraderTicket), ((TextView) v).getText().toString());
            return false;
        });

        // Each detail section is made visible here; gross P&L shows only when the config does not
        // hide it.
        mView.findViewById(R.id.popup_history_bticket_layout).setVisibility(View.VISIBLE);
        TextView value2 = (TextView) mView.findViewById(R.id.popup_history_bticket);
        value2.setText(trade.brokerTicket);
        value2.setOnLongClickListener(v -> {
            ClipboardUtils.copy(mContext, mContext.getResources().getString(R.string.BrokerTicket), ((TextView) v).getText().toString());
            return false;
        });

        mView.findViewById(R.id.popup_history_amount_layout).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.popup_history_amount)).setText(String.format("%1$s %2$s", Format.number("###,##0.##", trade.amount), trade.transaction_currency));

        mView.findViewById(R.id.popup_history_netpnl_layout).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.popup_history_netpnl)).setText(Format.currency(baseCurrencySymbol, "###,##0.##", trade.netpnl));

        if (!AppConfig.INSTANCE.getHideHistoryGrossPnl()) {
            mView.findViewById(R.id.popup_history_grosspnl_layout).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.popup_history_grosspnl)).setText(Format.currency(baseCurrencySymbol, "###,##0.##", trade.gross_pnl));
        }

        mView.findViewById(R.id.popup_history_interest_layout).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.popup_history_interest)).setText(Format.currency(baseCurrencySymbol, "###,##0.##", trade.interest));

        mView.findViewById(R.id.popup_history_commission_layout).setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.popup_history_commission)).setText(Format.currency(baseCurrencySymbol, "###,##0.##", trade.commission));

        setContent(mView);
    }
}
