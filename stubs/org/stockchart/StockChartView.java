// Stand-in for org.stockchart.StockChartView (StockChartView, not served): a View that stacks its areas vertically
// (the first one twice as tall) and draws them; it shows the whole data range, without panning or zooming.
package org.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;

import java.util.ArrayList;

public class StockChartView extends View {

    private final ArrayList<Area> areas = new ArrayList<>();
    private int clearColor = Color.WHITE;
    private Axis.Side globalAxisSide;
    private AxisRange globalAxisRange;

    public StockChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<Area> getAreas() {
        return areas;
    }

    public void setClearColor(int clearColor) {
        this.clearColor = clearColor;
    }

    public void enableGlobalAxisRange(Axis.Side side, AxisRange range) {
        globalAxisSide = side;
        globalAxisRange = range;
    }

    /** The whole data range is always shown here. */
    public void move(float dx, float dy) {
    }

    public void recalc() {
        float top = 0, shares = areas.size() + (areas.isEmpty() ? 0 : 1);
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            if (globalAxisRange != null) area.getAxis(globalAxisSide).setGlobalAxisRange(globalAxisRange);
            float height = getHeight() * (i == 0 ? 2 : 1) / shares;
            area.layout(new RectF(0, top, getWidth(), top + height));
            top += height;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(clearColor);
        recalc();
        for (Area area : areas) area.draw(canvas);
    }
}
