/*
 * Shows the result of a completed checkout and fills a detail screen from one of two order-detail
 * endpoints. start() passes the order number and a haveGoods flag as extras. initView reads them
 * back and wires pull-to-refresh to initData. initData uses haveGoods to choose the request:
 * getDetailedData or getNoGoodsDetailed. Both callbacks decode into the same Bean type but read
 * different amount fields, then hand the response to setData for the fields they share.
 */
package com.sytatec.app.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.NoGoodsOrderCashierOrderDetailsApi
import com.sytatec.app.http.api.OrderCashierOrderDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.DistinguishCodeUtil
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class PaySuccessActivity : AppActivity() {
    /**
     * Read from the intent in initView and checked on every initData call, so it decides which
     * endpoint each refresh hits.
     */
    private var haveGoods = false
    private var orderNo = ""
    private var orderID = ""
    companion object {
        @Log
        fun start(context: Context, OrderNo: String?,haveGoods:Boolean?) {
            val intent = Intent(context, PaySuccessActivity::class.java)
            intent.putExtra("OrderNo", OrderNo)
            intent.putExtra("haveGoods", haveGoods)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        haveGoods = intent.getBooleanExtra("haveGoods", false)
        // getStringExtra returns null when the extra is missing, and Kotlin's toString on a null
        // String? yields the text "null", so orderNo is never null.
        orderNo = intent.getStringExtra("OrderNo").toString()
        // Only pull-to-refresh is used here, which is why onLoadMore below is left empty.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
                OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull re-runs the same request chosen by haveGoods, so the screen reloads from
                // the server instead of reusing cached values.
                initData()
            }
        })

    }

    /**
     * Branches on the flag read in initView; with goods the cashier detail API is used, otherwise
     * the no-goods variant, each posting the same orderNo.
     */
    override fun initData() {
        if (haveGoods) {
            getDetailedData()
        } else {
            getNoGoodsDetailed()
        }
    }

    override fun addClick() {
        // Tapping the confirm button only closes this screen.
        findViewById<ShapeTextView>(R.id.tv_sure).onClick {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_sales_number).onClick {
        }
    }

    private fun getDetailedData() {
        EasyHttp.post(this)
                .api(OrderCashierOrderDetailsApi().setOrderNo(orderNo))
                .request(object :
                        HttpCallback<HttpData<OrderCashierOrderDetailsApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    // Runs after the request completes, so both the loading dialog and the refresh
                    // header are closed on success or failure; the safe calls tolerate a missing
                    // refresh view.
                    override fun onEnd(call: Call) {
                        hideDialog()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

                    }

                    @SuppressLint("SetTextI18n")
                    override fun onSucceed(data: HttpData<OrderCashierOrderDetailsApi.Bean>) {
                        // payAmount fills both the total and the actual-amount rows, so the two
                        // always show the same figure on this path.
                        findViewById<TextView>(R.id.tv_total).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.payAmount.toString())
                        findViewById<TextView>(R.id.tv_amount_actually).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.payAmount.toString())
                        findViewById<TextView>(R.id.tv_dis_price).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.discountTotal.toString())
                        findViewById<TextView>(R.id.tv_order_price).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.orderAmount.toString())
                        setData(data)
                    }

                    // Adds nothing of its own and leaves failure handling to HttpCallback.
                    override fun onFail(e: java.lang.Exception) {
                        super.onFail(e)
                    }
                })
    }

    private fun getNoGoodsDetailed() {
        EasyHttp.post(this)
                .api(NoGoodsOrderCashierOrderDetailsApi().setOrderNo(orderNo))
                .request(object :
                        HttpCallback<HttpData<OrderCashierOrderDetailsApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

                    }

                    @SuppressLint("SetTextI18n")
                    override fun onSucceed(data: HttpData<OrderCashierOrderDetailsApi.Bean>) {
                        // The no-goods response reads realAmount, discountAmount and totalAmount
                        // in place of payAmount, discountTotal and orderAmount, while the target
                        // views are the same.
                        findViewById<TextView>(R.id.tv_total).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.realAmount.toString())
                        findViewById<TextView>(R.id.tv_amount_actually).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.realAmount.toString())
                        findViewById<TextView>(R.id.tv_dis_price).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.discountAmount.toString())
                        findViewById<TextView>(R.id.tv_order_price).text =
                                "¥" + PriceUtil.changeF2Y(data.data?.totalAmount.toString())
                        setData(data)
                    }

                    override fun onFail(e: java.lang.Exception) {
                        super.onFail(e)
                    }
                })
    }

    /**
     * Fills the fields common to both responses. For a combined payment, the label takes the first
     * two entries of groupPayInfoListVo, maps each payType through DistinguishCodeUtil.getType,
     * and joins them as "a+b" inside parentheses after the fixed prefix. The !! operators throw a
     * NullPointerException if those pay types, or the top-level payType in the single-method case,
     * are null.
     */
    @SuppressLint("SetTextI18n")
    fun setData(data: HttpData<OrderCashierOrderDetailsApi.Bean>) {
        // If data.data is null, this stores the text "null" rather than a null value.
        orderID = data.data?.id.toString()
        findViewById<TextView>(R.id.tv_shop_name).text = data.data?.merchantName
        findViewById<TextView>(R.id.tv_store_name).text = data.data?.shopName
        // pay type 200 is a combined payment made of two parts
        findViewById<TextView>(R.id.tv_payment_method).text = if (data.data?.payType == 200){
            "组合支付(" + "${DistinguishCodeUtil.getType(data.data?.groupPayInfoListVo?.get(0)?.payType!!)}+${DistinguishCodeUtil.getType(data.data?.groupPayInfoListVo?.get(1)?.payType!!)}" + ")"
       }else{
            "${DistinguishCodeUtil.getType(data.data?.payType!!)}"
        }
        // Fixed label set on every load, whatever the response contains.
        findViewById<TextView>(R.id.tv_order_type).text = "线下收银"
        findViewById<TextView>(R.id.tv_sales_number).text = data.data?.orderNo
        findViewById<TextView>(R.id.tv_time).text = data.data?.createTime
        findViewById<TextView>(R.id.tv_operator).text = data.data?.createUserName
        findViewById<TextView>(R.id.tv_pay_number).text = data.data?.payOrderNo
        findViewById<TextView>(R.id.tv_remark).text = data.data?.remark
    }


}
