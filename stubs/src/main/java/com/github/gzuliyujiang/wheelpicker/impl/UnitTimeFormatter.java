// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: shows hours, minutes and seconds as two digits.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;

public class UnitTimeFormatter implements TimeFormatter {
    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    @Override
    public String formatHour(int hour) {
        return two(hour);
    }

    @Override
    public String formatMinute(int minute) {
        return two(minute);
    }

    @Override
    public String formatSecond(int second) {
        return two(second);
    }
}
