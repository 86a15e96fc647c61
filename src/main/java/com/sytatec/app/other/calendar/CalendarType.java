/*
 * Defines four constants for telling calendar types apart.
 */
package com.sytatec.app.other.calendar;

/**
 * 日历类型
 */
public enum CalendarType {
    MONTH,WEEK,DAY,DOUBLE_DAY
}
