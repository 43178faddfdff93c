// Stand-in for com.weldaza.sdk.ECMPPaymentInfo (the payment SDK, not in the repository): the payment request the app
// hands to ECMPActivity.
package com.weldaza.sdk;

import java.io.Serializable;

public class ECMPPaymentInfo implements Serializable {

    private final int projectId;
    private final String paymentId;
    private final long paymentAmount;
    private final String paymentCurrency;
    private String signature;

    public ECMPPaymentInfo(int projectId, String paymentId, long paymentAmount, String paymentCurrency) {
        this.projectId = projectId;
        this.paymentId = paymentId;
        this.paymentAmount = paymentAmount;
        this.paymentCurrency = paymentCurrency;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentCurrency() {
        return paymentCurrency;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
