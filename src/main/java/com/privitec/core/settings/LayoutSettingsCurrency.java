/*
 * Edits one CurrencySettings object in place inside a scrolling panel. setCurrency binds the
 * object and fills every field from it; the field listeners then write user edits straight back to
 * that same object. getCurrency hands the object back only when the validated text fields all
 * pass. The constructor finds each view and attaches its picker, watcher or switch. It then hides
 * or disables rows according to AppConfig flags. Apart from the type spinner, the listeners use
 * currencySettings without a null check, so a currency must be bound before the user edits
 * anything.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.IntegerTextWatcher;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.core.ui.watcher.SettingsLimitStopTextWatcher;
import com.privitec.model.CurrencySettings;
import com.privitec.model.CurrencySettingsType;
import com.privitec.model.MaxOpenLots;
import com.privitec.model.MaxOpenTrades;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;
import zulu.trade.uielements.popup.picker.ZuluRangePicker;

public class LayoutSettingsCurrency extends ScrollView {
    /**
     * Icon drawn at the start of the stop field. Its tint is set to accent when a trailing or
     * conditional stop is set, and to text_2 otherwise.
     */
    private Drawable settingDrawable;
    @Nullable
    private CurrencySettings currencySettings;
    private EditText symbol;
    /**
     * After init with the currency id, this watcher supplies the min, max and step amounts shown
     * in the lots info text, and it forwards valid values to currency::setLots.
     */
    private LotsTextWatcher lotsWatcher;
    private EditText  lots, mol, limit, stop, offsetPips, pipSpacing;
    private EditText  mot;
    private Spinner type;
    /**
     * Watcher for max open lots, built like lotsWatcher except that zero is rejected.
     */
    private LotsTextWatcher mloWatcher;
    private SwitchCompat safelimit, safestop;

    public LayoutSettingsCurrency(Context context) {
        super(context);
        inflate(getContext(), R.layout.settings_currency, this);
        // mutate() gives this drawable its own state, so tinting it does not recolour other users
        // of the same resource.
        settingDrawable = VectorDrawableCompat
                .create(getResources(), R.drawable.ic_settings, null)
                .mutate();
        // Bounds must be set here because setCompoundDrawables, called later, draws with the
        // drawable's existing bounds.
        settingDrawable.setBounds(0, 0,
                (int) getResources().getDimension(R.dimen.icon_xsmall),
                (int) getResources().getDimension(R.dimen.icon_xsmall));
        symbol = findViewById(R.id.currency_symbol);
        symbol.setEnabled(false);
        // Spinner positions are read as CurrencySettingsType ordinals in both directions, so the
        // array resource must list the types in enum order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.currency_adv_type, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        type = findViewById(R.id.currency_type);
        type.setAdapter(adapter);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner can report a selection before any currency is bound, and such a
                // selection is dropped here.
                if (currencySettings == null) return;
                currencySettings
                        .setType(CurrencySettingsType.values()[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lots = findViewById(R.id.currency_lots);
        lots.setOnClickListener(view -> {
            // The picker starts from the field's current text. Its result is formatted in the
            // app's lot size format, and setting the text passes it through lotsWatcher.
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), lots.getText().toString(),
                    (value) -> {
                      lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), value));
                    }).showAtCenter(lots);
        });
        lotsWatcher = new LotsTextWatcher(lots);
        lots.addTextChangedListener(lotsWatcher);
        mol = findViewById(R.id.currency_mol);
        mol.setOnClickListener(v -> {
            // A negative picker value is shown as the NoLimit string instead of a number.
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), mol.getText().toString(), -1,
                    (value) -> {
                        mol.setText(value.doubleValue() < 0 ? getContext().getString(R.string.NoLimit) : Format.number(AppConfig.INSTANCE
                                        .getLotSize().getFormat(), value));
                    })
                    .setTextOn(getContext().getString(R.string.Lots))
                    .setTextOff(getContext().getString(R.string.NoLimit))
                    .showAtCenter(mol);
        });
        // Zero is not accepted as a maximum lot amount.
        mloWatcher = new LotsTextWatcher(mol).setZeroValid(false);
        mol.addTextChangedListener(mloWatcher);
        mot = findViewById(R.id.currency_mot);
        mot.setOnClickListener(v -> {
            // The range picker is limited to 0–100. Unlike the lot fields, this field has no
            // watcher: the picked value is stored directly, and getCurrency does not validate it.
            new ZuluRangePicker(getContext(), currencySettings.getMaxOpenTrades(), 0, 100,
                    (value) -> {
                        currencySettings.setMaxOpenTrades(MaxOpenTrades.valueOf(value.intValue()));
                        mot.setText(currencySettings.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit
                                ? getContext().getString(R.string.NoLimit)
                                : String.valueOf(currencySettings.getMaxOpenTrades()));
                    })
                    .setTextOn(getContext().getString(R.string.Trades))
                    .setTextOff(getContext().getString(R.string.NoLimit))
                    .showAtCenter(mot);
        });
        limit = findViewById(R.id.currency_limit);
        // Each value the watcher accepts is stored as the limit on the bound currency.
        limit.addTextChangedListener(new SettingsLimitStopTextWatcher(limit,
            (value) -> {
                currencySettings.setLimit(value);
            }));
        safelimit = findViewById(R.id.currency_safelimit);
        safelimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            currencySettings.setSafeLimit(isChecked);
        });
        stop = findViewById(R.id.currency_stop);
        stop.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.padding));
        stop.setOnClickListener(v -> {
            // The popup starts from the currency's current stop, trailing and conditional values.
            // It reports back a validity flag together with the new values.
            new PopupStop(getContext(), currencySettings.getCurrencyId(),
                          currencySettings.getStop(),
                          currencySettings.getStopTrailing(),
                          currencySettings.getStopConditional(),
                          (valid, value, trail, cond) -> {
                        if (valid) {
                            currencySettings.setStop(value);
                            currencySettings.setStopTrailing(trail);
                            currencySettings.setStopConditional(cond);
                            // A trailing value is shown only when it is positive and the plain
                            // stop is zero. For example, stop 0 with trailing 15 shows "15", while
                            // stop 20 with trailing 15 shows "20".
                            stop.setText(String.valueOf(currencySettings.getStopTrailing() > 0 && currencySettings.getStop() == 0 ? currencySettings.getStopTrailing() : currencySettings.getStop()));
                            settingDrawable.setTint(ContextCompat.getColor(getContext(), currencySettings.getStopTrailing() == 0 && currencySettings.getStopConditional() == 0 ? R.color.text_2 : R.color.accent));
                            stop.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                            // The tag records the popup's outcome on the field. On failure the
                            // text turns the losing colour, the tag becomes ERROR and the currency
                            // is left unchanged.
                            stop.setTag(Validate.OK);
                        } else {
                            stop.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                            stop.setTag(Validate.ERROR);
                        }
                    }).showAtCenter(stop);
        });
        // Starts as OK because no popup has reported anything yet.
        stop.setTag(Validate.OK);
        stop.setCompoundDrawables(settingDrawable, null, null, null);
        safestop = findViewById(R.id.currency_safestop);
        safestop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            currencySettings.setSafeStop(isChecked);
        });
        offsetPips = findViewById(R.id.settings_offset);
        SeekBar offsetSeekBar = findViewById(R.id.settings_offset_seek);
        // Accepts −500 to 500. Each accepted value is stored and moves the seek bar to 100 +
        // value, so −20 becomes progress 80.
        offsetPips.addTextChangedListener(new IntegerTextWatcher(offsetPips, -500, 500,
                value -> {
                    currencySettings.setOffsetPips(value);
                    offsetSeekBar.setProgress(100 + value);
                }).setValidateOffsetPips());
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write the text. The text change moves the bar back through the
                // watcher, but that call has fromUser false, so the two listeners do not loop.
                if(fromUser) {
                    // Snaps progress to the nearest multiple of 5, then subtracts 100. For
                    // example, progress 83 becomes round(16.6) = 17, then 85, then −15.
                    offsetPips.setText(String.valueOf(Math.round(progress/5d)*5 - 100));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        pipSpacing = findViewById(R.id.currency_pip_spacing);
        // Accepts 0 to 500, and each accepted value is stored as the pip spacing.
        pipSpacing.addTextChangedListener(new IntegerTextWatcher(pipSpacing, 0, 500, value -> {
            currencySettings.setPipsSpacing(value);
        }));
        // Runs last because it uses fields that are assigned above.
        applyFlavor();
    }

    /**
     * Reads the AppConfig flags that disable lots or hide whole rows. It only hides or disables
     * things and never makes them visible again.
     */
    void applyFlavor() {
        if (AppConfig.INSTANCE.getDisableEditingLotsPerCurrency()) {
            lots.setEnabled(false);
            findViewById(R.id.currency_lots_info).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideProviderSettingsPerCurrencyLimit()) {
            limit.setVisibility(GONE);
            findViewById(R.id.currency_limit_title).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideProviderSettingsPerCurrencySafeLimit()) {
            safelimit.setVisibility(GONE);
            findViewById(R.id.currency_safelimit_title).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideProviderSettingsPerCurrencyStop()) {
            stop.setVisibility(GONE);
            findViewById(R.id.currency_stop_title).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideProviderSettingsPerCurrencySafeStop()) {
            safestop.setVisibility(GONE);
            findViewById(R.id.currency_safestop_title).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideProviderSettingsPerCurrencyOffsetPips()) {
            findViewById(R.id.settings_offset_layout).setVisibility(GONE);
        }
        if (AppConfig.INSTANCE.getHideOffsetPipsNewCalculationWayDescription()) {
            findViewById(R.id.TextOffsetPipsNewCalculationWay).setVisibility(GONE);
        }
    }

    public void setCurrency(CurrencySettings currency, boolean fixed) {
        // Assigned first, because the setText, setSelection and setChecked calls below fire
        // listeners that write back into currencySettings. With the order reversed, those
        // listeners would write to the previous object or hit null.
        this.currencySettings = currency;
        this.symbol.setText(currency.getCurrencyName());
        this.type.setSelection(currency.getType().ordinal());
        // The watchers are initialised with the currency id before their fields get text, so
        // validation and the info ranges use this currency's limits.
        lotsWatcher.init(currency
                .getCurrencyId())
                .setListener(currency::setLots);
        // Lots are stored in standard units and converted with fromStandard only for display.
        lots.setText(Format.number(AppConfig.INSTANCE.getLotSize()
                .getFormat(),
                AppConfig.INSTANCE.getLotSize()
                        .fromStandard(currency.getLots())));
        // When fixed is true the lots row stays editable and shows its allowed range and step.
        // Otherwise the title, field and info rows are hidden.
        if(fixed)
            ((TextView)findViewById(R.id.currency_lots_info)).setText(String.format(lots.getResources()
                    .getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getMinAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getMaxAmount())),
                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsWatcher.getStepAmount()))));
        else {
            findViewById(R.id.currency_lots_title).setVisibility(GONE);
            lots.setVisibility(GONE);
            findViewById(R.id.currency_lots_info).setVisibility(GONE);
        }
        // Valid text is wrapped into MaxOpenLots before it is stored.
        mloWatcher.init(currency.getCurrencyId()).setListener(value -> {
            currency.setMaxOpenLots(MaxOpenLots.valueOf(value));
        });
        // The NoLimit case shows the NoLimit string; any other value is converted from standard
        // units and formatted.
        mol.setText(currency.getMaxOpenLots() instanceof MaxOpenLots.NoLimit
                ? getContext().getString(R.string.NoLimit)
                : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(currency.getMaxOpenLots().getValue())));
        ((TextView)findViewById(R.id.currency_mol_info)).setText(String.format(lots.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(mloWatcher.getMinAmount())),
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(mloWatcher.getMaxAmount())),
                Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(mloWatcher.getStepAmount()))));
        mot.setText(currency.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit
                ? getContext().getString(R.string.NoLimit)
                : String.valueOf(currency.getMaxOpenTrades().getValue()));
        // setChecked triggers the switch listeners, which store the same values back on the
        // currency.
        safestop.setChecked(currency.getSafeStop());
        safelimit.setChecked(currency.getSafeLimit());
        limit.setText(String.valueOf(currency.getLimit()));
        // Uses the same stop-or-trailing display rule as the stop popup callback.
        stop.setText(String.valueOf(currency.getStopTrailing() > 0 && currency.getStop() == 0 ? currency.getStopTrailing() : currency.getStop()));
        settingDrawable.setTint(ContextCompat.getColor(getContext(),
            currency
                .getStopTrailing() == 0 && currency.getStopConditional() == 0
                    ? R.color.text_2 : R.color.accent));
        offsetPips.setText(String.valueOf(currency.getOffsetPips()));
        pipSpacing.setText(String.valueOf(currency.getPipsSpacing()));
    }

    /**
     * Returns the bound object only if all six listed fields hold valid values, otherwise null.
     * The max open trades field is not part of this check.
     */
    @Nullable
    public CurrencySettings getCurrency() {
        return Validate.hasValidValue(lots)
                && Validate.hasValidValue(mol)
                && Validate.hasValidValue(limit)
                && Validate.hasValidValue(stop)
                && Validate.hasValidValue(offsetPips)
                && Validate.hasValidValue(pipSpacing)
                ? this.currencySettings
                : null;
    }
}
