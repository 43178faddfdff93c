// Stand-in for org.afree.chart.annotations.XYAnnotation (AFreeChart, not served): something drawn at data coordinates.
package org.afree.chart.annotations;

import android.graphics.Canvas;

import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.PlotRenderingInfo;
import org.afree.chart.plot.XYPlot;
import org.afree.graphics.geom.RectShape;

public interface XYAnnotation {

    void draw(Canvas canvas, XYPlot plot, RectShape dataArea, ValueAxis domainAxis, ValueAxis rangeAxis,
              int rendererIndex, PlotRenderingInfo info);
}
