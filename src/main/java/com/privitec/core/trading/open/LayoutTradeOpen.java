/*
 * Builds the form for opening a trade on one instrument from its RateModel and keeps an
 * OpenTradeModel in step with the inputs. The constructor inflates the layout and wires listeners.
 * Lots feed model.lots and a derived amount, the market switch turns manual rate entry off or on,
 * and limit and stop are tied to pip fields by watchers that read getRate back from this view.
 * When profit preview is configured, the limit and stop profits are recomputed on each relevant
 * edit, but only once setRates has supplied a rate map. getOpen validates the inputs and returns
 * the filled model or null.
 */
package com.privitec.core.trading.open;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.RateModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.settings.LayoutStop;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.core.ui.watcher.TradeLimitStopPipsTextWatcher;
import com.privitec.kokufanayo.calculation.rates.RateCalculationKt;
import com.privitec.model.FeedGroupRate;
import com.privitec.model.PriceChangeMetric;

import java.util.Map;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;

public class LayoutTradeOpen extends FrameLayout implements TradeLimitStopPipsTextWatcher.RateListener {

    private OpenTradeModel model = new OpenTradeModel();
    private RateModel dataRate;
    private LayoutStop stop;
    private SwitchCompat market;
    private EditText lots;
    private EditText amount;
    private EditText rate;
    private EditText limit;
    private EditText limit_pips;
    private TextView limit_profit;
    private TextView stop_profit;
    /**
     * Position size in units, recomputed from lots on each lots edit and used as the amount in
     * profit previews.
     */
    private int amountValue;
    private String quoteCurrency;
    private String baseCurrencySymbol;
    private String baseCurrencyName;
    /**
     * Rate map from setRates. It is null until then, which makes updateProfitLoss return early;
     * getCurrentRate dereferences it.
     */
    private Map<String, FeedGroupRate> rates;

