/*
 * Shows one coupon's details, loaded by id, and lets the user delete, edit or end it. start() puts
 * the id into the intent. initView reads the id and sets up three list adapters and a
 * pull-to-refresh layout. requestCouponDetails fetches the coupon, caches it in couponDetails and
 * fills every view in its success callback. That request runs on each onResume, on
 * pull-to-refresh, after a successful end, and on event 1118483 while another activity is the
 * resumed one. Delete and end each ask for confirmation first; on success both send event 1118483,
 * then delete closes the screen and end reloads it.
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
import com.sytatec.app.http.api.CouponDetailsApi
import com.sytatec.app.http.api.DeleteCouponApi
import com.sytatec.app.http.api.EndCouponApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.RightTextAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class CouponDetailsActivity : AppActivity() {

    /**
     * Coupon id read from the "id" extra in initView and passed to the details, delete and end
     * APIs; it stays empty until initView has run.
     */
    var id = ""
    var memberId = ""
    /**
     * Set in initView, so the safe calls in the success callback skip the list update while it is
     * still null; filled with scene labels mapped from couponScene codes.
     */
    var scenesUsedAdapter:RightTextAdapter?=null//使用场景适配器
    /**
     * Filled with the shop names from shopNames, split on commas and shown unmapped.
     */
    var applicableStoresAdapter:RightTextAdapter?=null//使用店铺适配器
    /**
     * Filled with labels mapped from couponObj codes; the same labels later decide which extra
     * rows are shown.
     */
    var couponSceneAdapter:RightTextAdapter?=null//优惠券场景适配器
    /**
     * Last successfully loaded coupon, replaced on each successful reload; the edit button does
     * nothing while it is null.
     */
    var couponDetails:CouponDetailsApi.Bean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_details
    }

    override fun initView() {
        setTitle("优惠券详情")
        // Reads the id that start() stored under the same "id" key.
        id = intent.getStringExtra("id").toString()
        findViewById<RecyclerView>(R.id.rv_scenes_used).layoutManager = LinearLayoutManager(context)
        // The adapter is kept in a field so that requestCouponDetails can push new lists into it
        // after each load.
        findViewById<RecyclerView>(R.id.rv_scenes_used).adapter = RightTextAdapter().apply {
            scenesUsedAdapter = this
        }
        findViewById<RecyclerView>(R.id.rv_applicable_stores).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_applicable_stores).adapter = RightTextAdapter().apply {
            applicableStoresAdapter = this
        }
        findViewById<RecyclerView>(R.id.rv_coupon_scene).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_coupon_scene).adapter = RightTextAdapter().apply {
            couponSceneAdapter = this
        }
        // Load-more is turned off, so only a pull-down refresh reaches this listener.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {

                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A pull-down reload; the request's onEnd stops the refresh indicator.
                    requestCouponDetails()
                }

            })
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        // Reloading here covers the first display and every return to this screen, for example
        // coming back from the edit screen.
        requestCouponDetails()
        super.onResume()
    }

    override fun addClick() {
        // Delete only runs after the user confirms in the dialog; cancel leaves everything
        // unchanged.
        findViewById<ShapeTextView>(R.id.tv_delete).onClick {
            MessageDialog.Builder(this@CouponDetailsActivity)
                .setTitle("温馨提示")//提示
                .setMessage("是否删除该优惠券?")//是否删除该优惠券?
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        deleteCoupon()
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
        }
        findViewById<ShapeTextView>(R.id.tv_edit).onClick {
            // Passes false and the cached coupon to the edit screen; before the first successful
            // load couponDetails is null and the click is ignored.
            couponDetails?.run { CouponAddEditActivity.start(this@CouponDetailsActivity,false,this@run) }
        }
        // The end action is reachable only while ll_end is visible (status 1) and tv_end is
        // enabled (sendStatus 1), both set in requestCouponDetails.
        findViewById<ShapeTextView>(R.id.tv_end).onClick {
            MessageDialog.Builder(this@CouponDetailsActivity)
                .setTitle("温馨提示")//提示
                .setMessage("是否结束该优惠券?")//是否结束该优惠券?
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        endCoupon()
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
        }

    }

    /**
     * 删除优惠券
     */
    private fun deleteCoupon(){
        // The loading dialog is shown in onStart and hidden in onEnd.
        EasyHttp.get(this)
            .api(DeleteCouponApi(id))
            .request(object : HttpCallback<HttpData<Void>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Void>) {
                    //发送更新
                    EventBusUtil.sendEvent(Event(1118483, ""))
                    // The event goes out before the screen closes, so other listeners reload; this
                    // screen is still the resumed one, so its own receiveEvent skips the reload.
                    finish()
                }

                override fun onFail(e: Exception?) {
                    // Failure handling is left entirely to the base callback.
                    super.onFail(e)
                }
            })

    }

    /**
     * 结束优惠券
     */
    private fun endCoupon(){
        EasyHttp.get(this)
            .api(EndCouponApi(id))
            .request(object : HttpCallback<HttpData<Void>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Void>) {
                    // This screen reloads itself directly; its own receiveEvent then skips the
                    // broadcast because this activity is the resumed one, so only one request is
                    // made here.
                    requestCouponDetails()
                    EventBusUtil.sendEvent(Event(1118483, ""))
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }


    /**
     * 请求优惠券详情
     */
    private fun requestCouponDetails(){
        // Shared by onResume, pull-to-refresh, endCoupon and receiveEvent; each call starts a new
        // request with the same id.
        EasyHttp.get(this)
            .api(CouponDetailsApi(id))
            .request(object : HttpCallback<HttpData<CouponDetailsApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // onEnd runs after success and failure alike, so both refresh indicators stop
                    // even when the request fails.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<CouponDetailsApi.Bean>) {
                    // Cached before any view is filled, so the edit button has the latest data as
                    // soon as the callback runs.
                    couponDetails = data.data
                    // Status 0 and 1 have their own branches; any other value, including a null
                    // status or null data, is shown as ended.
                    when(data.data?.status){
                        0->{
                            //待生效
                            findViewById<TextView>(R.id.tv_state).text = "待生效"
                            //结束按钮
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                        }
                        1->{
                            //进行中
                            findViewById<TextView>(R.id.tv_state).text = "进行中"
                            // The end section is visible only while the coupon is in progress.
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.VISIBLE
                        }
                        else->{
                            //已结束
                            findViewById<TextView>(R.id.tv_state).text = "已结束"
                            findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
                        }
                    }
                    //结束按钮是否置灰
                    if (data.data?.sendStatus==1){
                        // Only sendStatus 1 enables the end button, with one fill colour; any
                        // other value, including null, disables it with the other fill.
                        findViewById<ShapeTextView>(R.id.tv_end).shapeDrawableBuilder.setSolidColor(0xFF1F9EFF.toInt()).intoBackground()
                        findViewById<ShapeTextView>(R.id.tv_end).isEnabled = true
                    }else{
                        findViewById<ShapeTextView>(R.id.tv_end).shapeDrawableBuilder.setSolidColor(0xFFA4A4A4.toInt()).intoBackground()
                        findViewById<ShapeTextView>(R.id.tv_end).isEnabled = false
                    }
                    //优惠券名称
                    findViewById<TextView>(R.id.tv_name).text = data.data?.name
                    //类型  1 满减券，其余为折扣券
                    findViewById<TextView>(R.id.tv_type).text =if (data.data?.type==1) "满减券" else "折扣券"
                    //适用场景 0 全部 1 扫码支付 2 门店收银 3 门店商城
                    var sceneCodes = data.data?.couponScene?.split(",")
                    // A null couponScene leaves the list empty. Codes outside 0–3 are
                    // dropped, and an empty string splits to [""], which matches nothing and
                    // leaves the list empty.
                    val scenesUsed = ArrayList<String>()//使用场景集合
                    // For example "0,2" gives the two labels 全部 and 门店收银, in that order.
                    sceneCodes?.forEach {
                        when(it){
                            "0"->{
                                scenesUsed.add("全部")
                            }
                            "1"->{
                                scenesUsed.add("扫码支付")
                            }
                            "2"->{
                                scenesUsed.add("门店收银")
                            }
                            "3"->{
                                scenesUsed.add("门店商城")
                            }
                        }
                    }
                    // The list is rebuilt from scratch on each load and then handed to the
                    // adapter.
                    scenesUsedAdapter?.setList(scenesUsed)
                    //适用门店集合
                    val storesList  = data.data?.shopNames?.split(",")
                    // Shop names are not mapped: "A,B" becomes two rows, A and B, and a null
                    // shopNames passes null to the adapter.
                    applicableStoresAdapter?.setList(storesList)
                    //适用产品  true 限制使用
                    if (data.data?.couponProduct == true){
                        //productType 1 分类，其余为品牌
                        if (data.data?.productType == "1"){
                            // productType is compared as the string "1"; this branch is reached
                            // only when couponProduct is exactly true.
                            findViewById<TextView>(R.id.tv_goods_shiyong).text = data.data?.productCategoryNames
                        }else{
                            // Any productType other than "1", including null, shows the brand
                            // names.
                            findViewById<TextView>(R.id.tv_goods_shiyong).text = data.data?.productBrandNames
                        }
                    }else{
                        // A false or null couponProduct is shown as unrestricted.
                        findViewById<TextView>(R.id.tv_goods_shiyong).text = "不限制"
                    }
                    //优惠规则
                    if (data.data?.type==1){
                        //满减
                        findViewById<TextView>(R.id.tv_coupon_rules).text = "消费满${PriceUtil.changeF2Y(data.data?.ruleFull.toString())}元，减${PriceUtil.changeF2Y(data.data?.ruleSubtract.toString())}元"
                    }else{
                        //折扣
                        findViewById<TextView>(R.id.tv_coupon_rules).text = "消费满${PriceUtil.changeF2Y(data.data?.ruleFull.toString())}元，打${PriceUtil.divide(data.data?.ruleSubtract.toString(),"10")}折"
                    }
                    //发行张数
                    findViewById<TextView>(R.id.tv_number_coupons).text = "${data.data?.couponCount}张"
                    //优惠券场景 1 会员注册 2 会员储值 3 会员消费 5 积分兑换
                    var couponObjList  = data.data?.couponObj?.split(",")
                    // A null couponObj leaves the list empty. Code 4 and any other unlisted code are
                    // ignored.
                    val couponSceneList = ArrayList<String>()//优惠券场景集合
                    // For example "1,3,5" gives 会员注册, 会员消费 and 积分兑换.
                    couponObjList?.forEach {
                        when(it){
                            "1"->{
                                couponSceneList.add("会员注册")
                            }
                            "2"->{
                                couponSceneList.add("会员储值")
                            }
                            "3"->{
                                couponSceneList.add("会员消费")
                            }
                            "5"->{
                                couponSceneList.add("积分兑换")
                            }
                        }
                    }
                    couponSceneAdapter?.setList(couponSceneList)
                    // The three extra rows are chosen by looking up the translated labels, so a
                    // label changed in the mapping above must be changed here as well, or its row
                    // will stay hidden.
                    if (couponSceneList.contains("会员消费")){
                        findViewById<LinearLayout>(R.id.ll_member_consumption).visibility = View.VISIBLE
                        // The consumption threshold goes through changeF2Y like the other amounts
                        // before it is shown.
                        findViewById<TextView>(R.id.tv_member_consumption).text = "会员消费${PriceUtil.changeF2Y(data.data?.couponResume.toString())}后领取"
                    }else{
                        findViewById<LinearLayout>(R.id.ll_member_consumption).visibility = View.GONE
                    }
                    if (couponSceneList.contains("会员储值")){
                        findViewById<LinearLayout>(R.id.ll_member_recharge).visibility = View.VISIBLE
                        // The recharge threshold is converted the same way as the consumption
                        // threshold.
                        findViewById<TextView>(R.id.tv_member_recharge).text = "会员充值${PriceUtil.changeF2Y(data.data?.couponRecharge.toString())}后领取"
                    }else{
                        findViewById<LinearLayout>(R.id.ll_member_recharge).visibility = View.GONE
                    }
                    if (couponSceneList.contains("积分兑换")){
                        findViewById<LinearLayout>(R.id.ll_integral_exchange).visibility = View.VISIBLE
                        // The exchange points are shown as stored, with no conversion.
                        findViewById<TextView>(R.id.tv_integral_exchange).text = "会员使用${data.data?.couponExchange}积分兑换"
                    }else{
                        findViewById<LinearLayout>(R.id.ll_integral_exchange).visibility = View.GONE
                    }
                    //代金券有效期
                    findViewById<TextView>(R.id.tv_voucher_expiration_time).text = data.data?.endTime
                    //领取开始时间
                    findViewById<TextView>(R.id.tv_start_time).text = data.data?.couponBegin
                    //领取结束时间
                    findViewById<TextView>(R.id.tv_end_time).text = data.data?.couponEnd
                    //领取限制
                    findViewById<TextView>(R.id.tv_restrictions).text = "每人每天可发放${data.data?.getCountMax}张，最多可以使用${data.data?.useCountMax}张"
                    //底部按钮的显示
                    if (data.data?.status==0){
                        // The bottom button row is shown only for status 0; any other status,
                        // including null, hides it.
                        findViewById<LinearLayout>(R.id.ll_bottom_button).visibility = View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.ll_bottom_button).visibility = View.GONE
                    }
                    //相对时间
                    if (data.data?.usableTimeType==1){
                        // Only usableTimeType 1 counts as relative. It shows the waitDay and
                        // failDay rows and hides the fixed start and end rows.
                        findViewById<TextView>(R.id.tv_xiangdui_time).text = "相对时间"
                        findViewById<TextView>(R.id.tv_shengxiao_time).text = "领取${data.data?.waitDay}天后生效"
                        findViewById<TextView>(R.id.tv_shixiao_time).text = "领取${data.data?.failDay}天后失效"
                        findViewById<LinearLayout>(R.id.ll_shiyong_stime).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_shiyong_etime).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_shengxiao_time).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_shixiao_time).visibility = View.VISIBLE
                    }else{
                        // Any other usableTimeType, including null, is treated as fixed. It shows
                        // the usableStartTime and usableEndTime rows and hides the day-count rows.
                        findViewById<TextView>(R.id.tv_xiangdui_time).text = "固定时间"
                        findViewById<LinearLayout>(R.id.ll_shiyong_stime).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_shiyong_etime).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_shengxiao_time).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_shixiao_time).visibility = View.GONE
                        //使用开始时间
                        findViewById<TextView>(R.id.tv_shiyong_stime).text = data.data?.usableStartTime
                        //使用结束时间
                        findViewById<TextView>(R.id.tv_shiyong_etime).text = data.data?.usableEndTime
                    }
                    //是否互斥
                    findViewById<TextView>(R.id.tv_isHuchi).text = if (data.data?.mutexCoupon==true) "互斥" else "不互斥"
                }

                // As with the other requests, failure is left to the base callback.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Reacts to the code that deleteCoupon and endCoupon send and ignores every other code, as
     * well as a null event.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118483 -> {
                // Reloads only while some other activity is resumed. Without this check, this
                // screen would request twice after its own end action, because endCoupon already
                // reloads it directly.
                if (ActivityManager.getInstance().resumedActivity!=this@CouponDetailsActivity)
                    requestCouponDetails()
            }
        }

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * 优惠券详情
         */
        @Log
        fun start(context: Context,id:String?) {
            // Stores the id, which may be null, under the "id" key that initView reads.
            val intent = Intent(context, CouponDetailsActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }

    }

}
