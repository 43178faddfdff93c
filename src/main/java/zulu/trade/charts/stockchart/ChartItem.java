package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;

import org.stockchart.core.Appearance;
import org.stockchart.core.Area;
import org.stockchart.core.PaintInfo;

/**
 * An item the user draws on the chart. It is bound to one area and follows touches while edited.
 */
public interface ChartItem {

    void setArea(Area area);

    Area getArea();

    Appearance getAppearance();

    /**
     * Name of the area the item was saved with, used to bind it again after a restore.
     */
    String getAreaName();

    void onStartTouch(float x, float y);

    void update(float x, float y);

    void onStopTouch();

    void saveState(Bundle bundle);

    void restoreState(Bundle bundle);

    void draw(Rect rect, Canvas canvas, PaintInfo pi);
}
