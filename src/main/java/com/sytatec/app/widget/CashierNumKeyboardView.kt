/*
 * A numeric keypad view for a cashier screen that builds an arithmetic expression from button
 * presses and evaluates it as the user types. Digit, decimal point, operator, delete and clear
 * presses all go through onClick. onClick edits the shared expression buffer, copies it into
 * courseNumber, recomputes resultNumber with calculate and format, and reports both strings to
 * icallBack. The confirm button skips onClick and only calls icallBack.onSure.
 */
package com.sytatec.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton
import com.sytatec.app.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Deque
import java.util.LinkedList

class CashierNumKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    // 十个数字按钮
    private val btnNumber0 by lazy {
        findViewById<ShapeButton>(
            R.id.btn_number_0
        )
    }
    private val btnNumber1 by lazy {
        findViewById<ShapeButton>(
            R.id.btn_number_1
        )
    }
    private val btnNumber2 by lazy { findViewById<ShapeButton>(R.id.btn_number_2) }
    private val btnNumber3 by lazy { findViewById<ShapeButton>(R.id.btn_number_3) }
    private val btnNumber4 by lazy { findViewById<ShapeButton>(R.id.btn_number_4) }
    private val btnNumber5 by lazy { findViewById<ShapeButton>(R.id.btn_number_5) }
    private val btnNumber6 by lazy { findViewById<ShapeButton>(R.id.btn_number_6) }
    private val btnNumber7 by lazy { findViewById<ShapeButton>(R.id.btn_number_7) }
    private val btnNumber8 by lazy { findViewById<ShapeButton>(R.id.btn_number_8) }
    private val btnNumber9 by lazy { findViewById<ShapeButton>(R.id.btn_number_9) }

    // 操作按钮
    private val btnNumberClear by lazy { findViewById<ShapeButton>(R.id.btn_number_clear) }
    private val btnNumberDian by lazy {
        findViewById<ShapeButton>(
            R.id.btn_number_dian
        )
    }
    /**
     * The delete key is a ShapeLinearLayout, not a ShapeButton, so onClick never casts it; only
     * digit and operator views are cast to read their text.
     */
    private val btnNumberDel by lazy {
        findViewById<ShapeLinearLayout>(
            R.id.btn_number_del
        )
    }
    private val btnAdd by lazy { findViewById<ShapeButton>(R.id.btn_add) }
    private val btnNumberComfirm by lazy {
        findViewById<ShapeButton>(
            R.id.btn_number_comfirm
        )
    }

    // 确认按钮上显示的文字
    private var text: String? = null

    // 计算结果
    var resultNumber: String? = "0"

    // 当前输入的表达式
    var courseNumber: String? = "0"
    /**
     * Receives every onClick update and every confirm press; set directly or through setonClick.
     * It must be non-null before confirm is pressed, because that listener dereferences it with
     * !!.
     */
    var icallBack: ICoallBack? = null
    /**
     * The raw expression being typed, and the only source from which courseNumber and resultNumber
     * are refreshed; only onClick changes it.
     */
    private val expression = StringBuilder()
    /**
     * Removes trailing zeros and then a bare trailing dot, only when a dot appears after the first
     * character, so integers such as "100" keep their zeros. "2.50000000000000000" becomes "2.5";
     * "4.000" becomes "4." and then "4".
     */
    private fun format(result: String): String {
        var content = result
        if (result.indexOf(".") > 0) {
            content = result.replace("0+?$".toRegex(), "")
            content = content.replace("[.]$".toRegex(), "")
        }
        return content
    }

    //根据表达式计算结果
    fun calculate(s: String): BigDecimal {
        // First pass: ×, ÷ and % are folded into the previous number as soon as their right
        // operand is read, so opts ends up holding only the operators that pair in order with the
        // numbers in nums.
        val nums: Deque<BigDecimal> = LinkedList()
        val opts: Deque<Char> = LinkedList()
        // 运算符集合
        val symbol = hashSetOf('+', '-', '×', '÷', '%')
        val cexpression = s.toCharArray()
        var i = 0
        while (i < cexpression.size) {
            val c = cexpression[i]
            // 判断是不是运算符
            if (symbol.contains(c)) {
                opts.offerLast(c)
                i++
                continue
            }
            if (c == ' ') {
                i++
                continue
            }
            // Collects one operand, meaning every character up to the next operator, and advances
            // i once per extra character so the final i++ lands on that operator. For "12+3", i
            // goes from 0 to 1 here, then to 2 ('+').
            val sb = StringBuilder()
            sb.append(c)
            // 向后读取，直到遇到运算符为止
            for (j in i + 1 until cexpression.size) {
                val ch = cexpression[j]
                if (symbol.contains(ch)) {
                    break
                }
                // 解析到一个数字
                sb.append(ch)
                i++
            }
            val st = sb.toString()
            // 去掉首尾空白字符
            var left = 0
            var right = st.length - 1
            var findLeft = false
            // Trims characters at or below space: left moves past leading ones until a visible
            // character is found, then right moves back past trailing ones. "12 " gives left 0 and
            // right 1, so "12".
            while (left <= right) {
                val checkIndex = if (findLeft) right else left
                val check = st[checkIndex] <= ' '
                if (findLeft) {
                    if (!check) {
                        break
                    }
                    right--
                } else {
                    if (!check) {
                        findLeft = true
                        continue
                    }
                    left++
                }
            }
            val evatue = st.substring(left, right + 1)
            val bigDecimal = BigDecimal(evatue)
            // The last queued operator sits just before this operand. A pending ×, ÷ or % is
            // applied at once to the previous number, which gives them precedence over + and -.
            // For "2+3×4", 3 and 4 become 12 and opts keeps only '+'.
            val head = opts.peekLast()
            if (head == '×') {
                opts.pollLast()
                val head1 = nums.peekLast()
                nums.pollLast()
                nums.offerLast(head1.multiply(bigDecimal))
            } else if (head == '÷') {
                opts.pollLast()
                val head1 = nums.peekLast()
                nums.pollLast()
                // Quotients keep 17 decimal places, rounded half up. Division by zero throws, and
                // onClick turns that into "ERROR!".
                nums.offerLast(
                    head1.divide(
                        bigDecimal,
                        17, RoundingMode.HALF_UP
                    )
                )
            } else if (head == '%') {
                opts.pollLast()
                val head1 = nums.peekLast()
                nums.pollLast()
                nums.offerLast(head1.remainder(bigDecimal))
            } else {
                nums.offerLast(bigDecimal)
            }
            i++
        }
        // Second pass folds left to right, taking operators from the front; any operator other
        // than '+' subtracts. For "2+3×4-1", nums is [2, 12, 1] and opts is ['+', '-'], giving 13.
        // A trailing operator with no operand is never used.
        var ans = nums.first
        nums.pollFirst()
        while (nums.size > 0) {
            val opt = opts.peekFirst()
            opts.pollFirst()
            val num = nums.first
            nums.pollFirst()
            if (opt != null && opt == '+') {
                // 加法
                ans = ans.add(num)
            } else {
                // 减法
                ans = ans.subtract(num)
            }
        }
        return ans
    }

    /**
     * Each branch edits expression and refreshes the public strings, then the shared call at the
     * end reports them. Branches that return early on an empty expression skip that report.
     */
    override fun onClick(view: View?) {
        val symbol = hashSetOf('+', '-', '×', '÷', '%')
        when (view?.id) {
            R.id.btn_number_1, R.id.btn_number_2, R.id.btn_number_3, R.id.btn_number_4, R.id.btn_number_5, R.id.btn_number_6, R.id.btn_number_7, R.id.btn_number_8, R.id.btn_number_9, R.id.btn_number_0 -> {
                // The pressed button's digit text is appended and the whole expression is
                // evaluated again, so resultNumber follows the live input.
                expression.append((view as ShapeButton).text)
                courseNumber = expression.toString()
                try {
                    val result = calculate(expression.toString()).toString()
                    resultNumber = format(result)
                    courseNumber = expression.toString()
                } catch (e: Exception) {

                    //除数为0等情况会抛出异常
                    resultNumber = "ERROR!"
                }
            }
            R.id.btn_number_dian -> {
                //如果为空或末尾是运算符添0
                if (expression.length == 0) {
                    expression.append("0")
                } else {
                    if (symbol.contains(expression[expression.length - 1])) {
                        expression.append("0")
                    } else if (expression[expression.length - 1] == '.') {
                        expression.deleteCharAt(expression.length - 1)
                    }
                }
                //从最后一个小数点向后查找，遇到运算符说明当前数字还没有小数点，可以添加；查到末尾则不可以
                var l = expression.lastIndexOf(".")
                while (l >= 0 && l < expression.length) {
                    if (symbol.contains(expression[l])) {
                        break
                    }
                    l++
                }
                if (l < 0 || l < expression.length) {
                    expression.append('.')
                    courseNumber = expression.toString()
                }
            }
            R.id.btn_number_clear -> {
                // Clearing reports "0" and "0" through the final callback, and clearnText depends
                // on that.
                if (expression.length > 0) expression.delete(0, expression.length)
                courseNumber = "0"
                resultNumber = "0"
            }
            R.id.btn_number_del -> {
                // After an error the whole expression is discarded, not just one character. The
                // callback fires here because the empty-expression return below skips the one at
                // the end.
                if (!TextUtils.isEmpty(resultNumber)) {
                    if (resultNumber!!.contains("ERROR")) {
                        expression.delete(0, expression.length)
                        courseNumber = "0"
                        resultNumber = "0"
                        icallBack?.onCalculator("0", "0")
                    }
                }
                if (expression.length == 0) return
                expression.deleteCharAt(expression.length - 1)
                courseNumber = expression.toString()
                // If deleting leaves the expression empty, the result falls back to "0" without
                // being evaluated.
                if (!TextUtils.isEmpty(courseNumber)) {
                    try {
                        val result = calculate(courseNumber!!).toString()
                        resultNumber = format(result)
                    } catch (e: Exception) {
                        //除数为0等情况会抛出异常
                        resultNumber = "ERROR!"
                    }
                } else {
                    resultNumber = "0"
                }
            }

            R.id.btn_add -> {
                if (expression.length == 0) return
                // A trailing operator is replaced, so repeated presses never stack operators, and
                // a dangling dot is dropped before the operator is added. resultNumber is left
                // unchanged because the new operator has no right operand yet.
                if (symbol.contains(expression[expression.length - 1])) {
                    expression.deleteCharAt(expression.length - 1)
                } else {
                    if (expression[expression.length - 1] == '.') {
                        expression.deleteCharAt(expression.length - 1)
                    }
                }
                expression.append((view as ShapeButton).text)
                courseNumber = expression.toString()
            }
        }
        icallBack?.onCalculator(this.courseNumber, resultNumber)
    }

    fun setonClick(iBack: ICoallBack?) {
        icallBack = iBack
    }

    interface ICoallBack {
        fun onCalculator(courseNumber: String?, resultNumber: String?)
        fun onSure()
    }

    /**
     * Only changes the confirm button's label; text is not read anywhere else.
     */
    fun setText(str: String?) {
        text = str
        btnNumberComfirm.text = text
    }

    /**
     * Reuses the clear branch of onClick, so listeners receive "0" and "0".
     */
    fun clearnText() {
        onClick(btnNumberClear)
    }

    init {
        // The layout is inflated into this view first. The button properties are lazy, so their
        // findViewById lookups run on first use below, after the children exist. The confirm
        // button has its own listener, so onClick never sees its id.
        LayoutInflater.from(context).inflate(R.layout.keyboardview_cashier, this)
        btnNumberComfirm.setOnClickListener {
            icallBack!!.onSure()
        }
        btnNumber1.setOnClickListener(this)
        btnNumber2.setOnClickListener(this)
        btnNumber3.setOnClickListener(this)
        btnNumber4.setOnClickListener(this)
        btnNumber5.setOnClickListener(this)
        btnNumber6.setOnClickListener(this)
        btnNumber7.setOnClickListener(this)
        btnNumber8.setOnClickListener(this)
        btnNumber9.setOnClickListener(this)
        btnNumberDel.setOnClickListener(this)
        btnNumberClear.setOnClickListener(this)
        btnNumber0.setOnClickListener(this)
        btnNumberDian.setOnClickListener(this)
        btnAdd.setOnClickListener(this)
    }
}
