/*
 * A centered confirmation popup that shows a title text and, when isRemark is true, an editable
 * remark field prefilled with remark. Confirm hands the confirm button, the isPrint flag and the
 * current remark text to onSelectCallBack, then dismisses. Close and cancel only dismiss.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class InventoryCountPopupView(
    context: Context,
    private val title: String,
    private val remark: String,
    private val isRemark: Boolean,
    private val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context) {
    private val llClose: LinearLayout by lazy { findViewById(R.id.ll_close) }
    private val tvInfo: TextView by lazy { findViewById(R.id.tv_info) }
    private val llRemark: LinearLayout by lazy { findViewById(R.id.ll_remark) }
    private val etRemark: ShapeEditText by lazy { findViewById(R.id.et_remark) }
    private val spCancle: ShapeTextView by lazy { findViewById(R.id.sp_cancel) }
    private val spSure: ShapeTextView by lazy { findViewById(R.id.sp_sure) }
    /**
     * Sent to the callback on confirm; no code in this class assigns it after this line, so
     * callers receive false.
     */
    private var isPrint = false
    override fun onCreate() {
        super.onCreate()
        tvInfo.text = title
        // The remark is filled in even when its row is hidden, so confirm still returns the
        // original remark text when isRemark is false.
        etRemark.setText(remark)
        if (isRemark) {
            llRemark.visibility = View.VISIBLE
            etRemark.isEnabled = true
        } else {
            llRemark.visibility = View.GONE
        }


        addOnClick()
    }

    private fun addOnClick() {
        llClose.onClick {
            dismiss()
        }
        spCancle.onClick {
            dismiss()
        }
        spSure.onClick {
            // The remark is read at click time, so edits made before confirming are included, and
            // the callback runs before the popup is dismissed.
            onSelectCallBack.onSelect(spSure, isPrint, etRemark.text.toString())
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_intentory_operate_sure
    }

    interface OnSelectCallBack {
        fun onSelect(view: View, isPrint: Boolean?, remark: String)

    }
}
