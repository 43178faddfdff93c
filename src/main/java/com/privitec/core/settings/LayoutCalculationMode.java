/*
 * Builds a settings panel where the user picks a lot calculation mode from a spinner and enters
 * either a pro rata percentage or a fixed lot amount, reporting each change to a
 * CalculationModeListener. The constructor inflates the views, and init then wires the two text
 * watchers, the lot picker and the spinner. init must run before setMaxLots, because the watchers
 * are created there. Choosing a mode switches which input is visible and enabled, and each
 * accepted pro rata entry rebuilds the explanatory text and the minimum-size warning.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.model.LotCalculationMode;
import com.privitec.util.LotSize;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;

public class LayoutCalculationMode extends LinearLayout {
    public static final double DEFAULT_PRO_RATA_VALUE = 10;

    private Spinner calculation;
    private TextView calculationTitle;
    private TextView calculationInfo;
    private TextView calculationInfoWarning;
    private TextView proRataTitle;
    private EditText proRata;
    private TextView proRataInfo;
    private TextView lotsTitle;
    private EditText lots;
    private TextView lotsInfo;

    private LotsTextWatcher lotsTextWatcher;
    private DoubleTextWatcher proRataTextWatcher;
    private CalculationModeListener mListener;

    public interface CalculationModeListener {
        void onProRataValue(double proRata);
        void onLotValue(double lot);
        void onCalculationMode(LotCalculationMode calculationMode);
        void onProRataMinimumValue(Boolean valid);
    }

    public LayoutCalculationMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.settings_provider_calculation_method, this);

        calculationTitle = findViewById(R.id.settings_calculation_title);
        calculation = findViewById(R.id.settings_calculation_spinner);
        calculationInfo = findViewById(R.id.settings_calculation_info);
        calculationInfoWarning = findViewById(R.id.settings_prorata_info_warning);

        proRataTitle = findViewById(R.id.settings_prorata_title);
        // The title is the localized label with a literal percent sign appended; "%%" escapes it
        // in the format string.
        proRataTitle.setText(String.format("%s%%", getResources().getString(R.string.ProRata)));
        proRata = findViewById(R.id.settings_prorata);
        proRataInfo = findViewById(R.id.settings_prorata_info);

        lotsTitle = findViewById(R.id.settings_lots_title);
        lots = findViewById(R.id.settings_lots);
        lotsInfo = findViewById(R.id.settings_lots_info);
    }

    public void setListener(CalculationModeListener listener) {
        this.mListener = listener;
    }

    /**
     * The lot cap is in standard lots and the pro rata cap is that times 100, so maxLots 5 allows
     * at most 500%. validate() re-checks the current pro rata text against the new cap. Calling
     * this before init throws, since both watchers are still null.
     */
    public void setMaxLots(double maxLots){
        lotsTextWatcher.setMaxAmount(maxLots);
        proRataTextWatcher.setMaxAmount(maxLots*100).validate();
    }

    public void init(final LotCalculationMode calculationMode, final Double proRataValue, Double lotValue, double minimumProrataPercent, Integer OAMT, int minimumLotSize) {

        // Accepts 0.01 up to Integer.MAX_VALUE and rejects zero; each accepted value first
        // refreshes the info text and warning, then reaches the listener if one is set.
        proRataTextWatcher = new DoubleTextWatcher(proRata, 0.01, 2147483647, value -> {
            updateProRataInfo(value, minimumProrataPercent, OAMT, minimumLotSize);
            if (mListener == null){
                return;
            }
            mListener.onProRataValue(value);
        }).setZeroValid(false);

        proRata.addTextChangedListener(proRataTextWatcher);
        // The watcher is attached before the initial text is set, so the stored value goes through
        // the same handling as typed input.
        if (proRataValue != null) {
            proRata.setText(String.valueOf(proRataValue));
        }

        // Lot input is not adjustable and rejects zero; accepted values refresh the range text
        // before reaching the listener.
        lotsTextWatcher = new LotsTextWatcher(lots);
        lotsTextWatcher.setListener(value -> {
            updateLotsInfo();
            if (mListener == null){
                return;
            }
            mListener.onLotValue(value);
        });
        lotsTextWatcher.setAdjustable(false);
        lotsTextWatcher.setZeroValid(false);
        lots.addTextChangedListener(lotsTextWatcher);
        // The picker starts from the current text, and the chosen value is written back formatted,
        // which runs the lot watcher as typing would.
        lots.setOnClickListener(view -> new ZuluLotPicker(getContext(),
                AppConfig.INSTANCE.getLotSize(),
                lots.getText().toString(),
                value -> lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), value))
        ).showAtCenter(lots));
        // Lot values arrive in standard lots and are shown in the app's configured lot size.
        if (lotValue != null) {
            lots.setText(Format.number(AppConfig.INSTANCE.getLotSize().getFormat(),
                    AppConfig.INSTANCE.getLotSize().fromStandard(lotValue)));
        }

        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.calculation, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        calculation.setAdapter(adapter);
        calculation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions start at 0, calculation mode values at 1
                final LotCalculationMode calculationMode = LotCalculationMode.valueOf(i + 1);
                // Pro rata mode accepts whole percentages from 1 upward, while other modes use the
                // 0.01 minimum and decimal input; only the input for the current mode stays
                // visible and enabled.
                boolean proRataMode = calculationMode == LotCalculationMode.ProRata;
                proRataTextWatcher.setEnabled(proRataMode);
                proRataTextWatcher.setMinAmount(proRataMode ? 1 : 0.01);
                proRata.setInputType(proRataMode ? (InputType.TYPE_CLASS_NUMBER) : (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));
                proRataTitle.setVisibility(proRataMode ? VISIBLE : GONE);
                proRata.setVisibility(proRataMode ? VISIBLE : GONE);
                proRataInfo.setVisibility(proRataMode ? VISIBLE : GONE);
                lotsTextWatcher.setEnabled(!proRataMode);
                lotsTitle.setVisibility(!proRataMode ? VISIBLE : GONE);
                lots.setVisibility(!proRataMode ? VISIBLE : GONE);
                lotsInfo.setVisibility(proRataMode ? GONE : VISIBLE);
                if (mListener == null) {
                    return;
                }
                mListener.onCalculationMode(calculationMode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Mode values are one-based and spinner positions zero-based, so a mode with value 2
        // selects position 1.
        calculation.setSelection(calculationMode.getValue() - 1);
    }

    /**
     * Selects the first entry, which is mode value 1, and hides the selector with its title and
     * info.
     */
    public void setLotOnly() {
        calculation.setSelection(0);
        calculationTitle.setVisibility(GONE);
        calculation.setVisibility(GONE);
        calculationInfo.setVisibility(GONE);
    }

    /**
     * Converts the watcher's minimum, maximum and step from standard lots into the configured lot
     * size, so the hint uses the same units the user types.
     */
    void updateLotsInfo() {
        String info = getResources().getString(R.string.ThisSelectionPertainsToTheTotalNumberOf) +
                "\n" +
                String.format(lots.getResources().getString(R.string.AValidValueMustBeBetweenSAndMultipleOf),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsTextWatcher.getMinAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsTextWatcher.getMaxAmount())),
                        Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(lotsTextWatcher.getStepAmount()))
                        );
        lotsInfo.setText(info);
    }

    /**
     * The ratio line divides the percentage by 100: a value of 50 reads as 1 std lot copied as 0.5
     * std lot.
     */
    void updateProRataInfo(double value, Double minimumProrataPercent, Integer OAMT, int minimumLotSize) {
        StringBuilder info = new StringBuilder();
        info.append(getResources().getString(R.string.ThisIsTheRatioBetweenTheAmountOf));
        info.append("\n");
        double multiplier = 100.0;
        info.append(String.format(
                getResources().getString(R.string.IfTheTraderPlacesATradeA),
                "1 std lot",
                Format.number(LotSize.Std.getFormat(), value / multiplier) + " std lot"
        ));
        // The range line appears only after setMaxLots has lowered the cap below its
        // Integer.MAX_VALUE default.
        if (proRataTextWatcher.getMaxAmount() < 2147483647) {
            info.append("\n");
            info.append(String.format(
                    proRataInfo.getResources().getString(R.string.AValidValueMustBeBetweenSAnd),
                    proRataTextWatcher.getMinAmount() + "%",
                    proRataTextWatcher.getMaxAmount() + "%"
            ));
        }
        proRataInfo.setText(info.toString());
        String warningMsg = getResources().getString(R.string.WarningSomeTradersPositionsMayNotOpenIn);

        // The checks run in order. A value below minimumProrataPercent shows the warning together
        // with that minimum. Otherwise, if OAMT scaled by the ratio falls below minimumLotSize,
        // the plain warning shows: value 10, OAMT 5 and minimumLotSize 1 give 0.1 * 5 = 0.5 < 1. A
        // null OAMT skips the second check.
        if (value < minimumProrataPercent) {
            calculationInfoWarning.setVisibility(VISIBLE);
            String proRataWarningMsg = getResources().getString(R.string.TheMinProrataToCopyTradersEntireStrategy, minimumProrataPercent.toString());
            calculationInfoWarning.setText(warningMsg + " " + proRataWarningMsg);
            if (mListener != null) mListener.onProRataMinimumValue(true);
        } else if (OAMT != null && value / multiplier * OAMT < minimumLotSize) {
            calculationInfoWarning.setVisibility(VISIBLE);
            calculationInfoWarning.setText(warningMsg);
            if (mListener != null) mListener.onProRataMinimumValue(true);
        } else {
            calculationInfoWarning.setVisibility(GONE);
            if (mListener != null) mListener.onProRataMinimumValue(true);
        }
    }

    /**
     * Both fields must pass, including the one that the current mode hides.
     */
    public boolean isValid(){
        return Validate.hasValidValue(proRata) && Validate.hasValidValue(lots);
    }
}
