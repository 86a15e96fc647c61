/*
 * Flags a repeated click by keeping the uptimes of the last two calls in one shared array. Every
 * call records a stamp, even when it returns true.
 */
package com.sytatec.app.other

import android.os.SystemClock

/**
 *    desc   : 避免快速恒复点击事件
 */
object DoubleClickHelper {
    private val TIME_ARRAY = LongArray(2)
    /*
    * 是否在双击状态
    **/
    val isOnDoubleClick: Boolean
        get() = isOnDoubleClick(1500)

    /**
     * For example, calls at 1000 and 2000 ms with time 1500 give 1000 >= 500, so the result is
     * true.
     */
    fun isOnDoubleClick(time: Int): Boolean {
        // 数组从第二位复制到第一位
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
        // 给数组最后一个赋值为当前系统开机到现在的时间（不会因为网络时间而改变）
        TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
        // 判断数组第一个和数组最后一个
        return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
    }
}
