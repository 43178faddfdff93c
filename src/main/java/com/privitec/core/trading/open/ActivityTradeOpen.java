/*
 * Screen for opening a trade on a rate passed in the intent extras under "rate" (parcelable) and
 * "act" (TradeAction). onCreate builds LayoutTradeOpen from the rate and its currency pair,
 * registers the activity as TradingController's open listener, and injects its dependencies. The
 * save menu item sends the layout's OpenTradeModel to TradingController and logs an analytics
 * event. The outcome comes back asynchronously through OnTradeOpened. Between onStart and onStop,
 * if profit/loss calculation is enabled, live rates are pushed into the layout.
 */
package com.privitec.core.trading.open;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fiboda.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.NotificationController;
import com.privitec.controller.TradingController;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.RateModel;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

public class ActivityTradeOpen extends CommonFragmentActivity implements TradingController.TradeOpenListener {
    @Inject
    RatesInteractor ratesInteractor;

    @Inject
    UserRepository userRepository;

    private LayoutTradeOpen layout;

    private Disposable rateDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure here, such as missing extras or an unknown currency id, ends the activity at
        // once instead of showing a broken screen.
        try {
            RateModel rateModel = getIntent().getExtras().getParcelable("rate");
            TradeAction action = (TradeAction) getIntent().getExtras().getSerializable("act");
            BaseCurrencyPairsModel.BaseCurrencyPairModel baseCurrencyPairModel = UserController.getInstance().getCurrencyPair(rateModel.currencyId);
            layout = new LayoutTradeOpen(this, rateModel, action, baseCurrencyPairModel.transactionCurrency, baseCurrencyPairModel.quoteCurrency, UserController.getInstance().getBaseCurrencySymbol(), UserController.getInstance().getBaseCurrencyName());
            setContentView(layout);

            ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
            // The title is the localized Buy or Sell label followed by a space and the rate name.
            setTitle(getString(action == TradeAction.Buy ? R.string.Buy : R.string.Sell) + " " + rateModel.name);

            // A weak reference lets the activity be garbage-collected even if the controller still
            // holds it. onDestroy clears the listener.
            TradingController.getInstance().setTradeOpenListener(new WeakReference<>(this));

            // Fills ratesInteractor and userRepository, which onStart and the save action rely on.
            // If an earlier line in the try throws, injection is skipped and the activity
            // finishes.
            InjectionHelper.getInstance()
                    .getTradesComponentBuilder()
                    .traderIds(new ArrayList<TraderId>() {{
                        add(TraderId.All.INSTANCE);
                    }})
                    .showSections(false)
                    .showEmptySections(false)
                    .build()
                    .inject(this);
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops TradingController from calling back into a destroyed activity.
        TradingController.getInstance().setTradeOpenListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) finish();
        else if (id == R.id.menu_save) {
            // A null value means the layout's input is invalid, and an error dialog is shown
            // instead of sending anything.
            final OpenTradeModel open = layout.getOpen();

            if (open != null) {
                showLoadingDialog();
                // The loading dialog shown just before stays up until OnTradeOpened dismisses it.
                TradingController.getInstance().openTrade(open);
                // Logs "position_open" for a market trade and "order_open" otherwise, with account
                // details from the current user. The subscription is held by the lifecycle
                // composite.
                getLifecycleCompositeDisposable().add(
                        userRepository.user()
                                .toObservable()
                                .subscribe(
                                        user -> InjectionHelper.getInstance()
                                                .getAnalyticsTracker()
                                                .sendEvent(
                                                        new AnalyticsEvent(open.isMarket ? "position_open" : "order_open")
                                                                .withParam("account_pricing_scheme", user.getPricingSchemeId())
                                                                .withParam("account_type", user.isLive() ? "live" : "demo")
                                                                .withParam("user_type", user.isFollower() ? "follower" : "trader")
                                                                .withParam("flavor_id", user.getFlavorId())
                                                )
                                )
                );
            } else
                DialogZulu.newInstance(getString(R.string.InvalidValue))
                        .showDialog(getSupportFragmentManager());
        } else return super.onOptionsItemSelected(item);

        // Both the home and save actions are reported as handled.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only runs when the config enables profit/loss calculation. The rate stream starts once
        // the user is loaded, works on the io scheduler and updates the layout on the main thread.
        // Errors are only printed.
        if (AppConfig.INSTANCE.getCalculateProfitLoss())
            this.rateDisposable = this.userRepository.user()
                    .subscribeOn(Schedulers.io())
                    .flatMapPublisher(user ->
                            this.ratesInteractor.rates()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(states ->
                            this.layout.setRates(states), Throwable::printStackTrace
                    );
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the onStart subscription, so rates stop flowing while the screen is not
        // visible. The field is null when the config flag is off.
        if (this.rateDisposable != null) this.rateDisposable.dispose();
    }

    @Override
    public void OnTradeOpened(final String result) {
        NotificationController.getInstance().enablePanicMode();
        dismissLoadingDialog();
        // A null result is a failure and shows a generic error. Otherwise the result text is
        // shown, and the activity closes once the snackbar is dismissed. If no snackbar can be
        // created, nothing is shown and the activity stays open.
        Snackbar snackbar = SnackbarKt.snackbar(this, result != null ? result : getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn), Snackbar.LENGTH_SHORT);
        if (snackbar != null) {
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    if (result != null)
                        finish();
                }
            }).show();
        }
    }
}
