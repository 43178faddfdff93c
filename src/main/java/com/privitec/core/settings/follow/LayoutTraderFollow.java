/*
 * Builds the follow-settings form for one trader and gathers the user's choices into one shared
 * FollowTrader object. The no-argument init() runs from both constructors: it inflates the layout,
 * applies app-config flags and injects dependencies. init(activity, traderId, listener) must then
 * be called to wire the calculation-mode, max-open-trades, take-profit and guard-amount sub-views,
 * and each of them writes straight into followTrader through callbacks. That call also loads
 * pre-follow settings off the main thread and uses them to seed the fee line, the guard sub-layout
 * and the calculation defaults. getData returns followTrader only when both sub-layouts report
 * valid values.
 */
package com.privitec.core.settings.follow;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.CustomTabsKt;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.util.Format;
import com.privitec.core.settings.LayoutCalculationMode;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.watcher.DoubleTextWatcher;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.CapitalProtectionMode;
import com.privitec.model.FollowTrader;
import com.privitec.model.FollowingTrader;
import com.privitec.model.LotCalculationMode;
import com.privitec.model.MaxOpenTrades;
import com.privitec.model.PreFollowSettings;
import com.privitec.model.TraderId;
import com.privitec.util.LotSize;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import kotlin.Pair;

import zulu.trade.uielements.popup.picker.ZuluRangePicker;

public class LayoutTraderFollow extends LinearLayout {

    /**
     * Lets the host learn whether the current pro-rata value meets the minimum; the calculation
     * layout's result is passed through unchanged.
     */
    public interface LayoutTraderFollowListener {
        void onProRataMinimumValue(Boolean followIsAllowed);
    }

    @Inject
    StringProvider stringProvider;

    @Inject
    SettingsInteractor settingsInteractor;


    /**
     * Every callback wired in init(activity, …) mutates this one instance, and getData returns the
     * same instance.
     */
    FollowTrader followTrader = new FollowTrader();
    private LayoutCalculationMode calculation;
    private LayoutTraderZuluGuardFollow zgtsFollow;

    /**
     * Holds the pre-follow subscription so that onDetachedFromWindow can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LayoutTraderFollow(Context context) {
        super(context);
        init();
    }

    public LayoutTraderFollow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView feeTextView;

    private TextView simpleFollowTextView;

    /**
     * Usable on any constructed instance, because both constructors run init(), which looks up the
     * button.
     */
    public void setSimpleFollowButtonListener(OnClickListener clickListener) {
        simpleFollowTextView.setOnClickListener(clickListener);
    }

