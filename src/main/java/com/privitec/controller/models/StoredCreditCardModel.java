/*
 * Adds a stored card's id, token and type to CreditCardModel.
 */
package com.privitec.controller.models;

public class StoredCreditCardModel extends CreditCardModel {
    public int ccId;
    public String ccToken;
    public String ccType;
}
