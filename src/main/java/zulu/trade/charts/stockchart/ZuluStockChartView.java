/*
 * Base Android chart view that styles the stock chart, shows a touch-driven crosshair and lets the
 * user place and edit drawn items: lines, rectangles, and horizontal or vertical lines. Subclasses
 * supply the value axis side and width, the chart type and the clearing. A touch goes first to the
 * item being edited, then to the crosshair, and only otherwise to the stock chart's own handling.
 * Items live in chartItems, and chartItem marks the current one, which switches between an edit
 * look and a saved look. With a Picture enabled, the base chart is recorded once and replayed
 * while the crosshair moves, and the items are painted on top of every frame.
 */
package zulu.trade.charts.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.stockchart.StockChartView;
import org.stockchart.core.Appearance;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.PaintInfo;
import org.stockchart.points.BarPoint;
import org.stockchart.points.LinePoint;
import org.stockchart.points.StockPoint;

import zulu.trade.charts.R;
import zulu.trade.charts.stockchart.providers.IZuluLabelFormatProvider;

/**
 * superclass to build chart
 */
public abstract class ZuluStockChartView extends StockChartView {

    /**
     * Width of the edge zones where a crosshair touch scrolls the chart.
     */
    private float offset = 0;
    /**
     * Null until enableCachedDrawing is called; while it is null, onDraw always draws straight to
     * the canvas.
     */
    private Picture picture;

    private final Paint paint = new Paint();
    protected Paint txtPaint = new Paint();
    /**
     * [0] holds the height of a sample time label and [1] the widest formatted value seen so far.
     * Both, plus 5, set the grid axis sizes, and [1] also reduces the width used for the x line
     * count in onMeasure.
     */
    protected float[] axisSize = new float[]{0, 0};
    protected AxisRange globalAxisRange = new AxisRange();
    protected ArrayList<ChartItem> chartItems = new ArrayList<>();
    protected float txtSize;
    protected boolean isShowingCrosshair = false;
    private boolean isInEditLineMode = false;

    protected IZuluLabelFormatProvider xFormatProvider;
    protected IZuluLabelFormatProvider yFormatProvider;

    /**
     * The item that touches and appearance changes act on. Removing items does not clear it.
     */
    protected ChartItem chartItem;
    protected ChartCrosshair crosshair;

    /**
     * When true, the next onDraw records the base chart into picture and then resets the flag;
     * toggling the crosshair and edge scrolling set it so the cache is refreshed.
     */
    protected boolean initialDrawingIsPerformed = false;

    protected final Rect fTempRect = new Rect();
    protected final PaintInfo fPaintInfo = new PaintInfo();

    protected abstract int getChartType();
    protected abstract Axis.Side getAxisSide();
    protected abstract float getAxisWidth();
    protected abstract void clearChart();

    public void toggleCrosshair() {
        isShowingCrosshair = !isShowingCrosshair;
        initialDrawingIsPerformed = true;
        invalidate();
    }

    public boolean isShowingCrosshair() {
        return isShowingCrosshair;
    }