    /**
     * Injection runs last, so stringProvider and settingsInteractor are still null throughout this
     * method and can only be used from init(activity, …) onward.
     */
    void init() {


        inflate(getContext(), R.layout.settings_provider_follow, this);

        feeTextView = findViewById(R.id.settings_follow_fee);
        // Tapping the fee line opens a fixed guide page in a custom tab.
        feeTextView.setOnClickListener(view -> CustomTabsKt.openInCustomTab(Uri.parse("https://www.copy-trading.example/us-guide"), getContext()));

        simpleFollowTextView = findViewById(R.id.simpleFollowButton);
        // Visibility is set in both branches, so the layout XML default never decides it.
        if (AppConfig.INSTANCE.getSupportsSimpleFollow())
            simpleFollowTextView.setVisibility(VISIBLE);
        else
            simpleFollowTextView.setVisibility(GONE);

        calculation = findViewById(R.id.settings_follow_calculation);

        /*Disable Pro Rata Calculation*/
        if (AppConfig.INSTANCE.getDisableProRataCalculation()) {
            // Restricts the calculation-mode view to lot-based input.
            calculation.setLotOnly();
        }


        // The three guard-action flags below only override FollowTrader's own defaults; when a
        // flag is off, that field keeps whatever FollowTrader starts with.
        if (AppConfig.INSTANCE.getEnableDefaultCloseAllTradesZGAction()) {
            followTrader.setCloseAllTradesZGActionEnabled(true);
        }

        if (AppConfig.INSTANCE.getEnableDefaultDisableProviderZGAction()) {
            followTrader.setDisableProviderZGActionEnabled(true);
        }

        if (AppConfig.INSTANCE.getDisableDefaultReplaceProviderZGAction()) {
            followTrader.setReplaceProviderZGActionEnabled(false);
        }

        TextView uniformText = findViewById(R.id.settings_follow_uniform);
        if (AppConfig.INSTANCE.getDisableUniformMessage()) {
            uniformText.setVisibility(GONE);
        } else {
            uniformText.setVisibility(VISIBLE);
            // Prefixes the localised message with an asterisk, giving "* <message>".
            uniformText.setText(String.format("* %s", getResources().getString(R.string.NonUniformMessage)));
        }
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    /**
     * Each call adds another take-profit text watcher and another pre-follow subscription, so it
     * is meant to run once per view.
     */
    public void init(CommonFragmentActivity activity, TraderId traderId, LayoutTraderFollowListener mListener) {

        // Each callback copies the calculation layout's latest value into followTrader; the
        // minimum-pro-rata result is forwarded to mListener and is not stored.
        calculation.setListener(new LayoutCalculationMode.CalculationModeListener() {
            @Override
            public void onProRataValue(double proRata) {
                followTrader.setProRata(proRata);
            }

            @Override
            public void onLotValue(double lots) {
                followTrader.setLots(lots);
            }

            @Override
            public void onProRataMinimumValue(Boolean followIsAllowed) {
                mListener.onProRataMinimumValue(followIsAllowed);
            }

            @Override
            public void onCalculationMode(LotCalculationMode mode) {
                followTrader.setCalculationMode(mode);
            }
        });


        followTrader.setTraderId(traderId);

        EditText motText = findViewById(R.id.settings_follow_mot);
        // Shows the localised "no limit" text when the value is the NoLimit variant, and otherwise
        // shows its string form.
        motText.setText(followTrader.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit ?
                getContext().getString(R.string.NoLimit) : String.valueOf(followTrader.getMaxOpenTrades()));
        motText.setOnClickListener(v ->
                new ZuluRangePicker(getContext(), followTrader.getMaxOpenTrades(), 0, 100, value -> {
                    followTrader.setMaxOpenTrades(MaxOpenTrades.valueOf(value.intValue()));
                    motText.setText(followTrader.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit ?
                            getContext().getString(R.string.NoLimit) : String.valueOf(followTrader.getMaxOpenTrades()));
                })
                        .setTextOn(getContext().getString(R.string.Trades))
                        .setTextOff(getContext().getString(R.string.NoLimit))
                        .showAtCenter(motText));

        EditText takeProfitText = findViewById(R.id.settings_follow_take_profit);
        // Take-profit accepts 1.0 up to Integer.MAX_VALUE with two decimals; empty text counts as
        // valid, zero does not, and each accepted value goes to setStopOnProfit.
        takeProfitText.addTextChangedListener(new DoubleTextWatcher(
                takeProfitText,
                1.0, (double) Integer.MAX_VALUE,
                followTrader::setStopOnProfit
        ).withDecimals(2).setZeroValid(false).setEmptyValid(true));
        // The watcher is attached first, so it also sees this initial value; a null stop-on-profit
        // leaves the field empty.
        takeProfitText.setText(followTrader.getStopOnProfit() != null ? String.valueOf(followTrader.getStopOnProfit()) : null);
        ((TextView) findViewById(R.id.settings_follow_take_profit_title)).setText(stringProvider.getString(R.string.ZuluGuardTakeProfit));
        ((TextView) findViewById(R.id.settings_follow_take_profit_tooltip)).setText(stringProvider.getString(R.string.SetTheProfitYouWantToSecure));
        // Title, field and tooltip are shown or hidden together.
        if (AppConfig.INSTANCE.getHideZuluguardTakeProfit()) {
            findViewById(R.id.settings_follow_take_profit_title).setVisibility(GONE);
            takeProfitText.setVisibility(GONE);
            findViewById(R.id.settings_follow_take_profit_tooltip).setVisibility(GONE);
        } else {
            findViewById(R.id.settings_follow_take_profit_title).setVisibility(VISIBLE);
            takeProfitText.setVisibility(VISIBLE);
            findViewById(R.id.settings_follow_take_profit_tooltip).setVisibility(VISIBLE);
        }

        zgtsFollow = findViewById(R.id.settings_follow_zgts);

        // Even when hidden, the guard layout is still initialised below and still checked by
        // getData.
        if (AppConfig.INSTANCE.getHideZuluguardOnFollow()) {
            zgtsFollow.setVisibility(GONE);
        } else {
            zgtsFollow.setVisibility(VISIBLE);
        }


        // preFollow runs on the io scheduler and results are handled on the main thread. Loading
        // shows the dialog, Success dismisses it and seeds the form, and any other result
        // dismisses it and shows a generic error snackbar.
        compositeDisposable.add(
                settingsInteractor.preFollow(traderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    if (result instanceof SettingsInteractor.PreFollowResult.Loading) {
                                        activity.showLoadingDialog();
                                    } else if (result instanceof SettingsInteractor.PreFollowResult.Success) {
                                        activity.dismissLoadingDialog();
                                        Pair<PreFollowSettings, FollowingTrader> pair = ((SettingsInteractor.PreFollowResult.Success) result).getPair();
                                        // The fee line stays as the layout left it unless a
                                        // monthly fee is present; the fee is formatted with a
                                        // dollar sign and the ###,##0.## pattern.
                                        if (pair.getFirst().getUsMonthlyFeeInUsd() != null) {
                                            feeTextView.setText(getResources().getString(R.string.SubscriptionFeeConfirmationWindow, Format.currency("$", "###,##0.##", pair.getFirst().getUsMonthlyFeeInUsd())));
                                            feeTextView.setVisibility(VISIBLE);
                                        }
                                        // isNewFollow is passed as true, so the guard layout
                                        // pre-fills its amount from the available capital rather
                                        // than from a saved value.
                                        zgtsFollow.init(pair.getFirst(), true, new LayoutTraderZuluGuardFollow.LayoutTraderZuluGuardFollowListener() {
                                            @Override
                                            public void onCapitalAmount(double value) {
                                                // When the guard section is hidden, capital
                                                // protection is forced to 0.0 whatever amount the
                                                // layout reports.
                                                if(AppConfig.INSTANCE.getHideZuluguardOnFollow()) {
                                                    followTrader.setCapitalProtection(0.0);
                                                } else {
                                                    followTrader.setCapitalProtection(value);
                                                }
                                            }

                                            @Override
                                            public void onSchemeMode(CapitalProtectionMode mode) {
                                                followTrader.setCapitalProtectionMode(mode);
                                            }
                                        });
                                        // The default pro-rata is the server minimum, but never
                                        // below 10: a minimum of 25 gives 25, and a minimum of 4
                                        // gives 10.
                                        Double defaultProrataValue = pair.getFirst().getMinProrataPercent() >= 10 ? pair.getFirst().getMinProrataPercent() : 10;
                                        Integer minimumLotSize = LotSize.getLotSize(pair.getFirst().getMinLotSizeName());
                                        // The calculation view starts in Fixed mode with these
                                        // defaults and lower bounds.
                                        calculation.init(LotCalculationMode.Fixed, defaultProrataValue, pair.getFirst().getDefaultLots(), pair.getFirst().getMinProrataPercent(), minimumLotSize, pair.getFirst().getLotsMin());
                                    } else {
                                        activity.dismissLoadingDialog();
                                        SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
                                    }
                                }
                        )

        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() disposes the pending subscription but leaves the container usable, so a later
        // init can add to it again.
        compositeDisposable.clear();
    }

    /**
     * Callers must treat null as "form not ready". Null is returned when either sub-layout is
     * missing or invalid, and also when any validity check throws.
     */
    public FollowTrader getData() {
        try {
            // zgtsFollow is assigned only in init(activity, …), so before that call this check
            // fails and null is returned.
            if (calculation != null
                    && calculation.isValid()
                    && zgtsFollow != null
                    && zgtsFollow.hasValidValue()) {
                return followTrader;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
