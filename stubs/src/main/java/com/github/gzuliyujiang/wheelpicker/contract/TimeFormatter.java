// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: formats the time wheel items.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface TimeFormatter {
    String formatHour(int hour);

    String formatMinute(int minute);

    String formatSecond(int second);
}
