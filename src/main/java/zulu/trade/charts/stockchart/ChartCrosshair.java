package zulu.trade.charts.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.stockchart.core.Appearance;
import org.stockchart.core.Area;
import org.stockchart.core.PaintInfo;
import org.stockchart.utils.PaintUtils;

/**
 * A horizontal and a vertical line through the touched point, each labelled with its axis value,
 * and a dot where they cross.
 */
public class ChartCrosshair {

    private final Appearance appearance = new Appearance();
    private final ChartSLine horizontalCrosshair = new ChartSLine();
    private final ChartSLine verticalCrosshair = new ChartSLine();
    private final Paint fPaint = new Paint();
    private final float radius;

    private Area area;
    private float x, y;

    public ChartCrosshair(Context context) {
        radius = 3 * context.getResources().getDisplayMetrics().density;
        horizontalCrosshair.setShowValue(true);
        verticalCrosshair.setShowValue(true);
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public ChartSLine getHorizontalCrosshair() {
        return horizontalCrosshair;
    }

    public ChartSLine getVerticalCrosshair() {
        return verticalCrosshair;
    }

    /**
     * x and y are touch coordinates in the chart view; top is the view's top in its parent, which
     * those coordinates already leave out.
     */
    public void update(Area area, float x, float y, float top) {
        this.area = area;
        this.x = x;
        this.y = y;
        horizontalCrosshair.setArea(area);
        verticalCrosshair.setArea(area);
        horizontalCrosshair.update(x, y);
        verticalCrosshair.update(x, y);
    }

    public void draw(Rect rect, Canvas canvas, PaintInfo pi) {
        if (area == null) {
            return;
        }
        horizontalCrosshair.draw(rect, canvas, pi);
        verticalCrosshair.draw(rect, canvas, pi);
        PaintUtils.drawCircle(x, y, radius, canvas, fPaint, appearance);
    }
}
