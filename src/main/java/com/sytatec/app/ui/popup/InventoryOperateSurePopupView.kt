/*
 * Shows a centered confirmation popup that displays the constructor's title as its message and can
 * optionally show a remark input. The popup reports confirmation through OnSelectCallBack.
 * onCreate fills in the text, shows or hides the remark row depending on isRemark, and wires the
 * buttons. Close and cancel only dismiss the popup, while confirm passes isPrint and the remark
 * text to the callback and then dismisses.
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

class InventoryOperateSurePopupView(context: Context,private  val title: String,private  val isRemark: Boolean,private  val onSelectCallBack: OnSelectCallBack): CenterPopupView(context) {

     private val llClose: LinearLayout by lazy {
         findViewById<LinearLayout>(R.id.ll_close)
     }
    private val tvInfo: TextView by lazy {
        findViewById<TextView>(R.id.tv_info)
    }
    private val llRemark: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_remark)
    }
    private val etRemark: ShapeEditText by lazy {
        findViewById<ShapeEditText>(R.id.et_remark)
    }
    private val spCancle: ShapeTextView by lazy {
        findViewById<ShapeTextView>(R.id.spCancle)
    }
    private val spSure: ShapeTextView by lazy {
        findViewById<ShapeTextView>(R.id.spSure)
    }

     override fun onCreate() {
         super.onCreate()
         tvInfo.text = title
         // When isRemark is false the row is hidden with GONE, but etRemark still exists, so
         // confirm still reads its text, which is normally empty.
         if(isRemark){
            llRemark.visibility = View.VISIBLE
             etRemark.isEnabled = true
         }else{
             llRemark.visibility = View.GONE
         }
         addOnClick()

     }

    private var isPrint = false;
    private fun addOnClick() {
        llClose.onClick {
            dismiss()
        }
        spCancle.onClick {
            dismiss()
        }
        spSure.onClick {
            // The callback runs before dismiss(), so the receiver gets the remark while the popup
            // is still on screen.
            onSelectCallBack.onSelect(isPrint,etRemark.text.toString())
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_intentory_operate_sure


     /**
      * Implemented by the caller. onSelect is called only from the confirm button, never from
      * close or cancel.
      */
     interface  OnSelectCallBack{
         fun onSelect(isPrint: Boolean,remark: String)
     }

}
