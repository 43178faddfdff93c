/*
 * Shows the trade-opening form for one rate and side in a dialog and reports the user's choice to
 * a listener. newInstance packs the rate and action into the arguments. onCreate reads them back,
 * builds LayoutTradeOpen with the instrument's currency pair and the user's base currency, and
 * injects the repositories, dismissing the dialog if any step throws. onAttach finds the listener
 * in the host activity or else in the target fragment, and onCreateDialog wires Open and Cancel to
 * it. Between onStart and onStop, live rates are pushed into the layout when profit and loss
 * calculation is enabled.
 */
package com.privitec.core.trading.open;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.RateModel;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class DialogTradeOpen extends ZuluDialogFragment {

    @Inject
    UserRepository userRepository;
    @Inject
    RatesInteractor ratesInteractor;

    private DialogTradeOpenListener mListener;
    private LayoutTradeOpen layout;
    private RateModel rate;
    private TradeAction tradeAct;
    private Disposable rateDisposable;

    /**
     * onCreate reads the keys "rate" and "act" back; the rate travels as a Parcelable and the
     * action as a Serializable.
     */
    public static DialogTradeOpen newInstance(RateModel rate, TradeAction tradeAct) {
        DialogTradeOpen fragment = new DialogTradeOpen();
        Bundle args = new Bundle();
        args.putParcelable("rate", rate);
        args.putSerializable("act", tradeAct);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            rate = getArguments().getParcelable("rate");
            tradeAct = (TradeAction) getArguments().getSerializable("act");
            // The pair is looked up by the rate's currencyId; if the lookup yields null, the field
            // access below throws and the catch dismisses the dialog.
            BaseCurrencyPairsModel.BaseCurrencyPairModel currencyPair = UserController.getInstance().getCurrencyPair(rate.currencyId);
            layout = new LayoutTradeOpen(getActivity(),
                    rate,
                    tradeAct,
                    currencyPair.transactionCurrency,
                    currencyPair.quoteCurrency,
                    UserController.getInstance().getBaseCurrencySymbol(),
                    UserController.getInstance().getBaseCurrencyName());
            // Injection runs after the layout is built, so a failure here leaves layout set but
            // the injected fields null, which onStart checks for.
            InjectionHelper.getInstance().getTradesComponentBuilder()
                    .traderIds(new ArrayList<TraderId>() {{ add(TraderId.All.INSTANCE); }})
                    .showSections(false)
                    .showEmptySections(false)
                    .build()
                    .inject(this);
        } catch (Exception e) {
            // Any failure, such as missing arguments, closes the dialog and can leave layout null,
            // which onCreateDialog handles.
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is tried first; if it does not implement the listener, the failed
            // cast is only printed.
            mListener = (DialogTradeOpenListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (mListener != null) return;

        try {
            // The target fragment is the fallback; if there is none, mListener stays null, and the
            // button handlers check for that.
            mListener = (DialogTradeOpenListener) getTargetFragment();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without a layout onCreate has already dismissed the dialog
        if (layout == null) return super.onCreateDialog(savedInstanceState);
        // Use the Builder class for convenient dialog construction
        ZuluBuilder builder = new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet);
        // The title is the localized Buy or Sell text, a space, then the rate name.
        builder.setTitle((tradeAct == TradeAction.Buy ? getString(R.string.Buy) : getString(R.string.Sell)) + " " + rate.name);
        builder.setView(layout)
                .setPositiveButton(getString(R.string.Open), (dialog, id) -> {
                    // The model from layout.getOpen() is passed on as is; FragmentTrade.onClick
                    // treats a null one as an invalid value.
                    if (mListener != null) mListener.onClick(DialogInterface.BUTTON_POSITIVE, layout.getOpen());
                })
                .setNegativeButton(getString(R.string.Cancel), (dialog, id) -> {
                    // Cancel reports no trade.
                    if (mListener != null) mListener.onClick(DialogInterface.BUTTON_NEGATIVE, null);
                });
        // Create the dialog and return it
        return builder.createDialog(getActivity(), false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The null checks cover the case where injection failed in onCreate.
        if (AppConfig.INSTANCE.getCalculateProfitLoss() && userRepository != null && ratesInteractor != null) {
            // This waits for the user on an io thread, then switches to the rate stream and
            // delivers each update to the layout on the main thread; an error is printed and ends
            // the stream.
            rateDisposable = userRepository.user()
                    .subscribeOn(Schedulers.io())
                    .flatMapPublisher(user -> ratesInteractor.rates())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rates -> layout.setRates(rates), Throwable::printStackTrace);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here stops layout updates while the dialog is stopped; onStart subscribes
        // again.
        if (rateDisposable != null) rateDisposable.dispose();
    }

    public interface DialogTradeOpenListener {
        /**
         * which is a DialogInterface button constant, and trade is null for Cancel.
         */
        void onClick(int which, OpenTradeModel trade);
    }

}
