/*
 * Renders the capital-protection section: an amount field, a seek bar with min and max labels, and
 * a fixed/trailing mode radio group, with changes reported through a listener. init() runs at
 * construction to inflate the layout, apply visibility flags and inject userRepository.
 * init(settings, isNewFollow, listener) then sets the bounds from settings and config, and waits
 * for the user record to learn the decimal precision before linking the field and the seek bar.
 * Seek-bar progress is the amount times 10^precision: typing moves the bar, and dragging rewrites
 * the text, which flows back through the watcher to the listener.
 */
package com.privitec.core.settings.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.data.user.UserRepository;
import com.privitec.model.CapitalProtectionMode;
import com.privitec.model.PreFollowSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import zulu.trade.uielements.UIUtils;

public class LayoutTraderZuluGuardFollow extends TableLayout {

    public interface LayoutTraderZuluGuardFollowListener {
        void onCapitalAmount(double value);

        void onSchemeMode(CapitalProtectionMode capitalProtectionMode);
    }

    private LayoutTraderZuluGuardFollowListener mListener;

    /**
     * Share of available capital pre-filled for a new follow, so 5000 available gives 2000.
     */
    public static final double DEFAULT_CAPITAL_AMOUNT_ALLOCATION_PERCENTAGE = 0.4;

    private CompoundIconTextView zgts_title;
    EditText zgts_value;
    private RadioGroup scheme_mode;
    private RadioButton scheme_mode_trailing;
    private RadioButton scheme_mode_fixed;
    private SeekBar zgts_seek;
    private TextView zgts_seek_min;
    private TextView zgts_seek_max;
    @Inject
    UserRepository userRepository;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LayoutTraderZuluGuardFollow(Context context) {
        super(context);
        init();
    }

    public LayoutTraderZuluGuardFollow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Injection comes last, so userRepository is only usable once this method has finished.
     */
    private void init() {
        inflate(getContext(), R.layout.zuluguard_follow, this);
        zgts_title = findViewById(R.id.zgts_follow_title);
        zgts_value = findViewById(R.id.zgts_follow_value);
        scheme_mode = findViewById(R.id.zgts_capital_scheme_mode);
        scheme_mode_fixed = findViewById(R.id.zgts_capital_scheme_mode_fixed);
        scheme_mode_trailing = findViewById(R.id.zgts_capital_scheme_mode_trailing);
        if (AppConfig.INSTANCE.getHideZuluguardMode()) {
            scheme_mode.setVisibility(GONE);
        } else {
            scheme_mode.setVisibility(VISIBLE);
        }
        zgts_seek = findViewById(R.id.zgts_follow_seek);
        zgts_seek_min = findViewById(R.id.zgts_follow_seek_min);
        zgts_seek_max = findViewById(R.id.zgts_follow_seek_max);

        if (AppConfig.INSTANCE.getHideZuluguardSeekBar()) {
            zgts_seek.setVisibility(GONE);
            zgts_seek_min.setVisibility(GONE);
            zgts_seek_max.setVisibility(GONE);
        } else {
            zgts_seek.setVisibility(VISIBLE);
            zgts_seek_min.setVisibility(VISIBLE);
            zgts_seek_max.setVisibility(VISIBLE);
        }
        InjectionHelper.getInstance().getUserComponent().inject(this);

    }

