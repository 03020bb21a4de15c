/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.x): not served by any registry here; only the members this app calls.
 */
package com.github.mikephil.charting.components;

/**
 * An axis of the entries' y values.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
