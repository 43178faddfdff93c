// Stand-in for org.afree.graphics.geom.RectShape (AFreeChart, not served): a rectangle in float pixels.
package org.afree.graphics.geom;

public class RectShape {

    private float x, y, width, height;

    public RectShape() {
    }

    public RectShape(double x, double y, double width, double height) {
        setRect(x, y, width, height);
    }

    public void setRect(double x, double y, double width, double height) {
        this.x = (float) x;
        this.y = (float) y;
        this.width = (float) width;
        this.height = (float) height;
    }

    public void getBounds(RectShape bounds) {
        bounds.setRect(x, y, width, height);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getMinY() {
        return y;
    }

    public float getMaxX() {
        return x + width;
    }

    public float getMaxY() {
        return y + height;
    }
}
