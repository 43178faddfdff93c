// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart 3.1, not served): a chart part
// that can be switched off, with its text size (dp) and colour; also what LineChart's legend and description are.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
