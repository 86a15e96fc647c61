/*
 * Lets a user build or change a coupon in one form and send it to the server. Edit mode fills the
 * form from the passed coupon details in setData. Checkbox and radio changes go through the two
 * onCheckedChanged handlers, which keep the code lists couponScene and couponObj and the fields
 * type, couponProduct, usable_time_type and mutexCoupon in step with the form. Popups and date
 * pickers fill the store, category or brand, and time fields. saveCoupon then checks the form in a
 * fixed order, stops at the first gap with a toast, and posts every value through CouponSaveApi.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hjq.http.EasyHttp
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CheckIntegralCouponApi
import com.sytatec.app.http.api.CouponDetailsApi
import com.sytatec.app.http.api.CouponSaveApi
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.dialog.ClassBrandSelectPopup
import com.sytatec.app.ui.dialog.GoodSwitchAttributeSelectionDialog
import com.sytatec.app.ui.popup.ClassifyBottomPopupView
import com.sytatec.app.ui.popup.ShopSelectPopupView

import java.math.BigDecimal
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_coupon_add_edit.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The activity is both the checkbox listener and the radio-group listener, so every listener set
 * in initView lands in one of the two onCheckedChanged methods.
 */
class CouponAddEditActivity :AppActivity(), CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener{
    /**
     * Only read in edit mode; setData and the save id both come from it.
     */
    private var couponDetails: CouponDetailsApi.Bean?= null
    private var isAdd = false
    /**
     * Codes for checked issuing options: "1", "2", "3" and "5", one per checkbox, added and
     * removed in onCheckedChanged.
     */
    var couponObj = ArrayList<String>()
    /**
     * Codes "1" to "3" for the checked usage scenes; saveCoupon joins them with commas in check
     * order, so checking "3" then "1" sends "3,1".
     */
    var couponScene = ArrayList<String>()
    /**
     * True when the coupon is limited to chosen categories or brands; then saveCoupon requires
     * tv_applicable_goods to be filled.
     */
    var couponProduct = false
    /**
     * 1 means the coupon uses the effective and invalid day counts; 2 means it uses the two
     * absolute dates.
     */
    var usable_time_type = 1
    var mutexCoupon = false
    /**
     * 1 is an amount rule, 2 a discount rule; it decides how ruleSubtract is sent and how it is
     * loaded back.
     */
    var type = 1
    var shopId = ""
    private var shopSelectPopupView: ShopSelectPopupView? = null
    var stateSelectBeanList = ArrayList<StateSelectBean>()
    /**
     * Comma-joined category IDs, used only when classBrandType is "1".
     */
    var classifyIDs: String = ""
    /**
     * Brand IDs without brackets; saveCoupon adds them when sending and removeBrackets strips them
     * when loading.
     */
    var brandIDs: String? = ""

    /**
     * "1" selects goods by category; any other value selects them by brand.
     */
    private var classBrandType = "1"
    private var staffSelectPopupView: ClassBrandSelectPopup? = null

