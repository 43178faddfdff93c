/*
 * Builds an editor for a trade stop that combines a fixed stop, a trailing stop, a conditional
 * trailing stop that starts at a given profit, and an extra fixed stop kept beside the conditional
 * one. One of the three init methods must run after inflation to pick the mode and set the limits.
 * Text watchers write typed values into shared fields, updateTradeStop writes those fields back
 * into the inputs, and each change ends in updateInfo, which rebuilds the summary and notifies the
 * StopChangedListener. The getters read the fields back according to which boxes are checked.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.core.ui.watcher.IntegerTextWatcher;
import com.privitec.core.ui.watcher.TradeLimitStopPipsTextWatcher;
import com.privitec.model.PriceChangeMetric;

public class LayoutStop extends TableLayout {

    /**
     * Set by the init methods; settings mode works in whole positive pips with no rate, while both
     * trade modes use signed decimal pips with a matching rate and show the pips/rate toggle.
     */
    private final int MODE_SETTINGS = 0;
    private final int MODE_TRADE_OPEN = 1;
    private final int MODE_TRADE_EDIT = 2;

    /**
     * Unit of the fixed-stop inputs, chosen by the trade-mode switch: a pip (or point) distance,
     * or an absolute rate.
     */
    private final int TRADE_MODE_PIPS = 0;
    private final int TRADE_MODE_RATE = 1;

    TextView info;
    TextView warning;
    TextView stopTitle;
    TextView trailingTitle;
    SwitchCompat trailingSwitch;
    /**
     * stop is shared: it holds the trailing distance while the trailing switch is on and the fixed
     * stop otherwise, with exactly one of the two watchers attached; stopValue echoes the rate.
     */
    EditText stop, stopValue;
    DoubleTextWatcher trailingTextWatcher;
    DoubleTextWatcher stopTextWatcher;

    View conditionalTitleLayout;
    View conditionalLayout;
    TextView conditionalTitle;
    CheckBox conditionalCheck;
    EditText conditional;
    IntegerTextWatcher conditionalTextWatcher;

    View fixedTitleLayout;
    View fixedLayout;
    TextView fixedTitle;
    CheckBox fixedCheck;
    EditText fixed;
    DoubleTextWatcher fixedTextWatcher;

    View tradeModeLayout;

    private int mode = MODE_SETTINGS;
    private int tradeMode = TRADE_MODE_PIPS;
    /**
     * Selects point or pip wording in titles and the summary; only the trade init methods change
     * it.
     */
    private PriceChangeMetric priceChangeMetric = PriceChangeMetric.PIP;

    private StopChangedListener mStopChangedListener;

    /**
     * Fixed stop as a pip distance, negative in the trade modes where the watchers' ranges lie
     * below zero; stopPipsValue is the matching rate from Validate.addPips.
     */
    private double stopPips;
    private double stopPipsValue;
    private int trailingPips = 0;
    private int conditionalPips = 0;

    /**
     * Set by the trade init methods and used with the listener's rate for every pips/rate
     * conversion.
     */
    private int pipMultiplier;
    private TradeAction tradeAction = TradeAction.Buy;
    private TradeLimitStopPipsTextWatcher.RateListener mListener;

    public LayoutStop(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.settings_stop, this);

        stopTitle = (TextView) findViewById(R.id.settings_stop_title);
        trailingTitle = (TextView) findViewById(R.id.settings_stop_trailing_title);
        trailingSwitch = (SwitchCompat) findViewById(R.id.settings_stop_switch);
        // The listener reads views found further down in init, so no check state may change before
        // init returns.
        trailingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Both watchers are removed before one is added back so the shared field never
                // carries two, or the same one twice.
                stop.removeTextChangedListener(stopTextWatcher);
                stop.removeTextChangedListener(trailingTextWatcher);

                stop.addTextChangedListener(trailingTextWatcher);

                // A zero trailing distance gets 50 as its starting value; the setText below fires
                // the trailing watcher, which stores it and raises the conditional minimum.
                if (trailingPips == 0) {
                    trailingPips = 50;
                }

                stop.setText(String.valueOf(trailingPips));
                stopTitle.setText(priceChangeMetric == PriceChangeMetric.POINT ? R.string.TrailingPoints : R.string.TrailingPips);

                // If the conditional box was checked, unchecking it fires its listener, which also
                // hides the fixed box, so each trailing toggle starts without them.
                conditionalCheck.setChecked(false);

                conditionalTitleLayout.setVisibility(VISIBLE);
                conditionalLayout.setVisibility(VISIBLE);

                // The pips/rate toggle only applies to fixed inputs, so it hides while the shared
                // field holds the trailing distance.
                if (mode != MODE_SETTINGS) {
                    tradeModeLayout.setVisibility(GONE);
                }
            } else {
                stop.removeTextChangedListener(stopTextWatcher);
                stop.removeTextChangedListener(trailingTextWatcher);

                stop.addTextChangedListener(stopTextWatcher);

                // Turning trailing off discards its distance, and updateTradeStop writes the
                // stored fixed stop back into the shared field.
                trailingPips = 0;

                conditionalCheck.setChecked(false);

                conditionalTitleLayout.setVisibility(GONE);
                conditionalLayout.setVisibility(GONE);

                updateTradeStop();

                if (mode != MODE_SETTINGS) {
                    tradeModeLayout.setVisibility(VISIBLE);
                }
            }

            updateInfo();
        });

        stop = (EditText) findViewById(R.id.settings_stop);
        stopValue = (EditText) findViewById(R.id.settings_stop_value);
        // Trailing distance is whole pips, so 12.9 is stored as 12, and that number also becomes
        // the smallest value the conditional watcher accepts.
        trailingTextWatcher = new DoubleTextWatcher(stop, Validate.MIN_STOP_LIMIT_PIPS, Validate.MAX_STOP_LIMIT_PIPS, amount -> {
            trailingPips = (int) Math.floor(amount);
            conditionalTextWatcher.setMinAmount((int) Math.floor(amount));
            updateInfo();
        }).setZeroValid(true);

        // The range starts as negative pips and the init methods adjust it. In pips mode the typed
        // amount is the distance and the rate is derived; in rate mode it is the other way round.
        // Built-in validation is off and validity is decided from stopPips, so a typed rate is
        // range-checked as its pip distance.
        stopTextWatcher = new DoubleTextWatcher(stop, -Validate.MAX_STOP_LIMIT_PIPS, -Validate.MIN_STOP_LIMIT_PIPS, amount -> {
                    stopPips = tradeMode == TRADE_MODE_PIPS ? amount : Validate.diffInPips(amount, mListener.getRate(), pipMultiplier, tradeAction);

                    if (mListener != null) {
                        stopPipsValue = tradeMode == TRADE_MODE_PIPS ? Validate.addPips(amount, mListener.getRate(), pipMultiplier, tradeAction) : amount;
                    }

                    stopValue.setText(String.format("%s", stopPipsValue));

                    stopTextWatcher.setValid(stopTextWatcher.isValid(stopPips));
                    updateInfo();
                }).setZeroValid(true)
                .withDecimals(1)
                .setValidationEnabled(false);
        stop.addTextChangedListener(stopTextWatcher);

        conditionalTitleLayout = findViewById(R.id.settings_stop_conditional_title_layout);
        conditionalLayout = findViewById(R.id.settings_stop_conditional_layout);
        conditionalTitle = (TextView) findViewById(R.id.settings_stop_conditional_title);
        conditionalCheck = (CheckBox) findViewById(R.id.settings_stop_conditional_check);
        // Checking defaults the activation profit to the trailing distance, for example 30
        // trailing gives a conditional of 30, and reveals the fixed box.
        conditionalCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                conditionalTextWatcher.setEnabled(true);

                if (conditionalPips == 0) {
                    conditionalPips = trailingPips;
                }

                // setText fires the conditional watcher, which stores the value and refreshes the
                // summary.
                conditional.setText(String.valueOf(conditionalPips));

                conditionalTitle.setVisibility(VISIBLE);
                conditional.setVisibility(VISIBLE);

                // fixedCheck is disabled only by initTradeEditMode for an existing fixed stop; its
                // state is then left alone and the toggle visibility is set here instead of
                // through its listener.
                if (fixedCheck.isEnabled()) {
                    fixedCheck.setChecked(false);
                } else {
                    tradeModeLayout.setVisibility(VISIBLE);
                }

                fixedTitleLayout.setVisibility(VISIBLE);
                fixedLayout.setVisibility(VISIBLE);

                // Opening a trade checks it right after the reset, so a conditional stop comes
                // with a fixed stop by default.
                if (mode == MODE_TRADE_OPEN) {
                    fixedCheck.setChecked(true);
                }
            } else {
                conditionalTextWatcher.setEnabled(false);

                conditionalPips = 0;

                conditionalTitle.setVisibility(GONE);
                // INVISIBLE rather than GONE keeps the field's space in the row.
                conditional.setVisibility(INVISIBLE);

                if (fixedCheck.isEnabled()) {
                    fixedCheck.setChecked(false);
                } else {
                    tradeModeLayout.setVisibility(GONE);
                }

                fixedTitleLayout.setVisibility(GONE);
                fixedLayout.setVisibility(GONE);
            }
            updateInfo();
        });

        conditional = (EditText) findViewById(R.id.settings_stop_conditional);
        // Whole-pip activation profit from 0 up to the generic maximum; it stays disabled while
        // the box is unchecked, and its minimum follows the trailing distance.
        conditionalTextWatcher = new IntegerTextWatcher(conditional, 0, (int) Validate.MAX_STOP_LIMIT_PIPS, amount -> {
            conditionalPips = amount;
            updateInfo();
        });
        conditionalTextWatcher.setEnabled(false);
        conditional.addTextChangedListener(conditionalTextWatcher);

        fixedTitleLayout = findViewById(R.id.settings_stop_additional_title_layout);
        fixedLayout = findViewById(R.id.settings_stop_additional_layout);
        fixedTitle = (TextView) findViewById(R.id.settings_stop_additional_title);
        fixedCheck = (CheckBox) findViewById(R.id.settings_stop_additional_check);
        // Checking rewrites the fixed field from the stored stop so it shows the current unit and
        // value.
        fixedCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                updateTradeStop();

                if (mode != MODE_SETTINGS) {
                    tradeModeLayout.setVisibility(VISIBLE);
                }

                fixedTitle.setVisibility(VISIBLE);
                fixed.setVisibility(VISIBLE);
            } else {
                fixedTitle.setVisibility(GONE);
                fixed.setVisibility(INVISIBLE);

                if (mode != MODE_SETTINGS) {
                    tradeModeLayout.setVisibility(GONE);
                }
            }
            updateInfo();
        });

        fixed = (EditText) findViewById(R.id.settings_stop_additional);
        // Same conversion and validity rule as the stop watcher, writing the same stopPips and
        // stopPipsValue, so both inputs edit one fixed stop; it does not echo the rate into
        // stopValue.
        fixedTextWatcher = new DoubleTextWatcher(fixed, -Validate.MAX_STOP_LIMIT_PIPS, -Validate.MIN_STOP_LIMIT_PIPS, amount -> {
            stopPips = tradeMode == TRADE_MODE_PIPS ? amount : Validate.diffInPips(amount, mListener.getRate(), pipMultiplier, tradeAction);

            if (mListener != null) {
                stopPipsValue = tradeMode == TRADE_MODE_PIPS ? Validate.addPips(amount, mListener.getRate(), pipMultiplier, tradeAction) : amount;
            }

            fixedTextWatcher.setValid(fixedTextWatcher.isValid(stopPips));
            updateInfo();
        }).setZeroValid(true)
                .withDecimals(1)
                .setValidationEnabled(false);
        fixed.addTextChangedListener(fixedTextWatcher);

        tradeModeLayout = findViewById(R.id.settings_stop_trade_mode);
        SwitchCompat tradeModeSwitch = (SwitchCompat) findViewById(R.id.settings_stop_trade_mode_switch);
        // Switching units keeps stopPips and stopPipsValue and only rewrites the inputs in the new
        // unit.
        tradeModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tradeMode = isChecked ? TRADE_MODE_RATE : TRADE_MODE_PIPS;
            updateTradeStop();
        });

        info = (TextView) findViewById(R.id.settings_stop_info);
        warning = (TextView) findViewById(R.id.settings_stop_warning);
        // Line breaks in the string resource are removed before it is shown.
        warning.setText(getResources().getString(R.string.WarningThisValueCannotBeSetTo).replace("\n", ""));
    }

    // initialize the control for settings
    public void initSettingsMode(int currencyID, int stop, int stopTrailing, int stopCondition) {
        // Settings limits are positive pips up to the settings maximum; a positive currencyID
        // raises the lower bounds to that pair's stop level, while zero or -1 keeps the generic
        // minimum.
        mode = MODE_SETTINGS;

        stopTextWatcher.setMinAmount(Validate.MIN_STOP_LIMIT_PIPS);
        stopTextWatcher.setMaxAmount(Validate.MAX_STOP_LIMIT_PIPS_SETTINGS);

        fixedTextWatcher.setMinAmount(Validate.MIN_STOP_LIMIT_PIPS);
        fixedTextWatcher.setMaxAmount(Validate.MAX_STOP_LIMIT_PIPS_SETTINGS);

        conditionalTextWatcher.setMaxAmount(Validate.MAX_STOP_LIMIT_PIPS_SETTINGS);

        if (currencyID > 0) {
            BaseCurrencyPairsModel.BaseCurrencyPairModel currencyModel = UserController.getInstance().getCurrencyPair(currencyID);

            trailingTextWatcher.setMinAmount(currencyModel.stopLevel);

            stopTextWatcher.setMinAmount(currencyModel.stopLevel);

            fixedTextWatcher.setMinAmount(currencyModel.stopLevel);
        }

        // Values are stored before any box is checked because each listener reads them: trailing
        // keeps a non-zero trailingPips, conditional keeps conditionalPips, fixed writes stopPips
        // into its field. The order must stay trailing, conditional, fixed, since each box is only
        // revealed by the previous one.
        stopPips = stop;

        trailingPips = stopTrailing;
        conditionalPips = stopCondition;

        if (trailingPips > 0) {
            trailingSwitch.setChecked(true);

            if (conditionalPips > 0) {
                conditionalCheck.setChecked(true);

                if (stopPips > 0) {
                    fixedCheck.setChecked(true);
                }
            }
        } else {
            // Without trailing, the plain fixed stop is written into the shared field.
            updateTradeStop();
        }
    }

    // initialize the control for dealing
    public void initTradeMode(OpenTradeModel trade, int pipMultiplier, PriceChangeMetric priceChangeMetric, boolean stopOnly, TradeLimitStopPipsTextWatcher.RateListener listener) {
        // Lower bounds stay as init set them; the upper bound becomes minus the pair's stop level,
        // so stop level 5 allows -5 and further down.
        mode = MODE_TRADE_OPEN;

        this.priceChangeMetric = priceChangeMetric;
        if (priceChangeMetric == PriceChangeMetric.POINT) {
            conditionalTitle.setText(R.string.ProfitInPoints);

            SwitchCompat tradeModeSwitch = (SwitchCompat) findViewById(R.id.settings_stop_trade_mode_switch);
            tradeModeSwitch.setTextOff(getContext().getString(R.string.Points));
        }

        tradeAction = trade.tradeAct;
        this.pipMultiplier = pipMultiplier;
        mListener = listener;

        BaseCurrencyPairsModel.BaseCurrencyPairModel currencyModel = UserController.getInstance().getCurrencyPair(trade.currencyId);
        // For an unknown pair the method returns before limits, visibility and the default stop
        // are applied.
        if (currencyModel == null) {
            return;
        }

        trailingTextWatcher.setMinAmount(currencyModel.stopLevel);

        stopTextWatcher.setMaxAmount(-currencyModel.stopLevel);
        stopTextWatcher.setZeroValid(currencyModel.allowZeroStop);

        fixedTextWatcher.setMaxAmount(-currencyModel.stopLevel);
        fixedTextWatcher.setZeroValid(currencyModel.allowZeroStop);

        // stopOnly hides trailing, the toggle and the summary, and shows the rate beside the pip
        // field.
        if (stopOnly) {
            trailingSwitch.setVisibility(GONE);

            trailingTitle.setText(R.string.Value);

            stopValue.setVisibility(VISIBLE);

            tradeModeLayout.setVisibility(GONE);

            info.setVisibility(GONE);
        } else {
            tradeModeLayout.setVisibility(VISIBLE);
        }

        // The pair's default distance becomes a negative stop, for example 30 gives -30 pips,
        // priced at the listener's current rate.
        stopPips = -currencyModel.defaultStopLimitPips;
        stopPipsValue = Validate.addPips(stopPips, mListener.getRate(), pipMultiplier, tradeAction);

        updateTradeStop();
    }

    public void setOnStopChangeListener(StopChangedListener tradeLimitStopChangedListener) {
        mStopChangedListener = tradeLimitStopChangedListener;
    }

    // initialize the control for editing an existing trade
    public void initTradeEditMode(TradeModel trade, boolean stopOnly, TradeLimitStopPipsTextWatcher.RateListener listener) {
        // The existing stop price is turned into a pip distance from the current rate, then back
        // into a rate so both fields agree.
        mode = MODE_TRADE_EDIT;

        priceChangeMetric = trade.priceChangeMetric;
        if (priceChangeMetric == PriceChangeMetric.POINT) {
            conditionalTitle.setText(R.string.ProfitInPoints);

            SwitchCompat tradeModeSwitch = (SwitchCompat) findViewById(R.id.settings_stop_trade_mode_switch);
            tradeModeSwitch.setTextOff(getContext().getString(R.string.Points));
        }

        tradeAction = trade.getTradeAction();
        pipMultiplier = trade.pipMultiplier;
        mListener = listener;

        double rate = mListener.getRate();
        stopPips = Validate.diffInPips(trade.stop, rate, pipMultiplier, tradeAction);
        stopPipsValue = Validate.addPips(stopPips, mListener.getRate(), pipMultiplier, tradeAction);
        trailingPips = (int) trade.stopTrailing;
        conditionalPips = trade.stopCondition;

        BaseCurrencyPairsModel.BaseCurrencyPairModel currencyModel = UserController.getInstance().getCurrencyPair(trade.currency_id);

        // A pending or flat trade keeps the stopLevel gap. Otherwise the stop may move up to the
        // current profit, for example total_pips 23.7 gives a maximum of 23.
        // Unknown pair: the generic minimum from init is used as the stop level.
        double stopLevel = currencyModel != null ? currencyModel.stopLevel : Validate.MIN_STOP_LIMIT_PIPS;
        double stopMax = trade.pending || trade.total_pips == 0 ? -stopLevel : Math.floor(trade.total_pips);
        // Lower bound for the trailing distance.
        double stopMin = stopLevel;

        // if the stop is set and may not be reset, zero is no longer a valid value
        if (stopPips != 0 && !AppConfig.INSTANCE.getAllowResetStop()) {
            stopTextWatcher.setZeroValid(false);
            fixedTextWatcher.setZeroValid(false);

            warning.setVisibility(VISIBLE);
        }

        stopTextWatcher.setMaxAmount(stopMax);

        fixedTextWatcher.setMaxAmount(stopMax);

        trailingTextWatcher.setMinAmount(stopMin);

        if (stopOnly) {
            trailingSwitch.setVisibility(GONE);

            trailingTitle.setText(R.string.Value);

            stopValue.setVisibility(VISIBLE);

            tradeModeLayout.setVisibility(GONE);

            info.setVisibility(GONE);

            updateTradeStop();
        } else {
            tradeModeLayout.setVisibility(VISIBLE);

            // Same cascade as settings mode; when a fixed stop accompanies a conditional trailing
            // stop, its box is disabled afterwards so it cannot be unchecked.
            if (trailingPips > 0) {
                trailingSwitch.setChecked(true);

                if (conditionalPips > 0) {
                    conditionalCheck.setChecked(true);

                    if (stopPips != 0) {
                        fixedCheck.setChecked(true);
                        fixedCheck.setEnabled(false);
                    }
                }
            } else {
                updateTradeStop();
            }
        }
    }

    /**
     * Three summary cases: trailing only, conditional trailing (prefixed by the fixed stop when
     * that box is checked), or fixed only. Settings mode shows stopPips as stored; the trade modes
     * truncate it, so -12.7 shows as -12, followed by the rate.
     */
    public void updateInfo() {
        String pips = "";

        if (trailingSwitch.isChecked() && !conditionalCheck.isChecked()) {
            pips = getResources().getString(
                    priceChangeMetric == PriceChangeMetric.POINT ? R.string.ATrailingStopIsSetAtPoints : R.string.ATrailingStopIsSetAtPips, "" + trailingPips);
        } else {
            if (conditionalCheck.isChecked()) {
                pips = getResources().getString(
                        priceChangeMetric == PriceChangeMetric.POINT ? R.string.ATrailingStopIsSetAtPointsWhen : R.string.ATrailingStopIsSetAtPipsWhen, "" + trailingPips, "" + conditionalPips);
                if (fixedCheck.isChecked()) {
                    if (mode == MODE_SETTINGS) {
                        pips = getResources().getString(
                                priceChangeMetric == PriceChangeMetric.POINT ? R.string.AFixedStopSetAtPoints : R.string.AFixedStopSetAtPips, "" + stopPips)
                                + " " + pips;
                    } else {
                        pips = getResources().getString(
                                priceChangeMetric == PriceChangeMetric.POINT ? R.string.AFixedStopSetAtPointsValue : R.string.AFixedStopSetAtPipsValue, "" + (int) stopPips, "" + stopPipsValue)
                                + " " + pips;
                    }
                }
            } else {
                if (mode == MODE_SETTINGS) {
                    pips = getResources().getString(
                            priceChangeMetric == PriceChangeMetric.POINT ? R.string.AFixedStopSetAtPoints : R.string.AFixedStopSetAtPips, "" + stopPips);
                } else {
                    pips = getResources().getString(
                            priceChangeMetric == PriceChangeMetric.POINT ? R.string.AFixedStopSetAtPointsValue : R.string.AFixedStopSetAtPipsValue, "" + (int) stopPips, "" + stopPipsValue);
                }
            }
        }

        // Resource texts may lack a final period; the summary always ends with one.
        if (!pips.endsWith(".")) {
            pips += ".";
        }

        info.setText(pips);

        // Notified after every summary rebuild, including those fired while an init method runs.
        if (mStopChangedListener != null) {
            mStopChangedListener.onStopChanged();
        }
    }

    /**
     * True when the shared field holds a valid value and, for each checked box, its field does
     * too, as judged by Validate.hasValidValue.
     */
    public boolean isValid() {
        return Validate.hasValidValue(stop) &&
                !(conditionalCheck.isChecked() && !(conditionalCheck.isChecked() && Validate.hasValidValue(conditional))) &&
                !(fixedCheck.isChecked() && !(fixedCheck.isChecked() && Validate.hasValidValue(fixed)));
    }

    /**
     * Zero means no fixed stop: trailing without fixed reports 0; otherwise stopPips is truncated
     * toward zero, so -12.7 gives -12.
     */
    public int getStop() {
        if (trailingSwitch.isChecked() && !fixedCheck.isChecked()) {
            return 0;
        }

        return (int) stopPips;
    }

    public double getStopValue() {
        // Edit mode returns the rate even when only trailing is on.
        if (mode != MODE_TRADE_EDIT) {
            if (trailingSwitch.isChecked() && !fixedCheck.isChecked()) {
                return 0;
            }
        }

        return stopPipsValue;
    }

    public int getStopTrailing() {
        return trailingSwitch.isChecked() ? trailingPips : 0;
    }

    public int getStopConditional() {
        return conditionalCheck.isChecked() ? conditionalPips : 0;
    }

    /**
     * Recomputes the rate from the unchanged pip distance at the listener's current rate, then
     * rewrites the inputs.
     */
    public void refresh() {
        if (mListener != null) {
            stopPipsValue = Validate.addPips(stopPips, mListener.getRate(), pipMultiplier, tradeAction);
        }
        updateTradeStop();
    }

    /**
     * Writes the stored stop into the inputs in the current unit: whole pips in settings, signed
     * decimal pips in trade modes, unsigned rate in rate mode. setText fires the attached
     * watchers, whose callbacks recompute the other value and refresh the summary.
     */
    private void updateTradeStop() {
        int titleRes = tradeMode == TRADE_MODE_PIPS ?
                (priceChangeMetric == PriceChangeMetric.POINT ? R.string.Points : R.string.Pips) : R.string.Value;
        int inputType = tradeMode == TRADE_MODE_PIPS
                ? (mode == MODE_SETTINGS ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED)
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        String value = tradeMode == TRADE_MODE_PIPS ? (mode == MODE_SETTINGS ? "" + (int) stopPips : "" + stopPips) : "" + stopPipsValue;

        fixedTitle.setText(titleRes);
        fixed.setInputType(inputType);
        fixed.setText(value);

        // While trailing is on, the shared field holds the trailing distance and must not be
        // overwritten.
        if (trailingSwitch.isChecked()) {
            return;
        }

        stopTitle.setText(titleRes);
        stop.setInputType(inputType);
        stop.setText(value);
    }

    public interface StopChangedListener {
        void onStopChanged();
    }
}
