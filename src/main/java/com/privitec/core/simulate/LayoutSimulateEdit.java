/*
 * A settings form that edits one backtest provider model in place: the three-argument constructor
 * inflates the provider settings layout, loads each widget from the model and wires listeners so
 * each edit is written straight back into that same model object. Lots and max open trades also
 * recompute max open lots when the app config says to derive it. updateTable rebuilds the
 * per-currency button list, getCheck validates the typed fields before a save, and applyFlavor
 * runs last so config-driven hiding wins over visibility set earlier. Currency taps and additions
 * are passed to the listener rather than handled here.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.SimulateController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BacktestCurrencyModel;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.core.ui.watcher.IntegerTextWatcher;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.core.ui.watcher.SettingsLimitStopTextWatcher;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;
import zulu.trade.uielements.popup.picker.ZuluRangePicker;

public class LayoutSimulateEdit extends FrameLayout{
    /**
     * Callbacks raised by the currency table and the add button; apart from removing a row on long
     * press, the form leaves currency entries to the listener.
     */
    public interface LayoutSimulateEditListener {
        /**
         * Receives the id of the tapped currency row, and only fires for users with manual
         * trading.
         */
        void OnCurrencySelected(int currencyID);
        /**
         * Raised from the add button, and only for users with manual trading; choosing which
         * currency to add is left to the listener.
         */
        void OnCurrencyAdd();
    }
    /**
     * Widgets are kept as fields because getCheck, updateTable and applyFlavor read them after
     * construction; they stay null when a plain constructor is used or user info is missing.
     */
    private EditText offsetPips;
    private EditText limit;
    private EditText stop;
    private EditText lots;
    private EditText mol;
    private EditText slippage;
    private TableLayout table;
    /**
     * Set by the three-argument constructor and called from the add button and the currency rows.
     */
    private LayoutSimulateEditListener mListener;

    private SimulateController sc;
    /**
     * The default is replaced by the constructor argument, and the form then mutates that object
     * directly, so the caller sees every edit without a separate save step.
     */
    private BacktestProviderModel provider = new BacktestProviderModel();

    /**
     * Builds an empty frame: nothing is inflated and no field is bound, so updateTable, getCheck
     * and applyFlavor need the three-argument constructor.
     */
    public LayoutSimulateEdit(Context context) {
        super(context);
    }

    public LayoutSimulateEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutSimulateEdit(Context context, BacktestProviderModel p, LayoutSimulateEditListener listener) {
        super(context);
        // Inflated into this frame so the findViewById calls below search the provider settings
        // layout.
        View.inflate(context, R.layout.settings_provider, this);

        mListener = listener;
        provider = p;

        sc = SimulateController.getInstance();

        // Lot limits and currency names below come from user info, so without it the constructor
        // stops with only the inflated layout and every widget field still null.
        if(sc.getUserInfo() == null)
            return;

        // The checked state is set before the listener is attached, so loading it does not write
        // back into the model.
        Switch status = (Switch) findViewById(R.id.settings_status);
        status.setChecked(provider.enabled);
        status.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            provider.enabled = isChecked;
        });

        // The calculation-mode and take-profit rows of the shared layout are hidden; this form
        // binds no value to them.
        findViewById(R.id.settings_calculation_title).setVisibility(View.GONE);
        findViewById(R.id.settings_calculation_spinner).setVisibility(View.GONE);
        findViewById(R.id.settings_calculation_info).setVisibility(View.GONE);

        mol = findViewById(R.id.settings_mol);
        lots = findViewById(R.id.settings_lots);

        // The lots watcher gets the user's minimum, step and maximum lot size; its listener stores
        // the parsed value and, when max open lots is derived, sets it to lots times max open
        // trades, e.g. 0.5 lots with 4 trades gives 2.0, while zero or fewer trades stores -1 and
        // shows the no-limit text.
        LotsTextWatcher lWatcher = new LotsTextWatcher(lots)
                    .init(sc.getUserInfo().minLotSize, sc.getUserInfo().stepLotSize, sc.getUserInfo().maxLotSize)
                    .setListener((value) -> {
                        provider.lots = value;
                        if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()){
                            if(provider.maxOpenTrades <= 0){
                                provider.maxOpenLots = -1;
                                mol.setText(getContext().getString(R.string.NoLimit));
                            }else{
                                provider.maxOpenLots = provider.lots * provider.maxOpenTrades;
                                // The model holds standard lots; fromStandard converts to the
                                // configured display unit before formatting.
                                mol.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(provider.maxOpenLots)));
                            }
                        }
                    });
        // Adding the watcher before the setText at the end of this block makes the loaded value
        // pass through the same watcher as a user edit.
        lots.addTextChangedListener(lWatcher);
        // The picker is seeded with the current text and its result is written back as text, so it
        // reaches the model through the watcher rather than directly.
        lots.setOnClickListener((c) -> {
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), lots.getText().toString(), (result) -> {
                lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), result));
            }).showAtCenter(lots);
        });
        lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(provider.lots)));

        // Max open trades has no text watcher; the model changes only in the picker callback, and
        // zero or less is displayed as no limit.
        final EditText mot = (EditText) findViewById(R.id.settings_mot);
        mot.setText(provider.maxOpenTrades <= 0 ? getContext().getString(R.string.NoLimit) : provider.maxOpenTrades + "");
        mot.setOnClickListener((c) -> {
            // The picker offers 0 to 100 trades; a pick repeats the max open lots derivation from
            // the lots watcher, so changing either input keeps the mol field in step.
            new ZuluRangePicker(getContext(), provider.maxOpenTrades, 0, 100, (v) -> {
                provider.maxOpenTrades = v.intValue();
                mot.setText(provider.maxOpenTrades <= 0 ? getContext().getString(R.string.NoLimit) : provider.maxOpenTrades + "");
                if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()){
                    if(provider.maxOpenTrades <= 0){
                        provider.maxOpenLots = -1;
                        mol.setText(getContext().getString(R.string.NoLimit));
                    }else{
                        provider.maxOpenLots = provider.lots * provider.maxOpenTrades;
                        mol.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(provider.maxOpenLots)));
                    }
                }
            }).setTextOn(getContext().getString(R.string.Trades))
                    .setTextOff(getContext().getString(R.string.NoLimit))
                    .showAtCenter(mot);
        });

        findViewById(R.id.settings_take_profit_title).setVisibility(View.GONE);
        findViewById(R.id.settings_take_profit).setVisibility(View.GONE);
        findViewById(R.id.settings_take_profit_tooltip).setVisibility(View.GONE);

        SwitchCompat safelimit =(SwitchCompat)  findViewById(R.id.settings_safelimit);
        safelimit.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            provider.safelimit = isChecked;
        });
        safelimit.setChecked(provider.safelimit);

        // Limit and stop share one watcher type that forwards parsed values into the model; it is
        // attached before setText so the stored value runs through it on load.
        limit = (EditText) findViewById(R.id.settings_limit);
        limit.addTextChangedListener(new SettingsLimitStopTextWatcher(limit, (v) -> {
            provider.limit = v;
        }));
        limit.setText(String.valueOf(provider.limit));

        stop = (EditText) findViewById(R.id.settings_stop);
        // Stop is made focusable and editable explicitly here; the non-manual-trading block below
        // turns these back off.
        stop.setCursorVisible(true);
        stop.setFocusable(true);
        stop.setFocusableInTouchMode(true);

        stop.addTextChangedListener(new SettingsLimitStopTextWatcher(stop, (v) -> {
            provider.stop = v;
        }));
        stop.setText(String.valueOf(provider.stop));

        SwitchCompat safestop =(SwitchCompat)  findViewById(R.id.settings_safestop);
        safestop.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            provider.safestop = isChecked;
        });
        safestop.setChecked(provider.safestop);

        // The slippage row is forced visible; its watcher accepts 0 to 100 with one decimal place
        // and writes provider.slippagePips.
        findViewById(R.id.settings_slippage_layout).setVisibility(View.VISIBLE);
        slippage =(EditText) findViewById(R.id.settings_slippage);

        DoubleTextWatcher slippageWatcher = new DoubleTextWatcher(slippage, 0, 100, (v) -> {
            provider.slippagePips = v;
        });
        slippage.addTextChangedListener(slippageWatcher.withDecimals(1));
        slippage.setText(String.valueOf(provider.slippagePips));

        Button average = (Button) findViewById(R.id.settings_average);
        // The average button asks the controller for this provider's slippage; the answer is set
        // as text, so it is checked and stored through the slippage watcher.
        average.setOnClickListener( (v) -> {
            sc.checkSlippage(provider.providerId, (slip) -> {
                slippage.setText(String.valueOf(slip));
            });
        });

        table = (TableLayout) findViewById(R.id.settings_currency_table);
        table.setVisibility(View.VISIBLE);

        Button add = (Button) findViewById(R.id.settings_currency_add);
        add.setVisibility(View.VISIBLE);
        // Adding a currency is refused with a snackbar for users without manual trading.
        add.setOnClickListener( (v) -> {
            if(!UserController.getInstance().getUser().manualTrading){
                SnackbarKt.showSnackbar(this, R.string.ActionIsNotAllowedForProfitSharing);
                return;
            }
            mListener.OnCurrencyAdd();
        });

        TextView lotsInfo =((TextView) findViewById(R.id.settings_lots_info));
        // The hint shows the lots watcher's minimum, maximum and step converted to display units,
        // so it states the same limits the watcher was given.
        lotsInfo.setText(String.format(lots.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf), Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lWatcher.getMinAmount())),
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lWatcher.getMaxAmount())),
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lWatcher.getStepAmount()))));

        findViewById(R.id.settings_mol_title).setVisibility(View.VISIBLE);
        findViewById(R.id.settings_mol_tooltip).setVisibility(View.VISIBLE);
        // Max open lots has its own watcher in which zero is not accepted; the model uses -1 as
        // its no-limit marker.
        LotsTextWatcher wm = new LotsTextWatcher(mol)
                .setListener((value) -> {
                    provider.maxOpenLots = value;
                }).setZeroValid(false);

        // When max open lots is derived, its upper bound is lifted to Double.MAX_VALUE so a large
        // computed product is not capped, and the range hint is hidden because the user does not
        // type this value.
        if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()){
            wm.setMaxAmount(Double.MAX_VALUE);
            findViewById(R.id.settings_mol_info).setVisibility(View.GONE);
        }else{
            ((TextView) findViewById(R.id.settings_mol_info)).setText(String.format(mol.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf), Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(wm.getMinAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(wm.getMaxAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(wm.getStepAmount()))));
        }
        mol.addTextChangedListener(wm);
        mol.setVisibility(View.VISIBLE);
        // The -1 marker is displayed as the no-limit text rather than as a number.
        mol.setText(provider.maxOpenLots == -1 ? getContext().getString(R.string.NoLimit) : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(provider.maxOpenLots)));
        mol.setOnClickListener((c) -> {
            // The picker is given -1 along with the current text, and a result of -1 is shown as
            // the no-limit text instead of a formatted number.
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), mol.getText().toString(), -1, (result) -> {
                mol.setText(result.doubleValue() == -1 ? getContext().getString(R.string.NoLimit) : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), result));
            }).setTextOn(getContext().getString(R.string.Lots))
                    .setTextOff(getContext().getString(R.string.NoLimit))
                    .showAtCenter(mol);
        });

        findViewById(R.id.settings_offset_layout).setVisibility(View.VISIBLE);
        offsetPips = (EditText) findViewById(R.id.settings_offset);
        SeekBar seek = (SeekBar) findViewById(R.id.settings_offset_seek);
        // Typed offsets are bounded to -500..500 and stored in the model; the seek bar is moved to
        // value + 100, so offset 0 sits at progress 100.
        IntegerTextWatcher mIntegerWatcher = new IntegerTextWatcher(offsetPips, -500,500, (value)->{
            provider.offsetPips = value;
            seek.setProgress(value + 100);
                }).setValidateOffsetPips();

        offsetPips.addTextChangedListener(mIntegerWatcher);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write back; progress set by the watcher arrives with fromUser
                // false, which keeps the two from feeding each other.
                if (fromUser) {
                    // Integer division snaps progress down to a multiple of 5 before the 100 shift
                    // is removed, e.g. progress 137 gives 27, then 135, then offset 35; Math.round
                    // gets an already whole quotient.
                    offsetPips.setText(String.valueOf(Math.round(progress/5)*5 - 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set after both listeners exist, so the loaded offset goes through the same watcher that
        // positions the seek bar.
        offsetPips.setText(String.valueOf(provider.offsetPips));

        // Without manual trading, max open lots, limit, stop, both safety switches and the offset
        // are disabled and made unfocusable; this block leaves lots, max open trades and slippage
        // editable.
        if(!UserController.getInstance().getUser().manualTrading){
            mol.setCursorVisible(false);
            mol.setEnabled(false);
            mol.setFocusableInTouchMode(false);
            mol.setFocusable(false);

            limit.setEnabled(false);
            limit.setCursorVisible(false);
            limit.setFocusable(false);
            limit.setFocusableInTouchMode(false);

            safelimit.setCursorVisible(false);
            safelimit.setEnabled(false);
            safelimit.setFocusable(false);
            safelimit.setFocusableInTouchMode(false);

            stop.setEnabled(false);
            stop.setCursorVisible(false);
            stop.setFocusableInTouchMode(false);
            stop.setFocusable(false);

            safestop.setEnabled(false);
            safestop.setFocusable(false);
            safestop.setCursorVisible(false);
            safestop.setFocusableInTouchMode(false);

            offsetPips.setCursorVisible(false);
            offsetPips.setEnabled(false);
            offsetPips.setFocusableInTouchMode(false);
            offsetPips.setFocusable(false);

            seek.setEnabled(false);
            seek.setFocusableInTouchMode(false);
            seek.setFocusable(false);
        }

        // applyFlavor runs last so its GONE settings override the VISIBLE calls made above for the
        // max open lots and offset rows.
        updateTable();

        applyFlavor();
    }

    /**
     * Rebuilds the table from scratch on each call: one full-width button plus a divider per
     * settingsPerCurrency entry, labelled with the currency name. It runs at construction, after a
     * long-press removal here, and from LayoutSimulateTrader after a currency is saved.
     */
    void updateTable(){
        table.removeAllViews();
        for(int i=0; i < provider.settingsPerCurrency.size(); ++i){
            // The id is captured per row so each row's handlers act on their own currency.
            int currencyID = provider.settingsPerCurrency.valueAt(i).currencyID;
            Button b  = new Button(getContext());

            b.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            b.setText(sc.getUserInfo().baseCurrencyPairs.getCurrencyName(currencyID));
            b.setBackgroundResource(R.drawable.selectable_background);
            b.setOnClickListener((v) -> {
                if(!UserController.getInstance().getUser().manualTrading){
                    SnackbarKt.showSnackbar(this, R.string.ActionIsNotAllowedForProfitSharing);
                    return;
                }
                mListener.OnCurrencySelected(currencyID);
            });
            // A long press deletes that currency's settings from the model and redraws; without
            // manual trading it returns false, so the event is not consumed.
            b.setOnLongClickListener((v)-> {
                if(!UserController.getInstance().getUser().manualTrading){
                    SnackbarKt.showSnackbar(this, R.string.ActionIsNotAllowedForProfitSharing);
                    return false;
                }
                provider.settingsPerCurrency.remove(currencyID);
                updateTable();
                return true;
            });

            table.addView(b, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            table.addView(View.inflate(getContext(), R.layout.divider_horizontal,null),new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    /**
     * Validates the typed fields before a save; a null mol field is skipped, but fields hidden by
     * applyFlavor are still checked, so their loaded values must be valid too.
     */
    public boolean getCheck(){
        if(Validate.hasValidValue(lots)
          && (mol == null || Validate.hasValidValue(mol))
          && Validate.hasValidValue(stop)
          && Validate.hasValidValue(limit)
          && Validate.hasValidValue(slippage))
        {
            return true;
        }
        return false;
    }

    /**
     * Hides each section the app configuration turns off, together with its title, info or tooltip
     * views; it only hides, so it has to run after the constructor's VISIBLE calls.
     */
    void applyFlavor(){
        if(AppConfig.INSTANCE.getHideProviderSettingsLimit()){
            limit.setVisibility(GONE);
            findViewById(R.id.settings_limit_title).setVisibility(GONE);
            findViewById(R.id.settings_limit_info).setVisibility(GONE);
        }

        if(AppConfig.INSTANCE.getHideProviderSettingsMaxOpenLots()){
            findViewById(R.id.settings_mol).setVisibility(GONE);
            findViewById(R.id.settings_mol_title).setVisibility(GONE);
            findViewById(R.id.settings_mol_tooltip).setVisibility(GONE);
            findViewById(R.id.settings_mol_info).setVisibility(GONE);
        }

        // A derived max open lots is shown but never typed, so the field is disabled whenever
        // auto-calculation is on, whatever the manual-trading setting.
        if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()){
            mol.setCursorVisible(false);
            mol.setEnabled(false);
            mol.setFocusableInTouchMode(false);
            mol.setFocusable(false);
        }

        if(AppConfig.INSTANCE.getHideProviderSettingsOffsetPips()){
            findViewById(R.id.settings_offset_layout).setVisibility(GONE);
        }

        if(AppConfig.INSTANCE.getHideProviderSettingsSafeLimit()){
            findViewById(R.id.settings_safelimit).setVisibility(GONE);
            findViewById(R.id.settings_safelimit_title).setVisibility(GONE);
            findViewById(R.id.settings_safelimit_info).setVisibility(GONE);
        }

        if(AppConfig.INSTANCE.getHideProviderSettingsSafeStop()){
            findViewById(R.id.settings_safestop).setVisibility(GONE);
            findViewById(R.id.settings_safestop_title).setVisibility(GONE);
            findViewById(R.id.settings_safestop_info).setVisibility(GONE);
        }

        if(AppConfig.INSTANCE.getHideProviderSettingsStop()){
            stop.setVisibility(GONE);
            findViewById(R.id.settings_stop_title).setVisibility(GONE);
            findViewById(R.id.settings_stop_info).setVisibility(GONE);
        }
    }
}