    public ZuluStockChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setClearColor(ContextCompat.getColor(context, R.color.chart_fill));
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.chart_fill));

        this.offset = getContext().getResources().getDimension(R.dimen.chart_offset);
        this.txtSize = getContext().getResources().getDimension(R.dimen.chart_txt);

        txtPaint.setTextSize(txtSize);
        this.paint.setColor(ContextCompat.getColor(context, R.color.chart_axis));

        crosshair = new ChartCrosshair(context);
        crosshair.getAppearance().setPrimaryFillColor(ContextCompat.getColor(context, R.color.chart_crosshair_primary));
        crosshair.getAppearance().setSecondaryFillColor(ContextCompat.getColor(context, R.color.chart_crosshair_secondary));
        fixTextAppearance(crosshair.getAppearance(), ContextCompat.getColor(context, R.color.chart_txt_highlight));

        // The horizontal crosshair reads values on the subclass's value axis; the vertical one
        // reads the bottom time axis.
        crosshair.getHorizontalCrosshair().setAxisSide(getAxisSide());
        crosshair.getHorizontalCrosshair().getAppearance().setAllColors(ContextCompat.getColor(context, R.color.chart_crosshair_line));
        crosshair.getHorizontalCrosshair().getAppearance().setOutlineWidth(2);
        fixTextAppearance(crosshair.getHorizontalCrosshair().getAppearance(), ContextCompat.getColor(context, R.color.chart_crosshair_value));

        crosshair.getVerticalCrosshair().setAxisSide(Axis.Side.BOTTOM);
        crosshair.getVerticalCrosshair().getAppearance().setAllColors(ContextCompat.getColor(context, R.color.chart_crosshair_line));
        crosshair.getVerticalCrosshair().getAppearance().setOutlineWidth(2);
        fixTextAppearance(crosshair.getVerticalCrosshair().getAppearance(), ContextCompat.getColor(context, R.color.chart_crosshair_value));

        // The bottom axis range can be panned and zoomed once enableGlobalAxisRange attaches it to
        // the bottom side.
        globalAxisRange.setMovable(true);
        globalAxisRange.setZoomable(true);
        globalAxisRange.setMaxMinViewLength(Double.NaN, 10);
        enableGlobalAxisRange(Axis.Side.BOTTOM, globalAxisRange);
    }

    public ChartItem addItem(int type) {
        // 2 = horizontal line, 3 = vertical line, 4 = rectangle, anything else = line
        switch (type) {
            case 2:
            case 3:
                // Type 2 puts the line on the value axis side, which makes it horizontal; type 3
                // puts it on the bottom side, which makes it vertical.
                chartItem = new ChartSLine();
                ((ChartSLine)chartItem).setAxisSide(type == 2 ? getAxisSide() : Axis.Side.BOTTOM);
                break;
            case 4:
                chartItem = new ChartRectangle();
                break;
            default:
                chartItem = new ChartLine();
        }
        // A new item starts with the edit look and switches the view into edit mode, so the next
        // touches place it.
        applyChartItemAppearance(0);

        chartItems.add(chartItem);
        isInEditLineMode = true;

        return chartItem;
    }

    public void editItem(ChartItem item) {
        this.chartItem = item;
        // Prevents a duplicate entry when an item that is already listed is reopened.
        if (!chartItems.contains(item)) {
            chartItems.add(chartItem);
        }
        applyChartItemAppearance(0);

        isInEditLineMode = true;
        invalidate();
    }

    public void removeItems() {
        chartItems.clear();
        // Applies the saved look to chartItem even though it is no longer listed, and leaves edit
        // mode so touches go back to the crosshair or the chart.
        applyChartItemAppearance(1);
        isInEditLineMode = false;
        invalidate();
    }

    public void removeItem(ChartItem item) {
        chartItems.remove(item);
        applyChartItemAppearance(1);

        isInEditLineMode = false;
        invalidate();
    }

    public void saveItem() {
        applyChartItemAppearance(1);
        isInEditLineMode = false;
        invalidate();
    }

    /**
     * Binds the area to every item whose stored area name or bound area matches it, and returns
     * those items. Restored items, which only know a name, get their Area here. The area's name
     * must not be null.
     */
    public ArrayList<ChartItem> updateChartItems(Area area) {
        ArrayList<ChartItem> result = new ArrayList<>();
        for (ChartItem item: chartItems) {
            if (area.getName().equals(item.getAreaName()) || area.equals(item.getArea())) {
                item.setArea(area);
                result.add(item);
            }
        }
        return result;
    }

    // 0 = item being edited, otherwise item saved
    void applyChartItemAppearance(int appearance) {
        // Edit look: outline in the chart_item colour, width 5, values shown. Saved look: every
        // colour chart_item_edit, outline width 2, values hidden. The showValue flag of a
        // ChartSLine is left unchanged.
        if (chartItem == null) { return; }

        if (appearance != 0) {
            chartItem.getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.chart_item_edit));
            fixTextAppearance(chartItem.getAppearance());
            chartItem.getAppearance().setOutlineWidth(2);
            if (chartItem instanceof ChartLine) {
                ((ChartLine) chartItem).setShowValues(false);
            } else if (chartItem instanceof ChartRectangle) {
                ((ChartRectangle) chartItem).setShowValues(false);
            }
        } else {
            chartItem.getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.chart_item_edit));
            chartItem.getAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_item));
            fixTextAppearance(chartItem.getAppearance());
            chartItem.getAppearance().setOutlineWidth(5);
            if (chartItem instanceof ChartLine) {
                ((ChartLine) chartItem).setShowValues(true);
            } else if (chartItem instanceof ChartRectangle) {
                ((ChartRectangle) chartItem).setShowValues(true);
            }
        }
    }

    public void saveState(Bundle savedState) {
        ArrayList<Bundle> items = new ArrayList<>();
        for (ChartItem item: chartItems) {
            Bundle state = new Bundle();
            item.saveState(state);
            items.add(state);
        }
        // An item that writes nothing still adds an empty Bundle, and restoreState skips it.
        savedState.putParcelableArrayList("ChartItems", items);
    }

    public ArrayList<Bundle> restoreState(Bundle savedState) {
        ArrayList<Bundle> items = new ArrayList<>();
        if (savedState == null) {
            return items;
        }

        try {
            if (savedState.containsKey("ChartItems")) {
                items = savedState.getParcelableArrayList("ChartItems");
                if (items != null) {
                    for (Bundle bundle : items) {
                        // Each known type is recreated with addItem, filled from its Bundle and
                        // then saved so it leaves edit mode. A missing or unknown type, including
                        // -1, is skipped.
                        switch (bundle.getInt("type", -1)) {
                            case 2:
                                addItem(2);
                                break;
                            case 3:
                                addItem(3);
                                break;
                            case 4:
                                addItem(4);
                                break;
                            case 1:
                                addItem(1);
                                break;
                            default: continue;
                        }
                        chartItem.restoreState(bundle);
                        saveItem();
                    }
                }
            }
        } catch (Exception ex) {
            // On any failure an empty list is returned, but items already recreated stay in
            // chartItems.
            ex.printStackTrace();
            items = new ArrayList<>();
        }
        return items;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While editing, every touch goes to the current item and is consumed, so the crosshair
        // and chart scrolling do not react.
        if (isInEditLineMode && chartItem != null) {
            float x = e.getX();
            float y = e.getY();

            if (chartItem instanceof ChartLine || chartItem instanceof ChartRectangle) {
                // A touch-down only starts a drag inside the item's own area; an item with no area
                // is bound to the first area under the finger.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {

                    if (chartItem.getArea() != null) {
                        if (chartItem.getArea().getBounds().contains((int) x, (int) y)) {
                            chartItem.onStartTouch(x, y);
                        }
                    } else {
                        for (Area area : getAreas()) {
                            if (area.getBounds().contains((int) x, (int) y)) {
                                chartItem.setArea(area);
                                chartItem.onStartTouch(x, y);
                                break;
                            }
                        }
                    }

                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    chartItem.onStopTouch();

                } else {
                    // Moves are ignored once the finger leaves the bound area.
                    if (chartItem.getArea() != null && chartItem.getArea().getBounds().contains((int) x, (int) y)) {
                        chartItem.update(x, y);
                    }
                }
            } else {
                // Other items, such as ChartSLine, are rebound to the area under every touch
                // event, including down and up, and moved to that point.
                for (Area area : getAreas()) {
                    if (area.getBounds().contains((int) x, (int) y)) {
                        chartItem.setArea(area);
                        chartItem.update(x, y);
                        break;
                    }
                }
            }

            invalidate();
            return true;
        }

        if (isShowingCrosshair) {

            boolean isInvalidate = false;
            float x = e.getX();
            float y = e.getY();

            for(Area area : getAreas()) {
                if (area.getBounds().contains((int)x, (int)y)) {
                    crosshair.update(area, x, y, getTop());
                    isInvalidate = true;
                    break;
                }
            }

            // scroll the chart when touching near its left or right edge
            if (e.getX() > (getWidth() - (getAxisSide() == Axis.Side.RIGHT? getAxisWidth(): 0) - offset)) {
                // Each event inside a zone pans by 0.01 and requests a re-recording, because the
                // cached picture shows the old range. For example, with width 1000, a right-side
                // axis of 80 and an offset of 40, x above 880 pans by +0.01 and x below 40 pans by
                // -0.01.
                move(0.01f, 0);
                initialDrawingIsPerformed = true;
                isInvalidate = true;
            } else if (e.getX() < ((getAxisSide() == Axis.Side.LEFT? getAxisWidth(): 0) + offset)) {
                move(-0.01f, 0);
                initialDrawingIsPerformed = true;
                isInvalidate = true;
            }

            if (isInvalidate) {
                invalidate();
            }
            // The event is consumed even when it falls in no area.
            return true;
        }

        return super.onTouchEvent(e);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Fits as many time labels as the width beside the value labels allows, spacing each at
        // 1.5 times a sample label's width. For example, width 1080, axisSize[1] of 80 and a label
        // width of 100 give 1000 / 150 = 6 lines, and the count is never below 2. xFormatProvider
        // must be set before measuring.
        int axisXLinesCount = (int) ((measuredWidth - axisSize[1]) / (1.5 * txtPaint.measureText(xFormatProvider.getFormatted(System.currentTimeMillis()))));
        if (axisXLinesCount < 2) { axisXLinesCount = 2; }

        for (Area a: getAreas()){
            a.getBottomAxis().setLinesCount(axisXLinesCount);
        }
    }

    protected void enableCachedDrawing() {
        picture = new Picture();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the full chart unless a cache exists, no item is being edited, the crosshair is
        // shown and no re-recording is requested; in that case the cached picture is replayed.
        if (picture == null || isInEditLineMode || !isShowingCrosshair || (isShowingCrosshair && initialDrawingIsPerformed)) {
            // Without a picture nothing can be recorded, so the chart is drawn straight to the
            // canvas.
            if (picture == null) { initialDrawingIsPerformed = false; }
            Canvas c = initialDrawingIsPerformed ? picture.beginRecording(canvas.getWidth(), canvas.getHeight()) : canvas;
            super.onDraw(c);

            // The clip bounds are kept for the items drawn below; replayed frames reuse the last
            // stored bounds.
            c.getClipBounds(fTempRect);

            for (Area a: getAreas()){
                // First line: the plot's vertical border on the value axis side, from the plot's
                // top to its bottom, shifted down by the area's top.
                float leftLine = a.getHorizontalGridAxisSide() == Axis.Side.LEFT ? a.getPlot().getBounds().left : a.getPlot().getBounds().right;
                float topLine = a.getBounds().top + (a.getPlot().getBounds().top);
                float rightLine = a.getHorizontalGridAxisSide() == Axis.Side.LEFT ? a.getPlot().getBounds().left : a.getPlot().getBounds().right;
                float bottomLine = a.getBounds().top + (a.getPlot().getBounds().bottom);

                c.drawLine(leftLine, topLine, rightLine, bottomLine, paint);

                // Second line: the plot's horizontal border on the time axis side, extended 2 px
                // past the plot toward the value axis.
                leftLine = a.getHorizontalGridAxisSide() == Axis.Side.LEFT ? a.getPlot().getBounds().left - 2 : a.getPlot().getBounds().left;
                topLine = a.getBounds().top + (a.getVerticalGridAxisSide() == Axis.Side.TOP ? a.getPlot().getBounds().top : a.getPlot().getBounds().bottom);
                rightLine = a.getHorizontalGridAxisSide() == Axis.Side.LEFT ? a.getPlot().getBounds().right : a.getPlot().getBounds().right + 2;
                bottomLine = a.getBounds().top + (a.getVerticalGridAxisSide() == Axis.Side.TOP ? a.getPlot().getBounds().top : a.getPlot().getBounds().bottom);

                c.drawLine(leftLine, topLine, rightLine, bottomLine, paint);
            }

            if (initialDrawingIsPerformed) {
                picture.endRecording();
                // The recorded picture is drawn at once, because recording into it does not paint
                // the real canvas.
                picture.draw(canvas);
                initialDrawingIsPerformed = false;
            }
        } else {
            picture.draw(canvas);
        }

        // Items are drawn after the chart on every frame, so they stay on top and follow touches
        // even when the chart comes from the cache.
        for (ChartItem item: chartItems) {
            item.draw(fTempRect, canvas, fPaintInfo);
        }
    }

    /**
     * axisSize[1] only ever grows, keeping the widest formatted line value, bar value 1 or stock
     * value 3 across calls. For example, labels 80 and 95 px wide after an earlier 100 leave it at
     * 100.
     */
    protected void updateGridAxisSize(ArrayList<?> points) {
        for (Object point: points) {
            try {
                if (point instanceof LinePoint) {
                    axisSize[1] = Math.max(axisSize[1], txtPaint.measureText(yFormatProvider.getFormatted(((LinePoint) point).getValue())));
                } else if (point instanceof BarPoint) {
                    axisSize[1] = Math.max(axisSize[1], txtPaint.measureText(yFormatProvider.getFormatted(((BarPoint) point).getValueAt(1))));
                } else if (point instanceof StockPoint) {
                    axisSize[1] = Math.max(axisSize[1], txtPaint.measureText(yFormatProvider.getFormatted(((StockPoint) point).getValueAt(3))));
                }

            } catch (Exception e) {
                // points that fail to format are skipped
            }
        }
        // The vertical grid axis size comes from the height of a label for the current time, the
        // same sample onMeasure uses.
        String testLabel = this.xFormatProvider.getFormatted(System.currentTimeMillis());
        Rect labelBounds = new Rect();
        txtPaint.getTextBounds(testLabel, 0, testLabel.length(), labelBounds);
        axisSize[0] = labelBounds.height();

        updateGridAxisSize();
    }

    protected void updateGridAxisSize() {
        for (Area area: getAreas()) {
            area.getVerticalGridAxis().setSize(axisSize[0] + 5);
            area.getHorizontalGridAxis().setSize(axisSize[1] + 5);
        }
    }

    protected void updateVerticalGridAxisVisibility() {
        for (int i = 0; i < getAreas().size(); i++) {
            // Only the last area shows the bottom time axis.
            getAreas().get(i).getBottomAxis().setVisible(i == (getAreas().size() - 1));
        }
    }

    protected void fixAreaAppearance(Area a) {

        a.getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.chart_fill));
        fixTextAppearance(a.getAppearance());

        a.getPlot().getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.transparent));

        // Puts the value axis on the subclass's side and shows only that side's axis. The top axis
        // is hidden, and the bottom axis stops drawing its max and min values.
        a.setHorizontalGridAxisSide(getAxisSide());

        a.getLegend().setVisible(true);
        a.getLegend().setSide(Axis.Side.TOP);
        fixTextAppearance(a.getLegend().getAppearance());

        a.getTopAxis().setVisible(false);

        a.getLeftAxis().setVisible(getAxisSide() == Axis.Side.LEFT);
        a.getRightAxis().setVisible(getAxisSide() == Axis.Side.RIGHT);

        fixAxisAppearance(a.getAxis(getAxisSide()));

        a.getBottomAxis().setDrawMaxMin(false);
        fixAxisAppearance(a.getBottomAxis());
    }

    protected void fixAxisAppearance(Axis axis) {
        axis.getAppearance().setFillColors(ContextCompat.getColor(getContext(), R.color.transparent));
        axis.getAppearance().setOutlineStyle(Appearance.OutlineStyle.SOLID);
        axis.getAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_axis));
        axis.getAppearance().setOutlineWidth(0.5f);
        fixTextAppearance(axis.getAppearance());
    }

    protected void fixTextAppearance(Appearance appearance) {
        fixTextAppearance(appearance, ContextCompat.getColor(getContext(), R.color.chart_txt));
    }

    protected void fixTextAppearance(Appearance appearance, int color) {
        appearance.getFont().setColor(color);
        appearance.getFont().setSize(txtSize);
    }

}
