/*
 * Draws a crosshair line at one axis value, with a rounded label box at the near or far edge of
 * the given rect. The caller must load pi with the matching axis first, since the value is turned
 * into a pixel offset through it. Horizontal lines put their label at the left or right edge,
 * vertical ones at the top or bottom. When sL is false, no label is drawn and the line stops where
 * the box would start.
 */
package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.stockchart.core.Appearance;
import org.stockchart.core.PaintInfo;
import org.stockchart.utils.GridPainter;
import org.stockchart.utils.PaintUtils;

public class ChartPainter extends GridPainter {

	/**
	 * Reused by every call for the label box instead of allocating a new RectF per draw.
	 */
	private static RectF rect = new RectF();
	
	public static void drawCrosshairLineAt(double pos, Rect r, Canvas c, Appearance app, Paint paint, PaintInfo pi, GridType gt, GridLabelPosition glp, IGridLabelsProvider glProvider, float dL, boolean sL){

		Rect textRect = new Rect();
		
		boolean near = glp == GridLabelPosition.NEAR;
		
		float xy = pi.get(pos);
		
		if(gt == GridType.HORIZONTAL){
			if(glProvider == null)
				return;

			String label = glProvider.getLabel(pos);
			if(label == null)
				return;
			
			// Positions on or beyond the top or bottom edge draw nothing.
			float y = xy+r.top;
			if((y <= r.top) || (y>=r.bottom))
				return;
			

			app.applyText(paint);
			
			paint.getTextBounds(label, 0, label.length(), textRect);
			
			// With bottom 400, text height 20 and y 390, the label centre moves up to 375, so the
			// box stays above the bottom edge.
			float yLabel = y;
			if(y <= r.top)
				yLabel = textRect.height()+r.top+5;
			else if((y+textRect.height())>=r.bottom)
				yLabel=r.bottom - textRect.height() - 5;

			
			float x = near?r.left:r.right;
			
			// The default depth is the text width plus 3, e.g. 43 for width 40. On the far side it
			// turns negative, so the box grows leftwards from r.right.
			if(dL <= 0)
				dL = textRect.width()+3;
			if(!near)
				dL = -dL;

			
			float xText = x + dL/2;
			float up = textRect.height()/2f+3;
			
			app.applyOutline(paint);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			
			if(sL){

				PaintUtils.drawLine(c, 0, y, c.getWidth(), y, paint);
					float left,right, top, bottom;
					float yOffsetText;
					top = yLabel-up;
					bottom = yLabel+up;
					if (near) {
						left = x;
						right = x + dL;
						yOffsetText = yLabel + up/2;
					} else {
						left = x + dL;
						right = x;
						yOffsetText = yLabel + up/2 ;
					}
					
					rect.set(left, top, right, bottom);
					c.drawRoundRect(rect, 5, 5, paint);
					app.applyText(paint);
					paint.setTextAlign(Paint.Align.CENTER);
					c.drawText(label, xText, yOffsetText, paint);
			} else{
					if(!near)
						PaintUtils.drawLine(c, 0, y, x + dL, y, paint);
					else
						PaintUtils.drawLine(c, x + dL, y, c.getWidth(), y, paint);
			}	
				
			
		}
		else if(gt == GridType.VERTICAL){
			if(glProvider == null)
				return;
			
			String label = glProvider.getLabel(pos);
			if(label == null)
				return;
			
			app.applyText(paint);

			paint.getTextBounds(label, 0, label.length(), textRect);
			float x = xy+r.left;
			if((x <= r.left) || (x>=r.right))
				return;

			float up = textRect.width()/2f+3;
			
			float xText = x;
			
			// Keeps the box inside r: with r.left 0, up 30 and x 10, the label centre moves to 30.
			if(x-up<=r.left)
				xText =  r.left + up;
			else if(x+up>=r.right)
				xText = r.right - up;
			
			float y = near?r.top:r.bottom;
			
			float yofsT = textRect.height() + 3;
			
			if(dL <= 0)
				dL = textRect.height()+3;
			if(!near)
				dL = -dL;
			
			// The baseline sits one text height plus 4 below the top edge, or 1 above the bottom
			// edge.
			float up2 = y + (near ? yofsT + 1 : -1);
			app.applyOutline(paint);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if(sL){
				PaintUtils.drawLine(c, x, r.top, x, r.bottom, paint);
					float left,right, top, bottom;
					left = xText-up;
					right = xText+up;
					if (near) {
						top = y;
						bottom = y + dL;
					} else {
						top = y+dL;
						bottom = y;
					}
					
					rect.set(left, top, right, bottom);
					c.drawRoundRect(rect, 5, 5, paint);
					
					app.applyText(paint);
					paint.setTextAlign(Paint.Align.CENTER);
					c.drawText(label, xText, up2, paint);
			}else{

				if(near)
					PaintUtils.drawLine(c, x, y + dL, x, c.getHeight(), paint);
				else 
					PaintUtils.drawLine(c, x, 0, x, y + dL, paint);
			}				
				
			
		}
	}

}
