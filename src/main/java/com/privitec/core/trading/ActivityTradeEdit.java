/*
 * Shows one trade, taken from the "trade" intent extra, in a LayoutTradeEdit and lets the user
 * save edits to it or close it from the options menu. Both actions show the loading dialog and
 * call the TradingController singleton, which reports back through OnTradeClosed or OnTradeUpdated
 * because this activity registers itself as that controller's weakly held listener in onCreate and
 * unregisters in onDestroy. Between onStart and onStop it keeps three Rx subscriptions, all
 * disposed at ON_STOP: trading stats, the order or position list, and live rates when profit and
 * loss calculation is enabled. Injection runs last in onCreate, so the injected fields are usable
 * only once onCreate has finished without error.
 */
package com.privitec.core.trading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.LoadingDialog;
import com.privitec.controller.TradingController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.domain.trading.TradesLoadAction;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

public class ActivityTradeEdit extends CommonFragmentActivity implements TradingController.TradeCloseListener, TradingController.TradeUpdateListener {

    /**
     * Shown just before a close or update request and dismissed in the matching callback, whatever
     * the result.
     */
    private LoadingDialog loadingDialog;
    /**
     * Trade from the intent, never replaced by edits; its brokerTicket drives the list check in
     * onStart and its Provider_Ticket and pending flag drive the close request.
     */
    private TradeModel trade;
    /**
     * Built in onCreate; getTrade returns the edited trade or null for invalid input, and setRates
     * feeds it live prices.
     */
    private LayoutTradeEdit tradeLayout;

    /**
     * This and the two fields below are package-private so the members injector can assign them,
     * and they stay null if onCreate throws before injecting.
     */
    @Inject
    UserRepository userRepository;

    @Inject
    RatesInteractor ratesRepository;

