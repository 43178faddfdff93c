/*
 * Dialog fragment that shows the same LayoutTradeEdit as ActivityTradeEdit but, instead of sending
 * requests, reports the pressed button and a trade to a DialogTradeEditListener. newInstance
 * stores the trade in the arguments, onCreate reads it, builds the layout and injects, and
 * onCreateDialog then places that layout in the dialog. The host activity is tried as the listener
 * first and the target fragment second; between onStart and onStop the layout gets live rates when
 * profit and loss calculation is enabled.
 */
package com.privitec.core.trading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.dialog.ZuluDialogFragment;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DialogTradeEdit extends ZuluDialogFragment {

    /**
     * May stay null, in which case every button just dismisses.
     */
    private DialogTradeEditListener mListener;
    private LayoutTradeEdit tradeLayout;
    private TradeModel trade;
    /**
     * Kept so onStop can end the rates subscription started in onStart.
     */
    private Disposable rateDisposable;

    @Inject
    UserRepository userRepository;

    @Inject
    RatesInteractor ratesInteractor;

    /**
     * Arguments keep the trade available when the system recreates the fragment.
     */
    public static DialogTradeEdit newInstance(TradeModel data) {
        DialogTradeEdit dialog = new DialogTradeEdit();
        Bundle bundle = new Bundle();
        bundle.putParcelable("trade", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure reading the trade or building the layout dismisses the dialog.
        try {
            trade = getArguments().getParcelable("trade");
            BaseCurrencyPairsModel.BaseCurrencyPairModel currencyPair = UserController.getInstance().getCurrencyPair(trade.currency_id);
            tradeLayout = new LayoutTradeEdit(getActivity(), trade, currencyPair.quoteCurrency, UserController.getInstance().getBaseCurrencySymbol(), UserController.getInstance().getBaseCurrencyName(), UserController.getInstance().getUser().isTrader);

            final List<TraderId> traderIds = new ArrayList<TraderId>() {{
                add(TraderId.All.INSTANCE);
            }};

            InjectionHelper.getInstance()
                    .getTradesComponentBuilder()
                    .traderIds(traderIds)
                    .showSections(false)
                    .showEmptySections(false)
                    .build()
                    .inject(this);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement the interface is only logged.
            mListener = (DialogTradeEditListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // The activity takes priority, so the target fragment is consulted only when the activity
        // is not a listener.
        if (mListener != null) return;
        try {
            // Stays null when there is no target fragment.
            mListener = (DialogTradeEditListener) getTargetFragment();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZuluBuilder(getActivity(), R.style.Theme_App_Popup_Tablet)
                .setTitle((trade.isBuy ? getString(R.string.Buy) : getString(R.string.Sell)) + " " + trade.currencyName)
                .setView(tradeLayout)
                .setCustomPositiveButton(getString(R.string.Save), view -> {
                    // Sends the edited trade from the layout, which is null when the input is
                    // invalid, so the listener must handle null.
                    if (mListener != null) mListener.onClick(DialogInterface.BUTTON_POSITIVE, tradeLayout.getTrade());
                    dismissDialog();
                })
                .setCustomNeutralButton(getString(R.string.Close), view -> {
                    // Close sends the original, unedited trade.
                    if (mListener != null) mListener.onClick(DialogInterface.BUTTON_NEUTRAL, trade);
                    dismissDialog();
                })
                .setCustomNegativeButton(getString(R.string.Cancel), view -> {
                    // Cancel sends a null trade.
                    if (mListener != null) mListener.onClick(DialogInterface.BUTTON_NEGATIVE, null);
                    dismissDialog();
                })
                .createDialog(getActivity(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check skips rates when injection did not happen because onCreate failed.
        if (AppConfig.INSTANCE.getCalculateProfitLoss() && userRepository != null) {
            rateDisposable = userRepository.user()
                    .subscribeOn(Schedulers.io())
                    .flatMapPublisher(user -> ratesInteractor.rates())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rates -> tradeLayout.setRates(rates), Throwable::printStackTrace);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each onStart makes a new subscription, so this keeps only one active.
        if (rateDisposable != null) rateDisposable.dispose();
    }

    /**
     * The button is one of the DialogInterface BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE
     * constants.
     */
    public interface DialogTradeEditListener {
        void onClick(int button, TradeModel trade);
    }
}
