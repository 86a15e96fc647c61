/*
 * Loads membership plans from the server into a two-column grid, lets the user mark one plan as
 * selected, and posts a GetWxPayInfoApi request when the open-VIP button is tapped. initView
 * creates the adapter, initData requests the plans, and the plan response fills that same adapter.
 * The safe call in the response handler skips the update if the adapter has not been created yet.
 * Selection is kept only in each BeanItem's isSelest flag, which the adapter reads when rebinding.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GetWxPayInfoApi
import com.sytatec.app.http.api.SetMealApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.MineBecimeMemberAdapter
import kotlinx.android.synthetic.main.activity_become_member.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineBecomeMemberActivity : AppActivity() {


    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineBecomeMemberActivity::class.java)
            // A non-Activity context, such as the application, has no task to join, so Android
            // needs FLAG_ACTIVITY_NEW_TASK to start the screen from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_become_member
    }

    private var mineBecimeMemberAdapter: MineBecimeMemberAdapter? = null
    override fun initView() {
        mineBecimeMemberAdapter = MineBecimeMemberAdapter()
        // A span count of 2 places the plans two per row.
        rv_view.layoutManager = GridLayoutManager(context, 2)
        rv_view.adapter = mineBecimeMemberAdapter
    }

    override fun initData() {
        getSetMeal()
    }

    override fun addClick() {
        // Single selection: clear every plan, then mark the tapped one
        mineBecimeMemberAdapter?.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until adapter.data.size) {
                // The cast assumes every adapter item is a SetMealApi.Bean.BeanItem; any other
                // type throws ClassCastException.
                val beanItem = adapter.data[i] as SetMealApi.Bean.BeanItem
                beanItem.isSelest = false
            }
            // After the loop, exactly one item, the tapped position, has isSelest set.
            val beanItem = adapter.data[position] as SetMealApi.Bean.BeanItem
            beanItem.isSelest = true

            // All rows are rebound, so both the previously selected plan and the new one redraw.
            mineBecimeMemberAdapter?.notifyDataSetChanged()

        }

        rl_open_vip.onClick {
            getWxPayInfoApi()
        }
    }

    private fun getWxPayInfoApi() {
        EasyHttp.post(this)
            .api(GetWxPayInfoApi("1","21",PriceUtil.changeY2F("1")))
            .request(object : HttpCallback<HttpData<SetMealApi.Bean>>(this) {
                // onStart shows the loading dialog and onEnd hides it, so the dialog covers the
                // whole request whether it succeeds or fails.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SetMealApi.Bean>) {

                }


                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun getSetMeal() {
        EasyHttp.get(this)
            .api(SetMealApi())
            .request(object : HttpCallback<HttpData<SetMealApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SetMealApi.Bean>) {
                    // setList replaces the adapter's whole list with the plans in the response, so
                    // a repeated load does not append duplicates.
                    mineBecimeMemberAdapter?.setList(data.data)
                }

                override fun onFail(e: Exception) {
                    // Error handling is left to HttpCallback's default onFail.
                    super.onFail(e)
                }
            })
    }
}
