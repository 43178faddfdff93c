/*
 * Holds the account part of a payment request, serialized by Gson as "number" and "bank_id"; each
 * constructor sets one or both fields and leaves any other null.
 */
package com.weldaza.sdk.entities.aps;

import com.google.gson.annotations.SerializedName;

public class AccountAPS {

    @SerializedName("number")
    private final String number;

    @SerializedName("bank_id")
    private Integer bankId;

    public AccountAPS(String number, Integer bankId) {
        this.bankId = bankId;
        this.number = number;
    }

    public AccountAPS(Integer bankId) {
        this.bankId = bankId;
        this.number = null;
    }

    /**
     * bankId can change after construction, while number is fixed once set.
     */
    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public AccountAPS(String number) {
        this.number = number;
        this.bankId = null;
    }

    // The second argument is not used
    public AccountAPS(String number, String extra) {
        this.number = number;
        this.bankId = null;
    }

    public String getNumber() {
        return number;
    }

    public Integer getBankId() {
        return bankId;
    }
}
