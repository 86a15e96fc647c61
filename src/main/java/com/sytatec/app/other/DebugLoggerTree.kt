/*
 * Tags each Timber log line with "(File.kt:line)" instead of the class name. The tag is cut to 23
 * characters only before Android 8.0.
 */
package com.sytatec.app.other

import android.os.Build
import timber.log.Timber

/**
 *    desc   : 日志打印工具类
 */
class DebugLoggerTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String? {
        var tag = "(" + element.fileName + ":" + element.lineNumber + ")"

        // For example, "(CommonCodeUtil.kt:106)" is exactly 23 characters, so it passes unchanged.
        if (tag.length > MAX_TAG_LENGTH) {
            // Android 8.0 以下版本最多只能显示 23 个字符的 Tag
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                tag = tag.substring(0, MAX_TAG_LENGTH)
            }
        }
        return tag
    }

    companion object {

        private const val MAX_TAG_LENGTH = 23
    }
}
