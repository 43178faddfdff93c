/*
 * Renders an AFreeChart into a plain view and redraws when a chart is set or the size changes.
 * After each draw it passes the chart and its rendering info to an optional listener. Repaints are
 * posted through a Handler, so invalidate runs on the thread that created the view.
 */
package zulu.trade.charts.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartRenderingInfo;
import org.afree.graphics.geom.RectShape;

import zulu.trade.charts.R;

public class ChartViewSimple extends View
{
	/**
	 * A single instance is handed to every draw and then to the listener.
	 */
	private ChartRenderingInfo info = new ChartRenderingInfo();
	private AFreeChart aFreeChart;
	/**
	 * Width and height are still zero during field setup, so this rectangle stays empty until
	 * onSizeChanged resizes it.
	 */
	private RectShape shape = new RectShape(0, 0, getWidth(), getHeight());
	private Handler mHandler = new Handler();
	private ChartViewSimpleListener mListener;

	public void setListener(ChartViewSimpleListener listener){
		mListener = listener;
	}

	public ChartViewSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setChart(AFreeChart chart)
	{
		aFreeChart = chart;
		repaint();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		try
		{
			if(aFreeChart != null)
			{
				aFreeChart.draw(canvas, shape, info);

				if(mListener != null)mListener.onDrawListener(aFreeChart, info);
			}
			else
			{
				// With no chart set, the view is filled with the chart fill colour.
				canvas.drawColor(ContextCompat.getColor(getContext(), R.color.chart_fill));
			}
		}
		catch (OutOfMemoryError e)
		{
			// Running out of memory while drawing is logged and a collection is requested, and the
			// error is not rethrown.
			e.printStackTrace();
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		shape.setRect(0, 0, getWidth(), getHeight());
		repaint();
	}

	public void repaint()
	{
		mHandler.post(this::invalidate);
	}

	public interface ChartViewSimpleListener{
		void onDrawListener(AFreeChart aFreeChart, ChartRenderingInfo info);
	}
}
