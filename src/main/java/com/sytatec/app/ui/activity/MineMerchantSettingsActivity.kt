/*
 * Shows a merchant settings screen and keeps each group of its switches in step with the server.
 * On start, initData sends six separate read requests, each with a callback that receives this
 * activity. After that, any click on a control in a group sends the whole state of that group
 * again, built by one private set method. The zero-rounding group also decides which of its rows
 * are visible. It is saved once more on back press, because the maximum-amount field has no click
 * handler of its own.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.View

import com.hjq.http.EasyHttp
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineCheckApi
import com.sytatec.app.http.api.MineGetGroupPayConfigApi
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.api.MineQueryConfigZeroApi
import com.sytatec.app.http.api.MineQueryEnableRefundPartApi
import com.sytatec.app.http.api.MineQueryMemberPrivacyApi
import com.sytatec.app.http.api.MineRefundToggleApi
import com.sytatec.app.http.api.MineSaveConfigBarcodeApi
import com.sytatec.app.http.api.MineSaveConfigZeroApi
import com.sytatec.app.http.api.MineSaveMemberPrivacyApi
import com.sytatec.app.http.api.MineSwitchApi
import com.sytatec.app.http.api.MineUpdateGroupPayConfigApi
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil

import kotlinx.android.synthetic.main.mian_merchant_setting_activity.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class MineMerchantSettingsActivity : AppActivity() {

    /**
     * Last chosen rounding mode, sent by setQueryConfigZero. It keeps its old value when neither
     * rounding option is checked, so it starts as "1" until a save runs with an option checked.
     */
    var verifyType = "1"
    /**
     * Set to false just before the save that a back press triggers, and set back to true only if
     * that save throws. In this class it is only written, never read.
     */
    var flagToast = true

    override fun getLayoutId(): Int {
        return R.layout.mian_merchant_setting_activity
    }

    override fun initView() {
        //限制最大金额输入
        se_max_amount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The input type allows only digits and a decimal point; AmountFilter then further limits
        // what can be typed.
        se_max_amount.filters = arrayOf<InputFilter>(AmountFilter(se_max_amount))
    }

    override fun initData() {
        // The six reads are sent one after another, but none waits for the previous one, so their
        // callbacks may run in any order.
        getGroupPay()
        getCheckPay()
        getQueryConfigZero()
        getQueryConfigBarcode()
        getMemberPrivacy()
        getQueryEnableRefundPartPay()
    }

    override fun addClick() {
        //商家从属平台开关
        sb_receipt_one.onClick {
            // Turning the switch on checks both platform options and shows their row. Turning it
            // off clears both and hides it, so the update then sends false, false.
            if (sb_receipt_one.isChecked) {
                rb_platform_one.isChecked = true
                rb_platform_two.isChecked = true
                ll_platform.visibility = View.VISIBLE
            } else {
                rb_platform_one.isChecked = false
                rb_platform_two.isChecked = false
                ll_platform.visibility = View.GONE
            }
            // This runs after the checkboxes change, so the request carries the states set just
            // above.
            setUpdateGroupPayConfig()
        }
        rb_platform_one.onClick {
            setUpdateGroupPayConfig()
        }
        rb_platform_two.onClick {
            setUpdateGroupPayConfig()
        }

        //核销开关
        sb_receipt_two.onClick {
            // Both branches call setSwitch, which reads the switch itself. Only the visibility of
            // the refund and verify rows depends on the branch.
            if (sb_receipt_two.isChecked) {
                ll_refund.visibility = View.VISIBLE
                ll_verify.visibility = View.VISIBLE
                setSwitch()
            } else {
                ll_refund.visibility = View.GONE
                ll_verify.visibility = View.GONE
                setSwitch()
            }
        }
        //核销方式
        rb_verify_one.onClick {
            setSwitch()
        }
        rb_verify_two.onClick {
            setSwitch()
        }
        rb_verify_three.onClick {
            setSwitch()
        }

        //支持会员退款
        rb_refund_one.onClick {
            // Sends only this one option's checked state; no other control in this group is read.
            setRefundToggle()
        }

        //自动抹零
        sb_receipt_three.onClick {
            // Each rounding-related control calls the same method, so every click re-sends all
            // five values together with the visibility update.
            setQueryConfigZero()
        }

        //限制收银金额
        sb_receipt_four.onClick {
            setQueryConfigZero()
        }

        //抹零方式
        rg_wipe_zero.onClick {
            setQueryConfigZero()
        }
        rb_wipe_zero_one.onClick {
            setQueryConfigZero()
        }
        rb_wipe_zero_two.onClick {
            setQueryConfigZero()
        }

        //自动抹零
        rb_zd_zero_one.onClick {
            setQueryConfigZero()
        }
        rb_zd_zero_two.onClick {
            setQueryConfigZero()
        }

        //保存
        sb_save.onClick {
            // Saves first and then drops focus and the keyboard. The amount sent is whatever text
            // the field holds at that moment.
            setQueryConfigZero()
            hideKeyboard(currentFocus)
            se_max_amount.clearFocus()
        }

        //一码多单
        sb_multiple_barcodes.onClick {
            // Every barcode-related switch sends the full set of six flags, not only the one that
            // changed.
            setSaveConfigBarcode()
        }
        //一码多品
        sb_multi_product.onClick {
            setSaveConfigBarcode()
        }
        //无码商品
        sb_no_code_goods.onClick {
            setSaveConfigBarcode()
        }
        //挂单
        sb_pending_order.onClick {
            setSaveConfigBarcode()
        }
        //入库同步
        sb_stockIn_sync.onClick {
            setSaveConfigBarcode()
        }
        //批量操作
        sb_batch.onClick {
            setSaveConfigBarcode()
        }

        //服务密码
        ll_service_password.onClick {
            // The next four rows only open other screens and send nothing from here.
            MineServicePasswordActivity.start(this@MineMerchantSettingsActivity)
        }

        //推荐设置
        ll_recommended_settings.onClick {
            PushSettingsActivity.start(this@MineMerchantSettingsActivity)
        }

        //会员隐私
        sb_member_privacy.onClick {
            setMemberPrivacy()
        }

        //数据查看密码设置
        ll_data_privacy_password.onClick {
            DataPrivacyPasswordActivity.start(this@MineMerchantSettingsActivity)
        }

        //副屏设置
        ll_fp_set.onClick {
            SecScreenSetActivity.start(this@MineMerchantSettingsActivity)
        }

    }

    /**
     * 查询站点关联的分组设置-从属平台
     */
    private fun getGroupPay() {
        // Read with POST, unlike the other five reads, which use GET.
        EasyHttp.post(this)//
                .api(MineGetGroupPayConfigApi())
                .request(GetGroupPayCallback(this))
    }

    /**
     * 查询核销开关
     */
    private fun getCheckPay() {
        EasyHttp.get(this)//
                .api(MineCheckApi())
                .request(GetCheckPayCallback(this))
    }

    /**
     * 支持会员退款
     */
    private fun getQueryEnableRefundPartPay() {
        EasyHttp.get(this)//
                .api(MineQueryEnableRefundPartApi())
                .request(GetQueryEnableRefundPartPayCallback(this))
    }

    /**
     * 自动抹零
     */
    private fun getQueryConfigZero() {
        EasyHttp.get(this)//
                .api(MineQueryConfigZeroApi())
                .request(GetQueryConfigZeroCallback(this))
    }

    private fun setQueryConfigZero() {
        //判断条件，是否显示指定内容
        if (!sb_receipt_four.isChecked) {
            ll_wipe_zero.visibility = View.GONE
            ll_auto_erase.visibility = View.GONE
            ll_max_amount.visibility = View.GONE
            se_max_amount.visibility = View.GONE
        } else {
            ll_wipe_zero.visibility = View.VISIBLE
            ll_auto_erase.visibility = View.VISIBLE
            ll_max_amount.visibility = View.VISIBLE
            se_max_amount.visibility = View.VISIBLE
        }

        // If both options were checked, the second check would win and the second mode would be
        // sent. If neither is checked, the field keeps its previous value.
        if (rb_wipe_zero_one.isChecked) {
            verifyType = MineSaveConfigZeroApi.verifyType1
        }
        if (rb_wipe_zero_two.isChecked) {
            verifyType = MineSaveConfigZeroApi.verifyType2
        }
        //保存至后台
        EasyHttp.post(this)//
                .api(
                        MineSaveConfigZeroApi(
                                sb_receipt_three.isChecked,
                                rb_zd_zero_one.isChecked,
                                sb_receipt_four.isChecked,
                                PriceUtil.changeY2F(se_max_amount.text.toString()),
                                verifyType
                        )
                )
                .request(SetQueryConfigZeroCallback(this))
    }

    /**
     * 条码设置
     */
    private fun getQueryConfigBarcode() {
        EasyHttp.get(this)//
                .api(MineQueryConfigBarcodeApi())
                .request(GetQueryConfigBarcodeCallback(this))
    }

    private fun setSaveConfigBarcode() {
        //保存至后台
        EasyHttp.post(this)//
                .api(
                        MineSaveConfigBarcodeApi()
                                .oneToMany(sb_multiple_barcodes.isChecked)
                                ?.manyToOne(sb_multi_product.isChecked)
                                ?.enableHang(sb_pending_order.isChecked)
                                ?.enableBatch(sb_batch.isChecked)
                                ?.enableProductStandard(sb_no_code_goods.isChecked)
                                ?.enableProduct(sb_stockIn_sync.isChecked)
                )
                .request(SetSaveConfigBarcodeCallback(this))
    }

    /**
     * 会员隐私设置
     */
    private fun getMemberPrivacy() {
        EasyHttp.get(this)//
                .api(MineQueryMemberPrivacyApi())
                .request(GetMemberPrivacyCallback(this))
    }

    private fun setMemberPrivacy() {
        //保存至后台
        EasyHttp.post(this)//
                .api(
                        MineSaveMemberPrivacyApi()
                                .memberPrivacy(sb_member_privacy.isChecked)
                )
                .request(SetMemberPrivacyCallback(this))
    }

    /**
     * 开启核销开关
     */
    private fun setSwitch() {

        // This local hides the field of the same name, so verification choices never change the
        // rounding mode stored in the field.
        var verifyType = "0"

        // Maps the choices as follows: option one gives "1", option two gives "0", option three
        // gives "2". With none checked, the default "0" is sent. Later checks override earlier
        // ones.
        if (rb_verify_one.isChecked) {
            verifyType = "1"
        }
        if (rb_verify_two.isChecked) {
            verifyType = "0"
        }
        if (rb_verify_three.isChecked) {
            verifyType = "2"
        }

        //保存至后台
        EasyHttp.post(this)//
                .api(
                        MineSwitchApi(
                                sb_receipt_two.isChecked,
                                verifyType
                        )
                )
                .request(SetSwitchCallback(this))
    }

    /**
     * 支持会员退款
     */
    private fun setRefundToggle() {

        EasyHttp.post(this)//
                .api(MineRefundToggleApi(rb_refund_one.isChecked))
                .request(SetRefundToggleCallback(this))
    }

    /**
     * 更新从属平台分组设置
     */
    private fun setUpdateGroupPayConfig() {
        //保存至后台
        EasyHttp.post(this)//
                .api(
                        MineUpdateGroupPayConfigApi(
                                rb_platform_one.isChecked,
                                rb_platform_two.isChecked
                        )
                )
                .request(SetUpdateGroupPayConfigCallback(this))
    }

    override fun onBackPressed() {
        try{
            // Saves the rounding settings on leaving, so a changed amount is sent even if Save was
            // never tapped.
            flagToast = false
            setQueryConfigZero()
        }catch (e:Exception){
            // Any exception from building or sending the save is swallowed. The screen still
            // closes below.
            flagToast = true
        }

        // Always reached, whether the save succeeded or threw.
        super.onBackPressed()
    }

    companion object {
        
        @Log
        fun start(context: Context) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as an application or service context.
            if (context !is Activity) {
                val intent = Intent(context, MineMerchantSettingsActivity::class.java)
                // 如果当前的 Context 不是 Activity 对象，就需要给 Intent 设置一个 FLAG
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, MineMerchantSettingsActivity::class.java)
                context.startActivity(intent)
            }
        }

        /** The body of start(), as the @Log closure MineMerchantSettingsActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(companion: Companion, context: Context, joinPoint: org.aspectj.lang.JoinPoint?) {
            // Creates the intent once and adds the new-task flag only for a non-activity context,
            // which reaches the same result as start.
            val intent = Intent(context, MineMerchantSettingsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
