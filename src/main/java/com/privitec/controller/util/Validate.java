/*
 * Numeric checks and trading arithmetic for forms. It rounds values, checks lot sizes against min,
 * max and step, and parses bounded integers. It also converts rate differences to pips and back
 * and computes trade profit. Rounding goes through DoubleKt helpers, and hasValidValue reads the
 * OK marker from a view's tag.
 */
package com.privitec.controller.util;

import android.view.View;

import com.privitec.app.extension.DoubleKt;
import com.privitec.controller.enums.TradeAction;

public class Validate
{

	public static String OK = "OK";
	public static String ERROR = "ERROR";

	public static double MIN_STOP_LIMIT_PIPS = 5.0;
	public static double MAX_STOP_LIMIT_PIPS = 9999.9;

	public static int MAX_STOP_LIMIT_PIPS_SETTINGS = 99999;

	/**
	 * Returns NaN when rounding to decimalLimit places would change the value or it lies outside
	 * [minValue, maxValue]. A negative limit skips the decimal check. E.g. 1.25 with limit 1 gives
	 * NaN.
	 */
	public double doubleWithDecimals(double value, double minValue, double maxValue, int decimalLimit)
	{
		if (decimalLimit >= 0 && Double.compare(value, round(value, decimalLimit)) != 0)
			return Double.NaN;

		if (Double.compare(value, minValue) < 0 || Double.compare(value, maxValue) > 0)
			return Double.NaN;

		return value;
	}

	public static double round(double value, int decimals)
	{
		if (Double.isNaN(value)) return 0;
		return DoubleKt.round(value, decimals);
	}

	public static double lots(double lots, double min, double max, double step)
	{
		if (!IsLotValid(lots, min, max, step))
		{
			lots = GetNearestAvailableLot(lots, min, max, step);
		}

		return lots;
	}

	/**
	 * Zero always passes, even below min. Otherwise lots must lie in [min, max] and lots/step must
	 * be whole after fixPrecision.
	 */
	public static boolean IsLotValid(double lots, double min, double max, double step)
	{
		return Double.compare(lots, 0) == 0 ||
				(
					(Double.compare(lots, min) >= 0 && Double.compare(lots, max) <= 0) && !HasDecimalPart(lots, step)
				);
	}

	private static boolean HasDecimalPart(double lots, double step)
	{
		return com.privitec.kokufanayo.utils.DoubleKt.fixPrecision(lots/step) % 1 != 0;
	}

	/* DOUBLE */

	public static boolean isValid(double number, boolean isZeroValid)
	{
		return isValid(number, isZeroValid, false);
	}

	/**
	 * Positive numbers always pass, while zero and negatives depend on the flags. NaN fails both
	 * comparisons and so follows isNegative.
	 */
	public static boolean isValid(double number, boolean isZeroValid, boolean isNegative)
	{
		if (number > 0)
		{
			return true;
		}
		else if (number == 0)
		{
			return isZeroValid;
		}
		else
		{
			return isNegative;
		}
	}

	/* INTEGER */

