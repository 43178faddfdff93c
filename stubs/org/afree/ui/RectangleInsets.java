// Stand-in for org.afree.ui.RectangleInsets (AFreeChart, not served): space kept free around a chart, in pixels.
package org.afree.ui;

import org.afree.graphics.geom.RectShape;

public class RectangleInsets {

    private final double top, left, bottom, right;

    public RectangleInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public RectShape createInsetRectangle(RectShape base) {
        return new RectShape(base.getX() + left, base.getY() + top,
                base.getWidth() - left - right, base.getHeight() - top - bottom);
    }
}
