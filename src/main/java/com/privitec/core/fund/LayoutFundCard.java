/*
 * Card page of the deposit flow: it either lists saved cards from FundController or shows a card
 * form, and it reports scan, submit and back actions to a listener. setFund decides the path:
 * instant deposits fetch saved cards and show a spinner until onFundCards, and other deposits go
 * straight to an empty form. The submit button is rebound on each switch, so its action depends on
 * which panel was shown last. Removing a saved card calls the controller, then trims the local
 * list and rebuilds the rows through onFundCards.
 */
package com.privitec.core.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fiboda.app.R;
import com.privitec.controller.FundController;
import com.privitec.controller.models.CreditCardModel;
import com.privitec.controller.models.FundCards;
import com.privitec.controller.models.FundModel;
import com.privitec.controller.models.StoredCreditCardModel;

import io.card.payment.CreditCard;

import zulu.trade.uielements.UIUtils;

/**
 * Credit card deposit
 */
public class LayoutFundCard extends RelativeLayout implements FundController.FundCardsListener {

    /**
     * Host callbacks: start a scan, submit a filled card model, or leave this page.
     */
    public interface LayoutFundCardListener {
        void onScanCard();
        void onFund(CreditCardModel cc);
        void onBack();
    }

    /**
     * Shared with the fragment; showCreditCard reads its name and the remove handler reads its id
     * and platform.
     */
    private FundModel fund;
    /**
     * Last list received; the back button uses it to decide between the saved list and leaving the
     * page.
     */
    private FundCards fundCards;
    private LayoutFundCardListener mListener;

    private ProgressBar fund_progress;
    private TextView fundInfo;
    private EditText ccnumber, cccvv, ccexpmonth, ccexpyear, ccname;
    private Button submit;
    private LinearLayout savedCards;

    private View cardView, savedCardsView, scanCardView;

