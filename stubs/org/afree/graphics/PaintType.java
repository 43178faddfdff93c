// Stand-in for org.afree.graphics.PaintType (AFreeChart, not served): how something is painted; only solid colours here.
package org.afree.graphics;

public interface PaintType {

    int getColor();
}
