/*
 * Shows an order-confirmation screen with the price and time it was given, and offers two ways
 * out: the order list or the home screen. start puts the values under the extras "price" and
 * "time", and initView reads them back, so the keys in both places must match.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 下单成功页
 */
class OrderSuccessActivity : AppActivity() {

    companion object {

        @Log
        fun start(context: Context, price: String?,time: String?) {
            val intent = Intent(context, OrderSuccessActivity::class.java)
            intent.putExtra( "price", price)
            intent.putExtra( "time", time)
            context.startActivity(intent)
        }
    }

    private var price: String? = null
    private var time: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_order_success
    }

    override fun initView() {
        price = intent.getStringExtra("price")
        time = intent.getStringExtra("time")
        // A missing extra leaves price or time null, and the string template then shows the text
        // "null" after the label.
        findViewById<TextView>(R.id.tv_price).text = "订单金额：¥$price"
        findViewById<TextView>(R.id.tv_time).text = "下单时间：$time"
    }

    override fun initData() {

    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.tv_order).onClick {
            // This screen stays on the back stack underneath the order list.
            OrderListActivity.start(this@OrderSuccessActivity, 1)
        }
        findViewById<ShapeTextView>(R.id.tv_home).onClick {
            var homeIntent: Intent
            try {
                homeIntent = Intent(this@OrderSuccessActivity, HomeActivity::class.java)
                // If a HomeActivity already exists in the task, every activity above it, including
                // this one, is removed.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)//关键的一句，将新的activity置为栈顶
                startActivity(homeIntent)
                finish()
                // The event is sent after finish(). Any exception from starting the activity or
                // sending the event is caught and only printed.
                EventBusUtil.sendEvent(Event(1118504, 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
