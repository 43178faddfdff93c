/*
 * Holds a chart point as two values and converts between them and pixels. An x pixel is read
 * through the area's vertical grid axis and a y pixel through its horizontal grid axis. When
 * drawn, it shows two labelled value lines, one per value.
 */
package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;

import org.stockchart.core.Appearance;
import org.stockchart.core.Area;
import org.stockchart.core.PaintInfo;
import org.stockchart.points.AbstractPoint;

public class ChartPoint extends AbstractPoint implements ChartItem {

	/**
	 * Vertical grid axis length seen at the last setArea, or 0 if that length was NaN.
	 */
	private double length = 0;
	private Appearance appearance= new Appearance();
	Area area;
	
	public ChartPoint(Area a, float x, float y) {
		super(2);
		setArea(a);
		update(x, y);
	}
	
	public ChartPoint() {
		// two values: x and y
		super(2);
	}

	
	public ChartPoint(double [] values) {
		super(values);
	}


	@Override
	public void setArea(Area newArea) {
		
		// A null area is ignored, so the point keeps its previous area and values.
		if (newArea == null)
			return;
		
		double al = newArea.getVerticalGridAxis().getAxisRangeOrGlobalAxisRange().getLength();
		// For the same area again, value 0 moves up by the absolute change in axis length, e.g.
		// 100 to 120 adds 20. A new area instead folds value 0 into the axis length, e.g. 250 with
		// length 100 becomes 50.
		if (area != null
				&& (area.equals(newArea) || area.getName().equals(
						newArea.getName()))) {
			if (!Double.isNaN(al))
				setValueAt(0, getValueAt(0)+Math.abs(al - length));
		} else
			if (Double.compare(al,getValueAt(0)) < 0)
				setValueAt(0, getValueAt(0) - (int)(getValueAt(0)/al) * al);
		area = newArea;
		length = area.getVerticalGridAxis().getAxisRangeOrGlobalAxisRange().getLength();
		if (Double.isNaN(length))
			length = 0;
	}

	public Area getArea() {
		return area;
	}

	@Override
	public void draw(Rect rect, Canvas canvas, PaintInfo pi) {
		if (area == null)
			return;
		
		ChartSLine sl = new ChartSLine(getValueAt(0), area.getVerticalGridAxisSide());
		sl.setShowValue(true);
		sl.getAppearance().fill(appearance);
		sl.setArea(area);
		sl.draw(rect, canvas, pi);
		
		sl = new ChartSLine(getValueAt(1), area.getHorizontalGridAxisSide());
		sl.setShowValue(true);
		sl.getAppearance().fill(appearance);
		sl.setArea(area);
		sl.draw(rect, canvas, pi);
	}

	public void onStartTouch(float x, float y) {
		update(x, y);
	}

	public void update(float x, float y) {
		if(area == null)
			return;
		setValues(new double[]{area.getVerticalGridAxis().getValueByCoordinate(x, true), 
				area.getHorizontalGridAxis().getValueByCoordinate(y, true)});
	}

	public void saveState(Bundle outState) {
		outState.putDoubleArray(String.valueOf(getID()),new double[]{getValueAt(0),getValueAt(1)});
	}

	public void restoreState(Bundle savedInstanceState) {
		double[] values = savedInstanceState.getDoubleArray(String.valueOf(getID()));
		// A missing entry or one without exactly two values leaves the current values.
		if(values != null && values.length==2)
			setValues(values);
	}

	public String getAreaName() {
		return area==null?null:area.getName();
	}
	
	@Override
	public void onStopTouch() {
		
	}
	
	public Appearance getAppearance()
	{
		return appearance;		
	}
	
	public float getX(){
		return area==null?0:area.getVerticalGridAxis().getCoordinate(getValueAt(0));
	}
	
	
	/**
	 * Adds the area and plot top offsets, giving a canvas y, while getX adds no offset.
	 */
	public float getY(){
		return area==null?0:area.getHorizontalGridAxis().getCoordinate(getValueAt(1))+ area.getBounds().top + area.getPlot().getBounds().top;
	}

}