	public static Integer integer(String number, int minValue, int maxValue)
	{
		try
		{
			final int n = Integer.parseInt(number);

			if (n >= minValue && n <= maxValue)
			{
				return n;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * defaultPips is accepted even outside the range. Unparsable or out-of-range text gives null.
	 */
	public static Integer integer(String number, int minValue, int maxValue, int defaultPips)
	{
		try
		{
			final int n = Integer.parseInt(number);

			if (n == defaultPips)
			{
				return n;
			}

			if (n >= minValue && n <= maxValue)
			{
				return n;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Zero passes regardless of range. Parse failures and out-of-range values give -1.
	 */
	public static int integerWithZero(final String n, final int minValue, final int maxValue)
	{
		try
		{
			final int number = Integer.parseInt(n);

			if (number == 0)
			{
				return number;
			}

			if (number >= minValue && number <= maxValue)
			{
				return number;
			}
		}
		catch (Exception e)
		{
			
		}
		
		return -1;
	}

	public static double diffInPips(double rate1, double rate2, int multiplier)
	{
		return Validate.round(multiplier * (rate1 - rate2), 1);
	}

	/**
	 * Buy yields rate1 minus rate2 in pips, Sell the reverse. With rate1 1.1050, rate2 1.1000 and
	 * multiplier 10000, Buy gives 50.0 and Sell -50.0. A zero rate1 returns 0.
	 */
	public static double diffInPips(double rate1, double rate2, int multiplier, TradeAction action)
	{
		double pips = 0;

		if (rate1 == 0)
		{
			return pips;
		}

		int speculation = 1;

		if (action == TradeAction.Buy)
		{
			speculation = -1;
		}

		pips = diffInPips(rate2, rate1, multiplier);

		pips = speculation * pips;

		return pips;
	}

	public static double addPips(double pips, double rate, int multiplier)
	{
		// Decimals come from the multiplier's digit count, e.g. 10000 gives 5, so 20 pips on
		// 1.1000 gives 1.1020.
		int decimals = String.valueOf(multiplier).length();

		return Validate.round(rate + (pips / multiplier), decimals);
	}

	public static double addPips(double pips, double rate, int multiplier, TradeAction action)
	{
		double rateToAdd = 0;

		// Zero pips returns 0, not the unchanged rate.
		if (pips == 0)
		{
			return rateToAdd;
		}

		int decimals = String.valueOf(multiplier).length();

		int speculation = 1;

		// Sell moves the rate down, e.g. 20 pips on 1.1000 gives 1.0980.
		if (action == TradeAction.Sell)
		{
			speculation = -1;
		}

		return Validate.round(rate + (speculation * pips / multiplier), decimals);
	}

	public static double calculateGrossProfit(double currentRate, double openRate, double conversionRate, int units, String currencyName, TradeAction tradeAction)
	{
		// Raw profit is signed by direction and rounded to two decimals, then converted and
		// rounded for the currency. E.g. a Buy of 1000 units from 1.1000 to 1.1050 gives 5.0
		// before conversion.
		return DoubleKt.round( DoubleKt.round((currentRate - openRate) * units * (tradeAction == TradeAction.Buy ? 1 : -1), 2) * conversionRate, currencyName);
	}

	public static double calculateProfit(double currentRate, double openRate, double conversionRate, int units, double swap, double tax, String currencyName, TradeAction tradeAction)
	{
		return calculateProfit(calculateGrossProfit(currentRate, openRate, conversionRate, units, currencyName, tradeAction), swap, tax, currencyName);
	}

	public static double calculateProfit(double grossProfit, double swap, double tax, String currencyName)
	{
		return DoubleKt.round(grossProfit + swap + tax, currencyName);
	}

	public static double GetNearestAvailableLot(double lots, double min, double max, double step)
	{
		if (Double.compare(lots, 0) == 0) return 0;

		// Truncates to whole steps after rounding the step count to five decimals. E.g. 0.157 with
		// step 0.01 gives 15 steps, 0.15. Below min becomes 0, above max becomes max itself.
		double returnLots = (int)round((lots / step), 5) * step;

		if (Double.compare(returnLots, min) < 0) returnLots = 0;

		if (Double.compare(returnLots, max) > 0) returnLots = max;

		return returnLots;
	}

	public static boolean hasValidValue(View view)
	{
		if (view == null) return false;

		// Null views are never valid.
		return OK.equals(view.getTag());
	}

	public static boolean isOffsetPipsValid(double offsetPips)
	{
		// Zero means no offset. Otherwise the magnitude must exceed 4 and be at most 500, e.g. 4
		// fails while 4.5 and -500 pass.
		return offsetPips == 0 || (offsetPips >= -500 && offsetPips < -4) || (offsetPips > 4 && offsetPips <= 500);
	}
}
