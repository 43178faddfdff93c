// Stand-in for org.afree.ui.RectangleEdge (AFreeChart, not served).
package org.afree.ui;

public enum RectangleEdge { TOP, BOTTOM, LEFT, RIGHT }