    companion object {

        @Log
        fun start(context: Context, isAdd: Boolean, couponDetails: CouponDetailsApi.Bean?) {
            val intent = Intent(context, CouponAddEditActivity::class.java)
            intent.putExtra("isAdd", isAdd)
            intent.putExtra("couponDetails", couponDetails)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_add_edit
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        // The store list is read from Hawk storage once; later changes to it are not seen here.
        SoftHideKeyBoardUtil.assistActivity(this)
        couponDetails = intent.getParcelableExtra("couponDetails")
        isAdd = intent.getBooleanExtra("isAdd", false)

        stateSelectBeanList.addAll(Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list))
        // Only the four money fields get AmountFilter; the points field et_vip_integral_price has
        // no filter.
        et_coupon_rules_one.filters = arrayOf<InputFilter>(AmountFilter(et_coupon_rules_one))
        et_coupon_rules_two.filters = arrayOf<InputFilter>(AmountFilter(et_coupon_rules_two))
        et_vip_recharge_price.filters = arrayOf<InputFilter>(AmountFilter(et_vip_recharge_price))
        et_vip_consumption_price.filters = arrayOf<InputFilter>(AmountFilter(et_vip_consumption_price))


        ck_code_pay.setOnCheckedChangeListener(this)
        ck_store_cashier.setOnCheckedChangeListener(this)
        ck_store_mall.setOnCheckedChangeListener(this)

        ck_vip_register.setOnCheckedChangeListener(this)
        ck_vip_stored_value.setOnCheckedChangeListener(this)
        ck_vip_consumption.setOnCheckedChangeListener(this)
        ck_integral_exchange.setOnCheckedChangeListener(this)


        rg_type.setOnCheckedChangeListener(this)
        rg_applicable_products.setOnCheckedChangeListener(this)
        rg_use_time.setOnCheckedChangeListener(this)


        rg_single_day.setOnCheckedChangeListener(this)
        rg_grand_total.setOnCheckedChangeListener(this)

        rg_activities_incompatible.setOnCheckedChangeListener(this)

        // Focusing a limit field checks its "limited" radio button. That button's handler makes
        // the field's row visible, so typing always matches the chosen option.
        et_single_day.setOnFocusChangeListener { _, b ->
            if(b){
                rb_single_day_two.setChecked(true)
            }
        }
        et_grand_total.setOnFocusChangeListener { _, b ->
            if(b){
                rb_grand_total_two.setChecked(true)
            }
        }

    }

    override fun initData() {
        // In edit mode setData checks boxes and radio buttons. Those checks only fill couponScene
        // and couponObj through onCheckedChanged if the listeners from initView are already
        // attached.
        if(isAdd){
            title = "新建优惠券"
        }else{
            title = "修改优惠券"
            setData()
        }
        getCheckCoupon()
    }

    override fun receiveEvent(event: Event<Any?>?) {
        // Events with this code carry category IDs in data and their display names in data2. They
        // replace the category selection whatever classBrandType is.
        if (event != null && event.code == 1118520) {
            classifyIDs = event.data.toString()
            tv_applicable_goods.text = event.data2.toString()
        }
    }

    /**
     * Sends a GET for CheckIntegralCouponApi once per initData; GetCheckCouponListener handles the
     * reply.
     */
    private fun getCheckCoupon() {
        EasyHttp.get(this)
            .api(CheckIntegralCouponApi())
            .request(GetCheckCouponListener(this))
    }

    override fun addClick() {
        ll_select_applicable_stores.onClick {
            showSelectPopupView()
        }
        tv_for_classify.onClick {
            //选择分类品牌
            showClassBrandSelectShop()
        }
        tv_applicable_goods.onClick {
            // Category mode opens ClassifyActivity with the current IDs; brand mode opens the
            // brand dialog with the current brandIDs.
            if (classBrandType == "1") ClassifyActivity.start(this@CouponAddEditActivity, classifyIDs)
            else {
                chooseSwitchBrand()
            }
        }
        tv_cancle.onClick {
            finish()
        }
        tv_start_time.onClick {
            //开始时间
            showSelectTime(tv_start_time)
        }
        tv_end_time.onClick {
            //结束时间
            if (!TextUtils.isEmpty(tv_start_time.text.toString())) {
                showSelectTime(tv_end_time)
            } else {
                toast("请选择开始时间")
            }
        }
        tv_abso_sTime.onClick {
            //绝对时间-开始时间
            showSelect2Time(tv_abso_sTime)
        }
        tv_abso_eTime.onClick {
            //绝对时间-结束时间
            if (!TextUtils.isEmpty(tv_abso_sTime.text.toString())) {
                showSelect2Time(tv_abso_eTime)
            } else {
                toast("请选择开始时间")
            }
        }
        tv_submit.onClick {
            saveCoupon()
        }
    }

