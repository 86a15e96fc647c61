// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// a date row above a time row; on the range's first/last day the time is limited too.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class DatimeWheelLayout extends LinearLayout {
    private final DateWheelLayout dateLayout;
    private final TimeWheelLayout timeLayout;
    private DatimeEntity start, end;

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        dateLayout = new DateWheelLayout(context);
        timeLayout = new TimeWheelLayout(context);
        addView(dateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(timeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateLayout.setOnChangedListener(this::limitTime);
    }

    public void setDateMode(int mode) {
        dateLayout.setDateMode(mode);
    }

    public void setTimeMode(int mode) {
        timeLayout.setTimeMode(mode);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        dateLayout.setDateLabel(year, month, day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        timeLayout.setTimeLabel(hour, minute, second);
    }

    public void setRange(DatimeEntity start, DatimeEntity end) {
        if (key(start) > key(end)) {
            DatimeEntity t = start;
            start = end;
            end = t;
        }
        this.start = start;
        this.end = end;
        dateLayout.setRange(start.getDate(), end.getDate());
        limitTime();
    }

    public void setDefaultValue(DatimeEntity value) {
        dateLayout.setDefaultValue(value.getDate());
        timeLayout.setDefaultValue(value.getTime());
        limitTime();
    }

    private void limitTime() {
        TimeEntity from = new TimeEntity(0, 0, 0), to = new TimeEntity(23, 59, 59);
        if (start != null && sameDay(start)) from = start.getTime();
        if (end != null && sameDay(end)) to = end.getTime();
        timeLayout.setRange(from, to);
    }

    private static long key(DatimeEntity d) {
        return ((d.getDate().getYear() * 100L + d.getDate().getMonth()) * 100 + d.getDate().getDay()) * 1000000L
                + d.getTime().getHour() * 10000 + d.getTime().getMinute() * 100 + d.getTime().getSecond();
    }

    private boolean sameDay(DatimeEntity d) {
        return d.getDate().getYear() == dateLayout.getSelectedYear()
                && d.getDate().getMonth() == dateLayout.getSelectedMonth()
                && d.getDate().getDay() == dateLayout.getSelectedDay();
    }

    public int getSelectedYear() {
        return dateLayout.getSelectedYear();
    }

    public int getSelectedMonth() {
        return dateLayout.getSelectedMonth();
    }

    public int getSelectedDay() {
        return dateLayout.getSelectedDay();
    }

    public int getSelectedHour() {
        return timeLayout.getSelectedHour();
    }

    public int getSelectedMinute() {
        return timeLayout.getSelectedMinute();
    }

    public int getSelectedSecond() {
        return timeLayout.getSelectedSecond();
    }
}
