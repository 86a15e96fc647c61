/*
 * Shows a centered consent popup whose text holds two bracketed agreement titles that are styled
 * and clickable. Tapping a title fetches that agreement's content over HTTP and opens it in
 * RichTextActivity. The two buttons report the user's choice through SelectCallBack and then close
 * the popup. All span offsets are computed in onCreate from the literal text, so they hold only
 * for that string.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.AgreementInfoApi
import com.sytatec.app.ui.activity.RichTextActivity

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class PrivacyAgreementDialog(context: Context, private val selectCallBack: SelectCallBack) : CenterPopupView(context) {

    interface SelectCallBack {
        fun onCancle()
        fun onSure()
    }

    interface OnSelectCallBack {
        fun onSelect(id: Int, name: String)
    }

    /**
     * Start offsets are inclusive and end offsets exclusive, as setSpan expects; both are filled
     * in onCreate before any span is set.
     */
    private var START_AG: Int = 0
    private var END_AG: Int = 0
    private var START_SECRET: Int = 0
    private var END_SECRET: Int = 0

    var ARGEE_TEXT_CLICK = 1 //Click on the user agreement
    var SECRET_TEXT_CLICK = 2 //Click on Privacy Policy
    var ARGEE_BTN_CLICK = 3 //Click Agree
    var NOT_ARGEE_BTN_CLICK = 4 //Refuse

    /**
     * Lazy lookups resolve only after the layout is inflated, so these views must not be touched
     * before onCreate.
     */
    private val tvContent: TextView by lazy { findViewById(R.id.tvContent) }
    private val tvCancle: TextView by lazy { findViewById(R.id.tvCancle) }
    private val tvSure: TextView by lazy { findViewById(R.id.tvSure) }
    

    override fun getImplLayoutId(): Int {
        return R.layout.privacy_agreement_dialog
    }

    override fun onCreate() {
        super.onCreate()
        val textContent="      请您务必谨慎阅读、充分理解“隐私协议”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "      你可阅读《用户协议》和《隐私协议》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"
        // The text must contain both titles, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        START_AG = textContent.indexOf("《用户协议》",ignoreCase=false)
        // Each title is six characters including its two brackets; for example, a start of 90
        // gives an end of 96, covering indexes 90 to 95.
        END_AG = START_AG + 6
        START_SECRET = textContent.indexOf("《隐私协议》",ignoreCase=false)
        END_SECRET = START_SECRET + 6
        Log.d("测试起", "" + START_AG)
        Log.d("测试后", "" + END_AG)
        val textAgree = SpannableString(textContent)
        val argeeColorSpan: ForegroundColorSpan =
            ForegroundColorSpan(context.resources.getColor(R.color.blue_1100FF))
        val secretColorSpan: ForegroundColorSpan =
            ForegroundColorSpan(context.resources.getColor(R.color.blue_1100FF))
        //下划线
        val argeeUnderlineSpan: UnderlineSpan = UnderlineSpan()
        val secretUnderlineSpan: UnderlineSpan = UnderlineSpan()
        val mArgeeClickSpan: ClickableSpan = object : ClickableSpan() {
            // The user agreement title asks getAgreement for type 2, and the privacy title asks
            // for type 1.
            override fun onClick(widget: View) {
                //Click Event
                getAgreement(2)
            }

            // Replaces the default link look, which underlines and uses the link color, so the
            // title is drawn in the fixed blue without a shadow.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = context.resources.getColor(R.color.blue_1100FF)
                //Clear Shadow Style
                ds.clearShadowLayer()
            }
        }


        val mSectreClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                getAgreement(1)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.resources.getColor(R.color.blue_1100FF)
                ds.isUnderlineText = false
                //Clear Shadow Style
                ds.clearShadowLayer()
            }
        }
        textAgree.setSpan(argeeColorSpan, START_AG, END_AG, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The underline runs from start+1 to end-1, so it covers only the four inner characters
        // and leaves the brackets out.
        textAgree.setSpan(
            argeeUnderlineSpan,
            START_AG + 1,
            END_AG - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textAgree.setSpan(mArgeeClickSpan, START_AG, END_AG, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textAgree.setSpan(
            secretColorSpan,
            START_SECRET,
            END_SECRET,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textAgree.setSpan(
            secretUnderlineSpan,
            START_SECRET + 1,
            END_SECRET - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textAgree.setSpan(mSectreClickSpan, START_SECRET, END_SECRET, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        //Set above Click Event Support
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that is otherwise drawn over a span while
        // it is pressed.
        tvContent.highlightColor = context.resources.getColor(android.R.color.transparent)
        //After setting above, set the text finally
        tvContent.text = textAgree
        // The callback runs before dismiss, so the receiver sees the choice while the popup is
        // still showing.
        tvCancle.onClick {
            //Click event
            selectCallBack.onCancle()
            dismiss()
        }
        tvSure.onClick {
            selectCallBack.onSure()
            dismiss()
        }
    }

    /**
     *协议定义  1 隐私协议  2 用户协议
     */
    private fun getAgreement(type:Int) {
        // Type 1 requests the privacy agreement by its title, and any other value requests the
        // service agreement.
        val api = AgreementInfoApi(if(type ==1) "友家隐私协议" else "友家服务协议")
        EasyHttp.get(this)
                .api(api)
                .request(object : HttpCallback<String>(context as OnHttpListener<*>) {

                    // The start and end overrides are empty and do not call super, so the base
                    // class does no work at those points.
                    override fun onStart(call: Call) {

                    }

                    override fun onEnd(call: Call) {

                    }

                    // The returned string becomes the page body, and the screen title is chosen by
                    // the same type test as the request.
                    override fun onSucceed(data: String) {

                        if(type==1){
                            RichTextActivity.start(this@PrivacyAgreementDialog.context,"隐私协议",data)
                        }else{
                            RichTextActivity.start(this@PrivacyAgreementDialog.context,"用户协议",data)
                        }

                    }

                    // A failure is left to the base class handling, and no screen is opened.
                    override fun onFail(e: Exception) {
                        super.onFail(e)
                    }
                })
    }
}
