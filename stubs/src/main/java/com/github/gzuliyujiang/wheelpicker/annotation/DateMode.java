// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: date wheel modes.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface DateMode {
    /** Year, month and day wheels. */
    int YEAR_MONTH_DAY = 0;
    /** Year and month wheels only. */
    int YEAR_MONTH = 1;
}
