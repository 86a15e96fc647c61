// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// hour / minute / second wheels, optionally kept inside a time range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends BaseWheelLayout {
    private final WheelView hourWheel, minuteWheel, secondWheel;
    private final TextView hourLabel, minuteLabel, secondLabel;
    private TimeEntity start = new TimeEntity(0, 0, 0);
    private TimeEntity end = new TimeEntity(23, 59, 59);
    private int hour, minute, second;
    private int timeMode = TimeMode.HOUR_24_NO_SECOND;
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        super(context);
        hourWheel = addWheel();
        hourLabel = addLabel();
        minuteWheel = addWheel();
        minuteLabel = addLabel();
        secondWheel = addWheel();
        secondLabel = addLabel();
        hourWheel.setOnItemSelectedListener((w, p) -> {
            hour = (Integer) w.getCurrentItem();
            if (resetWhenLinkage) minute = second = -1;
            refreshMinutes();
        });
        minuteWheel.setOnItemSelectedListener((w, p) -> {
            minute = (Integer) w.getCurrentItem();
            if (resetWhenLinkage) second = -1;
            refreshSeconds();
        });
        secondWheel.setOnItemSelectedListener((w, p) -> second = (Integer) w.getCurrentItem());
        setTimeMode(timeMode);
        setDefaultValue(TimeEntity.now());
    }

    /** {@link TimeMode#HOUR_24_NO_SECOND} shows hour and minute; any other mode adds seconds. */
    public void setTimeMode(int mode) {
        timeMode = mode;
        // Only HOUR_24_NO_SECOND hides the second wheel here, and the hour wheel always runs 0 to
        // 23; unlike AndroidPicker, whose 12-hour modes add a meridiem (AM/PM) wheel, this stub
        // shows no such wheel for any mode.
        show(secondWheel, secondLabel, mode != TimeMode.HOUR_24_NO_SECOND);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        setLabel(hourLabel, hourWheel, hour);
        setLabel(minuteLabel, minuteWheel, minute);
        setLabel(secondLabel, secondWheel, second);
    }

    public void setTimeFormatter(TimeFormatter formatter) {
        hourWheel.setItemFormatter(item -> formatter.formatHour((Integer) item));
        minuteWheel.setItemFormatter(item -> formatter.formatMinute((Integer) item));
        secondWheel.setItemFormatter(item -> formatter.formatSecond((Integer) item));
    }

    /** When true (the default) a change of hour/minute moves the lower wheels to their first value. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setDefaultValue(TimeEntity value) {
        hour = value.getHour();
        minute = value.getMinute();
        second = value.getSecond();
        refresh();
    }

    /** Limits the choice to start..end (used by the date-time layout on the range's first and last day). */
    void setRange(TimeEntity start, TimeEntity end) {
        this.start = start;
        this.end = end;
        refresh();
    }

    public int getSelectedHour() {
        return hour;
    }

    public int getSelectedMinute() {
        return minute;
    }

    /** The chosen second; 0 when the second wheel is hidden. */
    public int getSelectedSecond() {
        return timeMode == TimeMode.HOUR_24_NO_SECOND ? 0 : second;
    }

    private void refresh() {
        hour = clamp(hour, start.getHour(), end.getHour());
        hourWheel.setData(numbers(start.getHour(), end.getHour()), hour - start.getHour());
        refreshMinutes();
    }

    private void refreshMinutes() {
        int min = hour == start.getHour() ? start.getMinute() : 0;
        int max = hour == end.getHour() ? end.getMinute() : 59;
        minute = clamp(minute, min, max);
        minuteWheel.setData(numbers(min, max), minute - min);
        refreshSeconds();
    }

    private void refreshSeconds() {
        boolean first = hour == start.getHour() && minute == start.getMinute();
        boolean last = hour == end.getHour() && minute == end.getMinute();
        int min = first ? start.getSecond() : 0;
        int max = last ? end.getSecond() : 59;
        second = clamp(second, min, max);
        secondWheel.setData(numbers(min, max), second - min);
    }
}
