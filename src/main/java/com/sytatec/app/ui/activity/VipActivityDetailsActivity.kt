/*
 * Shows one member promotion, fetched from the server by the id it was started with, and lets the
 * user delete it, end it or open it for editing. initView stores the id and wires the rule list
 * and pull-to-refresh. initData runs getVipActivityDetails, whose success handler fills every
 * field and keeps the bean in activityDetails, which the edit button needs. Delete and end each
 * ask for confirmation, call the server, post event code 1118484 and close the screen. The same
 * code, received while this screen is not the resumed one, makes it reload.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.DeleteVipActivityApi
import com.sytatec.app.http.api.EndVipActivityApi
import com.sytatec.app.http.api.VipActivityDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.ActivityRuleAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipActivityDetailsActivity:AppActivity() {

    companion object {
        @Log

        fun start(context: Context, id: String?) {
            // The id travels as the "id" extra, which initView reads back under the same key.
            val intent = Intent(context, VipActivityDetailsActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }


    }
    /**
     * Set once in initView and sent with every request made by this screen.
     */
    var id: String = ""

    /**
     * Holds the last successful response; it stays null until a load succeeds, and while it is
     * null the edit button does nothing.
     */
    var activityDetails: VipActivityDetailsApi.Bean? = null

    var activityRuleAdapter: ActivityRuleAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_vip_activity_details
    }

    /**
     * Needed so that receiveEvent is called for events posted through EventBusUtil.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        setTitle("会员活动详情")

        // Calling toString on a missing extra gives the text "null" rather than an empty string,
        // so the requests would then carry "null" as the id.
        id=intent.getStringExtra("id").toString()

        findViewById<RecyclerView>(R.id.rv_rule_activity).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_rule_activity).adapter = ActivityRuleAdapter().also {
            activityRuleAdapter = it
        }

        // Only pull-to-refresh is active, so onLoadMore below is never reached.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull re-runs the whole details request; onEnd of that request stops the
                // refresh animation.
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

        })

    }

    override fun initData() {
        getVipActivityDetails()
    }

    override fun addClick() {
        // The delete request is sent only after the dialog's confirm button; cancel leaves
        // everything as it was.
        findViewById<ShapeTextView>(R.id.tv_delete).onClick {
            MessageDialog.Builder(this@VipActivityDetailsActivity)
                .setTitle("温馨提示")
                .setMessage("是否删除该活动?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {

                        deleteVipActivity()
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }

                })
                .show()
        }

        findViewById<ShapeTextView>(R.id.tv_edit).onClick {
            if(activityDetails!=null){
                // Hands over the loaded bean so the edit screen starts from the values shown here.
                VipActivityAddEditActivity.start(this@VipActivityDetailsActivity,false,activityDetails)
            }
        }

        // This row is only visible for a running promotion (status 1), as set in
        // getVipActivityDetails.
        findViewById<LinearLayout>(R.id.ll_end).onClick {
            MessageDialog.Builder(this@VipActivityDetailsActivity)
                .setTitle("温馨提示")
                .setMessage("是否结束该活动?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {

                      endVipActivity()
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }

                })
                .show()
        }

    }
    private fun deleteVipActivity() {
        // Sent as a GET, whereas ending a promotion uses POST; both use the same loading dialog
        // and completion steps.
        EasyHttp.get(this)
            .api(DeleteVipActivityApi(id))
            .request(object : HttpCallback<HttpData<Void?>>(this@VipActivityDetailsActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()

                }

                override fun onSucceed(data: HttpData<Void?>) {
                    // The event is posted while this screen is still resumed, so receiveEvent here
                    // skips the reload and only other screens react before finish closes this one.
                    EventBusUtil.sendEvent(Event(1118484,""))
                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }
            })
    }

    private fun endVipActivity() {
        EasyHttp.post(this)
            .api(EndVipActivityApi(id))
            .request(object : HttpCallback<HttpData<Void?>>(this@VipActivityDetailsActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()

                }

                override fun onSucceed(data: HttpData<Void?>) {
                    // Same notification as after a delete, so listeners treat an ended promotion
                    // like a removed one.
                    EventBusUtil.sendEvent(Event(1118484,""))

                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }
            })
    }

    private fun getVipActivityDetails(){
        EasyHttp.get(this)
            .api(VipActivityDetailsApi(id))
            .request(object :
                HttpCallback<HttpData<VipActivityDetailsApi.Bean>>(this@VipActivityDetailsActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Runs after both success and failure, so the refresh spinner always stops.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

                    // Set here, after every response, so the no-data layout shows whenever the
                    // rule list ends up empty, including after a failed load.
                    activityRuleAdapter?.setEmptyView(R.layout.no_data)


                }

                override fun onSucceed(data: HttpData<VipActivityDetailsApi.Bean>) {
                    // Kept even when data is null, which leaves the edit button disabled.
                    activityDetails=data.data

                    // Status 0 (pending) shows the bottom buttons and hides the end row; 1 (in
                    // progress) shows only the end row; any other value, null included, is shown
                    // as expired with no actions.
                    when(data.data?.status){
                        0->{
                            findViewById<TextView>(R.id.tv_state).text="待生效"
                            findViewById<LinearLayout>(R.id.ll_bottom_button).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                        }
                        1->{
                            findViewById<TextView>(R.id.tv_state).text="进行中"
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_bottom_button).visibility = View.GONE
                        }
                        else->{
                            findViewById<TextView>(R.id.tv_state).text="已失效"
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_bottom_button).visibility = View.GONE
                        }
                    }


                    findViewById<TextView>(R.id.tv_name).text=data.data?.name

                    // Only activityType 1 is labelled as a spending discount; 0, any other number
                    // or null is labelled as spend-and-reduce.
                    findViewById<TextView>(R.id.tv_type).text= if (data.data != null && data.data?.activityType != null && data.data?.activityType == 1) "消费折扣" else "消费满减"

                    // A null activityType shows the rules as spend-and-reduce, like tv_type above.
                    activityRuleAdapter?.activityType = data.data?.activityType ?: 0
                    activityRuleAdapter?.setList(data.data?.activityDetail)

                    findViewById<TextView>(R.id.tv_start_time).text=data.data?.startTime
                    findViewById<TextView>(R.id.tv_end_time).text=data.data?.endTime

                    // The counts are put into Kotlin string templates, so a null count appears as
                    // the text "null".
                    findViewById<TextView>(R.id.tv_usage_restrictions).text="每人每天最多使用${data.data?.eveDayMemMax}次"
                    findViewById<TextView>(R.id.tv_usage_restrictions_one).text="每人在当前活动中最多使用${data.data?.eveMemTotalMax}次"

                    // true shows "是" (yes, mutually exclusive with coupons) and false shows "否".
                    if(data.data?.mutexCoupon!!){
                        findViewById<TextView>(R.id.tv_mutually_exclusive).text="是"
                    }else{
                        findViewById<TextView>(R.id.tv_mutually_exclusive).text="否"
                    }

                    // For "DAY", the time slot is the part after the first space of the start and
                    // end times, for example "x 09:00" and "y 18:00" give "09:00至18:00". For
                    // "WEEK", weekDay is appended, so 3 gives "星期3". For any other type, null
                    // included, it is monthDay followed by "号".
                    when(data.data?.type){
                        "DAY"->{

                            findViewById<TextView>(R.id.tv_activity_zhouqi).text="每天"
                            findViewById<TextView>(R.id.tv_activity_shiduan).text=data.data?.startTime?.split(" ")!![1] + "至" + data.data?.endTime?.split(" ")!![1]
                        }
                        "WEEK"->{
                            findViewById<TextView>(R.id.tv_activity_zhouqi).text="每周"
                            findViewById<TextView>(R.id.tv_activity_shiduan).text="星期" + data.data?.weekDay
                        }
                        else->{
                            findViewById<TextView>(R.id.tv_activity_zhouqi).text="每月"
                            findViewById<TextView>(R.id.tv_activity_shiduan).text="" + data.data?.monthDay+"号"
                        }
                    }

                    findViewById<TextView>(R.id.tv_usage_shop).text=data.data?.shopNames
                    // activityObj is searched for the substrings "1", "2" and "3" (visitor,
                    // registered member, recharged member). The matches are joined with ", ", so
                    // "1,3" shows "游客, 充值会员".
                    val usage= mutableListOf<String?>()
                    if(data.data?.activityObj?.contains("1")!!){
                        usage.add("游客")
                    }
                    if(data.data?.activityObj?.contains("2")!!){
                        usage.add("注册会员")
                    }
                    if(data.data?.activityObj?.contains("3")!!){
                        usage.add("充值会员")
                    }

                    findViewById<TextView>(R.id.tv_usage_obj).text=usage.joinToString()

                    // Same substring check for the scenes: "1" scan-to-pay, "2" in-store checkout,
                    // "3" store mall. An empty list shows an empty string.
                    val usageSceen= mutableListOf<String?>()
                    if(data.data?.activityScene?.contains("1")!!){
                        usageSceen.add("扫码支付")
                    }
                    if(data.data?.activityScene?.contains("2")!!){
                        usageSceen.add("门店收银")
                    }
                    if(data.data?.activityScene?.contains("3")!!){
                        usageSceen.add("门店商城")
                    }

                    findViewById<TextView>(R.id.tv_usage_screen).text=usageSceen.joinToString()

                    // When the product restriction is on, the category names are shown; otherwise
                    // "不限制" (unrestricted).
                    if(data.data?.activityProduct!!){
                        findViewById<TextView>(R.id.tv_usage_goods).text=data.data?.productCategoryNames
                    }else{
                        findViewById<TextView>(R.id.tv_usage_goods).text="不限制"
                    }

                    // Only the exact string "0" counts as no balance requirement; any other value
                    // shows that the balance must cover the order total.
                    if(data.data?.amountLimit!! == "0"){
                        findViewById<TextView>(R.id.tv_usage_yue).text="不限制"
                    }else{
                        findViewById<TextView>(R.id.tv_usage_yue).text="余额不小于订单合计金额"
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }
            })
    }

    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // reload when an activity was changed from another screen
            1118484 ->{
                // The screen that posted the event is the resumed one, so it does not refetch its
                // own data. A visible details screen also skips the reload, and only one that sits
                // behind another screen refreshes.
                if(ActivityManager.getInstance().resumedActivity != this){
                    initData()
                }
            }

        }
    }
}
