/*
 * Holds an eligibility answer: success, deposit bounds, balance and error codes;
 * isMissingDocuments reports whether BUSINESS_DOCUMENTS_MISSING is among the codes.
 */
package com.privitec.controller.models;

import java.util.ArrayList;

public class FundEligibilityResponse {
        public static final String BUSINESS_DOCUMENTS_MISSING = "BUSINESS_DOCUMENTS_MISSING";


    public boolean success;
    public int minDeposit, maxDeposit;
	public String errorMsg;
    public double balance;
    public ArrayList<String> errorCodes = new ArrayList<String>();

    public boolean isMissingDocuments() {
        return errorCodes.contains(BUSINESS_DOCUMENTS_MISSING);
    }
}
