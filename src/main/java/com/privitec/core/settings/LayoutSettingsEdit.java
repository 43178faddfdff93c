/*
 * Builds a scrollable editor for one followed trader's copy settings from the settings_provider
 * layout. It seeds its controls from a FollowingTrader and writes each change straight back into
 * that same object through listeners and text watchers. After wiring, applyFlavor hides or locks
 * fields according to AppConfig flags. When AppConfig's auto-calculate flag for max open lots is
 * on, max open lots is recomputed as lots times max open trades, both from the calculation-mode
 * callback and from the max-trades picker. Callers use getCheck to learn whether the fields hold
 * valid values, and currency editing and pro-rata minimum results go out through
 * LayoutSettingsEditListener.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.UserController;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.core.ui.watcher.IntegerTextWatcher;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.core.ui.watcher.SettingsLimitStopTextWatcher;
import com.privitec.model.CapitalProtectionMode;
import com.privitec.model.FollowingTrader;
import com.privitec.model.LotCalculationMode;
import com.privitec.model.MaxOpenLots;
import com.privitec.model.MaxOpenTrades;
import com.privitec.model.PreFollowSettings;
import com.privitec.util.LotSize;

import javax.inject.Inject;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;
import zulu.trade.uielements.popup.picker.ZuluRangePicker;

public class LayoutSettingsEdit extends ScrollView {
    /**
     * Filled by inject(this) in every constructor; the full constructor injects before reading the
     * take-profit texts from it, so it is set by then.
     */
    @Inject
    StringProvider stringProvider;

    /**
     * OnCurrenciesEdit fires from the add-currency button only for users with manual trading;
     * onProRataMinimumValue is relayed unchanged from the calculation-mode view.
     */
    public interface LayoutSettingsEditListener {
        void OnCurrenciesEdit();
        void onProRataMinimumValue(Boolean followIsAllowed);
    }

    /**
     * Only the five-argument constructor inflates the layout and assigns these fields; the two
     * shorter constructors leave them null.
     */
    private LayoutSettingsEditListener mListener;
    private LayoutCalculationMode calculation;
    private LayoutTraderZuluGuardFollow zgtsFollow;

    /**
     * mol is a field, not a local, because the calculation callback and the max-trades picker both
     * rewrite its text when max open lots is derived.
     */
    private EditText mol, stop, offsetPips;
    private EditText takeProfit;
    private EditText limit;
    private SwitchCompat safeLimit, safeStop;

    /**
     * Injects dependencies only; no layout is inflated and no listener is attached.
     */
    public LayoutSettingsEdit(Context context) {
        super(context);
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    public LayoutSettingsEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    /**
     * Every listener set up here mutates traderSettings in place, so the caller's object always
     * mirrors what the user has entered.
     */
    public LayoutSettingsEdit(Context context, FollowingTrader traderSettings, PreFollowSettings preFollowSettings, LayoutSettingsEditListener listener, OnClickListener simpleFollowListener) {
        super(context);
        InjectionHelper.getInstance().getUserComponent().inject(this);
        inflate(context, R.layout.settings_provider, this);
        mListener = listener;
        // Toggling the status switch sets receiveTrades at once, with no separate save step.
        Switch str = findViewById(R.id.settings_status);
        str.setChecked(traderSettings.getReceiveTrades());
        str.setOnCheckedChangeListener((chb, isChecked) -> {
            traderSettings.setReceiveTrades(isChecked);
        });

        // The non-uniform notice appears only when the settings differ and the config does not
        // suppress the message.
        if (!traderSettings.getAreSettingsUniform() && !AppConfig.INSTANCE.getDisableUniformMessage()) {
            TextView uniform = findViewById(R.id.settings_uniform);
            uniform.setVisibility(View.VISIBLE);
            uniform.setText(String.format("* %s", getResources().getString(R.string.NonUniformMessage)));
        }

        TextView simpleFollowButton = findViewById(R.id.simpleFollowButton);

        simpleFollowButton.setOnClickListener(simpleFollowListener);

        // mol is looked up before the calculation listener is registered, so onLotValue can
        // already write to it.
        mol = findViewById(R.id.settings_mol);
        calculation = findViewById(R.id.settings_calculation);
        calculation.setListener(new LayoutCalculationMode.CalculationModeListener() {
            @Override
            public void onProRataValue(double proRatarAmount) {
                traderSettings.setProRata(proRatarAmount);
            }

            @Override
            public void onLotValue(double lots) {
                traderSettings.setLots(lots);
                // Example: lots 0.5 and max open trades 4 give max open lots 2.0 in standard lots,
                // shown after LotSize.fromStandard in the configured format; a NoLimit trade count
                // makes lots NoLimit as well.
                if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()) {
                    if (traderSettings.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit) {
                        traderSettings.setMaxOpenLots(MaxOpenLots.NoLimit.INSTANCE);
                        mol.setText(getContext().getString(R.string.NoLimit));
                    } else {
                        traderSettings.setMaxOpenLots(MaxOpenLots.valueOf(traderSettings.getLots() * traderSettings.getMaxOpenTrades().getValue()));
                        mol.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(traderSettings.getMaxOpenLots().getValue())));
                    }
                }
            }

            @Override
            public void onProRataMinimumValue(Boolean followIsAllowed) {
                listener.onProRataMinimumValue(followIsAllowed);
            }

            @Override
            public void onCalculationMode(LotCalculationMode lotCalculationMode) {
                traderSettings.setCalculationMode(lotCalculationMode);
            }
        });
        // The minimum lot size name is resolved to a lot size and passed to init along with the
        // minimum pro-rata percent and minimum lots.
        Integer lotSize = LotSize.getLotSize(preFollowSettings.getMinLotSizeName());
        calculation.init(traderSettings.getCalculationMode(), traderSettings.getProRata(), traderSettings.getLots(), preFollowSettings.getMinProrataPercent(), lotSize, preFollowSettings.getLotsMin());
        // setLotOnly is applied after init so it acts on a view that already holds its values.
        if(AppConfig.INSTANCE.getDisableProRataCalculation()){
            calculation.setLotOnly();
        }

        zgtsFollow = findViewById(R.id.settings_follow_zgts);
        zgtsFollow.setVisibility(View.VISIBLE);
        // Capital protection amount and mode chosen in the ZuluGuard section are written straight
        // into traderSettings.
        zgtsFollow.init(preFollowSettings, false, new LayoutTraderZuluGuardFollow.LayoutTraderZuluGuardFollowListener(){
            @Override
            public void onCapitalAmount(double capitalAmount) {
                traderSettings.setCapitalProtection(capitalAmount);
            }

            @Override
            public void onSchemeMode(CapitalProtectionMode capitalProtectionMode) {
                traderSettings.setCapitalProtectionMode(capitalProtectionMode);
            }
        });

        final EditText text = findViewById(R.id.settings_mot);
        // A limited value is shown through String.valueOf, so its text comes from MaxOpenTrades'
        // own toString.
        text.setText(traderSettings.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit ? getContext().getString(R.string.NoLimit) : String.valueOf(traderSettings.getMaxOpenTrades()));
        text.setOnClickListener((v) -> {
            // The picker offers 0 to 100, and its off state is labelled NoLimit; the chosen number
            // goes through MaxOpenTrades.valueOf before the text is refreshed.
            new ZuluRangePicker(getContext(), traderSettings.getMaxOpenTrades(), 0, 100, (value) -> {
                traderSettings.setMaxOpenTrades(MaxOpenTrades.valueOf(value.intValue()));

                text.setText(traderSettings.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit ? getContext().getString(R.string.NoLimit) : String.valueOf(traderSettings.getMaxOpenTrades()));
                // This repeats the onLotValue recomputation, so changing either factor keeps max
                // open lots equal to their product.
                if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()) {
                    if (traderSettings.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit) {
                        traderSettings.setMaxOpenLots(MaxOpenLots.NoLimit.INSTANCE);
                        mol.setText(getContext().getString(R.string.NoLimit));
                    } else {
                        traderSettings.setMaxOpenLots(MaxOpenLots.valueOf(traderSettings.getLots() * traderSettings.getMaxOpenTrades().getValue()));
                        mol.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(traderSettings.getMaxOpenLots().getValue())));
                    }
                }
            }).setTextOn(getContext().getString(R.string.Trades)).setTextOff(getContext().getString(R.string.NoLimit)).showAtCenter(text);
        });

        takeProfit = findViewById(R.id.settings_take_profit);
        // Accepts 1.0 up to 2147483647 with two decimals; zero is rejected and empty is accepted,
        // so clearing the field stays valid.
        takeProfit.addTextChangedListener(new DoubleTextWatcher(takeProfit, 1.0, 2.147483647E9, (value) -> {
            traderSettings.setStopOnProfit(value);
        }).withDecimals(2).setZeroValid(false).setEmptyValid(true));
        // The watcher is attached first, so this seeded text passes through it; a null
        // stop-on-profit gives an empty field.
        takeProfit.setText(traderSettings.getStopOnProfit() != null ? String.valueOf(traderSettings.getStopOnProfit()) : null);

        ((TextView)findViewById(R.id.settings_take_profit_title)).setText(stringProvider.getString(R.string.ZuluGuardTakeProfit));
        ((TextView)findViewById(R.id.settings_take_profit_tooltip)).setText(stringProvider.getString(R.string.SetTheProfitYouWantToSecure));
        // Visibility is set explicitly in both branches rather than relying on the layout's
        // default.
        if(AppConfig.INSTANCE.getHideZuluguardTakeProfit()) {
            findViewById(R.id.settings_take_profit_title).setVisibility(View.GONE);
            takeProfit.setVisibility(View.GONE);
            findViewById(R.id.settings_take_profit_tooltip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.settings_take_profit_title).setVisibility(View.VISIBLE);
            takeProfit.setVisibility(View.VISIBLE);
            findViewById(R.id.settings_take_profit_tooltip).setVisibility(View.VISIBLE);
        }

        limit = findViewById(R.id.settings_limit);
        // The watcher is attached before the text is seeded, so the initial value is also reported
        // back through setLimit.
        limit.addTextChangedListener(new SettingsLimitStopTextWatcher(limit, (value) -> {traderSettings.setLimit(value);}));
        limit.setText(String.valueOf(traderSettings.getLimit()));
        safeLimit = findViewById(R.id.settings_safelimit);
        // The listener precedes setChecked, so seeding also calls setSafeLimit with the same
        // value.
        safeLimit.setOnCheckedChangeListener((chb, isChecked) -> {
            traderSettings.setSafeLimit(isChecked);
        });
        safeLimit.setChecked(traderSettings.getSafeLimit());

        // mutate gives this view its own drawable state, so the later tint changes do not leak to
        // other users of ic_settings.
        Drawable icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_settings, null).mutate();
        icon.setTint(ContextCompat.getColor(getContext(), traderSettings.getStopTrailing() != 0 || traderSettings.getStopConditional() != 0 ? R.color.accent : R.color.text_2));
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing without them.
        icon.setBounds(0, 0, (int) getResources().getDimension(R.dimen.icon_xsmall), (int) getResources().getDimension(R.dimen.icon_xsmall));
        stop = findViewById(R.id.settings_stop);
        // With trailing stop disabled the field is typed directly through a watcher; otherwise a
        // click opens PopupStop, which edits stop, trailing and conditional together.
        if(AppConfig.INSTANCE.getDisableTrailingStop()){
            stop.setCursorVisible(true);
            stop.setFocusable(true);
            stop.setFocusableInTouchMode(true);
            stop.addTextChangedListener(new SettingsLimitStopTextWatcher(stop, (value) -> {traderSettings.setStop(value);}));
        } else {
            stop.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.padding));
            stop.setCompoundDrawables(icon, null, null, null);
            stop.setOnClickListener((v) -> {
                new PopupStop(getContext(), traderSettings.getStop(), traderSettings.getStopTrailing(), traderSettings.getStopConditional(),(isValid, stopValue, stopTrailingValue, stopConditionalValue) -> {
                    if (isValid) {
                        traderSettings.setStop(stopValue);
                        traderSettings.setStopTrailing(stopTrailingValue);
                        traderSettings.setStopConditional(stopConditionalValue);

                        // Trailing is shown only when it is set and the plain stop is 0: stop 0,
                        // trailing 25 shows 25; stop 30, trailing 25 shows 30.
                        stop.setText(String.valueOf(traderSettings.getStopTrailing() > 0 && traderSettings.getStop() == 0 ? traderSettings.getStopTrailing() : traderSettings.getStop()));

                        // The icon is accent-coloured whenever trailing or conditional stop is
                        // non-zero, matching the initial tint.
                        icon.setTint(ContextCompat.getColor(getContext(), traderSettings.getStopTrailing() != 0 || traderSettings.getStopConditional() != 0 ? R.color.accent : R.color.text_2));

                        stop.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                        stop.setTag(Validate.OK);
                    } else {
                        // An invalid popup result marks the field red and tags it ERROR, while
                        // traderSettings keeps its previous stop values.
                        stop.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                        stop.setTag(Validate.ERROR);
                    }
                }).showAtCenter(stop);
            });
        }
        // The tag starts as OK in both modes; in typed mode the watcher is already attached, so
        // the seeded text goes through it.
        stop.setTag(Validate.OK);
        stop.setText(String.valueOf(traderSettings.getStopTrailing() > 0 && traderSettings.getStop() == 0 ? traderSettings.getStopTrailing() : traderSettings.getStop()));
        safeStop = findViewById(R.id.settings_safestop);
        safeStop.setOnCheckedChangeListener((chb, isChecked) -> {
            traderSettings.setSafeStop(isChecked);
        });
        safeStop.setChecked(traderSettings.getSafeStop());

        findViewById(R.id.settings_offset_layout).setVisibility(View.VISIBLE);
        offsetPips = findViewById(R.id.settings_offset);
        SeekBar bar = findViewById(R.id.settings_offset_seek);
        // Typed values must lie in -500 to 500; the bar is offset by 100, so -40 moves it to
        // progress 60.
        offsetPips.addTextChangedListener(new IntegerTextWatcher(offsetPips, -500, 500, (value) -> {
            traderSettings.setOffsetPips(value);
            bar.setProgress(value + 100);
        }).setValidateOffsetPips());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // progress / 5 is integer division before rounding, so progress 63 gives 12,
                    // times 5 is 60, minus 100 is -40. The setText then runs the watcher, which
                    // sets progress back to 60 with fromUser false, so this branch does not loop.
                    offsetPips.setText(String.valueOf((Math.round(progress / 5) * 5) - 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Seeding through the watcher stores the offset and places the bar in one step.
        offsetPips.setText(String.valueOf(traderSettings.getOffsetPips()));

        findViewById(R.id.settings_mol_title).setVisibility(View.VISIBLE);
        findViewById(R.id.settings_mol_tooltip).setVisibility(View.VISIBLE);
        // Zero is rejected; each accepted value is wrapped by MaxOpenLots.valueOf and stored.
        final LotsTextWatcher watcher = new LotsTextWatcher(mol).setListener((value) -> {traderSettings.setMaxOpenLots(MaxOpenLots.valueOf(value));}).setZeroValid(false);
        // With auto-calculation the upper bound is lifted to Double.MAX_VALUE so a derived product
        // is not rejected, and the range hint is hidden; otherwise the hint shows min, max and
        // step converted from standard lots.
        if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()){
            watcher.setMaxAmount(Double.MAX_VALUE);
            findViewById(R.id.settings_mol_info).setVisibility(GONE);
        } else {
            ((TextView)findViewById(R.id.settings_mol_info)).setText(String.format(mol.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(watcher.getMinAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(watcher.getMaxAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(watcher.getStepAmount()))));
        }
        // The watcher is attached after its bounds are set and before the text is seeded, so the
        // initial value is validated against them.
        mol.addTextChangedListener(watcher);
        mol.setVisibility(VISIBLE);
        mol.setText(traderSettings.getMaxOpenLots() instanceof MaxOpenLots.NoLimit ? getContext().getString(R.string.NoLimit) : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(traderSettings.getMaxOpenLots().getValue())));
        mol.setOnClickListener((v) -> {
            // The picker starts from the current text; a negative result is shown as NoLimit, and
            // otherwise the formatted number is written to the field, where the watcher parses and
            // stores it.
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), mol.getText().toString(), -1, (value) -> {mol.setText(value.doubleValue() < 0 ? getContext().getString(R.string.NoLimit) : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), value));}).setTextOn(getContext().getString(R.string.Lots)).setTextOff(getContext().getString(R.string.NoLimit)).showAtCenter(mol);
        });

        TableLayout currencyTable = findViewById(R.id.settings_currency_table);
        if(!AppConfig.INSTANCE.getHideAdvancedSettingsPerCurrency()) currencyTable.setVisibility(View.VISIBLE);
        Button currencyAdd = findViewById(R.id.settings_currency_add);
        if(!AppConfig.INSTANCE.getHideAdvancedSettingsPerCurrency()) {
            currencyAdd.setVisibility(View.VISIBLE);
            currencyAdd.setOnClickListener((v) -> {
                // Users without manual trading get a snackbar instead of the currency editor.
                if(!UserController.getInstance().getUser().manualTrading){
                    SnackbarKt.showSnackbar(this, R.string.ActionIsNotAllowedForProfitSharing);
                    return;
                }
                mListener.OnCurrenciesEdit();
            });
        }

        // Without manual trading, every risk control below is made read-only: disabled,
        // unfocusable and without a cursor.
        if(!UserController.getInstance().getUser().manualTrading){
            mol.setCursorVisible(false);
            mol.setEnabled(false);
            mol.setFocusableInTouchMode(false);
            mol.setFocusable(false);

            limit.setEnabled(false);
            limit.setCursorVisible(false);
            limit.setFocusable(false);
            limit.setFocusableInTouchMode(false);

            safeLimit.setCursorVisible(false);
            safeLimit.setEnabled(false);
            safeLimit.setFocusable(false);
            safeLimit.setFocusableInTouchMode(false);

            stop.setEnabled(false);
            stop.setCursorVisible(false);
            stop.setFocusableInTouchMode(false);
            stop.setFocusable(false);

            safeStop.setEnabled(false);
            safeStop.setFocusable(false);
            safeStop.setCursorVisible(false);
            safeStop.setFocusableInTouchMode(false);

            offsetPips.setCursorVisible(false);
            offsetPips.setEnabled(false);
            offsetPips.setFocusableInTouchMode(false);
            offsetPips.setFocusable(false);

            bar.setEnabled(false);
            bar.setFocusableInTouchMode(false);
            bar.setFocusable(false);
        }
        // applyFlavor runs last so that its hiding and locking override the visibility set earlier
        // in the constructor.
        applyFlavor();
    }

    /**
     * Only hides or locks views and never shows them again, and it dereferences limit, safeLimit,
     * stop, safeStop and mol, so it is valid only after the constructor has assigned them.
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
        // A derived max open lots value is shown but cannot be edited.
        if(AppConfig.INSTANCE.getAutoCalculateMaxOpenLots()) {
            mol.setCursorVisible(false);
            mol.setEnabled(false);
            mol.setFocusableInTouchMode(false);
            mol.setFocusable(false);
        }
        if(AppConfig.INSTANCE.getHideProviderSettingsOffsetPips()){
            findViewById(R.id.settings_offset_layout).setVisibility(GONE);
        }
        if(AppConfig.INSTANCE.getHideOffsetPipsNewCalculationWayDescription()){
            findViewById(R.id.TextOffsetPipsNewCalculationWay).setVisibility(GONE);
        }
        if(AppConfig.INSTANCE.getHideProviderSettingsSafeLimit()){
            safeLimit.setVisibility(GONE);
            findViewById(R.id.settings_safelimit_title).setVisibility(GONE);
            findViewById(R.id.settings_safelimit_info).setVisibility(GONE);
        }
        if(AppConfig.INSTANCE.getHideProviderSettingsSafeStop()){
            safeStop.setVisibility(GONE);
            findViewById(R.id.settings_safestop_title).setVisibility(GONE);
            findViewById(R.id.settings_safestop_info).setVisibility(GONE);
        }
        if(AppConfig.INSTANCE.getHideProviderSettingsStop()){
            stop.setVisibility(GONE);
            findViewById(R.id.settings_stop_title).setVisibility(GONE);
            findViewById(R.id.settings_stop_info).setVisibility(GONE);
        }
    }

    /**
     * Returns true only when the calculation mode is valid and mol, take profit, stop, limit and
     * offset pips each pass Validate.hasValidValue and the ZuluGuard section is valid; the checks
     * stop at the first failure. Only mol and zgtsFollow are checked for null.
     */
    public boolean getCheck() {
        if(calculation.isValid()) {

            if (mol == null || Validate.hasValidValue(mol)) {
                if (Validate.hasValidValue(takeProfit)) {
                    if (Validate.hasValidValue(stop)) {
                        if (Validate.hasValidValue(limit)) {
                            if (Validate.hasValidValue(offsetPips)) {
                                if(zgtsFollow == null || zgtsFollow.hasValidValue()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
