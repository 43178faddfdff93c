package zulu.trade.charts.stockchart.providers;

import java.math.BigDecimal;

import org.stockchart.core.Axis;

/**
 * Formats doubles for axis labels by cutting decimals off, never rounding and never padding.
 */
public class DoubleAxisLabelFormatProvider implements IZuluLabelFormatProvider {

    // Number of decimals shown on the axis; defaults to 0 and can be raised with setDigits
	private int digits=0;
	
    public void setDigits(int digits) {
    this.digits = digits;
}

	@Override
	public String getFormatted(Object value)
	{
		if(value==null)return "";
            // Only Double is passed to format; Float, Integer and the rest fall back to toString.
            if(value instanceof Double){
                 return format(Double.parseDouble(value.toString()));
            }
        
            else
            return value.toString();
	}

	@Override
	public String getAxisLabel(Axis sender, double value)
	{
		return format(value);
	}
    
    private String format(double  value){
        // truncate to at most the number of decimals given by digits
     
            String val=String.valueOf(value);
            if (val.indexOf('E') >= 0) val=BigDecimal.valueOf(value).toPlainString();
            // "NaN" and "Infinity", printed without a point, get null.
            int decimalPointPos=val.indexOf(".");
           
            if (decimalPointPos > 0) {
                
               int valDecimals=(val.length()-decimalPointPos-1); //we just do the computations, lets see if we need to truncate
               // Truncation, not rounding: with digits 2, 3.14159 gives "3.14", while 2.5 stays
               // "2.5".
               if (valDecimals > digits) {

                   val=val.substring(0, decimalPointPos+(digits > 0 ? 1+digits : 0));
               }
               return val;
       }
                
        return (Double.isNaN(value) || Double.isInfinite(value)) ? null : val;
    
    }
}
