/*
 * An edit form for one currency's backtest settings: lot size, maximum open lots, maximum open
 * trades, limit, stop, the safe-limit and safe-stop switches, and offset pips. The constructor
 * wires each field to write into the currency model as the user edits. setCurrency swaps in a
 * model, sets up the lot watchers for its currency id and fills every field. getCurrency returns
 * that edited model, or null when a text field fails validation. The lambdas read the currency
 * field at the moment they run, so after setCurrency they write into the new model.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.SimulateController;
import com.privitec.controller.models.BacktestCurrencyModel;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.IntegerTextWatcher;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.core.ui.watcher.SettingsLimitStopTextWatcher;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;
import zulu.trade.uielements.popup.picker.ZuluRangePicker;

public class LayoutSimulateCurrency extends ScrollView {
    private EditText symbol, lots, mol, mot, limit, stop, offsetPips;
    private SwitchCompat safeStop, safeLimit;

    private LotsTextWatcher lotsWatcher, molWatcher;

    /**
     * An empty model until setCurrency is called; the edit callbacks write into whichever model
     * this field holds at that moment.
     */
    private BacktestCurrencyModel currency = new BacktestCurrencyModel();

    /**
     * Inflates nothing and leaves every field null; only the listener constructor builds the form.
     */
    public LayoutSimulateCurrency(Context context) {
        super(context);
    }

    public LayoutSimulateCurrency(Context context, final LayoutSimulateCurrencyListener listener) {
        super(context);

        inflate(getContext(), R.layout.settings_currency, this);

        symbol = findViewById(R.id.currency_symbol);
        // Tapping the symbol does not open a picker here; choosing the currency is left to the
        // listener.
        symbol.setOnClickListener(v -> listener.OnCurrencyAdd());

        // The type field and, further down, the pip-spacing field are hidden because this form
        // does not use them.
        findViewById(R.id.currency_type).setVisibility(GONE);
        findViewById(R.id.currency_type_title).setVisibility(GONE);

        lots = findViewById(R.id.currency_lots);
        // The picker formats the chosen value with the configured lot format and writes it into
        // the text field, so it then goes through the same watcher as typed input.
        lots.setOnClickListener(v -> new ZuluLotPicker(getContext(),
                AppConfig.INSTANCE.getLotSize(),
                lots.getText().toString(),
                value -> lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), value))
        ).showAtCenter(lots));
        // The watcher's listener, which copies the value into the model, is attached only in
        // setCurrency.
        lotsWatcher = new LotsTextWatcher(lots);
        lots.addTextChangedListener(lotsWatcher);

        mol = findViewById(R.id.currency_mol);
        // -1 is the picker's off value; it is shown as the "no limit" text instead of a number.
        mol.setOnClickListener(v -> new ZuluLotPicker(getContext(),
                AppConfig.INSTANCE.getLotSize(),
                mol.getText().toString(),
                -1,
                value -> mol.setText(value.doubleValue() == -1 ?
                        getContext().getString(R.string.NoLimit) :
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), value)
                )
        ).setTextOn(getContext().getString(R.string.Lots))
                .setTextOff(getContext().getString(R.string.NoLimit))
                .showAtCenter(mol));
        molWatcher = new LotsTextWatcher(mol).setZeroValid(false);
        mol.addTextChangedListener(molWatcher);

        mot = findViewById(R.id.currency_mot);
        // Maximum trades runs from 0 to 100, with 0 meaning no limit. The picker writes the value
        // straight into the model and bypasses any text watcher.
        mot.setOnClickListener(v -> new ZuluRangePicker(getContext(),
                currency.maxTrades,
                0,
                100,
                value -> {
                    currency.maxTrades = value.intValue();
                    mot.setText(currency.maxTrades == 0 ? getContext().getString(R.string.NoLimit) : currency.maxTrades + "");
                })
                .setTextOn(getContext().getString(R.string.Trades))
                .setTextOff(getContext().getString(R.string.NoLimit))
                .showAtCenter(mot));

        limit = findViewById(R.id.currency_limit);
        // Limit and stop watchers hand each accepted value directly to the model field.
        limit.addTextChangedListener(new SettingsLimitStopTextWatcher(limit, value -> currency.limit = value));

        safeLimit = findViewById(R.id.currency_safelimit);
        safeLimit.setOnCheckedChangeListener((v, c) -> currency.safeLimit = c);

        stop = findViewById(R.id.currency_stop);
        stop.setEnabled(true);
        stop.setCursorVisible(true);
        stop.setFocusable(true);
        stop.setFocusableInTouchMode(true);
        stop.addTextChangedListener(new SettingsLimitStopTextWatcher(stop, value -> currency.stop = value));

        safeStop = findViewById(R.id.currency_safestop);
        safeStop.setOnCheckedChangeListener((v, c) -> currency.safeStop = c);

        offsetPips = findViewById(R.id.settings_offset);
        SeekBar seekbar = ((SeekBar) findViewById(R.id.settings_offset_seek));
        // Offsets are accepted between -500 and 500. The seek bar is placed at the value plus 100,
        // so an offset of 0 sits at progress 100.
        offsetPips.addTextChangedListener(new IntegerTextWatcher(offsetPips, -500, 500, value -> {
            currency.offsetPips = value;
            seekbar.setProgress(value.intValue() + 100);
        }).setValidateOffsetPips());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back to the text; otherwise the setProgress call in the
                // text watcher would rewrite the text and loop. Progress 137 gives 137/5 = 27.4,
                // which rounds to 27, then 27*5 = 135, and 135 - 100 is an offset of 35.
                if (fromUser) {
                    // snap to steps of 5, progress 100 is an offset of 0
                    offsetPips.setText(String.valueOf(Math.round(progress / 5d) * 5 - 100));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.currency_pip_spacing_title).setVisibility(GONE);
        findViewById(R.id.currency_pip_spacing).setVisibility(GONE);
    }

    /**
     * The watchers are set up for the new currency id before their fields are filled, so each
     * value is checked against that currency's limits. Their listeners are attached first, so
     * filling a field also writes the value back into the model.
     */
    public void setCurrency(BacktestCurrencyModel c) {
        currency = c;

        symbol.setText(SimulateController.getInstance().getUserInfo().baseCurrencyPairs.getCurrencyName(currency.currencyID));
        lotsWatcher.init(currency.currencyID).setListener(value -> currency.lots = value);
        // The model stores lots in standard units; fromStandard converts them to the configured
        // lot unit for display, and the info line beneath shows the watcher's minimum, maximum and
        // step in the same unit.
        lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(currency.lots)));
        ((TextView) findViewById(R.id.currency_lots_info)).setText(
                String.format(lots.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getMinAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getMaxAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getStepAmount()))));

        molWatcher.init(currency.currencyID).setListener(value -> currency.maxLots = value);
        // A negative maximum-lots value is shown as "no limit"; otherwise it is converted like the
        // lot size.
        mol.setText(currency.maxLots < 0 ?
                getContext().getString(R.string.NoLimit) :
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(currency.maxLots))
        );
        ((TextView) findViewById(R.id.currency_mol_info)).setText(
                String.format(lots.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(molWatcher.getMinAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(molWatcher.getMaxAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(molWatcher.getStepAmount()))));

        // The switches and the limit, stop and offset fields are filled last; each setText runs
        // through the watchers wired in the constructor.
        mot.setText(currency.maxTrades == 0 ? getContext().getString(R.string.NoLimit) : currency.maxTrades + "");
        safeStop.setChecked(currency.safeStop);
        safeLimit.setChecked(currency.safeLimit);
        limit.setText(String.valueOf(currency.limit));
        stop.setText(String.valueOf(currency.stop));
        offsetPips.setText(String.valueOf(currency.offsetPips));
    }

    /**
     * Only the five text fields are validated; maximum trades and the two switches are taken from
     * the model as they stand. Any failure returns null rather than a partly valid model.
     */
    public BacktestCurrencyModel getCurrency() {
        if (Validate.hasValidValue(lots) &&
                Validate.hasValidValue(mol) &&
                Validate.hasValidValue(limit) &&
                Validate.hasValidValue(stop) &&
                Validate.hasValidValue(offsetPips)) {
            return currency;
        } else {
            return null;
        }
    }

    public static interface LayoutSimulateCurrencyListener {
        public void OnCurrencyAdd();

        public void OnCurrencySave();

        public void OnCurrencyCancel();
    }
}
