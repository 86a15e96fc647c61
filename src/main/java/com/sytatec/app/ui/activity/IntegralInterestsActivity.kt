/*
 * Loads the points-rights settings with a GET request, shows a loading dialog until it ends, and
 * on success writes each setting into the screen's text views. The loaded bean is also kept so the
 * edit button can hand it to IntegralInterestsEditActivity. Money values are formatted through
 * PriceUtil.changeF2YZero. Flag groups are joined into one label, and rows that don't apply are
 * hidden. Any event-bus event with code 1118486 fetches and redraws everything again.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.view.View
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.PointsSettingDetails
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import kotlinx.android.synthetic.main.activity_lntegral_lnterests.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 积分权益设置
 */
@Suppress("NAME_SHADOWING")
class IntegralInterestsActivity: AppActivity() {

    /**
     * Null until the first successful load, and replaced on each reload; the edit screen gets
     * whatever value is held at click time.
     */
    var pointsSettingDetails: PointsSettingDetails.Bean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_lntegral_lnterests
    }

    override fun initView() {

    }

    override fun initData() {
        // Also called from receiveEvent, so every refresh goes through the same request and view
        // filling.
        pointsSettingDetails()
    }

    override fun addClick() {
        tv_edit.onClick {
            // Tapping edit before the request succeeds passes null.
            IntegralInterestsEditActivity.start(this@IntegralInterestsActivity,pointsSettingDetails)
        }
    }

    private fun pointsSettingDetails() {
        // The request is tied to this activity, and the callback runs the view updates below.
        EasyHttp.get(this).api(PointsSettingDetails())
            .request(object : HttpCallback<HttpData<PointsSettingDetails.Bean>>(this) {

                // The dialog opened here is closed in onEnd.
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<PointsSettingDetails.Bean>) {
                    // Stored before the views are filled, so the edit screen sees the same data
                    // shown here.
                    pointsSettingDetails = data.data
                    /**
                     * 积分获取
                     */
                    tv_points_earned.text = if(data.data?.sendEnable!!){
                        "已开通"
                    }else{
                        "未开通"
                    }

                    // Labels are appended in a fixed order: scan, member, cash; with paySendEnable
                    // and cashSendEnable true the text is "扫码支付,现金支付".
                    val buffer = StringBuffer()
                    if (data.data?.paySendEnable!!){
                        buffer.append("扫码支付,")
                    }
                    if(data.data?.balanceSendEnable!!){
                        buffer.append("会员支付,")
                    }
                    if(data.data?.cashSendEnable!!){
                        buffer.append("现金支付")
                    }

                    tv_method_obtaining.text = buffer.toString()

                    // The check is on categoryDetail, but the shown text is categoryDetailDesc; an
                    // empty or null detail hides the categories row.
                    if(TextUtils.isEmpty(data.data?.categoryDetail)){
                        tv_applicable_products.text = "不获取"
                        ll_categories.visibility = View.GONE
                    }else{
                        tv_applicable_products.text ="获取"
                        ll_categories.visibility =View.VISIBLE
                        /**
                         * 类目
                         */
                        tv_categories.text = data.data?.categoryDetailDesc
                    }
                    /**
                     * 比例设置
                     */
                    tv_scale_settings.text = PriceUtil.changeF2YZero(data.data?.eachConsumeMoney.toString()) + " : " + data.data?.eachSendScore

                    /**
                     * 积分抵扣
                     */
                    tv_points_deduction.text = if(data.data?.usedEnable!!){
                        "已开通"
                    }else{
                        "未开通"
                    }
                    /**
                     * 抵扣类型
                     */
                    if(data.data?.integralUserType== 1){
                        // Only integralUserType 1 means coupon exchange and hides the
                        // cash-deduction rows; any other value, null included, takes the else
                        // branch.
                        tv_points_deduction_type.text = "兑换优惠券"
                        ll_type.visibility = View.GONE
                    }else{
                        tv_points_deduction_type.text = "抵现"
                        ll_type.visibility = View.VISIBLE
                        /**
                         * 抵扣方式
                         */
                        val buffer = StringBuffer()
                        // Same order as the earning-method list above, but it reads the deduction
                        // flags.
                        if (data.data?.payUsedEnable!!){
                            buffer.append("扫码支付,")
                        }
                        if(data.data?.balanceUsedEnable!!){
                            buffer.append("会员支付,")
                        }
                        if(data.data?.cashUsedEnable!!){
                            buffer.append("现金支付")
                        }

                        // The threshold and ratio amounts below go through changeF2YZero, while
                        // the score counts are shown as raw values.
                        tv_deduction_method.text = buffer.toString()

                        /**
                         * 抵扣门槛
                         */
                        tv_deduction_threshold.text = "达到${PriceUtil.changeF2YZero(data.data?.consumerThreshold.toString())}元可用"
                        /**
                         * 抵扣比例
                         */
                        tv_deduction_ratio.text = "每消费${PriceUtil.changeF2YZero(data.data?.eachUsedMoney.toString())}元," +
                                "可用${data.data?.eachUsedScore}积分," +
                                "抵扣${PriceUtil.changeF2YZero(data.data?.eachSubMoney.toString())}元"
                        /**
                         * 商城积分
                         */
                        tv_mall_points.text = if(data.data?.enableMallScore==true){
                            "获取"
                        }else{
                            "不获取"
                        }
                    }
                }

            })
    }

    /**
     * Turns on delivery of bus events to receiveEvent.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        // Any other code and a null event are ignored.
        if (event?.code == 1118486){
            initData()
        }
    }
}
