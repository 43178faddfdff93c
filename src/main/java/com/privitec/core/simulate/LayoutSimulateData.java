/*
 * A form view for editing one backtest session: its title, starting balance, maximum total lots,
 * base currency, leverage, test period and the portfolio of providers. Callers should pass user
 * data through setUserInfo before calling setSession, because setSession stores the session but
 * fills no widgets while dataUser is null. Each widget listener writes edits straight into the
 * shared session object, so the session always reflects the form. Provider rows are built by
 * updatePortfolio and then labelled by updateProviderList, which finds rows by the providerId tag
 * each one carries.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.ImageController;
import com.privitec.controller.SimulateController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.BacktestUserModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.watcher.LotsTextWatcher;
import com.privitec.model.LotCalculationMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;

public class LayoutSimulateData extends FrameLayout implements View.OnClickListener {

    /**
     * Supplies the currency list and the lot bounds used by setSession; the currency listener also
     * needs it.
     */
    private BacktestUserModel dataUser;
    /**
     * The session being edited, changed in place by every listener; listeners do nothing while it
     * is null.
     */
    private BacktestSessionModel dataCurrentSession;
    private LayoutSimulateDataListener mListener;
    private LinearLayout portfolio;
    private EditText mol;
    private TextView title;
    private EditText balance;
    private Spinner currency;
    private Spinner leverage;
    private Button period_3m;
    private Button period_6m;
    private Button period_1y;
    private Button period_2y;
    private Button period_all;
    private GestureDetector gestureDetector;
    /**
     * Kept so setSession can remove the previous watcher before adding a new one; otherwise each
     * new session would stack another watcher on mol.
     */
    private TextWatcher molWatcher;
    public LayoutSimulateData(Context context) {
        super(context);
    }

    /**
     * The listener receives provider taps, and the detector sees touch events before child views
     * do.
     */
    public LayoutSimulateData(Context context, LayoutSimulateDataListener listener, GestureDetector gestureDetector){
        super(context);
        mListener = listener;
        this.gestureDetector = gestureDetector;
        addView(View.inflate(context, R.layout.simulate_data, null));

        title = findViewById(R.id.simulate_title);

        mol = findViewById(R.id.simulate_mol);
        mol.setOnClickListener(v -> {
            if(dataCurrentSession == null)
                return;

            // The picker starts at the session's maxTotalLots, converted from standard lots to the
            // configured lot size. Picking 0 shows the NoLimit text. Either way, setText fires the
            // text watchers on mol, including molWatcher.
            new ZuluLotPicker(getContext(), AppConfig.INSTANCE.getLotSize(), AppConfig.INSTANCE.getLotSize().fromStandard(dataCurrentSession.maxTotalLots), 0,
                    integer -> mol.setText((integer.doubleValue() == 0d? getContext().getString(R.string.NoLimit): Format.number( AppConfig.INSTANCE.getLotSize().getFormat(),integer))))
                    .setTextOn(getContext().getString(R.string.Lots))
                    .setTextOff(getContext().getString(R.string.NoLimit))
                    .showAtCenter(mol);

        });

        balance = findViewById(R.id.simulate_balance);
        // The tag records whether the balance text is valid. It starts as ERROR so an empty field
        // counts as invalid before any text is entered.
        balance.setTag(Validate.ERROR);
        balance.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text or a lone "." is invalid. The tag and colour are only switched when
                // the field was OK before.
                if (!ParserZulu.stringNotNullOrEmpty(s.toString()) || s.toString().compareTo(".")==0){
                    if (balance.getTag().equals(Validate.OK)) {
                        balance.setTag(Validate.ERROR);
                        balance.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
                    }
                } else {
                    balance.setTag(Validate.OK);
                    balance.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    // The balance is written to the session only while the text is valid, so
                    // invalid edits leave the last good value in place.
                    if(dataCurrentSession != null)
                        dataCurrentSession.startingBalance = ParserZulu.parseDouble(s.toString(), dataCurrentSession.startingBalance);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        currency = findViewById(R.id.simulate_currency);
        currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(dataCurrentSession == null || dataUser == null)
                    return;
                // The selected label is mapped back to its currency id through the user's
                // baseCurrencies.
                dataCurrentSession.setCurrencyId(dataUser.baseCurrencies.getId(currency.getAdapter().getItem(arg2).toString()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new String[]{getContext().getString(R.string.Custom),getContext().getString(R.string.WinwinTradersCompensatedOrPenalized)});
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        leverage = findViewById(R.id.simulate_leverage);
        leverage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(dataCurrentSession == null)
                    return;

                String text = arg0.getAdapter().getItem(arg2).toString();
                // Labels look like "200:1": the text before the colon, "200", becomes leverage
                // 200. Text without a colon is parsed whole, and 25 is passed as the second
                // argument.
                if (text.indexOf(":") > 0) 
                    text = text.substring(0, text.indexOf(":"));
                dataCurrentSession.leverage = ParserZulu.parseInt(text, 25);
            }

            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        period_3m = findViewById(R.id.period_3m);
        // onClick reads this tag back with Integer.parseInt on its string form, so each period
        // constant must print as an integer.
        period_3m.setTag(BacktestSessionModel.PERIOD_3M);
        period_3m.setOnClickListener(this);

        period_6m = findViewById(R.id.period_6m);
        period_6m.setTag(BacktestSessionModel.PERIOD_6M);
        period_6m.setOnClickListener(this);

        period_1y = findViewById(R.id.period_1y);
        period_1y.setTag(BacktestSessionModel.PERIOD_1Y);
        period_1y.setOnClickListener(this);

        period_2y = findViewById(R.id.period_2y);
        period_2y.setTag(BacktestSessionModel.PERIOD_2Y);
        period_2y.setOnClickListener(this);

        period_all = findViewById(R.id.period_all);
        period_all.setTag(BacktestSessionModel.PERIOD_ALL);
        period_all.setOnClickListener(this);

        portfolio = findViewById(R.id.simulate_portfolio_layout);
    }

    /**
     * Rebuilds every provider row from the session. Dividers are added only before rows after the
     * first, so N rows get N-1 dividers.
     */
    public void updatePortfolio() {
        portfolio.removeAllViews();
        if(dataCurrentSession == null)
            return;
        for (int i = 0; i < dataCurrentSession.getPortfolio().size(); i++) {
            if (i > 0) portfolio.addView(View.inflate(getContext(), R.layout.divider_horizontal, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  (int) getResources().getDimension(R.dimen.divider)));
            final BacktestProviderModel trader = (BacktestProviderModel) dataCurrentSession.getPortfolio().valueAt(i);
            LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.trader_settings_list, null);
            // The providerId tag lets updateProviderList find this row later with findViewWithTag.
            view.setTag(trader.providerId);
            ImageController.getInstance().displayImage("type=provider&id=%s&size=L", trader.providerId, view.findViewById(R.id.settings_item_img));
            LinearLayout layout = view.findViewById(R.id.settings_item_layout);
            // A tap sends the provider's JSON text to the listener.
            layout.setOnClickListener(v -> mListener.OnProviderSelect(trader.getJSON().toString()));
            // A long press removes the provider from the session and rebuilds the whole list.
            // Returning true consumes the event so no click follows.
            layout.setOnLongClickListener(arg0 -> {
                dataCurrentSession.removeTrader(trader.providerId);
                updatePortfolio();
                return true;
            });

            view.findViewById(R.id.settings_item_name_image).setVisibility(View.GONE);
            ToggleButton toggle = view.findViewById(R.id.settings_item_toggle);
            toggle.setChecked(trader.enabled);
            // The toggle writes straight to the model, so the enabled state needs no save step.
            toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                trader.enabled = isChecked;
            });
            ((TextView)view.findViewById(R.id.settings_item_name)).setText(trader.providerName);

            portfolio.addView(view);
        }
        updateProviderList();
    }

    /**
     * Fills each row's info line from its provider. It returns at the first provider whose row is
     * missing, which leaves later rows unfilled. Any exception is printed and swallowed.
     */
    void updateProviderList() {
        try
        {
            for (int i = 0; i < dataCurrentSession.getPortfolio().size(); i++) {
                BacktestProviderModel trader = (BacktestProviderModel) dataCurrentSession.getPortfolio().valueAt(i);
                View view = portfolio.findViewWithTag(trader.providerId);
                if (view == null)
                    return;

                ((ToggleButton) view.findViewById(R.id.settings_item_toggle)).setChecked(trader.enabled);
                // The line always starts with the NME amount in the user's base currency symbol.
                String info = Format.noSpaces(getContext().getString(R.string.NME)
                        + ": "
                        + Format.currency(
                        UserController.getInstance().getBaseCurrencySymbol(), "###,##0.##", trader.nme))
                        + " ";
                // Fixed mode adds the lot count, converted from standard lots, after a space. Any
                // other mode adds "| ProRata" with the value rounded to two decimals and a percent
                // sign.
                if (trader.calculationMode == LotCalculationMode.Fixed.getValue()){
                    info += Format.noSpaces(getContext().getString(R.string.Lots)
                            + ": "
                            + Format.number(AppConfig.INSTANCE.getLotSize().getFormat(),AppConfig.INSTANCE.getLotSize().fromStandard(trader.lots))) + " ";
                }
                else {
                    info += "| " + Format.noSpaces(getContext().getString(R.string.ProRata)
                            + ": "
                            + Validate.round(trader.proRataValue, 2)) + "% ";
                }

                // A maxOpenTrades of 0 or less is shown as NoLimit.
                info += "| "
                        + Format.noSpaces(getContext().getString(R.string.MaxOpenTrades)
                        + ": "
                        + (trader.maxOpenTrades > 0 ? trader.maxOpenTrades : getContext().getString(R.string.NoLimit)));

                ((TextView) view.findViewById(R.id.settings_item_info)).setText(info);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(dataCurrentSession == null)
            return;
        // The chosen period is stored in the session, and the buttons are re-highlighted to match.
        int period = Integer.parseInt(v.getTag().toString());
        dataCurrentSession.period = period;
        updatePeriodButtons(period);
    }

    /**
     * At most one button ends up selected; a period matching no constant leaves all five cleared.
     */
    void updatePeriodButtons(int period) {
        period_3m.setSelected(period == BacktestSessionModel.PERIOD_3M);
        period_6m.setSelected(period == BacktestSessionModel.PERIOD_6M);
        period_1y.setSelected(period == BacktestSessionModel.PERIOD_1Y);
        period_2y.setSelected(period == BacktestSessionModel.PERIOD_2Y);
        period_all.setSelected(period == BacktestSessionModel.PERIOD_ALL);
    }

    public void setUserInfo(BacktestUserModel info) {
        dataUser = info;
    }

    /**
     * The session is stored even when widgets are not filled, so hasData and the listeners see it
     * at once.
     */
    public void setSession(BacktestSessionModel sessionInfo) {
        dataCurrentSession = sessionInfo;
        if(dataUser == null || sessionInfo == null)
            return;

        title.setText(sessionInfo.name);
        // Setting the text fires the balance watcher, which sets the validity tag and writes the
        // parsed value back into the session.
        balance.setText(String.valueOf(dataCurrentSession.startingBalance));

        List<String> list = new ArrayList<>(); // modifiable copy, a custom leverage may be appended
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.leverage)));
        int leverageSelected = 0;
        // The eight standard leverages map to indexes 0 to 7 of R.array.leverage. Any other value,
        // for example 150, is appended as "150:1" and selected at index 8. That index matches the
        // appended entry only when the array holds exactly eight items.
        switch (dataCurrentSession.leverage){
            case 25:
                leverageSelected = 0;
                break;
            case 50:
                leverageSelected = 1;
                break;
            case 100:
                leverageSelected = 2;
                break;
            case 200:
                leverageSelected = 3;
                break;
            case 300:
                leverageSelected = 4;
                break;
            case 400:
                leverageSelected = 5;
                break;
            case 500:
                leverageSelected = 6;
                break;
            case 1000:
                leverageSelected = 7;
                break;
            default:
                list.add(dataCurrentSession.leverage  + ":1");
                leverageSelected = 8;
                break;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // A new adapter is built on each call because the list may include an appended custom
        // leverage.
        leverage.setAdapter(adapter);
        leverage.setSelection(leverageSelected);

        List<String> listCurrencies = Arrays.asList(dataUser.baseCurrencies.getCurrencies());
        ArrayAdapter<String> adapterCur = new ArrayAdapter<>(getContext(), R.layout.spinner_item, listCurrencies);
        adapterCur.setDropDownViewResource(R.layout.spinner_dropdown_item);
        currency.setAdapter(adapterCur);
        // The session's currency id is turned into its label, and that label's position in the
        // list is selected.
        currency.setSelection(listCurrencies.indexOf(dataUser.baseCurrencies.getCurrency(dataCurrentSession.getCurrencyId())));

        updatePeriodButtons(dataCurrentSession.period);

        // Detaching the old watcher first keeps a single lots watcher on mol.
        if (molWatcher != null)
            mol.removeTextChangedListener(molWatcher);
        // The watcher is set up with the user's min, step and max lot sizes. Its listener stores
        // each accepted value as the session's maxTotalLots.
        molWatcher = new LotsTextWatcher(mol)
                .init(dataUser.minLotSize, dataUser.stepLotSize, dataUser.maxLotSize)
                .setZeroValid(false)
                .setLimit(0)
                .setListener(integer -> {
                    if(dataCurrentSession != null)
                        dataCurrentSession.maxTotalLots = integer;
                });
        mol.addTextChangedListener(molWatcher);
        // The watcher is attached before this setText, so the initial text passes through it. A
        // maxTotalLots of 0 is shown as NoLimit.
        mol.setText((dataCurrentSession.maxTotalLots==0d? getContext().getString(R.string.NoLimit): Format.number( AppConfig.INSTANCE.getLotSize().getFormat(),AppConfig.INSTANCE.getLotSize().fromStandard(dataCurrentSession.maxTotalLots))));

        updatePortfolio();
        SimulateController.getInstance().checkSlippage(0);
    }

    /**
     * Both the balance and the lots field must pass Validate.hasValidValue before a simulation can
     * run.
     */
    public boolean canSimulate() {
        return Validate.hasValidValue(balance) && Validate.hasValidValue(mol);
    }

    /**
     * True only once both the session and the user data have been supplied.
     */
    public boolean hasData(){
        return dataCurrentSession != null && dataUser != null;
    }

    /**
     * Receives the selected provider as its JSON string.
     */
    public interface LayoutSimulateDataListener {
        void OnProviderSelect(String traderProvider);
    }

    /**
     * Whenever the detector reports a gesture, this view takes the touch stream away from its
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }
}
