/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.x): not served by any registry here; only the members this app calls.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns chart values into text.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