    @Inject
    TradingInteractor tradingInteractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, such as a missing extra or no currency pair for trade.currency_id, ends
        // the activity instead of crashing it, and Android then skips onStart for an activity
        // finished inside onCreate.
        try {
            loadingDialog = new LoadingDialog(this);
            trade = getIntent().getParcelableExtra("trade");
            BaseCurrencyPairsModel.BaseCurrencyPairModel currencyPair = UserController.getInstance().getCurrencyPair(trade.currency_id);
            // The layout gets the pair's quote currency, the base currency symbol and name, and
            // whether the user is a trader.
            setContentView(tradeLayout = new LayoutTradeEdit(this, trade, currencyPair.quoteCurrency, UserController.getInstance().getBaseCurrencySymbol(), UserController.getInstance().getBaseCurrencyName(), UserController.getInstance().getUser().isTrader));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
            // Title is the localized Buy or Sell word, a space, then the trade's currency name.
            setTitle((trade.isBuy ? getString(R.string.Buy) : getString(R.string.Sell)) + " " + trade.currencyName);
            // WeakReference keeps the controller singleton from holding the activity alive; both
            // listeners are cleared again in onDestroy.
            TradingController.getInstance().setTradeCloseListener(new WeakReference<>(this));
            TradingController.getInstance().setTradeUpdateListener(new WeakReference<>(this));

            // Single-element list asking for all traders; the double-brace form makes an anonymous
            // ArrayList subclass.
            final List<TraderId> traderIds = new ArrayList<TraderId>() {{
                add(TraderId.All.INSTANCE);
            }};

            // Fills userRepository, ratesRepository and tradingInteractor; it must run before
            // onStart, which uses all three.
            InjectionHelper.getInstance()
                    .getTradesComponentBuilder()
                    .traderIds(traderIds)
                    .showSections(false)
                    .showEmptySections(false)
                    .build()
                    .inject(this);
            
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trading_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button leaves without saving anything.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_trading_close:
                // Only OK and Cancel buttons, since the middle argument is null.
                DialogZulu dialog1 = DialogZulu.newInstance(getString(R.string.CloseThisPositionConfirmation), getString(R.string.OK), null, getString(R.string.Cancel));
                dialog1.setOnClickListener((dialog, button) -> {
                    // Only the positive button sends the request, so Cancel just closes the
                    // dialog.
                    if (button == DialogInterface.BUTTON_POSITIVE) {
                        loadingDialog.show();
                        // The outcome arrives later in OnTradeClosed, which dismisses the loading
                        // dialog shown above.
                        TradingController.getInstance().closeTrade("one", trade.Provider_Ticket, 0, trade.pending);
                        // Event name follows the trade kind, for example a pending trade logs
                        // "order_close" and an open one "position_close".
                        final AnalyticsEvent analyticsEvent = new AnalyticsEvent(trade.pending? "order_close" : "position_close");
                        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(analyticsEvent);
                    }
                });
                dialog1.showDialog(getSupportFragmentManager());
                break;
            case R.id.menu_trading_save:
                // This local shadows the field; a null result means the layout rejected the input,
                // and nothing is sent.
                TradeModel trade = tradeLayout.getTrade();
                if (trade == null) {
                    DialogZulu.newInstance(getString(R.string.InvalidValue)).showDialog(getSupportFragmentManager());
                } else {
                    loadingDialog.show();
                    // The outcome arrives in OnTradeUpdated.
                    TradingController.getInstance().updateTrade(trade);
                    final AnalyticsEvent analyticsEvent = new AnalyticsEvent(trade.pending? "order_update" : "position_update");
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(analyticsEvent);
                }
                break;
            default:
                // Unhandled items return super's answer, while handled ones fall through to return
                // true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribed with no handlers only to keep the stats stream running while the screen is
        // started.
        getLifecycleCompositeDisposable().add(
                tradingInteractor.stats().subscribe(),
                Lifecycle.Event.ON_STOP
        );

        final List<TraderId> traderIds = new ArrayList<TraderId>() {{ add(TraderId.All.INSTANCE); }};

        // Close the screen once the edited trade is no longer in the list
        getLifecycleCompositeDisposable().add(
                tradingInteractor.trades(trade.pending? new TradesLoadAction.Orders(traderIds) : new TradesLoadAction.Positions(traderIds))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(trades -> {
                            // none is true for an empty list as well, so an empty order or
                            // position list also closes the screen.
                            if (CollectionsKt.none(trades, t -> trade.brokerTicket.equals(t.getBrokerTicket()))) {
                                finish();
                            }
                        }),
                Lifecycle.Event.ON_STOP
        );

        // user emits first, then flatMapPublisher switches to the rates stream; each rate update
        // redraws the layout on the main thread, and an error is only printed and ends the stream.
        if (AppConfig.INSTANCE.getCalculateProfitLoss()) {
            getLifecycleCompositeDisposable().add(
                    userRepository.user()
                            .subscribeOn(Schedulers.io())
                            .flatMapPublisher(user -> ratesRepository.rates())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(rates -> tradeLayout.setRates(rates), Throwable::printStackTrace),
                    Lifecycle.Event.ON_STOP
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both listeners stops the controller from calling back into a destroyed
        // activity.
        TradingController.getInstance().setTradeCloseListener(null);
        TradingController.getInstance().setTradeUpdateListener(null);
    }

    @Override
    public void OnTradeClosed(String result) {
        // Runs for success and failure alike, so the spinner never stays up.
        loadingDialog.dismiss();
        Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // A null result counts as failure: the generic error text is shown and the screen
                // stays open for another try; otherwise the screen closes once the snackbar goes
                // away.
                if (result != null) finish();
            }
        };
        Snackbar snackbar = SnackbarKt.snackbar(this, (result != null ? result : getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)), Snackbar.LENGTH_SHORT);
        // When the helper returns null, no message appears and the activity also does not finish.
        if (snackbar != null) {
            snackbar.addCallback(callback).show();
        }
    }

    @Override
    public void OnTradeUpdated(String result) {
        // Same flow as OnTradeClosed, applied to the save result.
        loadingDialog.dismiss();
        Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                if (result != null) finish();
            }
        };
        Snackbar snackbar = SnackbarKt.snackbar(this, (result != null ? result : getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)), Snackbar.LENGTH_SHORT);
        if (snackbar != null) {
            snackbar.addCallback(callback).show();
        }
    }
}
