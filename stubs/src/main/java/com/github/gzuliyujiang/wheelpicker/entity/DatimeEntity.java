// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: a date plus a time.
package com.github.gzuliyujiang.wheelpicker.entity;

public class DatimeEntity {
    private final DateEntity date;
    private final TimeEntity time;

    public DatimeEntity(DateEntity date, TimeEntity time) {
        this.date = date;
        this.time = time;
    }

    public static DatimeEntity now() {
        return new DatimeEntity(DateEntity.today(), TimeEntity.now());
    }

    /** Now moved by {@code years} years (negative for the past). */
    public static DatimeEntity yearOnFuture(int years) {
        return new DatimeEntity(DateEntity.yearOnFuture(years), TimeEntity.now());
    }

    public DateEntity getDate() {
        return date;
    }

    public TimeEntity getTime() {
        return time;
    }

    @Override
    public String toString() {
        return date + " " + time;
    }
}
