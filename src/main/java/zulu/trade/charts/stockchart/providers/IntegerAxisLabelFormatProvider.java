/*
 * Labels axis ticks with the value cast to int, so any fraction is dropped toward zero.
 */
package zulu.trade.charts.stockchart.providers;

import org.stockchart.core.Axis;

public class IntegerAxisLabelFormatProvider implements Axis.ILabelFormatProvider
{
	@Override
	public String getAxisLabel(Axis sender, double value)
	{
		return String.valueOf((int)value);
	}
}
