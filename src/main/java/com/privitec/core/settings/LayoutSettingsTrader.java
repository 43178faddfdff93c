/*
 * Hosts the trader follow-settings screen as three flipped pages: the general edit form, the list
 * of per-currency settings and the editor for a single currency. init(activity, traderId) loads
 * pre-follow data, builds the pages in the order of the EDIT, CURRENCIES and CURRENCY constants,
 * then loads currency settings into the list page. The host drives navigation through OnHome and
 * OnDone, while the child pages switch pages through the two listener interfaces this class
 * implements. Loads and saves share one CompositeDisposable that is cleared on detach, and a
 * finished save or a failed load is reported through the dismiss listener.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.provider.StringProvider;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.domain.LceResult;
import com.privitec.domain.LseResult;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.CurrencySettings;
import com.privitec.model.FollowingTrader;
import com.privitec.model.LotCalculationMode;
import com.privitec.model.PreFollowSettings;
import com.privitec.model.TraderId;
import com.privitec.model.UpdateTrader;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Pair;

public class LayoutSettingsTrader extends ViewFlipper implements LayoutSettingsEdit.LayoutSettingsEditListener, LayoutSettingsCurrencies.LayoutSettingsCurrenciesListener {

    public interface LayoutSettingsTraderListener {

        /**
         * These constants are the child indices passed to setDisplayedChild, so they must match
         * the positions at which init adds the three pages.
         */
        int EDIT = 0;
        int CURRENCIES = 1;
        int CURRENCY = 2;

        void onShowSimpleViewClicked(TraderId traderId, String traderName);

        void onProRataMinimumValue(Boolean followIsAllowed);

        void OnPageSelected(int page);

    }

    @Inject
    SettingsInteractor settingsInteractor;
    @Inject
    StringProvider stringProvider;

    /**
     * Invoked with a null dialog argument to tell the host the screen is finished, after a
     * successful save or a failed pre-follow load.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private LayoutSettingsTraderListener layoutSettingsTraderListener;
    private CommonFragmentActivity hostActivity;
    /**
     * Settings from the pre-follow load; the edit page gets this same object, and OnDone builds
     * the trader update from its current values.
     */
    private FollowingTrader traderSettings;
    private LayoutSettingsEdit editLayout;
    private LayoutSettingsCurrencies currenciesLayout;
    private LayoutSettingsCurrency currencyLayout;
    /**
     * Holds every subscription made here so that onDetachedFromWindow can drop them all at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LayoutSettingsTrader(Context context) {
        super(context);
        init();
    }

    public LayoutSettingsTrader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors so the injected fields are set first; the two-argument init must
     * still be called before OnHome, OnDone or any page callback, as hostActivity and the pages
     * stay null until then.
     */
    public void init() {
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    public void init(final CommonFragmentActivity fragmentActivity, final TraderId traderId) {
        this.hostActivity = fragmentActivity;
        // Results are observed on the main thread; Loading shows the host's loading dialog and
        // each outcome after it dismisses that dialog.
        compositeDisposable.add(settingsInteractor.preFollow(traderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lceResult -> {

                    if (lceResult instanceof SettingsInteractor.PreFollowResult.Loading) {

                        this.hostActivity.showLoadingDialog();

                    } else if (lceResult instanceof SettingsInteractor.PreFollowResult.Success && ((SettingsInteractor.PreFollowResult.Success) lceResult).getPair().getSecond() == null) {

                        // a successful result without trader settings is treated as an error
                        this.hostActivity.dismissLoadingDialog();
                        SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

                        if (null != onDismissListener) {
                            onDismissListener.onDismiss(null);
                        }

                    } else {
                            if (lceResult instanceof SettingsInteractor.PreFollowResult.Error) {

                                this.hostActivity.dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

                                if (null != onDismissListener) {
                                    onDismissListener.onDismiss(null);
                                }
                            } else {
                                // CanNotFollowError and QuestionnaireNotCompletedError still carry
                                // a settings pair, so the pages are built for them the same way as
                                // for Success.
                                final Pair<PreFollowSettings, FollowingTrader> result;
                                if (lceResult instanceof SettingsInteractor.PreFollowResult.Success) {
                                    result = ((SettingsInteractor.PreFollowResult.Success) lceResult).getPair();
                                } else if (lceResult instanceof SettingsInteractor.PreFollowResult.CanNotFollowError) {
                                    result = ((SettingsInteractor.PreFollowResult.CanNotFollowError) lceResult).getPair();
                                } else if (lceResult instanceof SettingsInteractor.PreFollowResult.QuestionnaireNotCompletedError) {
                                    result = ((SettingsInteractor.PreFollowResult.QuestionnaireNotCompletedError) lceResult).getPair();
                                } else {
                                    result = ((SettingsInteractor.PreFollowResult.Success) lceResult).getPair();
                                }

                                // Kept for OnDone and OnCurrencySelected, which read the trader id
                                // and calculation mode from it.
                                traderSettings = Objects.requireNonNull(result.getSecond());

                                // The last argument handles the switch-to-simple-view action: it
                                // asks for confirmation, and only an OK answer sends the analytics
                                // event and passes the trader id and name to the listener.
                                addView(editLayout = new LayoutSettingsEdit(fragmentActivity, traderSettings, result.getFirst(), this, view -> {

                                    MessageDialog dialog = new MessageDialog(getContext());
                                    dialog.cancelButton();
                                    compositeDisposable.add(dialog.getAction().subscribe((dialogAction) -> {
                                        if (dialogAction == DialogAction.OK) {
                                            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("switch_to_new_settings"));
                                            layoutSettingsTraderListener.onShowSimpleViewClicked(traderSettings.getTraderId(), traderSettings.getTraderName());
                                        }
                                    }));
                                    dialog.show(stringProvider.getString(R.string.AnyChangesInSettingsWillSetToDefault), null);

                                }), 0);
                                // Indices 1 and 2 match CURRENCIES and CURRENCY, which setPage
                                // relies on.
                                addView(currenciesLayout = new LayoutSettingsCurrencies(fragmentActivity, this), 1);
                                addView(currencyLayout = new LayoutSettingsCurrency(fragmentActivity), 2);

                                this.hostActivity.dismissLoadingDialog();

                                // Currency settings are requested only after the pages exist,
                                // because each result is written into currenciesLayout; a failure
                                // here keeps the screen open and only shows a snackbar.
                                compositeDisposable.add(settingsInteractor.currencySettings(traderId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(lceResult1 -> {

                                            if (lceResult1 instanceof LceResult.Loading) {

                                                currenciesLayout.setLoading(true);

                                            } else if (lceResult1 instanceof LceResult.Success) {

                                                currenciesLayout.setLoading(false);
                                                currenciesLayout.init(((LceResult.Success<List<CurrencySettings>>) lceResult1).getData());

                                            } else if (lceResult1 instanceof LceResult.Error) {

                                                currenciesLayout.setLoading(false);
                                                SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

                                            }
                                        }));
                            }
                        }
                }, throwable -> {
                    // An error thrown by the stream itself is handled like an Error result: dialog
                    // dismissed, snackbar shown, host told to close.
                    this.hostActivity.dismissLoadingDialog();
                    SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

                    if (null != onDismissListener) {
                        onDismissListener.onDismiss(null);
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear rather than dispose, so the composite can still accept subscriptions if the view
        // is attached again.
        compositeDisposable.clear();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setListener(LayoutSettingsTraderListener listener){
        layoutSettingsTraderListener = listener;
    }

    /**
     * Steps back one page and returns false on CURRENCIES or CURRENCY, and returns true on EDIT or
     * any other index; from CURRENCY, two calls reach EDIT and a third returns true.
     */
    public boolean OnHome(){
        switch (getDisplayedChild()){
            case LayoutSettingsTraderListener.EDIT: {
                return true;
            }
            case LayoutSettingsTraderListener.CURRENCIES: {
                setPage(LayoutSettingsTraderListener.EDIT);
                return false;
            }
            case LayoutSettingsTraderListener.CURRENCY:{
                setPage(LayoutSettingsTraderListener.CURRENCIES);
                return false;
            }
            default:{
                return true;
            }
        }
    }

    /**
     * Returns false on all three known pages and true only for an unknown index; saving is
     * asynchronous, so closing is signalled later through onDismissListener rather than through
     * the return value.
     */
    public boolean OnDone() {
        switch (getDisplayedChild()){
            case LayoutSettingsTraderListener.EDIT: {
                if (editLayout.getCheck()) {
                    // Fields whose editor is hidden by AppConfig are sent as null; a single stop
                    // flag covers stop, trailing stop and conditional stop, so with it set all
                    // three go as null.
                    compositeDisposable.add(Single.just(traderSettings)
                            .map(traderSettings -> new UpdateTrader(traderSettings.getTraderId(),
                                    traderSettings.getCapitalProtection(),
                                    traderSettings.getCapitalProtectionMode(),
                                    traderSettings.getLots(),
                                    traderSettings.getProRata(),
                                    traderSettings.getCalculationMode(),
                                    traderSettings.getMaxOpenTrades(),
                                    traderSettings.getStopOnProfit(),
                                    traderSettings.getReceiveTrades(),
                                    AppConfig.INSTANCE.getHideProviderSettingsMaxOpenLots() ? null : traderSettings.getMaxOpenLots(),
                                    AppConfig.INSTANCE.getHideProviderSettingsLimit() ? null : traderSettings.getLimit(),
                                    AppConfig.INSTANCE.getHideProviderSettingsSafeLimit() ? null : traderSettings.getSafeLimit(),
                                    AppConfig.INSTANCE.getHideProviderSettingsStop() ? null : traderSettings.getStop(),
                                    AppConfig.INSTANCE.getHideProviderSettingsStop() ? null : traderSettings.getStopTrailing(),
                                    AppConfig.INSTANCE.getHideProviderSettingsStop() ? null : traderSettings.getStopConditional(),
                                    AppConfig.INSTANCE.getHideProviderSettingsSafeStop() ? null : traderSettings.getSafeStop(),
                                    AppConfig.INSTANCE.getHideProviderSettingsOffsetPips() ? null : traderSettings.getOffsetPips()))
                            .flatMapObservable(traderSettings -> settingsInteractor.updateTrader(traderSettings).toObservable())
                            .doOnSubscribe(disposable -> InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("settings_edit_trader")))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lseResult -> {

                                if (lseResult instanceof LseResult.Loading) {

                                    hostActivity.showLoadingDialog();

                                } else if (lseResult instanceof LseResult.Success) {

                                    hostActivity.dismissLoadingDialog();

                                    if (null != onDismissListener) {
                                        onDismissListener.onDismiss(null);
                                    }


                                } else if (lseResult instanceof LseResult.Error) {

                                    hostActivity.dismissLoadingDialog();
                                    // Update errors are turned into text from the throwable, while
                                    // the currency-list save shows only the generic message.
                                    SnackbarKt.showSnackbar(this, stringProvider.getFollowErrorString(((LseResult.Error) lseResult).getThrowable()));

                                }
                            }));
                    return false;
                } else {
                    // When the edit page reports its input as not valid, nothing is sent and an
                    // error dialog is shown instead.
                    DialogZulu errorDialog = DialogZulu.newInstance(getContext().getString(R.string.InvalidValue));
                    errorDialog.showDialog(hostActivity.getSupportFragmentManager());
                    return false;
                }
            }
            case LayoutSettingsTraderListener.CURRENCIES:{

                // Sends the whole list currently held by currenciesLayout, including edits applied
                // from the CURRENCY page through update().
                compositeDisposable.add(settingsInteractor.updateTrader(traderSettings.getTraderId(), currenciesLayout.currencies())
                        .doOnSubscribe(disposable -> InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("settings_edit_trader_currencies")))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lseResult -> {

                            if (lseResult instanceof LseResult.Loading) {

                                hostActivity.showLoadingDialog();

                            } else if (lseResult instanceof LseResult.Success) {

                                hostActivity.dismissLoadingDialog();

                                if (null != onDismissListener) {
                                    onDismissListener.onDismiss(null);
                                }


                            } else if (lseResult instanceof LseResult.Error) {

                                hostActivity.dismissLoadingDialog();
                                SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);

                            }
                        }));
                return false;
            }
            case LayoutSettingsTraderListener.CURRENCY:{

                // A null result from the editor means invalid input, so the dialog is shown and
                // the page stays; otherwise the edit goes into the list locally, with no server
                // call, and the list page returns.
                CurrencySettings currencySettings = currencyLayout.getCurrency();
                if (currencySettings!=null){
                    currenciesLayout.update(currencySettings);
                    setPage(LayoutSettingsTraderListener.CURRENCIES);
                }else{
                    DialogZulu errorDialog = DialogZulu.newInstance(getContext().getString(R.string.InvalidValue));
                    errorDialog.showDialog(hostActivity.getSupportFragmentManager());
                }
                return false;
            }
            default:{
                return true;
            }
        }
    }

    public boolean isSave(){
        // False only on the single-currency page, where OnDone applies the edit to the list
        // instead of saving.
        return getDisplayedChild()!=LayoutSettingsTraderListener.CURRENCY;
    }

    private void setPage(int page){
        // The listener is optional here, so a page change works before setListener is called.
        setDisplayedChild(page);
        if (layoutSettingsTraderListener!=null)
            layoutSettingsTraderListener.OnPageSelected(page);
    }

    @Override
    public void OnCurrenciesEdit() {

        setPage(LayoutSettingsTraderListener.CURRENCIES);
    }

    @Override
    public void onProRataMinimumValue(Boolean followIsAllowed) {
        layoutSettingsTraderListener.onProRataMinimumValue(followIsAllowed);
    }

    @Override
    public void OnCurrencySelected(CurrencySettings currencySettings) {
        // The editor works on a clone, so an abandoned edit leaves the list entry untouched; the
        // flag is true only for the Fixed calculation mode.
        currencyLayout.setCurrency(currencySettings.clone(), traderSettings.getCalculationMode() == LotCalculationMode.Fixed);
        setPage(LayoutSettingsTraderListener.CURRENCY);
    }
}
