/*
 * Offers static helpers for money and decimal arithmetic on numeric strings, all parsed with
 * BigDecimal so no binary rounding enters except in toDecimal. The first group converts between
 * fen and yuan, or rounds to two decimals, and replaces any failure with a fixed fallback. The
 * second group does plain arithmetic at full precision, or at a scale the caller chooses. Many of
 * these throw on null or unparseable input instead of using a fallback, so callers must check
 * which kind they call.
 */
package com.sytatec.app.other

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import java.math.BigDecimal
import java.math.RoundingMode

object PriceUtil {
    /**
     * 分转元
     *
     * 先除100，之后将其格式化为有两位小数的数（13891分 ==> 138.91元）
     * 若捕获异常，则返回"0"字符串
     *
     * @param amount String
     * @return String
     */
    @JvmStatic
    fun changeF2Y(amount: String?): String {
        return try {
            // Null input also lands in the catch. Dividing by 100 always terminates exactly, so
            // only the scale step rounds: "1.5" gives 0.015, which becomes "0.02".
            BigDecimal(amount).divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).toString()
        } catch (e: Exception) {
            "0"
        }
    }

    fun changeNewF2Y(amount: String?): String {
        return try {
            // This does not divide by 100; it only rounds to two decimals. "12" gives "12.00" and
            // "138.915" gives "138.92".
            BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * 小数部分为四位且末两位为"00"时截为两位小数，其余原样返回
     * 若捕获异常，则返回"0.00"字符串
     */
    fun changeNew2And4(amount: String?): String? {

        return try {
            // i stays 0, so only the missing "." decides the first branch: "12" is returned
            // unchanged.
            var i = 0
            if (amount?.contains(".") == false && i == 0) {
                amount
            } else {
                var position = amount?.indexOf(".")
                // A null amount makes position null, so this !! throws and the catch returns
                // "0.00".
                var decimal = amount?.substring(position!!+1,amount!!.length)!!
                if(decimal?.length ==1){
                    amount
                }else if(decimal?.length==2){
                    amount
                }else if(decimal?.length==3){
                    amount
                }else if (decimal?.length==4){
                    // "12.3400" has decimal "3400" with tail "00", so it becomes "12.34".
                    // "12.3456" is returned unchanged.
                    var subdecimal =decimal?.substring(2,4)
                    if(subdecimal=="00"){
                        var new2Str = amount?.let { BigDecimal(it).setScale(2, RoundingMode.DOWN).toString() }
                        new2Str
                    }else{
                        amount
                    }
                }else{
                    amount
                }
            }
        } catch (e: Exception) {
            "0.00"
        }
    }

    fun changeF2YBigDecimal(amount: String?): BigDecimal {
        return try {
            BigDecimal(amount).divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)
        } catch (e: Exception) {
            // The fallback is zero at scale 0, not the scale-2 zero the normal path would give.
            BigDecimal(0.00)
        }
    }

    fun changeF2YZero(amount: String?): String {
        return try {
            // Trailing zeros are dropped and toPlainString avoids exponent form. "13890" gives
            // "138.9", and "10000" gives "100" instead of "1E+2".
            BigDecimal(amount).divide(BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * 元转分
     *
     * 先乘100，之后将其格式化为无小数的数（138.91元 ==> 13891分）
     * 若捕获异常，则返回"0"字符串
     *
     * @param amount String
     * @return String
     */
    @JvmStatic
    fun changeY2F(amount: String?): String {
        return try {
            // Sub-fen values round half up: "138.915" becomes 13891.500 and then "13892".
            BigDecimal(amount).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toString()
        } catch (e: Exception) {
            "0"
        }
    }

    @JvmStatic
    fun add(result1: String?, result2: String?): BigDecimal {
        return try {
            // No scale is set, so the result keeps the larger scale of the two inputs. Failures
            // are logged and give zero.
            BigDecimal(result1).add(BigDecimal(result2))
        } catch (e: Exception) {
            Log.e("add: ", e.toString())
            BigDecimal(0)
        }
    }

    fun subtract(result1: String?, result2: String?): BigDecimal {
        return try {
            BigDecimal(result1).subtract(BigDecimal(result2))
        } catch (e: Exception) {
            Log.e("subtract: ", e.toString())
            BigDecimal(0)
        }
    }

    @JvmStatic
    fun multiply(result1: String?, result2: String?): BigDecimal {
        return try {
            // "1.005" times "1" rounds to 1.01.
            BigDecimal(result1).multiply(BigDecimal(result2)).setScale(2, RoundingMode.HALF_UP)
        } catch (e: Exception) {
            Log.e("multiply: ", e.toString())
            BigDecimal(0)
        }
    }

    @JvmStatic
    fun divide(result1: String?, result2: String?): BigDecimal {
        return try {
            // "1" divided by "3" gives 0.33, and a "0" divisor throws ArithmeticException, which
            // gives zero.
            BigDecimal(result1).divide(BigDecimal(result2), 2, RoundingMode.HALF_UP)
        } catch (e: Exception) {
            Log.e("divide: ", e.toString())
            BigDecimal(0)
        }
    }

    fun abs(result1: String?): BigDecimal {
        return try {
            BigDecimal(result1).abs()
        } catch (e: Exception) {
            BigDecimal(0)
        }
    }

    /** 不保留两位小数点 **/

    fun addne(v1: String?, v2: String?): String {
        // Unlike the methods above, this and the unguarded methods below let NumberFormatException
        // or NullPointerException reach the caller.
        return BigDecimal(v1).add(BigDecimal(v2)).toString()
    }

    fun add(v1: String?, v2: String?, v3: String?): String {
        return BigDecimal(v1).add(BigDecimal(v2)).add(BigDecimal(v3)).toString()
    }

    fun subtract(v1: String?, v2: String?, v3: String?): String {
        return try {
            BigDecimal(v1).subtract(BigDecimal(v2)).subtract(BigDecimal(v3)).toString()
        } catch (e: Exception) {
            "0"
        }
    }

    fun add(v1: String?, v2: String?, v3: String?, v4: String?): String {
        return BigDecimal(v1).add(BigDecimal(v2)).add(BigDecimal(v3)).add(BigDecimal(v4)).toString()
    }

    fun add(v1: String?, v2: String?, v3: String?, v4: String?, v5: String?): String {
        return BigDecimal(v1).add(BigDecimal(v2)).add(BigDecimal(v3)).add(BigDecimal(v4)).add(BigDecimal(v5)).toString()
    }

    fun subtractOne(v1: String?, v2: String?): String {
        return BigDecimal(v1).subtract(BigDecimal(v2)).toString()
    }

    fun multiplyOne(v1: String?, v2: String?): String {
        return BigDecimal(v1).multiply(BigDecimal(v2)).toString()
    }

    fun multiplyWithScale(v1: String?, v2: String?, scale: Int): String {
        // HALF_EVEN rounds ties to the even digit: at scale 0, 2.5 gives "2" and 3.5 gives "4".
        return BigDecimal(v1).multiply(BigDecimal(v2)).setScale(scale, RoundingMode.HALF_EVEN).toString()
    }

    fun divideOne(v1: String?, v2: String?): String {
        // This is an exact division, so a non-terminating quotient such as 1/3 throws, as does a
        // zero divisor.
        return BigDecimal(v1).divide(BigDecimal(v2)).toString()
    }

    fun divideWithRoundingDown(v1: String?, v2: String?): String {
        // The scale is 0 and rounding goes toward zero: "7"/"2" gives "3" and "-7"/"2" gives "-3".
        return divideWithRoundingMode(v1, v2, RoundingMode.DOWN)
    }

    fun divideWithRoundingMode(v1: String?, v2: String?, roundingMode: RoundingMode?): String {
        return divideWithRoundingModeAndScale(v1, v2, roundingMode, 0)
    }

    fun divideWithRoundingModeAndScale(v1: String?, v2: String?, roundingMode: RoundingMode?, scale: Int): String {
        return try {
            BigDecimal(v1).divide(BigDecimal(v2), scale, roundingMode).toString()
        } catch (e: ArithmeticException) {
            // Only ArithmeticException is caught, so bad number strings still throw.
            ToastUtils.showShort("除数不能为0")
            "0"
        }
    }

    @JvmStatic
    fun compareTo(v1: String?, v2: String?): Int {
        return try {
            // The result is -1, 0 or 1, and scale is ignored, so "1.0" equals "1".
            BigDecimal(v1).compareTo(BigDecimal(v2))
        } catch (e: Exception) {
            // Unparseable or null input is reported as equal.
            0
        }
    }

    fun toDecimal(v: String?): String {
        // The value passes through a Double, so binary rounding applies. The output uses the
        // default locale's decimal separator, and null input throws.
        var bb: Double = v!!.toDouble();
        var s = String.format("%.2f", bb);
        return s
    }

    fun addZero(result: Int?): String {
        // 5 gives "05" and 12 gives "12". Null input throws.
        return if (result!! < 10) "0$result" else result.toString()
    }
}
