// Stand-in for org.afree.graphics.geom.Font (AFreeChart, not served): a text size in pixels (name and style are not used).
package org.afree.graphics.geom;

public class Font {

    private final int size;

    public Font(String name, int style, int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
