/*
 * Extends the axis label provider with formatting of arbitrary values.
 */
package zulu.trade.charts.stockchart.providers;

import org.stockchart.core.Axis;

public interface IZuluLabelFormatProvider extends Axis.ILabelFormatProvider {
	String getFormatted(Object val);
}
