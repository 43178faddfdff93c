// Stand-in for AFreeChart's TextTitle (not served): the chart title.
package org.afree.chart.title;

import android.graphics.Color;

import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;

public class TextTitle {

    private final String text;
    private PaintType paintType = new SolidColor(Color.BLACK);

    public TextTitle(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public PaintType getPaintType() {
        return paintType;
    }

    public void setPaintType(PaintType paintType) {
        this.paintType = paintType;
    }
}
