/*
 * Draws a list of values as a smoothed line over a solid background. setPoints stores the values
 * as floats and records their minimum and spread. repaint then recomputes the horizontal step and
 * posts a redraw. onSizeChanged supplies the width and a height reduced by 10 px, and both
 * setPoints and onDraw depend on those sizes. onDraw maps each value to a pixel position and
 * builds one curved path, which it strokes twice: once with the shadowed line paint and once with
 * the thin glow paint.
 */
package zulu.trade.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import zulu.trade.charts.utils.ChartUtils;

public class ChartBezierPath extends View {
	Paint glow;
	Paint line;
	int fill;

	int viewWidth = 0;
	int viewHeight = 0;
	float rangeX = 0;
	float rangeY = 0;
	float offset = 0;

	ArrayList<Float> points = new ArrayList<Float>();
	Path path = new Path();

	public ChartBezierPath(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChartBezierPath(Context context) {
		super(context);
		init();
	}

	public void init() {
		line = new Paint(Paint.ANTI_ALIAS_FLAG);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(5F);
		line.setColor(ChartUtils.getColor(getContext(), 0));
		line.setShadowLayer(2F, 3F, 3F, ChartUtils.getColor(getContext(), 0, getContext().getResources().getInteger(R.integer.chart_bezier_shadow)));

		glow = new Paint(Paint.ANTI_ALIAS_FLAG);
		glow.setStyle(Paint.Style.STROKE);
		glow.setStrokeWidth(0.5F);
		glow.setColor(ContextCompat.getColor(getContext(), R.color.chart_bezier_glow));

		fill = ContextCompat.getColor(getContext(), R.color.chart_bezier_fill);
	}

	Handler mHandler = new Handler();

	public void setPoints(ArrayList<Double> _points) {
		points.clear();

		if (_points == null)
			return;

		// min and max are seeded from the first value, so an empty list leaves rangeY at 0.
		float min = 0;
		float max = 0;

		for (int i = 0; i < _points.size(); i++) {
			float p = Float.parseFloat(_points.get(i).toString());

			if (i == 0) min = max = p;
			else {
				min = Math.min(min, p);
				max = Math.max(max, p);
			}

			points.add(p);
		}

		rangeY = max - min;
		offset = min;

		repaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.reset();

		float prevX = 0;
		float prevY = 0;

		for (int i = 0; i < points.size(); i++) {
			float x = i * rangeX;
			// Forces the last point to the right edge, because rangeX is truncated by integer
			// division.
			if (i == points.size() - 1) x = viewWidth;
			// The minimum maps to viewHeight + 5 and the maximum to 5, leaving a 5 px margin above
			// and below. Flat data, where rangeY is 0, is drawn through the vertical middle.
			float y = rangeY == 0 ? viewHeight / 2F + 5 : viewHeight + 5 - (points.get(i) - offset) * viewHeight / rangeY;

			if (i == 0) path.moveTo(x, y);
			else {
				// Each middle segment bends toward the previous point and ends halfway to the
				// current one, so the curve passes through midpoints rather than the data points.
				// Only the final cubic segment ends exactly on the last point.
				if (i < points.size() - 1) path.quadTo(prevX, prevY, (prevX + x) / 2F, (prevY + y) / 2F);
				else path.cubicTo(prevX, prevY, (prevX + x) / 2F, (prevY + y) / 2F, x, y);
			}

			prevX = x;
			prevY = y;
		}

		canvas.drawColor(fill);
		canvas.drawPath(path, line);
		canvas.drawPath(path, glow);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h - 10;
		repaint();
	}

	void repaint() {
		rangeX = 0;

		if (points.size() > 1)
			rangeX = viewWidth / (points.size() - 1);

		mHandler.post(this::invalidate);
	}
}