    /**
     * 选择分类品牌
     */
    private fun showClassBrandSelectShop() {
        // The popup is built once and reused, so the classBrandType given here is only the value
        // at first opening.
        if (staffSelectPopupView == null) {
            staffSelectPopupView = XPopup.Builder(getContext())
                .asCustom(
                    ClassBrandSelectPopup(
                        this,
                        classBrandType,
                        object : ClassBrandSelectPopup.OnSelectCallBack {
                            override fun onSelect(type: String) {
                                // Switching between category and brand clears both ID strings and
                                // the label. This stops IDs of one kind from being saved under the
                                // other productType. For example, going from "1" to "2" empties
                                // classifyIDs.
                                if (classBrandType != type) {
                                    classifyIDs = ""
                                    brandIDs = ""
                                    tv_applicable_goods.text = ""
                                }
                                classBrandType = type
                                tv_for_classify.text =
                                    if ("1" == type) "按分类选择" else "按品牌选择"
                                tv_applicable_goods.hint =
                                    if ("1" == type) "请选择商品分类" else "请选择商品品牌"
                            }
                        })
                ) as ClassBrandSelectPopup
        }
        staffSelectPopupView?.show()
    }

    /**
     * 弹出商品挑选属性的弹框
     */
    private fun chooseSwitchBrand() {
        // A new dialog is built on each call, so it always starts from the current brandIDs. Its
        // callback replaces both the IDs and the shown names.
        XPopup.Builder(getContext())
            .autoOpenSoftInput(false)
            .asCustom(
                GoodSwitchAttributeSelectionDialog("品牌", this,
                    brandIDs,
                    object : GoodSwitchAttributeSelectionDialog.OnSelectCallBack {
                        override fun onSelect(switchIDs: String, switchNames: String) {
                            brandIDs = switchIDs
                            tv_applicable_goods.text = switchNames
                        }
                    })
            ).show()
    }

