/*
 * Turns axis positions and values into date strings with a SimpleDateFormat supplied through
 * setFormat. Until that is called, and for times of zero or less, the label is null. getAxisLabel
 * maps the axis value to a point index in the first series of the axis's parent that holds it, and
 * formats that point's ID as epoch milliseconds.
 */
package zulu.trade.charts.stockchart.providers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.stockchart.core.Axis;
import org.stockchart.series.SeriesBase;

public class TimeAxisLabelFormatProvider implements IZuluLabelFormatProvider
{
	private SimpleDateFormat format;

	public void setFormat(SimpleDateFormat format)
	{
		this.format = format;
	}

	@Override
	public String getFormatted(Object val)
	{
		if(val==null)return "";
		
		if(val instanceof Float)
		{
			return format(((Float) val).longValue());
		}
		
		return val.toString();
	}

	@Override
	public String getAxisLabel(Axis sender, double value) {
		try{
			for(SeriesBase series : sender.getParent().getSeries()){
				
				int idx = series.convertToArrayIndex(value);
				
				if(idx >= 0 && idx < series.getPointCount()){
					
					// The ID is parsed from its string form, so it must be a decimal long;
					// otherwise the exception is printed and null is returned.
					return format(Long.valueOf(String.valueOf(series.getPointAt(idx).getID())));
				}
			}
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return null;
	}
	
	private String format(long time)
	{
		if(time > 0)
		{
			if(format != null)
			{
				return format.format(new Date(time));
			}
		}
		
		return null;
	}

}
