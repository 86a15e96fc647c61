/*
 * Small time helpers: a 24-hour window check between two timestamps, expansion of compact
 * eight-digit day strings to start and end of day, and a click debouncer. The debouncer's state
 * lives in this object's two fields and is shared by all callers.
 */
package com.sytatec.app.other

import java.text.SimpleDateFormat
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

object MyTimeUtils {

    //按钮重复点击
    private var lastClickTime: Long = 0
    private var keyOld = ""

    @JvmStatic
    @Throws(Exception::class)
     fun judgmentDate(date1: String?, date2: String?): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val d1 = sdf.parse(date1)
        val d2 = sdf.parse(date2)
        // True only when date2 is not before date1 and at most 24 hours later: 86,400,000 ms gives
        // exactly 24.0 and passes, one more fails.
        val diffInMillis = d2.time - d1.time
        if (diffInMillis < 0) {
            return false
        }
        val diffInHours = diffInMillis * 1.0 / (60 * 60 * 1000)
        if (diffInHours <= 24) {
            return true
        }
        return false
    }

    //20230822
    fun getStartTime(year: String?):String{
        return try{
            val day = StringBuffer(year)
            // The second dash goes at 7 because the first insert shifted the later digits right;
            // null or input shorter than six characters throws and yields "".
            day.insert(4,"-")
            day.insert(7,"-")
            day.insert(day.length," 00:00:00")
            day.toString()
        }catch (e:Exception){
            ""
        }
    }
    fun getEndTime(year:String?):String{
        return try{
            val day = StringBuffer(year)
            day.insert(4,"-")
            day.insert(7,"-")
            day.insert(day.length," 23:59:59")
            day.toString()
        }catch (e:Exception){
            ""
        }
    }



    /**
     * 防止快速点击
     */

    fun isFastDoubleClick(key: String?, timeMillis: Long): Boolean {
        // 相同的key则进行对比，不相同的key则重新计时
        if (key != null && keyOld != key) {
            lastClickTime = 0
            keyOld = key
        }
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // A new key zeroes lastClickTime so the next call passes. A rejected click leaves
        // lastClickTime alone, so with 500 ms, accepted clicks at 1000 and 1600 bracket a rejected
        // one at 1300.
        if (0 < timeD && timeD < timeMillis) {
            return true
        }
        lastClickTime = time
        return false
    }
}