    /**
     * Each check below shows a toast and returns at the first failure, so the order of checks
     * decides which message the user sees. Several checks reuse a field's hint as the message.
     */
    private fun saveCoupon() {
        if (TextUtils.isEmpty(et_name.text.toString().trim())) {
            toast(et_name.hint.toString())
            return
        }
        if (TextUtils.isEmpty(et_coupon_rules_one.text.toString())
            || TextUtils.isEmpty(et_coupon_rules_two.text.toString())
        ) {
            toast("请输入优惠券规则")
            return
        }
        if (type == 2) {
            // Discount values below 10, or text that is no number, are rejected, and 10 itself
            // passes.
            val discount = et_coupon_rules_two.text.toString().toBigDecimalOrNull()
            if (discount == null || discount.compareTo(BigDecimal("10")) < 0) {
                toast("请输入大于10的折扣值")
                return
            }
        }
        if (TextUtils.isEmpty(tv_applicable_stores.text.toString())) {
            toast(tv_applicable_stores.hint.toString())
            return
        }
        if (CollectionUtils.isEmpty(couponScene)) {
            toast("请选择适用场景")
            return
        }
        if (couponProduct && TextUtils.isEmpty(tv_applicable_goods.text.toString())) {
            toast(tv_applicable_goods.hint.toString())
            return
        }
        if (TextUtils.isEmpty(tv_start_time.text.toString())) {
            toast(tv_start_time.hint.toString())
            return
        }
        if (TextUtils.isEmpty(tv_end_time.text.toString())) {
            toast(tv_end_time.hint.toString())
            return
        }

        // Day-count mode clears the absolute date labels so they go out empty; date mode clears
        // the day fields instead. As a result, only one set of time values is sent with content.
        if (usable_time_type == 1) {
            tv_abso_sTime.text = ""
            tv_abso_eTime.text = ""
            if (TextUtils.isEmpty(et_effective_time.text.toString())) {
                toast("请输入生效时间")
                return
            }
            if (TextUtils.isEmpty(et_invalid_time.text.toString())) {
                toast("请输入失效时间")
                return
            }
            //失效天数须大于生效天数
            if (PriceUtil.compareTo(
                    et_effective_time.text.toString(),
                    et_invalid_time.text.toString()
                ) != -1
            ) {
                toast("失效天数应大于生效天数")
                return
            }

        }else{
            if(TextUtils.isEmpty(tv_abso_sTime.text.toString()) ||TextUtils.isEmpty(tv_abso_eTime.text.toString()) ) {
                et_effective_time.setText("")
                et_invalid_time.setText("")
                toast("请选择可使用时间")
                return
            }
        }
        if (CollectionUtils.isEmpty(couponObj)) {
            toast("请选择发券场景")
            return
        }
        // Codes "2", "3" and "5" each need their matching amount field; code "1" needs no extra
        // input.
        if (couponObj.contains("2") && TextUtils.isEmpty(et_vip_recharge_price.text.toString())) {
            toast("请输入会员充值金额")
            return
        }
        if (couponObj.contains("3") && TextUtils.isEmpty(et_vip_consumption_price.text.toString())) {
            toast("请输入会员消费金额")
            return
        }

        if (couponObj.contains("5") && TextUtils.isEmpty(et_vip_integral_price.text.toString())) {
            toast("请输入积分兑换额度")
            return
        }
        // An empty limit field is rejected only when its "limited" button is checked; otherwise
        // the empty text is sent as is.
        if (rb_single_day_two.isChecked && TextUtils.isEmpty(et_single_day.text.toString())) {
            toast("请输入单日优惠券领取限制")
            return
        }
        if (rb_grand_total_two.isChecked && TextUtils.isEmpty(et_grand_total.text.toString())) {
            toast("请输入累计优惠券领取限制")
            return
        }
        if (TextUtils.isEmpty(et_coupon_number.text.toString())) {
            toast("请输入发券数量")
            return
        }

        // The id is empty for a new coupon, which tells the add and edit cases apart. Each setter
        // is called through a safe call on what the previous one returned.
        EasyHttp.post(this)
            .api(
                CouponSaveApi()
                    .id(if (isAdd) "" else couponDetails?.getId().toString())
                    ?.name(et_name.text.toString())
                    ?.type("$type")
                    ?.ruleFull(PriceUtil.changeY2F(et_coupon_rules_one.text.toString()))
                    ?.ruleSubtract(
                        if (type == 1)
                            PriceUtil.changeY2F(et_coupon_rules_two.text.toString())//方式为金额
                            else
                                et_coupon_rules_two.text.toString()//方式为折扣
                    )
                    ?.shopId(shopId)
                    ?.couponScene(couponScene.joinToString(","))
                    ?.couponProduct(couponProduct)
                    ?.productType(classBrandType)
                    ?.productDetail(classifyIDs)
                    ?.product_detail(classifyIDs)
                    ?.productBrand("[$brandIDs]")
                    ?.couponBegin(tv_start_time.text.toString())
                    ?.startTime(tv_start_time.text.toString())
                    ?.couponEnd(tv_end_time.text.toString())
                    ?.endTime(tv_end_time.text.toString())
                    ?.usableTimeType(usable_time_type)
                    ?.waitDay(if (StringUtils.isEmpty(et_effective_time.text.toString())) "0" else et_effective_time.text.toString())
                    ?.failDay(if (StringUtils.isEmpty(et_invalid_time.text.toString())) "1" else et_invalid_time.text.toString())
                    ?.usableStartTime(tv_abso_sTime.text.toString())
                    ?.usableEndTime(tv_abso_eTime.text.toString())
                    ?.couponObj(couponObj.joinToString(","))
                    ?.couponRecharge(PriceUtil.changeY2F(et_vip_recharge_price.text.toString()))
                    ?.couponResume(PriceUtil.changeY2F(et_vip_consumption_price.text.toString()))
                    ?.getCountMax(et_single_day.text.toString())
                    ?.useCountMax(et_grand_total.text.toString())
                    ?.couponCount(et_coupon_number.text.toString())
                    ?.mutexCoupon(mutexCoupon)
                    ?.couponExchange(et_vip_integral_price.text.toString())
            )
            .request(SaveCouponListener(this))
    }

