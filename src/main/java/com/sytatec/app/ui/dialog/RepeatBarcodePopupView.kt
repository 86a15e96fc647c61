/*
 * Shows a centered popup for products whose barcodes were flagged as repeated, displaying the
 * barcodes joined in one line, as a two-column grid and as a count. The close and cancel buttons
 * dismiss it and hide the keyboard. Save only notifies the caller, which decides what happens
 * next. Touching the top area hides the soft keyboard; returning false leaves the touch
 * unconsumed.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsSaveProductWarningApi
import com.sytatec.app.ui.adapter.RepeatBarcodeAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick

class RepeatBarcodePopupView(
    context: Context,
    private val data: List<GoodsSaveProductWarningApi.Bean>,
    private val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context) {

    private var repeatBarcodeAdapter: RepeatBarcodeAdapter? = null

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.ll_top).setOnTouchListener { _, _ ->
            KeyboardUtils.hideSoftInput(contentView)
            false
        }
        // Any exception during setup is printed and swallowed, so the buttons are still wired
        // below.
        try {
            var code = ""
            repeat(data.size) {
                // Every barcode gets a trailing separator, including the last: beans "A" and "B"
                // give "A, B, ".
                code += data[it].barCode + ", "
            }
            findViewById<TextView>(R.id.tv_code).text = code
            repeatBarcodeAdapter = RepeatBarcodeAdapter()
            // The grid uses two columns, so five beans fill three rows.
            val layoutManager = GridLayoutManager(context, 2)
            findViewById<RecyclerView>(R.id.rv_code_list).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rv_code_list).adapter = repeatBarcodeAdapter
            repeatBarcodeAdapter!!.setList(data)
            findViewById<TextView>(R.id.tv_number).text = "" + data.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onClick()
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    fun onClick() {
        findViewById<ImageView>(R.id.iv_close).onClick {
            dismiss()
            KeyboardUtils.hideSoftInput(contentView)
        }
        findViewById<ShapeTextView>(R.id.sp_cancle).onClick {
            dismiss()
            KeyboardUtils.hideSoftInput(contentView)
        }
        findViewById<ShapeTextView>(R.id.sp_save).onClick {
            // The popup is not dismissed here, so it stays open unless the callback closes it.
            onSelectCallBack.onSelect()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_repeat_barcode
    }

    /**
     * Implemented by the creator of the popup to react to the save button.
     */
    interface OnSelectCallBack {
        fun onSelect()
    }
}
