/*
 * Shows one order's details and lets the user cancel it, confirm receipt, call the supplier, copy
 * the order code, or open a product or supplier page. initView reads the two extras written by
 * start, sets up the goods list, then calls getOrderDetail. That request's success callback stores
 * the response in mBean, fills the text views and picks which action views are visible from the
 * order status. The handlers set up in addClick read mBean, so the fields they use stay null until
 * that request succeeds. Cancelling and confirming both go through doCancelAndSure, which notifies
 * other screens, opens the order list and finishes this activity.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CancelOrderApi
import com.sytatec.app.http.api.OrderDetailApi
import com.sytatec.app.http.api.OrderDetailApi.Bean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.OrderDetailAdapter

import kotlinx.android.synthetic.main.activity_order_detail.*

import okhttp3.Call

import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.sdk27.coroutines.onClick

class OrderDetailActivity : AppActivity() {
    /**
     * Filled from the "orderId" extra. Either this or orderCode may be null, and both requests use
     * orderCode only when this is null or empty.
     */
    private var orderId: String?=null

    private var orderCode: String?=null
    override fun getLayoutId(): Int = R.layout.activity_order_detail


    override fun initView() {
        orderId=intent.getStringExtra("orderId")
        orderCode=intent.getStringExtra("orderCode")
        confirmAdapter = OrderDetailAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = confirmAdapter
        // A tapped row opens the product detail screen for that row's productSkuId.
        confirmAdapter?.setOnItemClickListener { adapter, view, position ->
            SupplierGoodsDetailActivity.start(this,confirmAdapter?.data?.get(position)?.productSkuId)
        }
      getOrderDetail()
    }

      /**
       * Holds the last successful detail response. The supplier, call and copy handlers read from
       * it.
       */
      internal  var mBean:Bean?=null
    private fun getOrderDetail() {
        // Picks the lookup key. For example, with orderId null and orderCode set, the request goes
        // through setOrderCode; any non-empty orderId takes precedence.
        EasyHttp.post(this)
            .api(
                if (StringUtils.isEmpty(orderId))OrderDetailApi().setOrderCode(orderCode)
                else OrderDetailApi().setId(orderId)
            )
            .request(object : HttpCallback<HttpData<Bean>>(this) {
                override fun onStart(call: Call?) {
                    // A progress dialog covers the screen from start to end of the request.
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                  hideDialog()
                }

                override fun onSucceed(data: HttpData<Bean>) {
                    mBean= data.data
                // Each known status code sets the label and shows a fixed set of the four action
                // views. For example, "20" shows only tv_lianxi and tv_sure. Any other code leaves
                // the views as they already were.
                when (mBean?.status) {
                    "0" -> {
                        //待确认
                        tv_state.text="待确认"
                        tv_lianxi.visibility=View.VISIBLE
                        tv_lianxi2.visibility=View.GONE
                        tv_sure.visibility=View.GONE
                        tv_cancelAndSure.visibility=View.VISIBLE
                    }
                    "10" -> {
                        //待发货
                        tv_state.text="待发货"
                        tv_lianxi.visibility=View.GONE
                        tv_lianxi2.visibility=View.VISIBLE
                        tv_sure.visibility=View.GONE
                        tv_cancelAndSure.visibility=View.GONE
                    }
                    "20" -> {
                        //待收货
                        tv_state.text="待收货"
                        tv_lianxi.visibility=View.VISIBLE
                        tv_lianxi2.visibility=View.GONE
                        tv_sure.visibility=View.VISIBLE
                        tv_cancelAndSure.visibility=View.GONE
                    }
                    "30" -> {
                        //已完成
                        tv_state.text="已完成"
                        tv_lianxi.visibility=View.GONE
                        tv_lianxi2.visibility=View.VISIBLE
                        tv_sure.visibility=View.GONE
                        tv_cancelAndSure.visibility=View.GONE
                    }
                }
                        //取消
                if(mBean?.whetherCancel=="1"){
                    // This check runs after the status branch, so whetherCancel "1" overrides the
                    // result. For example, status "0" with whetherCancel "1" ends with the
                    // cancelled label and only tv_lianxi2 visible.
                    tv_state.text="已取消"
                    tv_lianxi.visibility=View.GONE
                    tv_lianxi2.visibility=View.VISIBLE
                    tv_sure.visibility=View.GONE
                    tv_cancelAndSure.visibility=View.GONE
                }
                    //name

                    tv_name.text=data.data?.shopName
                    tv_phone.text=data.data?.contactPhone
                    //地址
                    tv_local.text=data.data?.receiveDetailAddress
                //供货商
                    tv_supplierName.text=data.data?.supplierName
                    //总价格
                    tv_total_price.text= PriceUtil.changeNew2And4(data.data?.totalAmount)
                    tv_orderNo.text=data.data?.orderCode
                    tv_time.text=data.data?.createTime
                    tv_remark.text=data.data?.remark
                    // setList replaces all adapter rows with the response's goods.
                    confirmAdapter?.setList(data.data?.goodsDtoRes)
                }
            })
    }


    override fun initData() {

    }

    override fun addClick() {
        ll_supplier.onClick {
            // Opens the supplier page for mBean's supplierId.
            SupplierDetailActivity.start(this@OrderDetailActivity,mBean?.supplierId)
        }
        tv_lianxi.onClick {

            // Without CALL_PHONE permission, this shows an explanatory snackbar on rl_top and
            // requests the permission with code 123 against the top activity. With the permission
            // granted, it opens the dialer prefilled with mBean's supplierPhone. ACTION_DIAL does
            // not place the call itself.
            if (ContextCompat.checkSelfPermission(this@OrderDetailActivity,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//权限还没有授予
                SnackUtil.setSnackBarInfo(this@OrderDetailActivity,rl_top,
                    "拨号权限说明：实现快捷拨打电话联系对方",-1)
                ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), arrayOf(Manifest.permission.CALL_PHONE),
                    123)

            } else {//已经获得了权限
                ActivityUtils.startActivity(Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${mBean?.supplierPhone}")
                ))
            }
        }
        tv_lianxi2.onClick {
            // Same flow as tv_lianxi, but with no explanatory snackbar before the request.
            if (ContextCompat.checkSelfPermission(this@OrderDetailActivity,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//权限还没有授予

                ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), arrayOf(Manifest.permission.CALL_PHONE),
                    123)

            } else {//已经获得了权限
                ActivityUtils.startActivity(Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${mBean?.supplierPhone}")
                ))
            }
        }
        tv_cancelAndSure.onClick {
            // Sends status "0" with whetherCancel "1", which cancels the order.
            doCancelAndSure("0", "1",tv_cancelAndSure)
        }
        tv_sure.onClick {
            // Sends status "30" with whetherCancel "0", which confirms receipt. Flag "0" also
            // selects the receipt toast on success.
            doCancelAndSure("30", "0",tv_sure)
        }
        tv_copy.onClick {
            // Gets a handle to the clipboard service.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label",
                mBean?.orderCode))
            toast("复制成功")
        }
    }

    /**
     * Disables the tapped view so repeated taps cannot send duplicate requests while this one
     * runs. onEnd re-enables it on every outcome. The key is chosen the same way as in
     * getOrderDetail.
     */
    private fun doCancelAndSure(state: String, flag: String,view:View?) {
        view?.isEnabled=false
        EasyHttp.post(this)
            .api(
                if (StringUtils.isEmpty(orderId))
                CancelOrderApi().setStatus(state)
                .setWhetherCancel(flag)
                .setOrderCode(orderCode)
                else CancelOrderApi().setStatus(state)
                .setWhetherCancel(flag)
                .setOrderId(orderId))
            .request(object : HttpCallback<HttpData<CancelOrderApi>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }
                override fun onEnd(call: Call?) {
                    view?.isEnabled=true
                    hideDialog()
                }

            override fun onSucceed(data: HttpData<CancelOrderApi>) {
                view?.isEnabled=true
                // Only flag "0", from tv_sure, gets the receipt message. Any other flag is
                // reported as a cancellation.
                if (flag == "0"){
                    toast("确认收货成功")
                }else{
                    toast("取消成功")
                }
                // Posts two events with codes 1118532 and 1118533 and an empty payload for
                // subscribers. It then opens the order list with 0 and closes this screen, so the
                // stale detail is not shown again.
                EventBusUtil.sendEvent(Event(1118532, ""))
                EventBusUtil.sendEvent(Event(1118533, ""))
                OrderListActivity.start(this@OrderDetailActivity,0)
                finish()
                }
            })
    }

    internal var confirmAdapter: OrderDetailAdapter?=null
    /**
     * Handles only request code 123. Both branches hide the snackbar. A denial, or an empty
     * grantResults from an interrupted request, adds a toast telling the user to enable the
     * permission in settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已经获得了权限
                    SnackUtil.setSnackGone()
                } else {
                    SnackUtil.setSnackGone()
                    toast("您禁止了拨号权限，需要手动去应用设置页面开启")
                }
            }
        }
    }

    companion object {
        @Log
        fun start(context: Context, id:String?,orderNo:String?){
            val intent = Intent(context,OrderDetailActivity::class.java)
            intent.putExtra("orderId",id)
            intent.putExtra("orderCode",orderNo)
            context.startActivity(intent)
        }
    }

}
