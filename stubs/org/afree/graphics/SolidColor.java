// Stand-in for org.afree.graphics.SolidColor (AFreeChart, not served): one ARGB colour.
package org.afree.graphics;

public class SolidColor implements PaintType {

    private final int color;

    public SolidColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