    /**
     * Inflation constructor, so the view can be declared in XML; it builds the children at once.
     */
    public LayoutFundCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Inflates the card layout into this view and looks up the children. Back returns to the saved
     * list when the form is showing and saved cards exist; otherwise it tells the listener.
     */
    void init() {
        inflate(getContext(), R.layout.fund_card, this);

        fund_progress = findViewById(R.id.fund_progress);

        fundInfo = findViewById(R.id.fund_info);

        // init scan card button
        findViewById(R.id.fund_scan).setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            mListener.onScanCard();
        });

        ccnumber = findViewById(R.id.fund_ccnumber);
        cccvv = findViewById(R.id.fund_cccvv);
        ccexpmonth = findViewById(R.id.fund_ccexpmonth);
        ccexpyear = findViewById(R.id.fund_ccexpyear);
        ccname = findViewById(R.id.fund_ccname);
        submit = findViewById(R.id.fund_submit);
        // Previous button
        Button previous = findViewById(R.id.fund_back);
        previous.setOnClickListener(v -> {
            if ((cardView.getVisibility() == VISIBLE) && (fundCards != null) && (fundCards.cards.size() > 0)) {
                showSavedCards();
            } else {
                if (mListener == null) {
                    return;
                }
                mListener.onBack();
            }
        });

        scanCardView = findViewById(R.id.fund_scan_layout);
        cardView = findViewById(R.id.fund_card_view);
        savedCardsView = findViewById(R.id.fund_card_saved_view);
        savedCards = findViewById(R.id.fund_card_saved);
    }

    public void setListener(LayoutFundCardListener listener) {
        mListener = listener;
    }

    public void setInfo(String info) {
        fundInfo.setText(info);
    }

    void setLoading(boolean show) {
        fund_progress.setVisibility(show ? VISIBLE : INVISIBLE);
        UIUtils.toggleAllViews(this, !show);
    }

    /**
     * Fills the form from a card.io scan and moves focus to the name, which the scan does not
     * fill.
     */
    public void setCreditCard(CreditCard scanResult) {
        ccnumber.setText(scanResult.cardNumber);
        cccvv.setText(scanResult.cvv);
        ccexpmonth.setText(scanResult.expiryMonth + "");
        ccexpyear.setText(scanResult.expiryYear + "");

        ccname.requestFocus();
    }

    /**
     * A null fund is stored and nothing else happens; submit then does nothing until a non-null
     * fund is set.
     */
    public void setFund(FundModel fund) {
        this.fund = fund;

        if (this.fund == null) {
            return;
        }

        ccname.setText(this.fund.name);

        // Saved cards are fetched only for instant deposits, and input stays disabled until
        // onFundCards turns loading off.
        if (this.fund.isInstantDeposit) {
            setLoading(true);
            // load credit cards
            FundController.getInstance().loadFundCards(this.fund, this);
        } else {
            showCreditCard(null);
        }
    }

    /**
     * Loading is cleared first, so a failed or null response leaves the current panel enabled but
     * unchanged.
     */
    @Override
    public void onFundCards(FundCards cards) {
        fundCards = cards;

        setLoading(false);

        if ((fundCards == null) || !fundCards.success) {
            return;
        }

        // show saved cards
        if (fundCards.cards.size() == 0) {
            // With no saved cards, an empty form is shown; this also runs after the last card is
            // removed.
            showCreditCard(null);
            return;
        }

        // Remove existing views
        savedCards.removeAllViews();

        // Rows are numbered with "****" plus the stored number and given the card type and expiry;
        // tapping a row opens a locked form for that card.
        for (final StoredCreditCardModel card : fundCards.cards) {
            View cc = inflate(getContext(), R.layout.fund_saved_card, null);
            ((TextView) cc.findViewById(R.id.fund_saved_card_number)).setText("****" + card.number);
            ((TextView) cc.findViewById(R.id.fund_saved_card_name)).setText(card.ccType);
            ((TextView) cc.findViewById(R.id.fund_saved_card_exp)).setText(card.expMonth + "/" + card.expYear);

            cc.setOnClickListener(v -> showCreditCard(card));

            cc.findViewById(R.id.fund_saved_card_remove).setOnClickListener(v -> {
                setLoading(true);

                // The card is dropped from the local list once the server confirms, and the
                // rows are rebuilt. Removing the last card switches to the empty form.
                FundController.getInstance().removeFundCard(this.fund.id, card.ccId, this.fund.platform, (success, message) -> {
                    if (!success) {
                        setLoading(false);
                        Toast.makeText(getContext(), message != null ? message : getContext().getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The local list is trimmed only after the server confirms, then everything is
                    // redrawn from it.
                    fundCards.cards.remove(card);

                    onFundCards(fundCards);
                });
            });

            // Every row after the first shows a divider, so the first row has none above it.
            if (savedCards.getChildCount() > 0) {
                cc.findViewById(R.id.fund_saved_card_divider).setVisibility(VISIBLE);
            }

            savedCards.addView(cc);
        }

        showSavedCards();
    }

    /**
     * Shows the saved list and changes submit into an add-new-card button that opens an empty
     * form.
     */
    void showSavedCards() {
        cardView.setVisibility(GONE);
        savedCardsView.setVisibility(VISIBLE);

        submit.setText(R.string.AddNewCC);
        submit.setOnClickListener(v -> showCreditCard(null));
    }

    /**
     * A null card means a new card: fields are editable and the scan option is shown. A saved card
     * locks its fields and prefills them.
     */
    void showCreditCard(final StoredCreditCardModel card) {
        scanCardView.setVisibility(card == null ? VISIBLE : GONE);

        // Set fields
        ccname.setEnabled(card == null);
        ccnumber.setEnabled(card == null);
        ccexpmonth.setEnabled(card == null);
        ccexpyear.setEnabled(card == null);
        // check if existing
        ccname.setText(card == null ? fund.name : card.name);
        ccnumber.setText(card == null ? "" : ("**** **** **** " + card.number));
        ccexpmonth.setText(card == null ? "" : card.expMonth);
        ccexpyear.setText(card == null ? "" : card.expYear);

        // CVV is always cleared, so it must be typed for saved cards too.
        cccvv.setText("");

        // Submit button
        submit.setText(R.string.Send);
        submit.setOnClickListener(v -> {
            if ((mListener == null) || (fund == null)) {
                return;
            }

            // Saved cards are sent as StoredCreditCardModel carrying their ccId, which the
            // fragment passes on in the fund.
            CreditCardModel cc = card == null ? new CreditCardModel() : new StoredCreditCardModel();

            if (card == null) {
                cc.number = ccnumber.getText().toString();
            } else {
                ((StoredCreditCardModel) cc).ccId = card.ccId;
                // The stored number gets twelve zeros in front, so a four-digit value yields
                // sixteen digits; for a new card the number is the raw field text.
                cc.number = "000000000000" + card.number;
            }

            cc.name = ccname.getText().toString();
            cc.cvv = cccvv.getText().toString();
            cc.expMonth = ccexpmonth.getText().toString();
            cc.expYear = ccexpyear.getText().toString();

            // Reads the fields at click time, so edits made after the form opened are included.
            mListener.onFund(cc);
        });

        // The panels are switched last, after the fields and the submit action are ready.
        savedCardsView.setVisibility(GONE);
        cardView.setVisibility(VISIBLE);
    }
}
