// Stand-in for com.weldaza.sdk.ECMPActivity (the payment SDK, not in the repository): a billing stand-in that shows
// the payment request and answers unpaid (RESULT_CANCELED); it takes no card data and charges nothing.
package com.weldaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ECMPActivity extends Activity {

    private static final String EXTRA_PAYMENT_INFO = "com.weldaza.sdk.PAYMENT_INFO";

    public static Intent buildIntent(Context context, ECMPPaymentInfo paymentInfo) {
        return new Intent(context, ECMPActivity.class).putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        ECMPPaymentInfo info = (ECMPPaymentInfo) getIntent().getSerializableExtra(EXTRA_PAYMENT_INFO);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText(info == null ? "No payment request" : "Payment request\nProject: " + info.getProjectId()
                + "\nPayment: " + info.getPaymentId() + "\nAmount: " + info.getPaymentAmount() + " " + info.getPaymentCurrency()
                + "\n\nPayments are not available in this build; nothing is charged.");
        layout.addView(text);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
    }
}
