/*
 * Lets the user search providers by name and tick them into or out of the backtest session held by
 * SimulateController. Each edit of the search field restarts a 300 ms delay on the handler. When
 * the delay runs out, the runnable sends the latest text to PerformanceController. The listener
 * stores the results and rebuilds the rows. Each row's checkbox adds a new BacktestProviderModel
 * to the session, or removes one by provider id. The session is read once, in the constructor, so
 * if it was null then no rows are ever drawn.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.controller.ImageController;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.SimulateController;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.model.TimePeriod;

import java.util.ArrayList;

public class LayoutSimulateAdd extends LinearLayout {
    private EditText search;

    private LinearLayout ll;
    /**
     * Holds the latest text typed; the runnable reads it when it fires, so only the last text
     * entered within the delay is searched.
     */
    private String searchText = "";
    private Handler handler = new Handler();
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            PerformanceController.getInstance().searchProvidersByName(searchText, searchListener);
        }
    };

    /**
     * Held by this layout: the controller keeps a name search's listener only weakly, so one that
     * nothing else holds is collected at the next GC and its results are dropped.
     */
    private final PerformanceController.PerformanceListener searchListener = new PerformanceController.PerformanceListener() {
        @Override
        public void OnPerformanceReceived(ArrayList<PerformanceProviderModel> performance, PerformanceFiltersSortColumn sorting, PerformanceFiltersSortOrder order, TimePeriod period, boolean loadMore) {
            // Results replace the whole list rather than being appended, even though a loadMore
            // flag is passed in.
            providers = performance;
            updateList();
            clearFocus();
        }

        // Errors are ignored, so the rows from the previous search stay on screen.
        @Override
        public void OnPerformanceError(String error) {
        }
    };

    private ArrayList<PerformanceProviderModel> providers = new ArrayList<>();
    private BacktestSessionModel session;

    public LayoutSimulateAdd(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.simulate_add_layout, this);

        // Captured once here, so a session the controller switches to later is not seen by this
        // layout.
        session = SimulateController.getInstance().getCurrentSession();

        search = findViewById(R.id.simulate_add_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        ll = findViewById(R.id.simulate_add_layout);
    }

    public void showHome(final LayoutSimulateAddListener listener) {
        findViewById(R.id.simulate_add_home).setOnClickListener(v -> listener.OnFinish());
    }

    /**
     * Debounces typing: "e" posts the search, then "eu" typed within 300 ms cancels that post and
     * reposts, so only one request for "eu" is sent.
     */
    public void search(String text) {
        handler.removeCallbacks(searchRunnable);
        searchText = text;
        handler.postDelayed(searchRunnable, 300);
    }

    void updateList() {
        if (session == null)
            return;

        // Every row is rebuilt from scratch, and each checkbox state is read again from the
        // session, so the ticks match the portfolio after every search.
        ll.removeAllViews();

        for (final PerformanceProviderModel model : providers) {
            RelativeLayout itemRoot = (RelativeLayout) View.inflate(getContext(), R.layout.simulate_add_item, null);
            CheckBox check = (CheckBox) itemRoot.findViewById(R.id.list_check);
            // The checked state is set before the listener is attached, so filling the row does
            // not add or remove a trader.
            check.setChecked(session.existsInPortfolio(model.providerId));
            check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    BacktestProviderModel trader = new BacktestProviderModel();
                    trader.providerId = model.providerId;
                    trader.providerName = model.providerName;
                    // Unlike the other fields, this value is parsed from the provider model, with
                    // 0 passed as the fallback.
                    trader.maxOpenTrades = ParserZulu.parseInt(model.maxOpenTrades, 0);
                    trader.lots = SimulateController.getInstance().getMinLotSize();
                    // The minimum equity is divided by ten and rounded to two decimals, for
                    // example 1234.5 becomes 123.45.
                    trader.nme = Validate.round(model.necessaryMinimumEquity / 10d, 2);
                    session.addTrader(trader);
                    // The slippage check runs only after the trader is in the session, keyed by
                    // the same provider id.
                    SimulateController.getInstance().checkSlippage(trader.providerId);
                } else {
                    session.removeTrader(model.providerId);
                }
            });

            ImageView image = (ImageView) itemRoot.findViewById(R.id.list_img);
            // The provider id fills the %s in the image query, so each row asks for that
            // provider's large image.
            ImageController.getInstance().displayImage("type=provider&id=%s&size=L", model.providerId, image);

            TextView name = (TextView) itemRoot.findViewById(R.id.list_name);
            name.setText(model.providerName);

            TextView text = (TextView) itemRoot.findViewById(R.id.list_txt);
            // Builds one summary line of the form "label: value | label: value | label: value" for
            // ranking, followed amount and investor count; the amount is shown with a dollar sign,
            // grouped thousands and no decimals.
            text.setText(String.format("%s: %s | %s: %s | %s: %s",
                    getResources().getString(R.string.Ranking),
                    model.ranking,
                    getResources().getString(R.string.AmountFollowing),
                    Format.currency("$", "###,##0", model.amountFollowing),
                    getResources().getString(R.string.Investors),
                    model.followers));

            ll.addView(itemRoot);
        }
    }

    public static interface LayoutSimulateAddListener {
        public void OnFinish();
    }
}
