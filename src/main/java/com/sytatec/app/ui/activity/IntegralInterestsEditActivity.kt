/*
 * Edits a points-earning and points-deduction settings record and posts it back to the server.
 * start puts a PointsSettingDetails.Bean into the intent. initView reads it and puts AmountFilter
 * on the numeric fields, and setData copies the bean into the switches, checkboxes, radio buttons
 * and text fields. Radio-group changes and incoming category events keep classifyIDs and
 * integralUserType in step with the screen. saveIntegral checks the inputs, builds an
 * IntrgrallnterestSaveApi request from the widgets and, on success, sends an event and closes the
 * screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.IntrgrallnterestSaveApi
import com.sytatec.app.http.api.PointsSettingDetails
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.popup.ClassifyBottomPopupView
import kotlinx.android.synthetic.main.activity_lntegral_lnterests_edit.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements OnCheckedChangeListener so that both radio groups report to the single
 * onCheckedChanged handler.
 */
class IntegralInterestsEditActivity : AppActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Built on the first showBottomClassify call and reused on later calls.
     */
    private var classifyBottomPopupView: ClassifyBottomPopupView? = null
    /**
     * Null when the launcher passed no bean. setData then does nothing and the layout defaults
     * stay.
     */
    var pointsSettingDetails: PointsSettingDetails.Bean? = null//详情
    /**
     * Category ids sent as categoryDetail. They are set from the bean, from the 1118520 event or
     * from the popup callback, and cleared to an empty string when the first applicable-products
     * option is checked.
     */
    var classifyIDs: String = ""
    var stateSelectBeanList = arrayListOf<StateSelectBean>()
    /**
     * Starts at 2, the mode that shows ll_type and makes saveIntegral check the deduction fields.
     * setData and onCheckedChanged overwrite it.
     */
    var integralUserType: Int? = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_lntegral_lnterests_edit
    }

    override fun initView() {
        // The key must match the one start uses in putExtra.
        pointsSettingDetails = intent.getParcelableExtra("pointsSettingDetails")
        et_scale_one.filters = arrayOf<InputFilter>(AmountFilter(et_scale_one))
        et_scale_two.filters = arrayOf<InputFilter>(AmountFilter(et_scale_two))
        et_deduction_threshold.filters = arrayOf<InputFilter>(AmountFilter(et_deduction_threshold))
        et_deduction_ratio_one.filters = arrayOf<InputFilter>(AmountFilter(et_deduction_ratio_one))
        et_deduction_ratio_two.filters = arrayOf<InputFilter>(AmountFilter(et_deduction_ratio_two))
        et_deduction_ratio_three.filters = arrayOf<InputFilter>(AmountFilter(et_deduction_ratio_three))
        // Checked changes made in code after this point, such as those in setData, also reach
        // onCheckedChanged and update visibility and state.
        rg_applicable_products.setOnCheckedChangeListener(this)
        rg_usage_mode.setOnCheckedChangeListener(this)

    }

    override fun initData() {
        setData()
    }

    override fun addClick() {
        // Passes the current ids to ClassifyActivity. A new selection is applied in receiveEvent
        // when an event with code 1118520 arrives.
        ll_categories.onClick {
            //跳转分类
            ClassifyActivity.start(this@IntegralInterestsEditActivity, classifyIDs)
        }
        tv_cancle.onClick {
            finish()
        }
        tv_save.onClick {
            saveIntegral()
        }
    }

    /**
     * For code 1118520, data holds the category ids and data2 holds the label text. A null value
     * in either becomes the text "null" through the string template.
     */
    override fun receiveEvent(event: Event<Any>?) {
        event?.let {
            when (it.code) {
                1118520 -> {
                    classifyIDs = "${it.data}"
                    tv_applicable_goods.text = "${it.data2}"
                }
            }
        }
    }

    private fun setData() {
        pointsSettingDetails?.let {
            // These flags must be non-null in the bean, because !! throws a NullPointerException
            // otherwise.
            sb_points_earned.isChecked = it.sendEnable!!
            ck_code_pay_send.isChecked = it.paySendEnable!!
            ck_vip_pay_send.isChecked = it.balanceSendEnable!!
            ck_cash_pay_send.isChecked = it.cashSendEnable!!
            // Compared with true and false explicitly, so a null enableMallScore leaves both radio
            // buttons unchecked.
            rb_mall_points_one.isChecked = it.enableMallScore == true
            rb_mall_points_two.isChecked = it.enableMallScore == false

            // A non-empty categoryDetail means the settings are limited to categories, so option
            // two is checked and the listener shows ll_categories.
            if (!TextUtils.isEmpty(it.categoryDetail)) {
                rb_applicable_products_two.isChecked = true
                tv_applicable_goods.text = it.categoryDetailDesc
                classifyIDs = "${it.categoryDetail}"
            } else {
                rb_applicable_products_one.isChecked = true
            }
            // Money fields are shown through PriceUtil.changeF2YZero, and saveIntegral sends the
            // same fields back through PriceUtil.changeY2F. Score counts are shown and sent as
            // plain text.
            et_scale_one.setText(PriceUtil.changeF2YZero(it.eachConsumeMoney.toString()))
            et_scale_two.setText("${it.eachSendScore}")
            sb_points_deduction.isChecked = it.usedEnable!!
            integralUserType = it.integralUserType
            // Any value other than 1, including null, selects mode two and shows the deduction
            // block.
            if (it.integralUserType == 1) {
                rb_usage_mode_one.isChecked = true
                ll_type.visibility = View.GONE
            } else {
                rb_usage_mode_two.isChecked = true
                ll_type.visibility = View.VISIBLE
            }
            ck_code_pay_use.isChecked = it.payUsedEnable!!
            ck_vip_pay_use.isChecked = it.balanceUsedEnable!!
            ck_cash_pay_use.isChecked = it.cashUsedEnable!!
            et_deduction_threshold.setText(PriceUtil.changeF2YZero("${it.consumerThreshold}"))
            et_deduction_ratio_one.setText(PriceUtil.changeF2YZero("${it.eachUsedMoney}"))
            et_deduction_ratio_two.setText("${it.eachUsedScore}")
            et_deduction_ratio_three.setText(PriceUtil.changeF2YZero(it.eachSubMoney.toString()))

        }


    }

    private fun saveIntegral() {
        // The checks run in order. The first one that fails shows a toast and returns, so the user
        // sees one message at a time.
        if (!ck_code_pay_send.isChecked && !ck_vip_pay_send.isChecked && !ck_cash_pay_send.isChecked) {
            toast("请选择积分获取方式")
            return
        }
        // Checks the visible label rather than classifyIDs. Both are set together everywhere they
        // change.
        if (rb_applicable_products_two.isChecked) {
            if (TextUtils.isEmpty(tv_applicable_goods.text.toString())) {
                toast("${tv_applicable_goods.hint}")
                return
            }
        }
        if (TextUtils.isEmpty(et_scale_one.text.toString())) {
            toast("请设置积分获取比例")
            return
        }
        if (TextUtils.isEmpty(et_scale_two.text.toString())) {
            toast("请设置积分获取比例")
            return
        }
        // The deduction fields are only required in mode 2. In mode 1 they are still sent with
        // whatever text they hold.
        if (integralUserType == 2) {
            if (!ck_code_pay_use.isChecked && !ck_vip_pay_use.isChecked && !ck_cash_pay_use.isChecked) {
                toast("请选择积分抵扣方式")
                return
            }
            if (TextUtils.isEmpty(et_deduction_threshold.text.toString())) {
                toast("请设置积分抵扣门槛")
                return
            }
            if (TextUtils.isEmpty(et_deduction_ratio_one.text.toString())) {
                toast("请设置积分抵扣比例")
                return
            }
            if (TextUtils.isEmpty(et_deduction_ratio_two.text.toString())) {
                toast("请设置积分抵扣比例")
                return
            }
            if (TextUtils.isEmpty(et_deduction_ratio_three.text.toString())) {
                toast("请设置积分抵扣比例")
                return
            }
        }
        // Every widget value is sent whether or not the earning or deduction switches are on.
        val requestBody = IntrgrallnterestSaveApi()
            .sendEnable(sb_points_earned.isChecked)
            .paySendEnable(ck_code_pay_send.isChecked)
            .balanceSendEnable(ck_vip_pay_send.isChecked)
            .cashSendEnable(ck_cash_pay_send.isChecked)
            .categoryDetail(classifyIDs)
            .eachConsumeMoney(PriceUtil.changeY2F(et_scale_one.text.toString()))
            .eachSendScore(et_scale_two.text.toString())
            .usedEnable(sb_points_deduction.isChecked)
            .payUsedEnable(ck_code_pay_use.isChecked)
            .balanceUsedEnable(ck_vip_pay_use.isChecked)
            .cashUsedEnable(ck_cash_pay_use.isChecked)
            .integralUserType(integralUserType.toString())
            .consumerThreshold(PriceUtil.changeY2F(et_deduction_threshold.text.toString()))
            .eachUsedMoney(PriceUtil.changeY2F(et_deduction_ratio_one.text.toString()))
            .eachUsedScore(et_deduction_ratio_two.text.toString())
            .eachSubMoney(PriceUtil.changeY2F(et_deduction_ratio_three.text.toString()))
            .enableMallScore(rb_mall_points_one.isChecked)
        // The loading dialog opens in onStart and closes in onEnd.
        EasyHttp.post(this).api(requestBody).request(object : HttpCallback<HttpData<Void?>>(this) {
            override fun onStart(call: Call?) {
                showDialog()
            }

            override fun onSucceed(data: HttpData<Void?>?) {
                // Sends event code 1118486 with an empty payload before closing, so subscribers
                // learn that the save succeeded.
                EventBusUtil.sendEvent(Event(1118486, ""))
                finish()
            }

            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
            }

            override fun onEnd(call: Call?) {
                hideDialog()
            }
        })
    }

    /**
     * Both groups share this handler, which tells them apart only by the checked button's id.
     * Option one clears the chosen categories so that a stale selection is not saved.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == rb_applicable_products_one.id) {
            ll_categories.visibility = View.GONE
            tv_applicable_goods.text = ""
            classifyIDs = ""
        } else if (checkedId == rb_applicable_products_two.id) {
            ll_categories.visibility = View.VISIBLE
        } else if (checkedId == rb_usage_mode_one.id) {
            integralUserType = 1
            ll_type.visibility = View.GONE
        } else if (checkedId == rb_usage_mode_two.id) {
            integralUserType = 2
            ll_type.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the current ids to the popup before each show. The callback writes the chosen name and
     * id back into the label and classifyIDs.
     */
    private fun showBottomClassify() {
        if (classifyBottomPopupView == null) {
            classifyBottomPopupView = XPopup.Builder(context)
                .asCustom(ClassifyBottomPopupView(context, "请选择分类")) as ClassifyBottomPopupView
            classifyBottomPopupView!!.OnSelectCallBack(object : ClassifyBottomPopupView.OnSelectCallBack {
                override fun onChange(bgno: String?, name: String?) {
                    tv_applicable_goods.text = name
                    classifyIDs = bgno.toString()
                }
            })
        }
        classifyBottomPopupView!!.setClassifyString(classifyIDs)
        classifyBottomPopupView!!.show()
    }

    /**
     * Returns true so that this activity takes part in EventBus delivery, which receiveEvent needs
     * for category selections.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {
        @Log
        fun start(context: Context, pointsSettingDetails: PointsSettingDetails.Bean?) {
            val intent = Intent(context, IntegralInterestsEditActivity::class.java)
            // A null bean is allowed. The screen then opens with its layout defaults.
            intent.putExtra("pointsSettingDetails", pointsSettingDetails)
            context.startActivity(intent)
        }
    }

}
