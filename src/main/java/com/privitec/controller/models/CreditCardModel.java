/*
 * Validates card fields held as strings, reports the first problem as an int code, and masks the
 * number for display.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.ParserZulu;

import java.util.Calendar;

public class CreditCardModel {
	
	public static final int Valid = 0;
	public static final int InvalidName = 1;
	public static final int InvalidNumber = 2;
	public static final int InvalidCvv = 3;
	public static final int InvalidExpMonth = 4;
	public static final int InvalidExpYear = 5;
	
	public String name, cvv, number, expMonth, expYear;
	
	/**
	 * Checks run in the order number, cvv, month, year, name and stop at the first failure; number
	 * and cvv are checked by length only. Checks that pass also rewrite fields: month 7 becomes 07
	 * and year 27 becomes 2027.
	 */
	public int getStatus() {
		// American Express	15
		// Visa	16
		// Master Card	16
		if (!ParserZulu.stringNotNullOrEmpty(number) || number.length() < 12 || number.length() > 16) { 
			return InvalidNumber;
			
			// digits = 3 or 4
			// Visa, Master Card 3
			// American Express 4
		} else if (!ParserZulu.stringNotNullOrEmpty(cvv) || cvv.length() < 3 || cvv.length() > 4) { 
			return InvalidCvv;
			
		} else if (!ParserZulu.stringNotNullOrEmpty(expMonth) || 
					(expMonth.length() != 1 && expMonth.length() != 2)) { 
			return InvalidExpMonth;
			
		} else {
			if (expMonth.length() == 1)
				expMonth = "0" + expMonth;
			
			final int month = ParserZulu.parseInt(expMonth, -1);
			if (month <= 0 || month > 12) {
				return InvalidExpMonth;
			}
			
			if (!ParserZulu.stringNotNullOrEmpty(expYear) || (expYear.length() != 2 && expYear.length() != 4)) {
				return InvalidExpYear;
			} else {
				if (expYear.length() == 2)
					expYear = "20" + expYear;
				
				final int year = ParserZulu.parseInt(expYear, -1);

				// The current year passes, whatever the month.
				if (year < Calendar.getInstance().get(Calendar.YEAR)) { 
					return InvalidExpYear;
				} else {
					expYear = "" + year;
				}
			}
		}
		
		if (!ParserZulu.stringNotNullOrEmpty(name))
			return InvalidName;
		
		return Valid;
	}
	
	/**
	 * Keeps the last four characters and puts an x in place of each earlier one, so
	 * 1234567890123456 gives xxxxxxxxxxxx3456; a number of four or fewer characters comes back
	 * unchanged.
	 */
	public String getMaskedNumber() {
		if (!ParserZulu.stringNotNullOrEmpty(number))
			return "";
		
		final StringBuilder sb = new StringBuilder();
		
		int x = number.length() - 1;
		
		while (x >= 0) {
			if (sb.length() < 4)
				sb.insert(0, number.charAt(x));
			else
				sb.insert(0, 'x');
			x--;
		}
		
		return sb.toString();
	}
	
}
