/*
 * An editing panel for one trade. It shows the trade's tickets, lots and open date, and lets the
 * user change the entry rate (pending orders only), the stop and the limit. The constructor wires
 * watchers so that a rate change recomputes the limit pips and refreshes the stop. When profit
 * calculation is enabled, limit, rate and stop changes also redraw the projected profit, once a
 * rate map has arrived through setRates. getTrade checks every field and writes the edits back
 * into the same TradeModel it was given. getRate gives the pips watcher the entry price it
 * measures from.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.util.ClipboardUtils;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.TradeModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.settings.LayoutStop;
import com.privitec.core.ui.watcher.TradeLimitStopPipsTextWatcher;
import com.privitec.core.ui.watcher.TradeLimitStopTextWatcher;
import com.privitec.kokufanayo.calculation.rates.RateCalculationKt;
import com.privitec.model.FeedGroupRate;
import com.privitec.model.PriceChangeMetric;

import java.util.Map;

public class LayoutTradeEdit extends ScrollView implements TradeLimitStopPipsTextWatcher.RateListener {
    private TradeModel tradeModel;
    private LayoutStop stop;
    private TextView stop_profit;
    private EditText limit;
    private EditText limit_pips;
    private TextView limit_profit;
    private EditText rate;
    private String quoteCurrency;
    private String baseCurrencySymbol;
    private String baseCurrencyName;
    /**
     * Null until setRates is called; while null, updateProfitLoss draws nothing.
     */
    private Map<String, FeedGroupRate> rates;

    /**
     * Leaves every field null, so getTrade returns null because stop is null.
     */
    public LayoutTradeEdit(Context context) {
        super(context);
    }

    public LayoutTradeEdit(Context context, final TradeModel tradeModel, String quoteCurrency, String baseCurrencySymbol, String baseCurrencyName, boolean isTrader) {
        super(context);
        this.quoteCurrency = quoteCurrency;
        this.baseCurrencySymbol = baseCurrencySymbol;
        this.baseCurrencyName = baseCurrencyName;
        addView(View.inflate(context, R.layout.positions_edit, null));

        this.tradeModel = tradeModel;
        TextView pos_ticket = findViewById(R.id.pos_ticket);
        pos_ticket.setText(String.valueOf(tradeModel.Provider_Ticket));
        // Returning false leaves the long click unconsumed, so other long-press handling on the
        // view still runs after the copy.
        pos_ticket.setOnLongClickListener(v -> {
            ClipboardUtils.copy(getContext(), getContext().getResources().getString(R.string.TraderTicket),
                    ((TextView) v).getText().toString());
            return false;
        });
        TextView pos_broker_ticket = findViewById(R.id.pos_broker_ticket);
        pos_broker_ticket.setText(String.valueOf(tradeModel.brokerTicket));
        pos_broker_ticket.setOnLongClickListener(v -> {
            ClipboardUtils.copy(getContext(), getContext().getResources().getString(R.string.BrokerTicket),
                    ((TextView) v).getText().toString());
            return false;
        });
        ((TextView) findViewById(R.id.pos_lots)).setText(String.valueOf(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(tradeModel.Lots))));
        ((TextView) findViewById(R.id.pos_date)).setText(String.valueOf(Format.date(Format.datetimefull, tradeModel.DateOpen)));

        rate = findViewById(R.id.pos_rate);
        // Added before setText, so the initial open price also passes through this watcher.
        rate.addTextChangedListener(new TradeLimitStopTextWatcher(rate));
        rate.setText(String.valueOf(tradeModel.openPrice));
        // Added only after the initial setText, because limit_pips and stop are still null here;
        // firing this watcher on the first fill would dereference them.
        rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // force limit pips calculation after rate change
                limit_pips.setText(limit_pips.getText());
                stop.refresh();
            }
        });
        // Only a pending order may move its entry price; for an open trade the field is read-only
        // and getRate ignores it.
        if (tradeModel.pending) {
            rate.setEnabled(true);
            rate.setCursorVisible(true);
            rate.setFocusable(true);
            rate.setFocusableInTouchMode(true);
        } else {
            rate.setEnabled(false);
            rate.setCursorVisible(false);
            rate.setFocusable(false);
            rate.setFocusableInTouchMode(false);
        }

        stop = findViewById(R.id.settings_stop_layout);
        stop_profit = findViewById(R.id.pos_stop_profit);
        stop.initTradeEditMode(tradeModel, AppConfig.INSTANCE.getDisableTrailingStop(), this);
        limit = findViewById(R.id.pos_limit);
        limit_pips = findViewById(R.id.pos_limit_pips);
        if (tradeModel.priceChangeMetric == PriceChangeMetric.POINT) {
            ((TextView) findViewById(R.id.pos_limit_pips_title)).setText(R.string.Points);
        }
        limit_profit = findViewById(R.id.pos_limit_profit);
        // Links the limit price and pips fields and reads the entry price through this view's
        // getRate.
        final TradeLimitStopPipsTextWatcher tradeLimitStopPipsTextWatcher = new TradeLimitStopPipsTextWatcher(limit, limit_pips, this);
        limit.addTextChangedListener(tradeLimitStopPipsTextWatcher);
        // An open trade with non-zero total_pips passes it rounded up, for example 12.3 becomes
        // 13.0. Pending trades, or a zero total, pass NaN.
        tradeLimitStopPipsTextWatcher.init(false, tradeModel.currency_id, tradeModel.getTradeAction(), !tradeModel.pending && tradeModel.total_pips != 0 ? Math.ceil(tradeModel.total_pips) : Double.NaN);
        // Runs after init so the watcher is already configured when the stored limit flows through
        // it.
        limit.setText(tradeModel.limit_value);
        // parseDouble falls back to 0, so an unparsable stored limit counts as unset. Only an
        // existing non-zero limit gets the warning and stops accepting zero.
        if (ParserZulu.parseDouble(tradeModel.limit_value, 0) != 0 && !AppConfig.INSTANCE.getAllowResetLimit()){
            ((TextView)findViewById(R.id.pos_limit_txt)).append(getResources().getString(R.string.WarningThisValueCannotBeSetTo));
            tradeLimitStopPipsTextWatcher.setZeroValid(false);
        }

        if (AppConfig.INSTANCE.getDisableTradeLimitValue()) {
            limit.setEnabled(false);
            limit.setFocusableInTouchMode(false);
            limit.setFocusable(false);
        }

        // The one watcher serves both limit and rate; the stop reports changes through its own
        // listener. All are added after the initial values are set, so nothing is drawn until
        // setRates.
        if (AppConfig.INSTANCE.getCalculateProfitLoss()) {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateProfitLoss();
                }
            };

            stop_profit.setVisibility(View.VISIBLE);
            stop.setOnStopChangeListener(this::updateProfitLoss);

            limit_profit.setVisibility(View.VISIBLE);
            limit.addTextChangedListener(textWatcher);
            rate.addTextChangedListener(textWatcher);
        }

        SwitchCompat trade_lock = findViewById(R.id.trade_lock);
        // The lock switch is hidden for traders, for trades with provider_id 0, or by config.
        if (isTrader || tradeModel.provider_id == 0 || AppConfig.INSTANCE.getHideTradeLock()) {
            trade_lock.setVisibility(GONE);
            findViewById(R.id.trade_lock_title).setVisibility(GONE);
        } else {
            trade_lock.setChecked(tradeModel.trade_lock == 2);
            // Writes 2 (locked) or 1 straight into the model on each toggle, so the change stands
            // even if getTrade later returns null.
            trade_lock.setOnCheckedChangeListener((buttonView, isChecked) ->
                    tradeModel.trade_lock = isChecked ? 2 : 1);

        }
    }

    /**
     * Returns null as soon as any field fails validation. Otherwise it changes and returns the
     * same TradeModel instance rather than a copy.
     */
    public TradeModel getTrade() {
        if (stop != null && stop.isValid()
                 && Validate.hasValidValue(rate)
                && Validate.hasValidValue(limit)
                && Validate.hasValidValue(limit_pips)) {
            // An unparsable rate here becomes 0.0, unlike getRate, which falls back to the
            // original open price.
            if (tradeModel.pending)
                tradeModel.openPrice = ParserZulu.parseDouble(rate.getText().toString(), 0.0);
            tradeModel.stop = stop.getStopValue();
            tradeModel.stopTrailing = stop.getStopTrailing();
            tradeModel.stopCondition = stop.getStopConditional();
            tradeModel.limit_value = limit.getText().toString();
            return tradeModel;
        } else {
            return null;
        }
    }

    @Override
    public double getRate() {
        return tradeModel.pending ? ParserZulu.parseDouble(rate.getText().toString(), tradeModel.openPrice) : tradeModel.openPrice;
    }

    /**
     * Recomputes at once so the profit labels reflect the new quotes without waiting for an edit.
     */
    public void setRates(Map<String, FeedGroupRate> rates) {
        this.rates = rates;
        updateProfitLoss();
    }

    /**
     * A limit or stop of 0, including an unparsable limit, shows a profit of 0 without calling
     * calculateGrossProfit. getRate makes a pending order's edited rate count. The local names
     * limit and stop hide the fields of the same name within this method.
     */
    private void updateProfitLoss() {
        if (rates == null) {
            return;
        }
        double limit_value = ParserZulu.parseDouble(limit.getText().toString(), 0.0);
        // The conversion rate is looked up from the quote currency to the base currency name in
        // the current rate map, and the direction comes from isBuy.
        double limit = limit_value == 0 ? 0 : Validate.calculateGrossProfit(limit_value, getRate(), RateCalculationKt.conversionRate(rates, quoteCurrency, baseCurrencyName), tradeModel.amount, baseCurrencyName, tradeModel.isBuy ? TradeAction.Buy : TradeAction.Sell);
        // The pattern "###,##0.##" groups thousands and keeps at most two decimals, so 1234.5
        // prints as "1,234.5".
        limit_profit.setText(String.format("%s: %s", getResources().getString(R.string.Profit2), Format.currency(baseCurrencySymbol, "###,##0.##", limit)));

        double stop_value = stop.getStopValue();
        double stop = stop_value == 0 ? 0 : Validate.calculateGrossProfit(stop_value, getRate(), RateCalculationKt.conversionRate(rates, quoteCurrency, baseCurrencyName), tradeModel.amount, baseCurrencyName, tradeModel.isBuy ? TradeAction.Buy : TradeAction.Sell);
        stop_profit.setText(String.format("%s: %s", getResources().getString(R.string.Profit2), Format.currency(baseCurrencySymbol, "###,##0.##", stop)));
    }
}
