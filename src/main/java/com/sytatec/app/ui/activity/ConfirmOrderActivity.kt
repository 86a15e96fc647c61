/*
 * Shows an order summary received through intent extras and then submits that same order to
 * confirm it. start packs a PlaceOrder2Api bean, name, phone and address into the intent. initView
 * reads them back to fill the total, the address, the contact line and the item list. Tapping the
 * confirm image turns the bean into JSON and posts it, with the button disabled while the request
 * runs. On success it sends an event, opens OrderSuccessActivity with the returned total and
 * create time, and closes itself.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.PlaceOrder2Api
import com.sytatec.app.http.api.SurePlaceOrderApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.ConfirmOrderAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class ConfirmOrderActivity :AppActivity() {

    private var confirmAdapter: ConfirmOrderAdapter?=null

    private var mBean: PlaceOrder2Api?=null

    private var name:String ?=null

    private var phone:String ?=null

    private var address:String ?=null

    companion object {
        @Log
        fun start(context: Context, bean: PlaceOrder2Api?, name:String?,phone:String?,address:String?) {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            intent.putExtra("mBean",bean)
            intent.putExtra("name",name)
            intent.putExtra("phone",phone)
            intent.putExtra("address",address)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_confirm_order
    override fun initView() {
        // The bean is read with getSerializableExtra, so it must travel as a Serializable; a
        // missing extra leaves mBean null.
        mBean = intent.getSerializableExtra("mBean") as PlaceOrder2Api?
        name = intent.getStringExtra("name")
        phone = intent.getStringExtra("phone")
        address = intent.getStringExtra("address")

        findViewById<TextView>(R.id.tv_totalPrice).text = mBean?.totalAmount

        findViewById<TextView>(R.id.tv_local).text = address

        // Kotlin's nullable string plus renders a missing name or phone as the text null.
        findViewById<TextView>(R.id.tv_name_number).text = name +"  "+phone


        confirmAdapter = ConfirmOrderAdapter(this)
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter = confirmAdapter
        // Passes the bean's items as they are, so the list gets null when the bean or its items
        // are absent.
        confirmAdapter?.setList(mBean?.items?:null)
    }

    override fun initData() {

    }



    override fun addClick() {
        findViewById<ImageView>(R.id.iv_sure).onClick {
            // The request body is the same bean that was displayed, serialized whole.
            val json = GsonUtils.toJson(mBean)
            doSurePlaceOrder(json)
        }
    }

    private fun doSurePlaceOrder(json: String) {
        // Disabled before posting to block repeat taps; onEnd turns it back on.
        findViewById<ImageView>(R.id.iv_sure).isEnabled = false
        EasyHttp.post(this)
            .api(SurePlaceOrderApi())
            .body(JsonBody(json))
            .request(object : HttpCallback<HttpData<SurePlaceOrderApi.Bean>>(this)  {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<ImageView>(R.id.iv_sure).isEnabled = true
                }

                override fun onSucceed(data: HttpData<SurePlaceOrderApi.Bean>?) {
                    findViewById<ImageView>(R.id.iv_sure).isEnabled = true


                    // A missing data object throws here because of the non-null assertion; a blank
                    // totalAmount becomes an empty string.
                    val realTotal = if (StringUtils.isEmpty(data?.data!!.totalAmount)) "" else data.data!!.totalAmount
                    val cancelTimeStr = if (StringUtils.isEmpty(data.data!!.createTime)) "" else data.data!!.createTime

                    // Sent before leaving, with the fixed code 1118530 and an empty payload.
                    EventBusUtil.sendEvent(Event(1118530,""))
                    OrderSuccessActivity.start(this@ConfirmOrderActivity,realTotal,cancelTimeStr)
                    // Finishing means going back from the success screen does not return here.
                    finish()
                }})

    }
}
