/*
 * Main trading screen: a grid of live rates for the user's preferred instruments, where a tap
 * starts opening a trade. onStart subscribes to the rate stream and keys each update by currency
 * id. It marks each price as up, down or unchanged against the previous update, keeps only the ids
 * in indexList in preference order, and hands the list to AdapterTrade unless updates are paused
 * or the grid is scrolling. A buy or sell tap opens DialogTradeOpen on tablets or
 * ActivityTradeOpen otherwise. The dialog's Open result returns through onClick, which asks
 * TradingController to open the trade, and the outcome arrives in OnTradeOpened.
 */
package com.privitec.core.trading.open;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.NotificationController;
import com.privitec.controller.TradingController;
import com.privitec.controller.TradingController.TradeOpenListener;
import com.privitec.controller.UserController;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.RateModel;
import com.privitec.core.trading.open.DialogTradeOpen.DialogTradeOpenListener;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.util.Zulu;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.model.FeedGroupRate;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FragmentTrade extends CommonFragment implements TradeOpenListener, DialogTradeOpenListener {

    @Inject
    RatesInteractor ratesInteractor;

    private AdapterTrade adapter;
    /**
     * The grid's scroll listener writes this and the rate subscriber reads it; while it is true,
     * incoming updates are dropped rather than queued.
     */
    private boolean isScrolling = false;

    /**
     * Ids of the rates to show, copied from the user's currency preferences; it is locked on
     * itself because ZuluEvent rewrites it while the rate pipeline reads it.
     */
    private List<Integer> indexList = new ArrayList<>(UserController.getInstance().getCurrencyPreferences());

    public static FragmentTrade newInstance(Bundle args) {
        FragmentTrade fragment = new FragmentTrade();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered through a WeakReference, so the controller does not keep this fragment
        // reachable.
        TradingController.getInstance().setTradeOpenListener(new WeakReference<TradeOpenListener>(this));
        InjectionHelper.getInstance().getTradesComponentBuilder()
                .traderIds(new ArrayList<TraderId>() {{ add(TraderId.All.INSTANCE); }})
                .showSections(false)
                .showEmptySections(false)
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade, container, false);
        // Each tap is checked in order: the user must be allowed to open trades, then the pair
        // must be tradable, and each failure shows its own message instead.
        adapter = new AdapterTrade(getActivity(), (act, rate) -> {
            if (UserController.getInstance().getUser().canOpenTrades) {
                if (UserController.getInstance().isTradableCurrency(rate.currencyId)) {
                    // Tablets get the dialog with this fragment passed along; other devices get
                    // ActivityTradeOpen with the same "act" and "rate" keys the dialog uses as
                    // arguments.
                    if (Zulu.isTablet) {
                        DialogTradeOpen.newInstance(rate, act)
                                .showDialog(getFragmentManager(), this);
                    } else {
                        Intent intent = new Intent(getActivity(), ActivityTradeOpen.class);
                        intent.putExtra("act", act);
                        intent.putExtra("rate", rate);
                        startActivity(intent);
                    }
                } else {
                    DialogZulu.newInstance(getString(R.string.YouCannotTradeThisCurrencyPair)).showDialog(getFragmentManager());
                }
            } else {
                DialogZulu.newInstance(getString(R.string.TradeCannotBeOpened)).showDialog(getFragmentManager());
            }
        });
        GridView grid = view.findViewById(R.id.trade_grid);
        grid.setAdapter(adapter);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, fling included, counts as scrolling.
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        GridView trade_grid = view.findViewById(R.id.trade_grid);
        trade_grid.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            // This is posted to run later on the main thread, and the activity check covers the
            // fragment detaching before it runs.
            getView().post(() -> {
                if (getActivity() != null) {
                    ((CommonFragmentActivity) getActivity()).dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.trading_order, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_order) {
            startActivity(new Intent(getActivity(), ActivityTradePreferences.class));
        }
        // Returns true for every item, so the event is consumed even when it is not the order
        // entry.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The subscription is added with ON_STOP to the lifecycle composite disposable.
        getLifecycleCompositeDisposable().add(ratesInteractor.rates()
                .subscribeOn(Schedulers.io())
                .map(rates -> {
                    // Keyed by currency id, so a later entry with the same id replaces an earlier
                    // one.
                    SparseArray<RateModel> results = new SparseArray<>();
                    for (Map.Entry<?, FeedGroupRate> rate : rates.entrySet()) {
                        FeedGroupRate r = rate.getValue();
                        results.put(r.getCurrencyId(), new RateModel(r.getCurrencyId(),
                                r.getBuyPrice(),
                                r.getSellPrice(),
                                r.getCurrencyName(),
                                r.getPipMultiplier(),
                                r.getPriceChangeMetric(),
                                r.getContractSize()));
                    }
                    return results;
                })
                .scan(new SparseArray<RateModel>(), (oldRates, newRates) -> {
                    // Mark each rate as up, down or unchanged against the previous update
                    for (int i = 0; i < newRates.size(); i++) {
                        RateModel newRate = newRates.valueAt(i);
                        RateModel oldRate = oldRates.get(newRate.currencyId);
                        // A rate with no previous entry, which is every rate on the first update,
                        // keeps the nBuy and nSell its constructor gave it.
                        if (oldRate != null) {
                            // A buy moving from 1.2345 to 1.2346 makes Double.compare positive,
                            // which AdapterTrade shows in the up style.
                            newRate.nBuy = Double.compare(newRate.buy, oldRate.buy);
                            newRate.nSell = Double.compare(newRate.sell, oldRate.sell);
                        }
                    }
                    // The returned map becomes oldRates for the next update; scan also emits its
                    // empty seed first, which yields an empty list.
                    return newRates;
                })
                .map(rates -> {
                    List<RateModel> list = new ArrayList<>();
                    // This uses the same lock as ZuluEvent, so the list is not changed
                    // mid-iteration.
                    synchronized (indexList) {
                        for (int i : indexList) {
                            RateModel r = rates.get(i);

                            // Preferred ids with no rate in this update are skipped.
                            if (r == null) continue;

                            list.add(r);
                        }
                    }
                    // Rates are sorted by each id's position in the current preferences, read
                    // afresh per comparison; an id absent from them gets -1 and sorts first.
                    Collections.sort(list, (rate1, rate2) -> Integer.compare(UserController.getInstance().getCurrencyPreferences().indexOf(rate1.currencyId), UserController.getInstance().getCurrencyPreferences().indexOf(rate2.currencyId)));
                    return list;
                })
                .doOnError(throwable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rates -> {
                    // The update is skipped if the fragment is detached, paused through
                    // setUpdate(false) or scrolling; the next emission brings fresh data.
                    if (isAdded() && update && !isScrolling) adapter.setData(rates);
                }, throwable -> {
                }), Lifecycle.Event.ON_STOP);
    }

    @Override
    public void ZuluEvent(int what) {
        // A switch empties the list and a preferences change reloads it from the preferences.
        // Other codes are ignored.
        synchronized (indexList) {
            if (what == ZULU_SWITCH) {
                indexList.clear();
            } else if (what == ZULU_PREFERENCES) {
                indexList.clear();
                indexList.addAll(UserController.getInstance().getCurrencyPreferences());
            }
        }
    }

    private boolean update = true;

    /**
     * Pauses or resumes grid refreshes from the rate stream.
     */
    public void setUpdate(boolean value) {
        update = value;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    @Override
    public void OnTradeOpened(String result) {
        NotificationController.getInstance().enablePanicMode();
        dismissDialogLoading();
        // A null result shows a generic error message; otherwise the result text itself is shown.
        SnackbarKt.showSnackbar(this, (result == null) ? getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn) : result);
    }

    @Override
    public void onClick(int which, OpenTradeModel trade) {
        // Only the positive button is handled; any other value does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The loading dialog stays up after openTrade; OnTradeOpened dismisses it.
                showDialogLoading();
                if (trade != null) {
                    TradingController.getInstance().openTrade(trade);

                    // Market trades are tracked as "position_open", and others as "order_open".
                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(trade.isMarket ? "position_open" : "order_open"));
                } else {
                    // A null trade means the form gave no valid order, so the loading dialog
                    // closes again and an error is shown.
                    dismissDialogLoading();
                    DialogZulu.newInstance(getString(R.string.InvalidValue)).showDialog(getFragmentManager());
                }
                break;
        }
    }

}
