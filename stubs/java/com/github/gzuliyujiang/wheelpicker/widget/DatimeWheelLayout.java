// Stand-in for AndroidPicker's DatimeWheelLayout (com.github.gzuliyujiang:wheelpicker, not served):
// a date and a 24-hour time picker side by side; only the getters the app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class DatimeWheelLayout extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(timePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getSelectedYear() { return datePicker.getYear(); }

    public int getSelectedMonth() { return datePicker.getMonth() + 1; }

    public int getSelectedDay() { return datePicker.getDayOfMonth(); }

    public int getSelectedHour() { return timePicker.getHour(); }

    public int getSelectedMinute() { return timePicker.getMinute(); }

    /** The time mode has no seconds wheel. */
    public int getSelectedSecond() { return 0; }
}
