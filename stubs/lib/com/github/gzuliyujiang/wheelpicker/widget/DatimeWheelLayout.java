/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker:WheelPicker 4.x): not served by any registry here; only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

import java.util.Calendar;

/**
 * A row of number wheels for year, month, day, hour, minute and second, each followed by its
 * label. The year wheel spans the range; the picked value is kept inside the range.
 */
public class DatimeWheelLayout extends LinearLayout {
    /**
     * Each column is a plain Android NumberPicker followed by a TextView label, not the library's
     * own wheel view, so the library's wheel styling options do not exist here.
     */
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;
    private final TextView[] labels = new TextView[6];
    private DatimeEntity start = DatimeEntity.yearOnFuture(-10);
    private DatimeEntity end = DatimeEntity.yearOnFuture(10);

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = addWheel(0, 1, 9999);
        month = addWheel(1, 1, 12);
        day = addWheel(2, 1, 31);
        hour = addWheel(3, 0, 23);
        minute = addWheel(4, 0, 59);
        second = addWheel(5, 0, 59);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        setRange(start, end);
        setDefaultValue(DatimeEntity.now());
        setTimeMode(TimeMode.HOUR_24_NO_SECOND);
    }

    private NumberPicker addWheel(int index, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker);
        labels[index] = new TextView(getContext());
        addView(labels[index]);
        return picker;
    }

    /**
     * In this stub, any mode other than NONE shows all three date columns, whereas the library
     * also has modes such as year-month or month-day that hide one column.
     */
    public void setDateMode(int dateMode) {
        int visibility = dateMode == DateMode.NONE ? View.GONE : View.VISIBLE;
        for (int i = 0; i < 3; i++) {
            setColumnVisibility(i, visibility);
        }
    }

    public void setTimeMode(int timeMode) {
        int visibility = timeMode == TimeMode.NONE ? View.GONE : View.VISIBLE;
        setColumnVisibility(3, visibility);
        setColumnVisibility(4, visibility);
        setColumnVisibility(5, timeMode == TimeMode.HOUR_24_HAS_SECOND ? View.VISIBLE : View.GONE);
    }

    private void setColumnVisibility(int index, int visibility) {
        getChildAt(index * 2).setVisibility(visibility);
        labels[index].setVisibility(visibility);
    }

    public void setRange(DatimeEntity start, DatimeEntity end) {
        this.start = start;
        this.end = end;
        // Only the year wheel is bounded by the range in this stub. The library narrows the month
        // and day wheels at the range's edges, but here an out-of-range pick is only pulled back
        // in getSelectedValue.
        year.setMinValue(start.getYear());
        year.setMaxValue(end.getYear());
        updateDayRange();
    }

    public void setDateLabel(String yearLabel, String monthLabel, String dayLabel) {
        labels[0].setText(yearLabel);
        labels[1].setText(monthLabel);
        labels[2].setText(dayLabel);
    }

    public void setTimeLabel(String hourLabel, String minuteLabel, String secondLabel) {
        labels[3].setText(hourLabel);
        labels[4].setText(minuteLabel);
        labels[5].setText(secondLabel);
    }

    public void setDefaultValue(DatimeEntity value) {
        year.setValue(value.getYear());
        month.setValue(value.getMonth());
        updateDayRange();
        day.setValue(value.getDay());
        hour.setValue(value.getHour());
        minute.setValue(value.getMinute());
        second.setValue(value.getSecond());
    }

    /**
     * The wheels' value, moved into the range if it lies outside; seconds are 0 while the
     * second wheel is hidden.
     */
    public DatimeEntity getSelectedValue() {
        int sec = second.getVisibility() == View.VISIBLE ? second.getValue() : 0;
        DatimeEntity value = new DatimeEntity(year.getValue(), month.getValue(), day.getValue(),
                hour.getValue(), minute.getValue(), sec);
        if (value.toTimeInMillis() < start.toTimeInMillis()) {
            return start;
        }
        if (value.toTimeInMillis() > end.toTimeInMillis()) {
            return end;
        }
        return value;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
