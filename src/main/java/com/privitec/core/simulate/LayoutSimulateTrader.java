/*
 * Hosts the two-step trader editor for a backtest session: init parses the provider JSON and adds
 * the settings form as child 0 and the currency form as child 1. The forms report back through the
 * listener methods here, which switch children and copy accepted currency settings into the shared
 * provider model. OnHome and OnDone return false when they only change view or reject input, and
 * true when the host may close; a valid OnDone on the settings form also adds the provider to the
 * current session.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.fiboda.app.R;
import com.privitec.controller.SimulateController;
import com.privitec.controller.models.BacktestCurrencyModel;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.BacktestUserModel;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.ui.dialog.DialogZulu;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutSimulateTrader extends ViewFlipper implements LayoutSimulateEdit.LayoutSimulateEditListener, LayoutSimulateCurrency.LayoutSimulateCurrencyListener {
    /**
     * Child indexes; they must match the addView positions used in init.
     */
    private static final int EDIT = 0;
    private static final int CURRENCY = 1;

    private BacktestProviderModel provider;
    private FragmentActivity hostActivity;

    private LayoutSimulateEdit editLayout;
    private LayoutSimulateCurrency currencyLayout;

    public LayoutSimulateTrader(Context context) {
        super(context);
    }

    public LayoutSimulateTrader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(FragmentActivity h, String p, boolean dry) {
        hostActivity = h;

        try{
            // Malformed JSON is logged and replaced by a default model, so the editor still opens
            // with default settings.
            provider = new BacktestProviderModel(new JSONObject(p));
        }catch (JSONException e){
            e.printStackTrace();
            provider = new BacktestProviderModel();
        }

        // The settings form edits this provider object directly, so OnSave later adds the edited
        // object itself to the session.
        editLayout = new LayoutSimulateEdit(h, provider, this);
        this.addView(editLayout, 0);

        currencyLayout = new LayoutSimulateCurrency(h, this);
        this.addView(currencyLayout, 1);
    }

    public String getTraderName(){
        return provider != null ? provider.providerName : "";
    }
    // return false if we changed layout
    public boolean OnHome() {
        // Any child past the settings form is sent back to it, and the home action is consumed.
        if(getDisplayedChild() > EDIT) {
            this.setDisplayedChild(EDIT);
            return false;
        }

        return true;
    }
    public void OnSave() {
        BacktestSessionModel testSession = SimulateController.getInstance().getCurrentSession();

        // With no current session the edited provider is not stored anywhere.
        if(testSession != null)
            testSession.addTrader(provider);
    }

    // return false if we changed layout or a value is invalid
    public boolean OnDone() {
        switch (getDisplayedChild()) {
            case CURRENCY:
                // try to add it
                BacktestCurrencyModel cur = currencyLayout.getCurrency();
                // A null currency means the currency form's values were rejected; put keyed by
                // currency id replaces any earlier settings for the same currency, and the table
                // is redrawn to show it.
                if(cur != null) {
                    provider.settingsPerCurrency.put(cur.currencyID, cur);
                    editLayout.updateTable();
                    setDisplayedChild(EDIT);
                }else{
                    DialogZulu warning = DialogZulu.newInstance(getContext().getString(R.string.InvalidValue));

                    warning.showDialog(hostActivity.getSupportFragmentManager());
                }
                // Stays false even on success, because the view only went back to the settings
                // form.
                return false;
            case EDIT:
                if(editLayout.getCheck()) {
                    OnSave();
                    return true;
                }else{
                    DialogZulu warning = DialogZulu.newInstance(getContext().getString(R.string.InvalidValue));

                    warning.showDialog(hostActivity.getSupportFragmentManager());
                }

                return false;
        }

        // Reached only for a child index other than the two cases above.
        return true;
    }
    public BacktestProviderModel getTrader(){
        return provider;
    }
    void setCurrency(int currencyID) {
        // A currency without its own settings starts from a copy of the provider-wide lots, limits
        // and safety flags; it is not stored until OnDone accepts it.
        BacktestCurrencyModel cur = (BacktestCurrencyModel) provider.settingsPerCurrency.get(currencyID);
        if (cur == null) {
            // create a default one
            cur = new BacktestCurrencyModel(currencyID,
                    provider.lots,
                    provider.maxOpenLots,
                    provider.maxOpenTrades,
                    provider.stop,
                    provider.limit,
                    provider.safestop,
                    provider.safelimit);
        }
        // show currency layout
        currencyLayout.setCurrency(cur);
        setDisplayedChild(CURRENCY);
    }

    @Override
    public void OnCurrencySelected(int i) {
        setCurrency(i);
    }

    @Override
    public void OnCurrencyAdd() {
        BacktestUserModel userInfo = SimulateController.getInstance().getUserInfo();
        if (userInfo != null) {

            ArrayList<String> curArray = userInfo.baseCurrencyPairs.getCurrencies();
            String[] currencies = curArray.toArray(new String[curArray.size()]);

            DialogChoice dlg = DialogChoice.newInstance(currencies).setOnClickListener((d, w) -> {
                // The dialog reports a row index, which is mapped back to the currency name and
                // then to its id.
                int newCurrencyID = SimulateController.getInstance().getUserInfo().baseCurrencyPairs.getCurrencyId(curArray.get(w));
                setCurrency(newCurrencyID);
            });
            dlg.showDialog(hostActivity.getSupportFragmentManager());
        }
    }

    @Override
    public void OnCurrencyCancel() {
        setDisplayedChild(EDIT);
    }

    @Override
    public void OnCurrencySave() {
        // OnDone's result is dropped; for a valid currency it stores it and returns to the
        // settings form.
        OnDone();
    }
}
