/*
 * Callback that hands over the selected date as a CalendarBean.
 */
package com.sytatec.app.other.calendar;

import com.sytatec.app.other.calendar.bean.CalendarBean;

public interface CalendarListener {

    void onSelectDate(CalendarBean calendarBean);

}
