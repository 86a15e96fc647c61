// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: time wheel modes.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface TimeMode {
    /** Hour and minute wheels; any other mode adds a second wheel. */
    int HOUR_24_NO_SECOND = 0;
}