    public LayoutTradeOpen(Context context, RateModel data, TradeAction tradeAct, String transactionCurrency, String quoteCurrency, String baseCurrencySymbol, String baseCurrencyName) {
        super(context);
        View view = View.inflate(context, R.layout.trade_open, null);
        this.addView(view);
        if (AppConfig.INSTANCE.getHideLotsDescription()) {
            view.findViewById(R.id.lotsDescription).setVisibility(View.GONE);
        }
        this.quoteCurrency = quoteCurrency;
        this.baseCurrencySymbol = baseCurrencySymbol;
        this.baseCurrencyName = baseCurrencyName;
        dataRate = data;
        model.currencyId = data.currencyId;
        model.tradeAct = tradeAct;

        market = (SwitchCompat) findViewById(R.id.trade_market);
        // model.isMarket follows the switch. fixRate reads the rate field, so the switch must not
        // fire before rate is looked up further down.
        market.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.isMarket = isChecked;
            fixRate(isChecked);
        });

        lots = (EditText) findViewById(R.id.trade_lots);
        amount = (EditText) findViewById(R.id.trade_amount);
        // Hides the keyboard and opens a picker seeded with the current text. The picked value is
        // written back as text, so the lots watchers below run on it.
        lots.setOnClickListener(v -> {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), lots.getText().toString(), value -> lots.setText(String.valueOf(value)))
                    .showAtCenter(lots);
        });
        // The watcher writes each accepted value to model.lots; zero is not accepted.
        LotsTextWatcher watcher  = new LotsTextWatcher(lots).init(dataRate.currencyId).setZeroValid(false).setListener(value -> model.lots  = value);
        lots.addTextChangedListener(watcher);
        lots.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amount = lots × contractSize ÷ (one standard lot expressed in the configured lot
                // unit), truncated to int. If fromStandard(1.0) is 1 and contractSize is 100000,
                // lots 0.5 gives 50000.
                amountValue = (int) ((ParserZulu.parseDouble(s.toString(), 0d) * data.contractSize) / AppConfig.INSTANCE.getLotSize().fromStandard(1.0));
                amount.setText(String.format("%s %s", Format.number("###,##0", Integer.valueOf(amountValue)), transactionCurrency));
            }
        });
        // Seeds lots with the watcher's minimum in the display unit. The amount watcher is already
        // attached, so amountValue and the amount field are filled here too.
        lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), Double.valueOf(AppConfig.INSTANCE.getLotSize().fromStandard(watcher.getMinAmount()))));

        rate = (EditText) findViewById(R.id.trade_rate);
        rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing limit_pips back to itself fires its watchers, so the pip-based limit is
                // recomputed against the new rate; the stop is refreshed for the same reason. Both
                // fields are looked up later in the constructor, and the rate text is first set
                // only by setChecked at the end.
                limit_pips.setText(limit_pips.getText());
                stop.refresh();
            }
        });

        stop = (LayoutStop) findViewById(R.id.settings_stop_layout);
        stop_profit = (TextView) findViewById(R.id.trade_stop_profit);
        // Passes this view as the rate source, so stop pips are measured from getRate.
        stop.initTradeMode(model, dataRate.pipMultiplier, dataRate.priceChangeMetric, AppConfig.INSTANCE.getDisableTrailingStop(), this);

        limit = (EditText) findViewById(R.id.trade_limit);
        limit_pips = (EditText) findViewById(R.id.trade_limit_pips);
        if (data.priceChangeMetric == PriceChangeMetric.POINT) {
            ((TextView) findViewById(R.id.trade_limit_pips_title)).setText(R.string.Points);
        }
        limit_profit = (TextView) findViewById(R.id.trade_limit_profit);
        // Keeps limit and limit_pips in step, using this view's getRate as the reference price.
        TradeLimitStopPipsTextWatcher limitWatcher = new TradeLimitStopPipsTextWatcher(limit, limit_pips, this);
        limit.addTextChangedListener(limitWatcher);
        limitWatcher.init(false, dataRate.currencyId, model.tradeAct);

        // Only the limit price is locked; limit_pips stays editable.
        if (AppConfig.INSTANCE.getDisableTradeLimitValue()) {
            limit.setEnabled(false);
            limit.setFocusableInTouchMode(false);
            limit.setFocusable(false);
        }

        // One watcher on limit, lots and rate, plus the stop listener, recomputes both profit
        // lines on any change that affects them.
        if (AppConfig.INSTANCE.getCalculateProfitLoss()) {
            TextWatcher profitWatcher = new TextWatcher() {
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
            limit_profit.setVisibility(VISIBLE);
            limit.addTextChangedListener(profitWatcher);
            stop_profit.setVisibility(VISIBLE);
            stop.setOnStopChangeListener(() -> updateProfitLoss());
            lots.addTextChangedListener(profitWatcher);
            rate.addTextChangedListener(profitWatcher);
            updateProfitLoss();
        }


        if (AppConfig.INSTANCE.getHideEnableThisOptionToBuyOrSellAtDescription()) {
            findViewById(R.id.TextEnableThisOptionToBuyOrSellAt).setVisibility(GONE);
        }

        // Set last because fixRate and the rate watcher it triggers use rate, limit_pips and stop,
        // and all of them are assigned by this point.
        market.setChecked(true);
    }

    /**
     * In market mode the manual rate entry, its title and its info are hidden and locked. The rate
     * field is filled with the buy price for Buy and the sell price otherwise. Turning market off
     * leaves the last price in place as a starting value.
     */
    void fixRate(boolean isChecked) {
        findViewById(R.id.trade_rate_title).setVisibility(!isChecked ? VISIBLE : GONE);
        findViewById(R.id.trade_rate).setVisibility(!isChecked ? VISIBLE : GONE);
        findViewById(R.id.trade_rate_info).setVisibility(isChecked ? GONE : VISIBLE);
        rate.setFocusableInTouchMode(!isChecked);
        rate.setFocusable(!isChecked);
        rate.setEnabled(!isChecked);
        if (isChecked) {
            if (model.tradeAct == TradeAction.Buy) {
                rate.setText(String.valueOf(this.dataRate.buy));
            } else {
                rate.setText(String.valueOf(this.dataRate.sell));
            }
        }
    }

    private void updateProfitLoss() {

        // Nothing is shown until setRates has provided rates.
        if (this.rates == null) {
            return;
        }

        double limitValue = ParserZulu.parseDouble(limit.getText().toString(), 0);
        // A limit of 0 counts as none and shows 0 profit. Otherwise the gross profit comes from
        // the entry rate, the quote-to-base conversion rate, amountValue and the trade side.
        double grossLimitProfit = limitValue == 0 ? 0 :
                Validate.calculateGrossProfit(limitValue, getCurrentRate(), RateCalculationKt.conversionRate(this.rates, this.quoteCurrency, this.baseCurrencyName), amountValue, this.baseCurrencyName, model.tradeAct);
        limit_profit.setText(String.format("%s: %s", getResources().getString(R.string.Profit2), Format.currency(this.baseCurrencySymbol, "###,##0.##", Double.valueOf(grossLimitProfit))));

        // Same calculation for the stop, again treating 0 as no stop.
        double stopValue = stop.getStopValue();
        double grossStopProfit = stopValue == 0 ? 0 :
                Validate.calculateGrossProfit(stopValue, getCurrentRate(), RateCalculationKt.conversionRate(this.rates, this.quoteCurrency, this.baseCurrencyName), amountValue, this.baseCurrencyName, model.tradeAct);
        stop_profit.setText(String.format("%s: %s", getResources().getString(R.string.Profit2), Format.currency(this.baseCurrencySymbol, "###,##0.##", Double.valueOf(grossStopProfit))));

    }

    /**
     * Creates an empty frame with no inflated layout. Every field except the model stays null, so
     * the form methods need the other constructor.
     */
    public LayoutTradeOpen(Context context) {
        super(context);
    }

    /**
     * Returns null unless the stop, lots, limit_pips and limit all pass validation. model.lots and
     * model.isMarket are already kept current by listeners; this fills in the rate, limit and stop
     * settings.
     */
    public OpenTradeModel getOpen() {
        if (stop.isValid() && Validate.hasValidValue(lots) && Validate.hasValidValue(limit_pips) && Validate.hasValidValue(limit)) {
            model.rate = getRate();
            model.limit = ParserZulu.parseDouble(limit.getText().toString(), 0);
            model.stop = stop.getStopValue();
            model.stopTrailing = stop.getStopTrailing();
            model.stopConditional = stop.getStopConditional();
            return model;
        }
        return null;
    }

    @Override
    public double getRate() {
        // Market mode uses the instrument's stored buy or sell price for the trade side. Otherwise
        // it parses the typed rate, with that same price passed as the parse fallback.
        return market.isChecked() ? ((model.tradeAct == TradeAction.Buy) ? dataRate.buy : dataRate.sell) : ParserZulu.parseDouble(rate.getText().toString(), (model.tradeAct == TradeAction.Buy) ? dataRate.buy : dataRate.sell);
    }

    public double getCurrentRate() {
        // Requires setRates first, since rates is dereferenced. In market mode a live feed entry
        // under dataRate.name supplies the price for the trade side; if that entry is absent, or
        // in manual mode, getRate is used.
        FeedGroupRate rate = this.rates.get(dataRate.name);
        return market.isChecked() && rate != null ? ((model.tradeAct == TradeAction.Buy) ? rate.getBuyPrice() : rate.getSellPrice()) : getRate();
    }

    public void setRates(Map<String, FeedGroupRate> rates) {
        // True only while rates is still null and profit preview is on, so the preview is drawn
        // once when rates first arrive. Later calls store the map without redrawing.
        boolean calculateProfitLossOnLoad = AppConfig.INSTANCE.getCalculateProfitLoss() && this.rates == null;
        this.rates = rates;
        if (calculateProfitLossOnLoad) {
            updateProfitLoss();
        }
    }

}
