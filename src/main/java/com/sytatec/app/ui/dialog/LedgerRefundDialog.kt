/*
 * A centered popup that confirms a refund for one ledger order. Pressing confirm first calls
 * MineCheckApi, and only a returned bean with enable equal to true leads to the refund request
 * chosen by oType. Every refund branch reads the remark from tv_remark at request time, and on
 * success dismisses the popup before notifying the caller through OnSelectCallBack. showDialog and
 * hideDialog share a counter so that overlapping requests keep a single wait dialog open.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.LedgerOnlyPayRefundApi
import com.sytatec.app.http.api.LedgerRechargeRefundApi
import com.sytatec.app.http.api.LedgerRefundMallOrderApi
import com.sytatec.app.http.api.LedgerSalesRefundApi
import com.sytatec.app.http.api.MineCheckApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * oType chooses the endpoint. payType is sent only by the "1" and "3" branches, and
 * sumRefundAmount is not sent by the "5" branch.
 */
class LedgerRefundDialog(
    context: Context,
    private val oType: String?,
    private val payType: Int?,
    private val sumRefundAmount: String,
    private val orderNo: String,
    val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context) {
    /**
     * Created on the first delayed show that finds a pending request, then reused for later
     * requests.
     */
    private var mDialog: BaseDialog? = null
    /**
     * Counts showDialog calls not yet matched by hideDialog. hideDialog never lets it go below
     * zero.
     */
    private var mDialogCount = 0

    interface OnSelectCallBack {
        fun onSelect()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.ledger_refund_dialog_layout
    }

    override fun onCreate() {
        super.onCreate()

        // Cancel closes the popup without sending any request.
        findViewById<TextView>(R.id.sp_cancle).onClick {
            dismiss()
        }

        // Confirm never refunds directly. The refund only runs after the check request succeeds.
        findViewById<TextView>(R.id.sp_sure).onClick {
            getCheckPay()
        }

    }

    //退款 oType 1销售 3商城 4其他流水 5充值
    @SingleClick
    fun refund() {
        // "1" and "3" send a one-item list that pairs the whole sumRefundAmount with payType. "4"
        // sends the amount and remark. "5" sends the order number and remark only. Any other
        // value, including null, sends nothing and leaves the popup open.
        when (oType) {
            "1" -> {
                var list = ArrayList<LedgerSalesRefundApi.Bean>()
                list.add(
                    LedgerSalesRefundApi.Bean(
                        sumRefundAmount,payType.toString()
                    )
                )
                // Of the four refund branches, only this one shows the wait dialog while its
                // request runs.
                EasyHttp.post(this)
                    .api(LedgerSalesRefundApi(orderNo, list,"1",findViewById<ShapeEditText>(R.id.tv_remark).text.toString(),sumRefundAmount,"3"))
                    .request(object : HttpCallback<HttpData<Any>>(context as OnHttpListener<*>) {
                        override fun onStart(call: Call) {
                            showDialog()
                        }

                        override fun onEnd(call: Call) {
                            hideDialog()
                        }
                        override fun onSucceed(data: HttpData<Any>) {
                            // Dismiss runs before the callback, so the caller is notified after
                            // the popup has been told to close.
                            dismiss()
                            onSelectCallBack.onSelect()
                        }

                        override fun onFail(e: Exception) {
                            super.onFail(e)
                            
                        }
                    })
            }
            "3" -> {
                var list = ArrayList<LedgerRefundMallOrderApi.Bean>()
                list.add(
                    LedgerRefundMallOrderApi.Bean(
                        sumRefundAmount,payType.toString()
                    )
                )
                // The onStart and onEnd overrides here are empty, so this request shows no wait
                // dialog of its own.
                EasyHttp.post(this)
                    .api(LedgerRefundMallOrderApi(orderNo, list,"1",findViewById<ShapeEditText>(R.id.tv_remark).text.toString(),sumRefundAmount,"3"))
                    .request(object : HttpCallback<HttpData<Any>>(context as OnHttpListener<*>) {
                        override fun onSucceed(data: HttpData<Any>) {
                            dismiss()
                            onSelectCallBack.onSelect()
                        }

                        override fun onFail(e: Exception) {
                            super.onFail(e)
                            
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onStart(call: Call) {
                        }
                    })
            }
            "4" -> {
                EasyHttp.post(this)
                    .api(LedgerOnlyPayRefundApi(orderNo,sumRefundAmount,findViewById<ShapeEditText>(R.id.tv_remark).text.toString()))
                    .request(object : HttpCallback<HttpData<Any>>(context as OnHttpListener<*>) {
                        override fun onSucceed(data: HttpData<Any>) {
                            dismiss()
                            onSelectCallBack.onSelect()
                        }

                        override fun onFail(e: Exception) {
                            super.onFail(e)
                            
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onStart(call: Call) {
                        }
                    })
            }
            "5" -> {
                EasyHttp.post(this)
                    .api(LedgerRechargeRefundApi(orderNo,findViewById<ShapeEditText>(R.id.tv_remark).text.toString()))
                    .request(object : HttpCallback<HttpData<Any>>(context as OnHttpListener<*>) {
                        override fun onSucceed(data: HttpData<Any>) {
                            dismiss()
                            onSelectCallBack.onSelect()
                        }

                        override fun onFail(e: Exception) {
                            super.onFail(e)
                            
                        }

                        override fun onEnd(call: Call) {
                        }

                        override fun onStart(call: Call) {
                        }
                    })
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    private fun getCheckPay() {
        // The check request drives the wait dialog through onStart and onEnd, just as the sales
        // refund does.
        EasyHttp.get(this)
            .api(MineCheckApi())
            .request(object : HttpCallback<HttpData<MineCheckApi.Bean>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }
                override fun onSucceed(data: HttpData<MineCheckApi.Bean>) {
                    // Null data, or an enable that is false or null, ends the flow silently with
                    // the popup still open.
                    if (data?.data != null && data?.data!!.enable == true){
                        //调用退款接口
                        refund()
                    }
                }
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 当前是否显示进度条对话框
     */
    fun isShowDialog(): Boolean {

        // Returns false when no request has yet caused the dialog to be created.
        return if (mDialog != null) {
            mDialog!!.isShowing;
        } else false
    }

    /**
     * 显示进度条对话框，防抖动
     */
    fun showDialog() {
        // For example, if two requests start, the count is 2. The first hideDialog lowers it to 1
        // and the dialog stays open. The second lowers it to 0 and closes the dialog.
        mDialogCount++

        postDelayed({
            if (mDialogCount > 0) {
                if (mDialog == null) {
                    mDialog = WaitDialog.Builder(context).setCancelable(false).create()
                }
                if (!mDialog!!.isShowing) {
                    mDialog!!.show()
                }
            }
        }, 300)
    }

    /**
     * 隐藏进度条对话框，防抖动
     */
    fun hideDialog() {
        // The guard stops an unmatched hideDialog from driving the count negative.
        if (mDialogCount > 0) {
            mDialogCount--
        }

        // Returns while other requests are still pending, or when the dialog was never created.
        if (mDialogCount != 0 || mDialog == null) {
            return
        }

        if (mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }
}
