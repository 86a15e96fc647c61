/*
 * Shows up to four sales charts for one id passed in as an Intent extra. start stores the id under
 * "id", and initView reads it back into the id field. initData then posts HighProfitApi with that
 * id, and the success callback adds one SalesChartFragment per returned item into fixed
 * containers. A progress dialog covers the request, and tapping the title bar closes the screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout

import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HighProfitApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.fragment.SalesChartFragment

import kotlinx.android.synthetic.main.activity_sales_chart.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class SalesChartActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context, mId: String?) {
            val intent = Intent(context, SalesChartActivity::class.java)
            intent.putExtra("id", mId)
            context.startActivity(intent)
        }
    }

    /**
     * Holds null until initView reads the extra, so the request and every fragment use whatever
     * initView stored here.
     */
    var id: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_sales_chart
    }


    override fun initView() {
        // ImmersionBar.setTitleBar adjusts the top title layout so it sits clear of the status
        // bar.
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_title_top))
        id = intent.getStringExtra("id")
    }

    override fun initData() {
        getBrandListData()
    }

    /**
     * Posts HighProfitApi for the current id and expects a list of HighProfitApi.Bean in the
     * response; the callback is tied to this activity.
     */
    private fun getBrandListData() {
        EasyHttp.post(this)
            .api(HighProfitApi().setId(id))
            .request(object : HttpCallback<HttpData<HighProfitApi.Bean>>(this) {

                // The progress dialog is shown when the call starts and hidden again in onEnd.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<HighProfitApi.Bean>) {
                    // One fragment per returned item, at most four, each given its position as
                    // index. For example, size 3 fills frameLayout to frameLayout3 with indices 0,
                    // 1 and 2, and frameLayout4 stays empty. With size 0 or a null list an empty
                    // transaction is committed.
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    if ((data.data?.size ?: 0) >= 1) {
                        beginTransaction.add(R.id.frameLayout, SalesChartFragment.newInstance(id, 0))
                    }
                    if ((data.data?.size ?: 0) >= 2) {
                        beginTransaction.add(R.id.frameLayout2, SalesChartFragment.newInstance(id, 1))
                    }
                    if ((data.data?.size ?: 0) >= 3) {
                        beginTransaction.add(R.id.frameLayout3, SalesChartFragment.newInstance(id, 2))
                    }
                    if ((data.data?.size ?: 0) >= 4) {
                        beginTransaction.add(R.id.frameLayout4, SalesChartFragment.newInstance(id, 3))
                    }
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved, such as when a late response arrives. The added
                    // fragments may then be lost on restore instead of the commit throwing an
                    // IllegalStateException.
                    beginTransaction.commitAllowingStateLoss();
                }
            })
    }

    override fun addClick() {
        // Tapping anywhere in the title bar finishes the activity.
        ll_title_top.onClick {
            finish()
        }
    }
}
