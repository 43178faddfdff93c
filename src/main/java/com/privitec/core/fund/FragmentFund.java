/*
 * Runs a card deposit flow across a view flipper: an amount page, the card page hosted by
 * LayoutFundCard, and a receipt page. onCreate seeds one FundModel from the current user, and that
 * same instance is mutated by the amount watcher, the currency spinner and the controller
 * callbacks, and is handed to the card layout. onStart fixes the currency and calls reload, which
 * asks FundController for deposit options. onFundOptions sets limits and hands the fund to the
 * card layout, whose onFund sends the deposit. OnFund then shows the receipt or an error dialog.
 */
package com.privitec.core.fund;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.extension.ViewKt;
import com.privitec.controller.FundController;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.Environment;
import com.privitec.controller.enums.FundCurrency;
import com.privitec.controller.models.CreditCardModel;
import com.privitec.controller.models.FundEligibilityResponse;
import com.privitec.controller.models.FundModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.util.Zulu;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import zulu.trade.uielements.UIUtils;

/**
 * Fund fragment
 */
public class FragmentFund extends CommonFragment
        implements FundController.FundOptionsListener, FundController.FundListener {

    /**
     * Callbacks to the host: OnUpload is fired from the missing-documents dialog, and OnClose is
     * fired after the options are rejected, after the receipt is closed, or after a save attempt.
     */
    public interface FragmentFundListener {
        void OnUpload();
        void OnClose();
    }

    private ViewFlipper viewFlipper;
    private FragmentFundListener mListener;

    private ProgressBar fund_progress;
    private TextView fund_title, fund_card_title, fund_info, amount_min, amount_max;
    private EditText amount;
    private Spinner currency;

    private ArrayAdapter<String> currency_adapter;
    /**
     * Card-entry page of the flipper; its onFund callback is what triggers the deposit request.
     */
    LayoutFundCard fundCard;

    /**
     * Shared deposit state, built in onCreate and filled in by the UI and the options callback
     * before sendFund reads it.
     */
    private FundModel fund;

    private TextView receipt_transaction, receipt_account, receipt_amount, receipt_number, receipt_balance;
    private TableRow receipt_balance_layout;

    /**
     * Set once options arrive, even if they were rejected, so onStart does not reload again on
     * every restart.
     */
    private boolean optionsLoaded = false;
    /**
     * Kept from the success callback so the saved receipt image is titled "fund_" plus this id.
     */
    private int transactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fund = new FundModel();
        // An account name that does not parse as an integer gives id 0 rather than throwing.
        fund.id = ParserZulu.parseInt(UserController.getInstance().getUser().brokerAccountUserName, 0);
        fund.name = UserController.getInstance().getUser().fullName;
        fund.platform = UserController.getInstance().getUser().platform;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fund_viewer, container, false);

        // flipper
        viewFlipper = view.findViewById(R.id.fund_flipper);

        fund_progress = view.findViewById(R.id.fund_progress);

        // Fund details
        fund_title = view.findViewById(R.id.fund_title);
        fund_card_title = view.findViewById(R.id.fund_card_title);
        fund_info = view.findViewById(R.id.fund_account_info);
        amount = view.findViewById(R.id.fund_amount);
        // Starts in the error state so Next is refused until a value in range has been typed.
        amount.setTag(Validate.ERROR);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that cannot be parsed, including an empty field, counts as 0.0 and is then
                // checked against the limits like any other value.
                double amount_value = ParserZulu.parseDouble(s + "", 0.0);
                // The limits are inclusive, so with a minimum of 50 and a maximum of 1000, both 50
                // and 1000 are accepted and 49.99 is rejected.
                if (fund.getMinDeposit() > amount_value || amount_value > fund.getMaxDeposit()) {
                    amount.setTextColor(ContextCompat.getColor(getContext(), R.color.losing));
                    amount.setTag(Validate.ERROR);
                } else {
                    amount.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
                    amount.setTag(Validate.OK);
                }
                // In Staging the amount keeps two decimals via Validate.round, so 12.345 becomes
                // about 12.35; elsewhere the cast truncates it to 12.
                fund.amount = AppConfig.INSTANCE.getEnvironment() == Environment.Staging ? Validate.round(amount_value, 2) : (int) amount_value;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        amount_min = view.findViewById(R.id.fund_amount_min);
        amount_max = view.findViewById(R.id.fund_amount_max);

        // currency
        currency = view.findViewById(R.id.fund_currency);
        // setup currency items
        currency_adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, FundCurrency.getCurrencies());
        currency_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        currency.setAdapter(currency_adapter);
        // If the base currency is not in the list, getPosition returns -1; onStart later falls
        // back to position 0.
        currency.setSelection(currency_adapter.getPosition(UserController.getInstance().getBaseCurrencyName()));
        currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Adapter items must match FundCurrency constant names exactly, or valueOf throws.
                fund.currency = FundCurrency.valueOf(currency_adapter.getItem(pos));
                amount_min.setText(String.format("%s%s", fund.currency.getSymbol(), fund.getMinDeposit()));
                amount_max.setText(String.format("%s%s", fund.currency.getSymbol(), fund.getMaxDeposit()));
                // Clearing the field runs the watcher with 0.0, which resets fund.amount and
                // re-flags the field against the new currency's limits.
                amount.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // next button
        view.findViewById(R.id.fund_next).setOnClickListener(v -> {
            // Reads the tag set by the watcher, so the last typed value decides whether the card
            // page can be opened.
            if (!Validate.hasValidValue(amount)) {
                SnackbarKt.showSnackbar(FragmentFund.this, R.string.InvalidValue);
            } else {
                // Shows the amount already stored in the fund, so the card page reflects the
                // Staging rounding or truncation.
                fundCard.setInfo(getString(R.string.Amount) + ": " + fund.currency.getSymbol() + fund.amount);
                viewFlipper.showNext();
            }
        });

        // fund card
        fundCard = view.findViewById(R.id.fund_card);
        // Called here before options are loaded; onFundOptions calls it again once
        // isInstantDeposit is known.
        fundCard.setFund(fund);
        fundCard.setListener(new LayoutFundCard.LayoutFundCardListener() {
            @Override
            public void onScanCard() {
                // start scan activity using card.io
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

                // card.io intent extras: require expiry and CVV, tint the scan guide with the
                // accent colour, and skip the postal code.
                scanIntent.putExtra("io.card.payment.requireExpiry", true);
                scanIntent.putExtra("io.card.payment.requireCVV", true);
                scanIntent.putExtra("io.card.payment.guideColor",
                        ContextCompat.getColor(getContext(), R.color.accent));
                scanIntent.putExtra("io.card.payment.requirePostalCode", false);

                scanIntent.putExtra("io.card.payment.useCardIOLogo", true);

                // result is handled in onActivityResult with request code 5
                startActivityForResult(scanIntent, 5);
            }

            @Override
            public void onFund(CreditCardModel cc) {
                // The amount is checked again because it can be edited and is not frozen when
                // leaving the first page; a card status other than 0 is also refused.
                if (!Validate.hasValidValue(amount) || cc.getStatus() != 0) {
                    SnackbarKt.showSnackbar(FragmentFund.this, R.string.InvalidValue);
                } else {
                    // The card is stored before sendFund so the request and the receipt both read
                    // it from the fund.
                    fund.creditCard = cc;
                    // start progress
                    showDialogLoading();
                    // Send request
                    FundController.getInstance().sendFund(fund, FragmentFund.this);
                    // Analytics
                    InjectionHelper
                        .getInstance()
                        .getAnalyticsTracker()
                        .sendEvent(
                            new AnalyticsEvent("fund")
                                .withParam("currency", fund.currency.name())
                                .withParam("value", fund.amount)
                        );
                }
            }

            @Override
            public void onBack() {
                // show amount
                viewFlipper.showPrevious();
            }
        });

        // Receipt
        final View receiptLayout = view.findViewById(R.id.fund_receipt_layout);

        // Builds a two-sentence confirmation message by appending both strings with a space
        // between them.
        TextView receipt_info = view.findViewById(R.id.fund_receipt_info);
        receipt_info.append(getString(R.string.TheTransactionHasBeenCompletedSuccessfully));
        receipt_info.append(" ");
        receipt_info.append(getString(R.string.PleaseCheckYourInboxForTheVerificationEmail));
        receipt_transaction = view.findViewById(R.id.fund_receipt_transaction);
        receipt_account = view.findViewById(R.id.fund_receipt_account);
        receipt_amount = view.findViewById(R.id.fund_receipt_amount);
        receipt_number = view.findViewById(R.id.fund_receipt_number);
        receipt_balance_layout = view.findViewById(R.id.fund_receipt_balance_layout);
        receipt_balance = view.findViewById(R.id.fund_receipt_balance);
        view.findViewById(R.id.fund_receipt_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnClose();
            }
        });

        // Throttled save clicks ask for storage permission first; granted tells whether it was
        // given.
        getLifecycleCompositeDisposable().add(ViewKt.throttledClicks(view.findViewById(R.id.fund_receipt_save))
            .compose(new RxPermissions(FragmentFund.this).ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .subscribe(granted -> {
                if (granted) {
                    // Uses the layout's current measured size; the receipt page must have been
                    // laid out, or the width and height are zero.
                    Bitmap receiptBitmap = Bitmap.createBitmap(receiptLayout.getWidth(), receiptLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    // Draw the view into the bitmap
                    Canvas canvas = new Canvas(receiptBitmap);
                    // The background is painted first so the saved image is not transparent, with
                    // white as the fallback.
                    final Drawable bgDrawable = receiptLayout.getBackground();
                    if (bgDrawable != null) {
                        bgDrawable.draw(canvas);
                    } else {
                        canvas.drawColor(Color.WHITE);
                    }
                    receiptLayout.draw(canvas);
                    // insertImage returns null when the gallery write fails, which selects the
                    // failure message below.
                    String url = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), receiptBitmap, "fund_" + transactionId, "fund_" + transactionId);
                    SnackbarKt.showSnackbar(FragmentFund.this, url != null ? R.string.TheImageHasBeenSavedToTheGallery : R.string.CannotSaveImage);
                } else {
                    SnackbarKt.showSnackbar(FragmentFund.this, R.string.CannotSaveImage);
                }

                // The host is closed after every save attempt, whether permission was granted or
                // not.
                if (mListener != null) {
                    mListener.OnClose();
                }
            }));

        return view;
    }

    /**
     * Repairs a missing spinner selection before reading it: first the base currency, then the
     * first item if that is not listed either.
     */
    public void onStart() {
        super.onStart();

        // Check currency
        int currencyId = currency.getSelectedItemPosition();
        if (currencyId == -1) {
            currencyId = currency_adapter.getPosition(UserController.getInstance().getBaseCurrencyName());
            currency.setSelection(currencyId);
        }
        // For example, if the base currency is absent, -1 becomes 0 and the first listed currency
        // is used.
        currencyId = currencyId == -1 ? 0 : currencyId;
        // Set fund currency
        fund.currency = FundCurrency.valueOf(currency_adapter.getItem(currencyId));

        // Options are requested only until a response has arrived, so later restarts keep the
        // loaded limits.
        if (!optionsLoaded) {
            reload();
        }
    }

    // set close listener
    public void setOnCloseListener(FragmentFundListener listener) {
        mListener = listener;
    }

    /**
     * Returns to the amount page and blocks input until onFundOptions turns loading off.
     */
    public void reload() {
        viewFlipper.setDisplayedChild(0);

        setLoading(true);

        FundController.getInstance().loadFundOptions(fund, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 5) && (data != null) && (data.hasExtra("io.card.payment.scanResult"))) {
            final CreditCard result = data.getParcelableExtra("io.card.payment.scanResult");
            fundCard.setCreditCard(result);
        }
    }

    /**
     * Shows or hides the spinner and toggles the flipper's views to the opposite state.
     */
    void setLoading(boolean show) {
        fund_progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        UIUtils.toggleAllViews(viewFlipper, !show);
    }

    /**
     * Handles the controller's eligibility answer: a missing response closes the flow, otherwise
     * it sets limits, account text and currency lock.
     */
    @Override
    public void onFundOptions(FundEligibilityResponse options) {
        // The response can arrive after the fragment is detached, when getString and the views
        // cannot be used.
        if (!isAdded()) {
            return;
        }

        optionsLoaded = true;

        // Check for invalid options
        if ((options == null) || (options.success && (options.minDeposit == 0 || options.maxDeposit == 0))) {
            // Reached on a null response, or on a successful one with a zero minimum or maximum. A
            // failed response with zero limits still goes on.
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            if (mListener != null) {
                mListener.OnClose();
            }
            return;
        }

        // success decides instant deposit; only then do the server limits replace the model's own
        // minimum and maximum.
        fund.isInstantDeposit = options.success;
        if (fund.isInstantDeposit) {
            fund.minInstantDeposit = options.minDeposit;
            fund.maxInstantDeposit = options.maxDeposit;
        }

        // Labels are written after the limits are updated so they show what getMinDeposit and
        // getMaxDeposit now return.
        amount_min.setText(String.format("%s%s", fund.currency.getSymbol(), fund.getMinDeposit()));
        amount_max.setText(String.format("%s%s", fund.currency.getSymbol(), fund.getMaxDeposit()));

        fund_title.setText(R.string.InstantDeposit);
        fund_card_title.setText(R.string.InstantDeposit);

        String depositText = String.format("AAA%1$s (%2$s %3$s)",
                UserController.getInstance().getUser().brokerAccountUserName,
                "FX",
                Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.##", options.balance));

        String msg = getString(R.string.FundsWillBeCreditedToAccount, depositText);

        // Loading is turned off only on this path; the early-return path above leaves the progress
        // shown.
        setLoading(false);

        if (fund.isInstantDeposit) {
            currency.setEnabled(false);
            // Instant deposits are locked to the base currency; the spinner listener refreshes the
            // limits and clears the amount.
            currency.setSelection(currency_adapter.getPosition(UserController.getInstance().getBaseCurrencyName()));
            fund_info.setText(String.format("%s\n%s", msg, getString(R.string.CCDepositsRemarksAAAFx)));
        } else {
            currency.setEnabled(true);

            fund_info.setText(String.format("%s\n%s", msg, getString(R.string.CreditCardTransactionsDesc)));

            // Inform user via alert dialog why instant deposit is unavailable
            final ZuluBuilder builder = new ZuluBuilder(getActivity());
            // The dialog explains the refusal: missing documents offer an Upload button, except on
            // tablets, and other cases show the server message or a default.
            if (options.isMissingDocuments()) {
                builder.setMessage(getString(R.string.CannotDepositDueToMissingDocs));
                if (!Zulu.isTablet) {
                    builder.setNeutralButton(R.string.Upload, (dialog, id) -> {
                        if (mListener == null) {
                            return;
                        }
                        mListener.OnUpload();
                    });
                }
            } else {
                // Server text is stripped of formatting before display; null or empty text uses
                // the generic unavailable message.
                final String completeMsg = ParserZulu.stringNotNullOrEmpty(options.errorMsg) ? Format.removeFormatting(options.errorMsg) : getString(R.string.InstantDepositsNotAvailable);
                builder.setMessage(completeMsg);
            }
            builder.setPositiveButton(R.string.OK, null);
            builder.createDialog(getActivity());
        }

        // Passing the fund again lets the card layout load saved cards for instant deposits or
        // show an empty form otherwise.
        fundCard.setFund(fund);
    }

    @Override
    public void OnFund(boolean success, int errorCode, String errorMsg, int transaction_id, double balance) {
        // The deposit answer can arrive after the fragment is detached, when the dialog and views
        // cannot be used.
        if (!isAdded()) {
            return;
        }

        // Dismiss progress dialog
        dismissDialogLoading();

        if (success) {
            // Moves from the card page to the receipt and fills it from the fund plus the returned
            // id.
            transactionId = transaction_id;

            viewFlipper.showNext();

            receipt_transaction.setText(String.valueOf(transaction_id));
            receipt_account.setText(String.valueOf(fund.id));
            receipt_amount.setText(String.format("%s%s", fund.currency.getSymbol(), fund.amount));

            // A throwaway card.io CreditCard is used only to redact the number; for a saved card
            // the number is the zero-padded value built by LayoutFundCard.
            CreditCard card = new CreditCard();
            card.cardNumber = fund.creditCard.number;
            receipt_number.setText(card.getRedactedCardNumber());

            // NaN signals that no balance was returned, and the balance row then keeps its layout
            // visibility.
            if (!Double.isNaN(balance)) {
                receipt_balance_layout.setVisibility(View.VISIBLE);
                receipt_balance.setText(String.format("%s%s", fund.currency.getSymbol(), balance));
            }
        } else {
            // A null message falls back to a generic one; an empty string is shown as it is.
            final String message = errorMsg == null ? getString(R.string.ErrorTransactionNotCompleted) : errorMsg;
            final DialogZulu dialog = DialogZulu.newInstance(message, getString(R.string.OK), null, null);
            dialog.showDialog(getFragmentManager());
        }
    }

    /**
     * Required by an implemented listener; events are ignored.
     */
    @Override
    public void ZuluEvent(int eventCode) {

    }
}
