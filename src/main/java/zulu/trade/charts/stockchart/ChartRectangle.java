/*
 * Extends the line tool into a rectangle of four corner points. Points 0 and 1 share a y, points 0
 * and 3 share an x, and point 2 is opposite point 0. Dragging a corner carries its two neighbours
 * along, and dragging a side shifts all four. Drawing clamps the corners to the plot rectangle and
 * strokes the outline. State is saved as for a line, but with four points and type tag 4.
 */
package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import org.stockchart.core.PaintInfo;

import zulu.trade.charts.utils.ChartUtils;

public class ChartRectangle extends ChartLine implements ChartItem{
	
	public void update(float x, float y) {
		if(selected == -1)
			return;
		// Each corner case moves the neighbour sharing its y by the vertical step and the
		// neighbour sharing its x by the horizontal step, and feeds the opposite corner its own
		// position. For corner 0 dragged from (50, 80) to (60, 70), point 1 moves up 10 and point
		// 3 moves right 10.
		switch(selected){
		case 0:
			float xDif = x - points[0].getX();
			float yDif = y - points[0].getY();
			points[0].update(x, y);
			points[1].update(points[1].getX(), points[1].getY()+yDif);
			points[2].update(points[2].getX(), points[2].getY());
			points[3].update(points[3].getX()+xDif, points[3].getY());
			break;
		case 1:
			xDif = x - points[1].getX();
			yDif = y - points[1].getY();
			points[0].update(points[0].getX(), points[0].getY()+yDif);
			points[1].update(x,y);
			points[2].update(points[2].getX()+xDif, points[2].getY());
			points[3].update(points[3].getX(), points[3].getY());
			break;
		case 2:
			xDif = x - points[2].getX();
			yDif = y - points[2].getY();
			points[0].update(points[0].getX(), points[0].getY());
			points[1].update(points[1].getX()+xDif, points[1].getY());
			points[2].update(x, y);
			points[3].update(points[3].getX(), points[3].getY()+yDif);
			break;
		case 3:
			xDif = x - points[3].getX();
			yDif = y - points[3].getY();
			points[0].update(points[0].getX() + xDif, points[0].getY());
			points[1].update(points[1].getX(), points[1].getY());
			points[2].update(points[2].getX(), points[2].getY()+yDif);
			points[3].update(x, y);
			break;
		case 4:
			// The same relative move as a whole-line drag, starting from the touch that hit a
			// side.
			if(prevX != Float.NaN && prevY != Float.NaN){
				xDif = x - prevX;
				yDif = y - prevY;
				
				for(ChartPoint p:points)
					p.update(p.getX()+ xDif, p.getY()+ yDif);

				prevX = x;
				prevY = y;
			}
			break;
		}
	}
	
	@Override
	public void draw(Rect rect, Canvas canvas, PaintInfo pi) {
		if(area == null || !area.isVisible())
			return;
		
		area.getBounds().round(rect);
		pi.loadFrom(area.getVerticalGridAxis());
		// Left and right come from points 0 and 1, top and bottom from points 0 and 3.
		float x1 = pi.get(points[0].getValueAt(0)), x2 = pi.get(points[1].getValueAt(0));
		pi.loadFrom(area.getHorizontalGridAxis());
		float y1 = pi.get(points[0].getValueAt(1)), y2 = pi.get(points[3].getValueAt(1));

		y1+=area.getBounds().top;
		y2+=area.getBounds().top;
		
		// shrink to the plot bounds; right and bottom follow the already moved left and top
		rect.left = (int)(rect.left + area.getPlot().getBounds().left);
		rect.top = (int)(rect.top + area.getPlot().getBounds().top);
		rect.right = (int) (rect.right - (rect.width() - area.getPlot().getBounds().width()));
		rect.bottom = (int) (rect.bottom - (rect.height()-area.getPlot().getBounds().height()));
		
		// Each coordinate is clamped to the plot rectangle on its own, unlike the line's clipping
		// along the slope.
		if(x1 <= rect.left)
			x1 = rect.left;
		else if(x1 >= rect.right)
			x1 = rect.right;
		
		if(y1 <= rect.top)
			y1 = rect.top;
		else if(y1 >= rect.bottom)
			y1 = rect.bottom;
		
		if(x2 <= rect.left)
			x2 = rect.left;
		else if(x2 >= rect.right)
			x2 = rect.right;
		
		if(y2 <= rect.top)
			y2 = rect.top;
		else if(y2 >= rect.bottom)
			y2 = rect.bottom;
		
		getAppearance().applyOutline(fPaint);
		fPaint.setStyle(Paint.Style.STROKE);
		// Labels go on the opposite corners 0 and 2, which together carry the values of all four
		// sides.
		if(showValues){
			points[0].getAppearance().getFont().fill(appearance.getFont());
			points[0].draw(rect, canvas, pi);
			points[2].getAppearance().getFont().fill(appearance.getFont());
			points[2].draw(rect, canvas, pi);
		}
			canvas.drawRect(x1, y1, x2, y2, fPaint);
		
		
	}
	
	public void onStartTouch(float x, float y ) {
		// A first touch stacks all four corners at one spot, giving an empty rectangle.
		if(points == null){
			initPoints(4);
			points[0].update(x, y);
			points[1].update(x, y);
			points[2].update(x, y);
			points[3].update(x, y);
		}
		ChartPoint tp = new ChartPoint(area, x, y);
		// Corners are tested before the sides, which are checked round the outline 0-1-2-3-0. A
		// side hit selects 4 and moves the whole shape.
		if(ChartUtils.containsInRadious(points[0], tp))
			selected = 0;
		else if(ChartUtils.containsInRadious(points[1], tp))
			selected = 1;
		else if(ChartUtils.containsInRadious(points[2], tp))
			selected = 2;
		else if(ChartUtils.containsInRadious(points[3], tp))
			selected = 3;
		else if(ChartUtils.inNearLine(points[0], points[1], tp)||ChartUtils.inNearLine(points[1], points[2], tp)||ChartUtils.inNearLine(points[2], points[3], tp)||ChartUtils.inNearLine(points[3], points[0], tp)){
			selected = 4;
			prevX = x;
			prevY = y;
		}
	}
	
	public void saveState(Bundle outState) {
		if(area == null || points == null)
			return;
		for(ChartPoint p:points)
			p.saveState(outState);
		outState.putString("area", areaName);
		outState.putInt("type", 4);
	}

	public void restoreState(Bundle savedInstanceState) {
		if(points == null)
			initPoints(4);
		for(ChartPoint p:points)
			p.restoreState(savedInstanceState);
		areaName = savedInstanceState.getString("area");
	}
}
