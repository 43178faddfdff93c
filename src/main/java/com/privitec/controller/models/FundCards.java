/*
 * Holds a success flag, an error code and message, and a list of stored cards that starts empty.
 */
package com.privitec.controller.models;

import java.util.ArrayList;

public class FundCards {
    public boolean success;
    public int errorCode;
    public String errorMsg;
    public ArrayList<StoredCreditCardModel> cards = new ArrayList<StoredCreditCardModel>();
}
