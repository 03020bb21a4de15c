/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.x): not served by any registry here; only the members this app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The axis along which the entries' x values run.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