    /**
     * The radio listener is attached before the initial setChecked, so the starting mode is also
     * reported to the listener.
     */
    public void init(PreFollowSettings preFollowSettings, boolean isNewFollow, LayoutTraderZuluGuardFollowListener listener) {
        mListener = listener;

        scheme_mode.setOnCheckedChangeListener((group, checkedId) -> {
            if (mListener != null) {
                mListener.onSchemeMode(checkedId == R.id.zgts_capital_scheme_mode_fixed ? CapitalProtectionMode.Fixed : CapitalProtectionMode.Trailing);
            }
        });

        if (preFollowSettings.getCapitalProtectionMode() == CapitalProtectionMode.Fixed) {
            scheme_mode_fixed.setChecked(true);
        } else {
            scheme_mode_trailing.setChecked(true);
        }

        // The lower bound is 1 when zero protection is disallowed, otherwise 0.
        final double minValue = AppConfig.INSTANCE.getDisableZeroCapitalProtection() ? 1 : 0;

        // The upper bound is the available capital rounded to two decimals, or a fixed large cap
        // when config lifts the limit.
        final double maxValue = AppConfig.INSTANCE.getDisableCapitalProtectionMaxValue() ? 9999999 : Validate.round(preFollowSettings.getAvailableCapital(), 2);

        zgts_seek_min.setText(Format.currency(preFollowSettings.getBaseCurrencySymbol(), "###,##0.##", minValue));
        zgts_seek_max.setText(Format.currency(preFollowSettings.getBaseCurrencySymbol(), "###,##0.##", maxValue));

        // With zero available capital and zero protection disallowed, no amount fits (min 1 > max
        // 0). The parent's views are disabled and the method returns before any watcher is wired;
        // otherwise only the seek section is hidden and the field disabled.
        if (maxValue == 0) {
            if (AppConfig.INSTANCE.getDisableZeroCapitalProtection()) {
                UIUtils.toggleAllViews((ViewGroup) getParent(), false);
                SnackbarKt.showSnackbar(this, R.string.InsufficientCapitalToFollowTrader);
                return;
            }
            findViewById(R.id.zgts_follow_seek_layout).setVisibility(GONE);
            zgts_value.setEnabled(false);
        }

        compositeDisposable.add(
                userRepository.user()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                user -> {

                                    // Converts amounts to integer seek steps; a precision of 2
                                    // gives a scale of 100.
                                    final Double scale = Math.pow(10.0, user.getPrecision());

                                    // Accepts values within [minValue, maxValue] at the user's
                                    // precision, and accepts zero unless config disallows it. Each
                                    // accepted value moves the bar to the truncated value*scale
                                    // (12.345 at scale 100 gives 1234), is forwarded to the
                                    // listener, and swaps the title icon to active when it is
                                    // above 0.
                                    zgts_value.addTextChangedListener(new DoubleTextWatcher(
                                            zgts_value,
                                            minValue, maxValue,
                                            value -> {
                                                zgts_seek.setProgress(
                                                        (int) (scale * value));
                                                if(mListener != null) {
                                                    mListener.onCapitalAmount(value);
                                                }
                                                if (value > 0) {
                                                    zgts_title.setVectorDrawableLeft(R.drawable.ic_zuluguard);
                                                } else {
                                                    zgts_title.setVectorDrawableLeft(R.drawable.ic_zuluguard_deactivated);
                                                }
                                            }
                                    ).withDecimals(
                                            user.getPrecision()
                                    ).setZeroValid(
                                            !AppConfig.INSTANCE.getDisableZeroCapitalProtection()
                                    ));

                                    // Rounded up so that the maximum amount is reachable; 1500.25
                                    // at scale 100 gives 150025.
                                    zgts_seek.setMax((int) Math.ceil(scale * maxValue));
                                    zgts_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                            // Programmatic setProgress calls from the watcher are
                                            // ignored; without this check they would loop back
                                            // into setText.
                                            if (!fromUser) return;
                                            // Clamps and then divides by the scale: progress
                                            // 150025 at scale 100 gives 1500.25, and progress 50
                                            // with min 1 gives 1.0.
                                            double value = progress > scale * maxValue ? maxValue
                                                    : progress < scale * minValue ? minValue
                                                    : ((double) progress / scale);
                                            zgts_value.setText(String.valueOf(value));
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {
                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {
                                        }

                                    });


                                    // A new follow starts at 40% of available capital, otherwise
                                    // at the saved protection amount, rounded to the user's
                                    // precision. It is set after all wiring so that it reaches
                                    // both the bar and the listener.
                                    zgts_value.setText(String.valueOf(Validate.round(
                                            isNewFollow ? preFollowSettings.getAvailableCapital() * DEFAULT_CAPITAL_AMOUNT_ALLOCATION_PERCENTAGE
                                                    : preFollowSettings.getCapitalProtection(), user.getPrecision())));

                                },
                                throwable -> Log.e("LayoutTraderZuluGuardFollow", "User lookup failed", throwable)
                        ));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the user lookup so that its callback cannot touch a detached view.
        compositeDisposable.clear();
    }

    /**
     * Valid only while this layout is enabled and Validate accepts the field's contents; the
     * parent's getData depends on this.
     */
    public boolean hasValidValue() {
        {
            return isEnabled() && Validate.hasValidValue(zgts_value);
        }
    }
}
