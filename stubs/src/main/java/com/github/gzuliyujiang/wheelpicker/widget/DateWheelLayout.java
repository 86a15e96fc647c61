// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// year / month / day wheels kept inside a date range; months and days follow the chosen year and month.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateWheelLayout extends BaseWheelLayout {
    private final WheelView yearWheel, monthWheel, dayWheel;
    private final TextView yearLabel, monthLabel, dayLabel;
    private DateEntity start = DateEntity.yearOnFuture(-10);
    private DateEntity end = DateEntity.yearOnFuture(10);
    private int year, month, day;
    private int dateMode = DateMode.YEAR_MONTH_DAY;
    private Runnable onChanged;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = addWheel();
        yearLabel = addLabel();
        monthWheel = addWheel();
        monthLabel = addLabel();
        dayWheel = addWheel();
        dayLabel = addLabel();
        DateEntity today = DateEntity.today();
        year = today.getYear();
        month = today.getMonth();
        day = today.getDay();
        yearWheel.setOnItemSelectedListener((w, p) -> {
            year = (Integer) w.getCurrentItem();
            refreshMonths();
            changed();
        });
        monthWheel.setOnItemSelectedListener((w, p) -> {
            month = (Integer) w.getCurrentItem();
            refreshDays();
            changed();
        });
        dayWheel.setOnItemSelectedListener((w, p) -> {
            day = (Integer) w.getCurrentItem();
            changed();
        });
        refresh();
    }

    void setOnChangedListener(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void changed() {
        if (onChanged != null) onChanged.run();
    }

    /** {@link DateMode#YEAR_MONTH} hides the day wheel; any other mode shows year, month and day. */
    public void setDateMode(int mode) {
        dateMode = mode;
        show(dayWheel, dayLabel, mode != DateMode.YEAR_MONTH);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        setLabel(yearLabel, yearWheel, year);
        setLabel(monthLabel, monthWheel, month);
        setLabel(dayLabel, dayWheel, day);
    }

    /** Limits the choice to start..end (either order). */
    public void setRange(DateEntity start, DateEntity end) {
        if (key(start) > key(end)) {
            DateEntity t = start;
            start = end;
            end = t;
        }
        this.start = start;
        this.end = end;
        refresh();
    }

    public void setDefaultValue(DateEntity value) {
        year = value.getYear();
        month = value.getMonth();
        day = value.getDay();
        refresh();
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    /** The chosen day; 1 when the day wheel is hidden. */
    public int getSelectedDay() {
        return dateMode == DateMode.YEAR_MONTH ? 1 : day;
    }

    private static int key(DateEntity d) {
        return d.getYear() * 10000 + d.getMonth() * 100 + d.getDay();
    }

    private void refresh() {
        year = clamp(year, start.getYear(), end.getYear());
        yearWheel.setData(numbers(start.getYear(), end.getYear()), year - start.getYear());
        refreshMonths();
    }

    private void refreshMonths() {
        int min = year == start.getYear() ? start.getMonth() : 1;
        int max = year == end.getYear() ? end.getMonth() : 12;
        month = clamp(month, min, max);
        monthWheel.setData(numbers(min, max), month - min);
        refreshDays();
    }

    private void refreshDays() {
        int max = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int min = 1;
        if (year == start.getYear() && month == start.getMonth()) min = start.getDay();
        if (year == end.getYear() && month == end.getMonth()) max = Math.min(max, end.getDay());
        day = clamp(day, min, max);
        dayWheel.setData(numbers(min, max), day - min);
    }
}
