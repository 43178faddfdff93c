/*
 * Formats money amounts as labels, switching to a thousands form with a K suffix once the
 * magnitude reaches 1,000. Both getFormatted and getAxisLabel go through
 * NumberFormat.format(double), which reaches the double override below because the class extends
 * NumberFormat.
 */
package zulu.trade.charts.stockchart.providers;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import org.stockchart.core.Axis;

public class MoneyAxisLabelFormatProvider extends NumberFormat  implements IZuluLabelFormatProvider
{
    private DecimalFormat fmt = new DecimalFormat("###,###.#");
	private DecimalFormat fmtK = new DecimalFormat("###,###.#K");

	@Override
	public String getFormatted(Object val)
	{
		if(val==null)return "";
	
		if(val instanceof Number)
		{
			return format(((Number)val).doubleValue());
		}
		
		return val.toString();
	}
	
	@Override
	public String getAxisLabel(Axis sender, double value)
	{
		return format(value);
	}

	@Override
	public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos)
	{
		if(Math.abs(number) >= 1e3)
		{
			// For example, 12345 becomes 12.345 and prints as 12.3K with at most one decimal, and
			// -2500 prints as -2.5K.
			number /= 1e3;
			return fmtK.format(number, toAppendTo, pos);
		}
		else
		{
			return fmt.format(number, toAppendTo, pos);
		}
	}

	@Override
	public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos)
	{
		if(Math.abs(number) >= 1000L)
		{
			// Integer division truncates, so 1999 becomes 1 and prints as 1K.
			number /= 1000L;
			return fmtK.format(number, toAppendTo, pos);
		}
		else
		{
			return fmt.format(number, toAppendTo, pos);
		}
	}

	@Override
	public Number parse(String source, ParsePosition parsePosition)
	{
		// The K form is tried first, and the plain form is tried only when that returns null.
		Number res = fmtK.parse(source, parsePosition);
		
		if(res == null)
		{
			res = fmt.parse(source, parsePosition);
		}
		
		return res;
	}
}
