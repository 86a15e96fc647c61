/*
 * Shows the contract rate screen. When initData runs it makes one GET request for the contract
 * rate list, keeps a loading dialog up while the request is in flight, and writes each returned
 * entry's rate into one of three text views chosen by the entry's type. The views come from the
 * layout returned by getLayoutId.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineContractRateApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class MineOntractRateActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineOntractRateActivity::class.java)
            // 如果当前 Context 不是 Activity，则需要添加新任务栈的标记
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent);

        }

    }

    override fun initData() {

        // The only step in setup; initView and addClick do nothing, so everything on this screen
        // appears through the callback in getInfo.
        getInfo()
    }

    override fun initView() {
    }

    override fun addClick() {

    }


    private fun getInfo() {
        // Passing this activity into EasyHttp.get and into the callback ties the request to this
        // screen.
        EasyHttp.get(this)
            .api(MineContractRateApi())
            .request(object : HttpCallback<HttpData<MineContractRateApi.Bean>>(this) {
                // The dialog opened here is closed in onEnd, so the two always come in a pair for
                // each request.
                override fun onStart(call: Call) {
                    this@MineOntractRateActivity.showDialog()
                }

                override fun onEnd(call: Call) {
                    this@MineOntractRateActivity.hideDialog()
                }

                override fun onSucceed(data: HttpData<MineContractRateApi.Bean>) {

                    // Each entry is routed by type: 1, 2 and 3 go to tv_rates_001, tv_rates_002
                    // and tv_rates_003, and any other type is skipped. If two entries share a
                    // type, the later one wins; entries [type 2 "0.38", type 2 "0.60"] leave
                    // tv_rates_002 showing "0.60".
                    data.data!!.forEach {
                        when (it.type) {
                            1 -> {
                                findViewById<TextView>(R.id.tv_rates_001).text = it.rate
                            }

                            2 -> {
                                findViewById<TextView>(R.id.tv_rates_002).text = it.rate
                            }

                            3 -> {
                                findViewById<TextView>(R.id.tv_rates_003).text = it.rate
                            }

                            else -> {

                            }
                        }
                    }

                }
            })


    }


    override fun getLayoutId(): Int {
        return R.layout.mine_ontract_rate_activity
    }
}
