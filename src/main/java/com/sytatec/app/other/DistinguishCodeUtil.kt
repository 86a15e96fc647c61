/*
 * Sorts a scanned payment code into an integer pay type and maps pay types to display labels.
 * distinguishCode checks patterns in a fixed order, returns the first match and returns -1
 * otherwise. getType and getTTText also accept 100, 200 and 300, which distinguishCode never
 * returns.
 */
package com.sytatec.app.other

import java.util.regex.Pattern

object DistinguishCodeUtil {
    fun distinguishCode(code: String): Int {
        // 去掉首尾的空白和控制字符
        val trimmedCode = code.trim { it <= ' ' }
        var regex: String

        //微信
        regex = "^1[0-5]\\d{16}$"
        // Matches 18 digits starting with 10 to 15; for example, "134567890123456789" returns 10.
        if (Pattern.matches(regex, trimmedCode)) {
            if (trimmedCode.length == 18) {
                return 10
            }
        }
        //支付宝
        regex = "^(?:2[5-9]|30)\\d{14,22}$"
        // Needs 16 to 24 digits in total, starting with 25 to 29 or 30.
        if (Pattern.matches(regex, trimmedCode)) {
            if (trimmedCode.length in 16..24) {
                return 21
            }
        }
        //会员
        regex = "^(?:(6)\\1{5})\\d{14,22}$"
        // The pattern allows six 6s plus 14 to 22 digits, but only the 22-character form (six 6s
        // then 16 digits) returns 6.
        if (Pattern.matches(regex, trimmedCode)) {
            if (trimmedCode.length == 22) {
                return 6
            }
        }

        //云闪付6
        regex = "^6.*"
        // Runs only after the member check has failed. Any 19-character code starting with 6
        // returns 23, even one that contains non-digits.
        if (Pattern.matches(regex, trimmedCode)) {
            if (trimmedCode.length == 19) {
                return 23
            }
        }
        return -1
    }

    fun getType(type: Int): String {
        // Unknown types, including -1, give an empty string.
        return when (type) {
            10 -> {
                //微信
                "微信"
            }
            21 -> {
                //支付宝
                "支付宝"
            }
            6 -> {
                //会员
                "会员"
            }
            200 -> {
                "组合支付"
            }
            100 -> {
                //现金
                "现金"
            }
            300 -> {
                //挂账
                "挂账"
            }
            23 -> {
                //云闪付
                "云闪付"
            }
            else -> {
                ""
            }
        }
    }

    fun getTTText(payType: Int): String {
        // Types 10, 21 and 23 share one text, and any other type falls back to the default text.
        return when (payType) {
            6 -> {
                //会员
                "友家会员消费"
            }
            10 -> {
                //微信
                "友家扫码到账"
            }
            21 -> {
                //支付宝
                "友家扫码到账"
            }
            100 -> {
                //现金
                "友家现金到账"
            }
            23 -> {
                //云闪付
                "友家扫码到账"
            }
            else -> {
                "友家到账"
            }
        }
    }
}
