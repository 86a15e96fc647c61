/*
 * A numeric keypad view that inflates its key layout into itself and reports every tap to one
 * callback. The init block inflates the layout and then attaches listeners, and the lazy button
 * lookups depend on that inflation. Digit and decimal keys send their trimmed label, the clear and
 * delete keys both call onDelete with a flag, and confirm calls onSure. A callback must be set
 * before any tap, since every handler dereferences it with !!.
 */
package com.sytatec.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import com.sytatec.app.R

class NumKeyboardView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(
        context!!, attrs
    ), View.OnClickListener {
    /**
     * Written by setText alongside the confirm button's label; no other code in this class reads
     * it.
     */
    private var text: String? = null

    /**
     * Each button is found by id on first access, so none may be read before the layout is
     * inflated.
     */
    private val btnNumber1: Button by lazy { findViewById(R.id.btn_number_1) }
    private val btnNumber2: Button by lazy { findViewById(R.id.btn_number_2) }
    private val btnNumber3: Button by lazy { findViewById(R.id.btn_number_3) }
    private val btnNumberDel: ImageButton by lazy { findViewById(R.id.btn_number_del) }
    private val btnNumber4: Button by lazy { findViewById(R.id.btn_number_4) }
    private val btnNumber5: Button by lazy { findViewById(R.id.btn_number_5) }
    private val btnNumber6: Button by lazy { findViewById(R.id.btn_number_6) }
    private val btnNumber7: Button by lazy { findViewById(R.id.btn_number_7) }
    private val btnNumber8: Button by lazy { findViewById(R.id.btn_number_8) }
    private val btnNumber9: Button by lazy { findViewById(R.id.btn_number_9) }
    private val btnNumberClear: Button by lazy { findViewById(R.id.btn_number_clear) }
    private val btnNumber0: Button by lazy { findViewById(R.id.btn_number_0) }
    private val btnNumberDian: Button by lazy { findViewById(R.id.btn_number_dian) }
    private val btnNumberComfirm: Button by lazy { findViewById(R.id.btn_number_comfirm) }

    var icallBack: ICoallBack? = null

    fun setText(text: String?) {
        this.text = text
        btnNumberComfirm.text = text
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        if (view?.id in arrayOf(
                R.id.btn_number_1,
                R.id.btn_number_2,
                R.id.btn_number_3,
                R.id.btn_number_4,
                R.id.btn_number_5,
                R.id.btn_number_6,
                R.id.btn_number_7,
                R.id.btn_number_8,
                R.id.btn_number_9,
                R.id.btn_number_0,
                R.id.btn_number_dian
            )
        ) {
            val button = view as Button
            // The trim drops leading and trailing characters at or below a space, so a label " 7 "
            // is sent as "7".
            this.icallBack!!.onClickButton(button.text.toString().trim { it <= ' ' })
        } else if (view?.id == R.id.btn_number_clear) {
            // Clear reports true and the delete key below reports false.
            this.icallBack!!.onDelete(true)
        } else if (view?.id == R.id.btn_number_del) {
            this.icallBack!!.onDelete(false)
        }
    }


    /**
     * Inflation must come first, because the first access to each lazy button runs findViewById on
     * the inflated children.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.keyboardview, this)
        //确认按钮监听
        btnNumberComfirm.setOnClickListener { icallBack!!.onSure() }
        // This view handles every key except confirm, which has its own lambda above.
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
    }


    interface ICoallBack {
        fun onClickButton(text: String)
        fun onSure()
        fun onDelete(isClearn: Boolean)
    }

    /**
     * Has the same effect as assigning icallBack directly.
     */
    fun setonClick(iBack: ICoallBack?) {
        icallBack = iBack
    }
}