    private fun setData() {
        // Loads every form value from couponDetails. Money fields go through PriceUtil.changeF2Y,
        // while the discount, points and counts are set as their plain text.
        et_name.setText(couponDetails?.getName())

        // Checking rb_type_one or rb_type_two also runs the radio handler, which sets type again
        // and changes the unit labels.
        type = couponDetails?.getType()!!
        if (type == 1) {
            rb_type_one.isChecked = true
            et_coupon_rules_two.setText(PriceUtil.changeF2Y(couponDetails?.getRuleSubtract().toString()))
        } else {
            rb_type_two.isChecked = true
            et_coupon_rules_two.setText(couponDetails?.getRuleSubtract().toString())
        }

        et_coupon_rules_one.setText(PriceUtil.changeF2Y(couponDetails?.getRuleFull().toString()))
        tv_applicable_stores.text = couponDetails?.getShopNames()

        shopId = couponDetails?.getShopId()!!

        // Scene codes are found with contains, one check per checkbox; each check adds its code to
        // couponScene through the listener.
        if (couponDetails?.getCouponScene()?.contains("1")!!) ck_code_pay.isChecked = true

        if (couponDetails?.getCouponScene()?.contains("2")!!) ck_store_cashier.isChecked = true

        if (couponDetails?.getCouponScene()?.contains("3")!!) ck_store_mall.isChecked = true


        // The product type becomes a string so it compares with "1" like classBrandType elsewhere;
        // any other value is taken as brand mode.
        classBrandType = couponDetails?.getProductType().toString()
        couponProduct = couponDetails?.getCouponProduct()!!
        if (classBrandType == "1") {
            tv_for_classify.text = if ("1" == classBrandType) "按分类选择" else "按品牌选择"
            tv_applicable_goods.hint = "请选择商品分类"
            if (couponDetails?.getCouponProduct()!!) {
                rb_applicable_products_two.isChecked = true
                tv_applicable_goods.text = couponDetails?.getProductCategoryNames()
                classifyIDs = couponDetails?.getProductDetail().toString()
            } else {
                // Checking the "all goods" button runs the handler, which clears classifyIDs,
                // brandIDs and the label.
                rb_applicable_products_one.isChecked = true
            }
        } else {
            tv_for_classify.text = if ("1" == classBrandType) "按分类选择" else "按品牌选择"
            tv_applicable_goods.hint = "请选择商品品牌"
            if (couponProduct) {
                rb_applicable_products_two.isChecked = true
                tv_applicable_goods.text = couponDetails?.getProductBrandNames()
                // Brackets are removed so brandIDs matches the form saveCoupon expects before it
                // adds them again.
                brandIDs = removeBrackets(couponDetails?.getProductBrand())
            } else {
                rb_applicable_products_one.isChecked = true
            }
        }

        tv_start_time.text = couponDetails?.getCouponBegin()
        tv_end_time.text = couponDetails?.getCouponEnd()

        // Checking rb_use_time_one or rb_use_time_two clears the other mode's fields in the
        // handler. The visibility set here repeats what that handler does.
        usable_time_type = couponDetails?.getUsableTimeType()!!
        if (usable_time_type == 1) {
            rb_use_time_one.isChecked = true
            ll_sheng_time.visibility = View.VISIBLE
            ll_shi_time.visibility = View.VISIBLE
            ll_abso_sTime.visibility = View.GONE

            et_effective_time.setText(couponDetails?.getWaitDay().toString())
            et_invalid_time.setText(couponDetails?.getFailDay().toString())
        } else {
            rb_use_time_two.isChecked = true
            ll_sheng_time.visibility = View.GONE
            ll_shi_time.visibility = View.GONE
            ll_abso_sTime.visibility = View.VISIBLE

            tv_abso_sTime.text = couponDetails?.getUsableStartTime()
            tv_abso_eTime.text = couponDetails?.getUsableEndTime()
        }

        if (couponDetails?.getCouponObj()?.contains("1")!!)    ck_vip_register.isChecked = true

        if (couponDetails?.getCouponObj()?.contains("2")!!) {
            ck_vip_stored_value.isChecked = true
            et_vip_recharge_price.setText(PriceUtil.changeF2Y(couponDetails?.getCouponRecharge().toString()))
        }
        if (couponDetails?.getCouponObj()?.contains("3")!!) {
            ck_vip_consumption.isChecked = true
            et_vip_consumption_price.setText(PriceUtil.changeF2Y(couponDetails?.getCouponResume().toString()))
        }
        if (couponDetails?.getCouponObj()?.contains("5")!!) {
            ck_integral_exchange.isChecked = true
            et_vip_integral_price.setText(couponDetails?.getCouponExchange().toString())
        }

        // A stored limit above 0 means a limit is set and the field is filled. Zero or below shows
        // the unlimited option with an empty field.
        if (couponDetails?.getGetCountMax()!! > 0) {
            et_single_day.setText(couponDetails?.getGetCountMax().toString())
            rb_single_day_two.isChecked = true
        } else {
            et_single_day.setText("")
            rb_single_day_one.isChecked = true
        }

        if (couponDetails?.getUseCountMax()!! > 0) {
            et_grand_total.setText(couponDetails?.getUseCountMax().toString())
            rb_grand_total_two.isChecked = true
        } else {
            et_grand_total.setText("")
            rb_grand_total_one.isChecked = true
        }
        et_coupon_number.setText(couponDetails?.getCouponCount().toString())

        mutexCoupon = couponDetails?.getMutexCoupon()!!
        if (couponDetails?.getMutexCoupon()!!) {
            rb_activities_incompatible_two.isChecked = true
        } else {
            rb_activities_incompatible_one.isChecked = true
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Each checkbox maps to one code. Checking adds the code and unchecking removes one copy,
        // and money checkboxes also show or hide their amount row.
        when (buttonView?.id) {
            ck_code_pay.id -> {
                if (isChecked)
                    couponScene.add("1")
                else
                    couponScene.remove("1")
            }
            ck_store_cashier.id -> {
                if (isChecked)
                    couponScene.add("2")
                else
                    couponScene.remove("2")
            }
            ck_store_mall.id -> {
                if (isChecked)
                    couponScene.add("3")
                else
                    couponScene.remove("3")
            }
            ck_vip_register.id -> {
                if (isChecked) {
                    couponObj.add("1")
                } else {
                    couponObj.remove("1")
                }
            }
            ck_vip_stored_value.id -> {
                if (isChecked) {
                    couponObj.add("2")
                    ll_vip_recharge_price.visibility = View.VISIBLE
                } else {
                    couponObj.remove("2")
                    ll_vip_recharge_price.visibility = View.GONE
                }
            }
            ck_vip_consumption.id -> {
                if (isChecked) {
                    couponObj.add("3")
                    ll_vip_consumption_price.visibility = View.VISIBLE
                } else {
                    couponObj.remove("3")
                    ll_vip_consumption_price.visibility = View.GONE
                }
            }
            ck_integral_exchange.id -> {
                if (isChecked) {
                    couponObj.add("5")
                    ll_vip_integral_price.visibility = View.VISIBLE
                } else {
                    couponObj.remove("5")
                    ll_vip_integral_price.visibility = View.GONE
                }
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // One handler serves all radio groups, so it relies on every radio button id being
        // distinct across the groups.
        when (checkedId) {//满多少
            rb_type_one.id -> {
                type = 1
                tv_coupon_rules_one.text = "元，减"
                tv_coupon_rules_two.text = "元"
                ll_tips.visibility = View.GONE
            }
            // Discount mode shows ll_tips and changes the unit labels; the value check itself is
            // done in saveCoupon.
            rb_type_two.id -> {
                type = 2
                tv_coupon_rules_one.text = "元，打"
                tv_coupon_rules_two.text = "折"
                ll_tips.visibility = View.VISIBLE
            }

            //单品
            rb_applicable_products_one.id -> {
                couponProduct = false
                ll_select_applicable_goods.visibility = View.GONE
                tv_applicable_goods.text = ""
                classifyIDs = ""
                brandIDs = ""
            }
            rb_applicable_products_two.id -> {
                couponProduct = true
                ll_select_applicable_goods.visibility = View.VISIBLE
            }

            //使用时间
            rb_use_time_one.id -> {
                usable_time_type = 1
                ll_sheng_time.visibility = View.VISIBLE
                ll_shi_time.visibility = View.VISIBLE
                ll_abso_sTime.visibility = View.GONE
                tv_abso_sTime.text = ""
                tv_abso_eTime.text = ""
            }
            rb_use_time_two.id -> {
                usable_time_type = 2
                ll_sheng_time.visibility = View.GONE
                ll_shi_time.visibility = View.GONE
                ll_abso_sTime.visibility = View.VISIBLE
                et_effective_time.setText("")
                et_invalid_time.setText("")
            }
            //单日优惠券领取限制
            rb_single_day_one.id -> {
                et_single_day.setText("")
                et_single_day.clearFocus()
                ll_single_day.visibility = View.INVISIBLE
                KeyboardUtils.hideSoftInput(this)
            }
            rb_single_day_two.id -> {
                ll_single_day.visibility = View.VISIBLE
            }
            //累计优惠券领取限制
            rb_grand_total_one.id -> {
                et_grand_total.setText("")
                et_grand_total.clearFocus()
                ll_grand_total.visibility = View.INVISIBLE
                KeyboardUtils.hideSoftInput(this)
            }
            rb_grand_total_two.id -> {
                ll_grand_total.visibility = View.VISIBLE
            }
            //活动不兼容
            rb_activities_incompatible_one.id -> {
                mutexCoupon = false
            }
            rb_activities_incompatible_two.id -> {
                mutexCoupon = true
            }
        }
    }

    var selectList = ArrayList<StateSelectBean>()

    /**
     * An empty store list stops here with a toast. The popup is built once from
     * stateSelectBeanList, and ShopSelectCallback handles the choice.
     */
    private fun showSelectPopupView() {

        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            val popupSelf = XPopup.Builder(getContext())
                .asCustom(ShopSelectPopupView(getContext(), "请选择门店", stateSelectBeanList))
            shopSelectPopupView = popupSelf as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(ShopSelectCallback(this))
        }
        shopSelectPopupView?.show()
    }

    private var classifyBottomPopupView: ClassifyBottomPopupView? = null
    private fun showBottomClassify() {
        if (classifyBottomPopupView == null) {
            classifyBottomPopupView =
                XPopup.Builder(getContext())
                    .asCustom(ClassifyBottomPopupView(getContext(), "请选择分类")) as ClassifyBottomPopupView
            classifyBottomPopupView?.OnSelectCallBack(object :
                ClassifyBottomPopupView.OnSelectCallBack {
                override fun onChange(id: String?, name: String?) {
                    tv_applicable_goods.text = name
                    classifyIDs = id.toString()
                }
            })
        }
        classifyBottomPopupView?.setClassifyString(classifyIDs)
        classifyBottomPopupView?.show()
    }

    private fun showSelectTime(tvTime: TextView?) {
        // The picker allows today up to three years ahead and opens on today.
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        // 0：年月日
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateLabel("年", "月", "日")
        picker.wheelLayout.setRange(
            DateEntity.today(),
            DateEntity.yearOnFuture(3)
        )
        picker.wheelLayout.setDefaultValue(DateEntity.today())
        // The picked date is built as year, month and day joined by "-", with month and day each
        // passed through PriceUtil.addZero. Only a CompareDateDay result of 1 counts as the first
        // date being later and rejects the pick.
        picker.setOnDatePickedListener { year, month, day ->
            if (tvTime == tv_end_time) {
                if (TimeUtils.CompareDateDay(
                        tv_start_time.text.toString(),
                        "$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                    ) == 1
                ) {
                    toast("开始时间不能大于结束时间")
                    return@setOnDatePickedListener
                }
            }
            // A new start date is checked against the end date only if one is already set.
            if (tvTime == tv_start_time && !TextUtils.isEmpty(tv_end_time.text.toString())) {
                if (TimeUtils.CompareDateDay(
                        "$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day),
                        tv_end_time.text.toString()
                    ) == 1
                ) {
                    toast("开始时间不能大于结束时间")
                    return@setOnDatePickedListener
                }
            }
            // Start dates get TimeUtils.addStartHour and end dates get TimeUtils.addEndHour before
            // being shown.
            if (tvTime == tv_start_time) {
                tvTime?.setText(TimeUtils.addStartHour("$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)))
            } else {
                tvTime?.setText(TimeUtils.addEndHour("$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)))
            }
        }
        picker.show()
    }

    /**
     * Same picker as showSelectTime, but for the absolute usage dates, with one added rule.
     */
    private fun showSelect2Time(tvTime: TextView?) {
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        // 0：年月日
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateLabel("年", "月", "日")
        picker.wheelLayout.setRange(
            DateEntity.today(),
            DateEntity.yearOnFuture(3)
        )
        picker.wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener { year, month, day ->
            if (tvTime == tv_abso_sTime) {//不能早于发券时间
                // The absolute start may not be earlier than the issuing start date, but only when
                // that start date is set.
                if (!StringUtils.isEmpty(tv_start_time.text.toString())) {
                    if (TimeUtils.CompareDateDay(
                            tv_start_time.text.toString(),
                            "$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                        ) == 1
                    ) {
                        toast("使用时间不能早于发券时间")
                        return@setOnDatePickedListener
                    }
                }
            }
            if (tvTime == tv_abso_eTime) {
                // The absolute end is checked against the absolute start, which the click handler
                // ensures is filled.
                if (TimeUtils.CompareDateDay(
                        tv_abso_sTime.text.toString(),
                        "$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                    ) == 1
                ) {
                    toast("开始时间不能大于结束时间")
                    return@setOnDatePickedListener
                }
            }
            if (tvTime == tv_abso_sTime && !TextUtils.isEmpty(tv_abso_eTime.text.toString())) {
                if (TimeUtils.CompareDateDay(
                        "$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day),
                        tv_abso_eTime.text.toString()
                    ) == 1
                ) {
                    toast("开始时间不能大于结束时间")
                    return@setOnDatePickedListener
                }
            }
            // As in showSelectTime, the start gets a start hour and the end gets an end hour.
            if (tvTime == tv_abso_sTime) {
                tvTime?.setText(TimeUtils.addStartHour("$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)))
            } else {
                tvTime?.setText(TimeUtils.addEndHour("$year-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)))
            }
        }
        picker.show()
    }

    /**
     * 移除字符串中的中括号
     */
    private fun removeBrackets(input: String?): String {
        // Removes every "[" and "]" from the input. For example, "[3,7]" becomes "3,7", and text
        // without brackets comes back unchanged.
        val pattern = Pattern.compile("\\[|\\]")
        val matcher = pattern.matcher(input)
        val output = matcher.replaceAll("")
        return output
    }
}
