/*
 * Drives a form that creates a new member activity or edits an existing one, then posts it with
 * VipActivitySaveApi through EasyHttp. The companion start puts an isAdd flag and an optional bean
 * into the Intent. initView reads them and wires the listeners, and initData then either seeds one
 * empty rule row or calls setData to fill the form from the bean. Checkbox and radio listeners
 * keep activityScene, activityObj, activityType, activityProduct, amountLimit and mutexCoupon in
 * step with the views, while picker popups write dates, times, cycle, weekday and month day.
 * saveActivity checks the form top to bottom, stops at the first gap with a toast, and builds the
 * request from those fields and view texts.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.hjq.http.EasyHttp
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipActivityDetailsApi
import com.sytatec.app.http.api.VipActivitySaveApi
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.AddEditActivityRuleAdapter
import com.sytatec.app.ui.popup.ClassifyBottomPopupView
import com.sytatec.app.ui.popup.ShopSelectPopupView
import java.util.stream.Collectors
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

/**
 * 新建会员活动
 */
class VipActivityAddEditActivity : AppActivity(), CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Day of month picked in selectMonthDayPopup, from 1 to 31. It stays 0 until picked or loaded
     * in setData, and it is sent with every save whatever the cycle type.
     */
    var monthDay = 0
    /**
     * Weekday number from selectWeekPopup: the picked index plus one, so Monday is 1 and Sunday is
     * 7. It stays 0 until set, and it is sent on every save.
     */
    var weekDay = 0
    /**
     * Toggled by the applicable-products radio group. When true, saveActivity requires
     * tv_applicable_goods to be non-empty.
     */
    var activityProduct = false //是否指定适用商品

    companion object {
        /**
         * Opens this screen. isAdd selects create mode. The bean is only read in edit mode, where
         * setData needs it non-null. The extra keys must match the ones read in initView.
         */
        @Log
        fun start(
            context: Context,
            isAdd: Boolean,
            vipActivityBen: VipActivityDetailsApi.Bean?,
        ) {
            val intent = Intent(context, VipActivityAddEditActivity::class.java)
            intent.putExtra("isAdd", isAdd)
            intent.putExtra("vipActivityBen", vipActivityBen)
            context.startActivity(intent)
        }

        /** The body of start(), as the @Log closure VipActivityAddEditActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(
            companion: Companion,
            context: Context,
            isAdd: Boolean,
            vipActivityBen: VipActivityDetailsApi.Bean?,
            joinPoint: org.aspectj.lang.JoinPoint?
        ) {
            // Builds the same Intent with the same keys as start, so both paths hand initView
            // identical extras. The companion and join point arguments are not read.
            val intent = Intent(context, VipActivityAddEditActivity::class.java)
            intent.putExtra("isAdd", isAdd)
            intent.putExtra("vipActivityBen", vipActivityBen)
            context.startActivity(intent)
        }
    }


    /**
     * Activity being edited, taken from the Intent. It is null in create mode, and setData
     * dereferences it with !!, so edit mode without a bean throws NullPointerException.
     */
    private var vipActivityBen: VipActivityDetailsApi.Bean? = null
    private var isAdd = false
    /**
     * Adapter for the rule rows. saveActivity reads its data, not ruleList directly, when building
     * the rule JSON.
     */
    var addEditActivityRuleAdapter: AddEditActivityRuleAdapter? = null

    /**
     * Kept in step with rg_type: rb_type_one gives 2 and rb_type_two gives 1. Every change is
     * pushed to the adapter so the rows render for the current type.
     */
    var activityType = 2 //活动类型（1-折扣，2-满减）
    /**
     * Scene codes "1", "2" and "3", added or removed by the ck_code_pay, ck_store_cashier and
     * ck_store_mall listeners. On save they are joined with commas, and the list must not be
     * empty.
     */
    var activityScene: ArrayList<String> = ArrayList()
    /**
     * Object codes "1", "2" and "3" from ck_tourists, ck_registered_member and ck_recharge_member,
     * kept the same way as activityScene and joined with commas on save.
     */
    var activityObj: ArrayList<String> = ArrayList()
    /**
     * Holds "0" or "1" from rg_vip_yue. setData treats any loaded value other than "0" as the
     * second option.
     */
    var amountLimit: String = "0"
    /**
     * Sent unchanged as the shop id. setData assigns it from the edited bean, and the store popup
     * callback is handed this activity.
     */
    var shopId: String = "" //适用门店
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_activity_add_edit
    }

    /**
     * Created on first use in showSelectPopupView and reused afterwards.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Store choices loaded from Hawk under AppConfig.shop_list in initView. An empty list blocks
     * the store popup.
     */
    var stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Created lazily in showBottomClassify and reused. The current classifyIDs are handed to it
     * before each show.
     */
    private var classifyBottomPopupView: ClassifyBottomPopupView? = null
    /**
     * Mirrors rg_activities_incompatible: option one gives false and option two gives true.
     */
    var mutexCoupon = false //是否与优惠券互斥

    /**
     * Selected category ids as one string. It is set by the event with code 1118520 or by the
     * classify popup, sent as productDetail, and cleared when products are no longer restricted.
     */
    var classifyIDs = ""

    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        vipActivityBen =
            intent.getParcelableExtra("vipActivityBen")
        isAdd = intent.getBooleanExtra("isAdd", false)
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))


        findViewById<RecyclerView>(R.id.rv_activity_rule).layoutManager = LinearLayoutManager(context)
        // The adapter is created here and kept in addEditActivityRuleAdapter, so the rule-row
        // listener attached below binds to this instance.
        findViewById<RecyclerView>(R.id.rv_activity_rule).adapter = AddEditActivityRuleAdapter().also { addEditActivityRuleAdapter = it }

        // All six checkboxes share onCheckedChanged(CompoundButton, Boolean), which routes by view
        // id into activityScene or activityObj.
        findViewById<AppCompatCheckBox>(R.id.ck_tourists).setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.ck_registered_member).setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.ck_recharge_member).setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.ck_code_pay).setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.ck_store_cashier).setOnCheckedChangeListener(this)
        findViewById<AppCompatCheckBox>(R.id.ck_store_mall).setOnCheckedChangeListener(this)
        // The six radio groups share one onCheckedChanged(RadioGroup, Int) that matches on
        // checkedId alone. Button ids are distinct across groups, so the group argument is not
        // needed.
        findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_applicable_products).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_vip_yue).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_single_day).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_grand_total).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_activities_incompatible).setOnCheckedChangeListener(this)
        // Focusing the daily limit field checks its second radio option, which makes ll_single_day
        // visible. Choosing the first option clears focus, so this listener can fire again on the
        // next focus.
        findViewById<EditText>(R.id.et_single_day)
            .onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) findViewById<ShapeRadioButton>(R.id.rb_single_day_two).isChecked = true
        }
        // Applies the same focus rule to the cumulative limit field and rb_grand_total_two.
        findViewById<EditText>(R.id.et_grand_total)
            .onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) findViewById<ShapeRadioButton>(R.id.rb_grand_total_two).isChecked = true
        }
        // Plus appends a blank rule row until there are six, and minus removes the row at its
        // position. Both change ruleList and hand it back to the adapter with setList.
        addEditActivityRuleAdapter?.setOnItemChildClickListener { baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.iv_add -> {
                    // Example: with six rows, a seventh tap only shows the toast.
                    if (ruleList.size < 6) {
                        ruleList.add(VipActivityDetailsApi.Bean.ActivityDetail())
                        addEditActivityRuleAdapter?.setList(ruleList)
                    } else {
                        toast("最多添加6个规则")
                    }
                }
                R.id.iv_minus -> {
                    // There is no guard on the count, so the last row can be removed. An empty
                    // adapter list then makes saveActivity stop with the rule prompt.
                    ruleList.removeAt(position)
                    addEditActivityRuleAdapter?.setList(ruleList)
                }
            }
        }
    }

    override fun initData() {
        // Create mode starts with one empty rule row, and the adapter gets activityType before the
        // list. Edit mode fills everything from the bean through setData.
        if (isAdd) {
            setTitle("新建会员活动")
            ruleList.add(VipActivityDetailsApi.Bean.ActivityDetail())
            addEditActivityRuleAdapter?.activityType = activityType
            addEditActivityRuleAdapter?.setList(ruleList)
        } else {
            setTitle("修改会员活动")
            setData()
        }
    }

    override fun addClick() {
        findViewById<LinearLayout>(R.id.ll_select_applicable_stores).onClick { showSelectPopupView() }
        // The goods row opens ClassifyActivity with the current classifyIDs. receiveEvent accepts
        // a selection carried by event code 1118520.
        findViewById<LinearLayout>(R.id.ll_select_applicable_goods).onClick { ClassifyActivity.start(this@VipActivityAddEditActivity, classifyIDs) }
        findViewById<ShapeTextView>(R.id.tv_cancle).onClick { finish() }
        findViewById<TextView>(R.id.tv_start_time).onClick { showSelectTime(findViewById<TextView>(R.id.tv_start_time)) }
        // The end date can only be picked once a start date exists, since showSelectTime compares
        // the pick against the start text.
        findViewById<TextView>(R.id.tv_end_time).onClick {
            if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_start_time).text.toString())) {
                showSelectTime(findViewById<TextView>(R.id.tv_end_time))
            } else {
                toast("请选择开始时间")
            }
        }
        // The cycle, weekday and month-day pickers write both the view text and the type, weekDay
        // or monthDay field that saveActivity sends.
        findViewById<LinearLayout>(R.id.ll_activity_cycle).onClick { activityCyclePopup() }
        findViewById<TextView>(R.id.tv_activity_period_week).onClick { selectWeekPopup() }
        findViewById<LinearLayout>(R.id.ll_activity_period_week).onClick { selectWeekPopup() }
        findViewById<TextView>(R.id.tv_activity_period_month).onClick { selectMonthDayPopup() }
        findViewById<LinearLayout>(R.id.ll_activity_period_month).onClick { selectMonthDayPopup() }
        findViewById<TextView>(R.id.tv_start_time_hour).onClick { showSelectTimeHour(findViewById<TextView>(R.id.tv_start_time_hour)) }
        findViewById<TextView>(R.id.tv_end_time_hour).onClick { showSelectTimeHour(findViewById<TextView>(R.id.tv_end_time_hour)) }
        findViewById<ShapeTextView>(R.id.tv_submit).onClick { saveActivity() }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Only code 1118520 is handled: data becomes classifyIDs and data2 is shown as the goods text.
     * Other codes and a null event are ignored.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118520 -> {
                classifyIDs = event.data.toString()
                findViewById<TextView>(R.id.tv_applicable_goods).text = event.data2.toString()
            }
        }
    }

    /**
     * 保存活动信息
     */
    private fun saveActivity() {
        // Checks run in this order: name, rules, stores, objects, scenes, goods, start and end
        // dates, cycle period, then the two limits. The first failure toasts, often with the
        // field's hint, and returns before any request.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString().trim())) {
            toast(findViewById<EditText>(R.id.et_name).hint.toString())
            return
        }
        val list = JSONArray()

        // Each rule needs both ruleFull and ruleDiscount. One incomplete row aborts the whole save
        // even if the others are complete.
        if (CollectionUtils.isNotEmpty(addEditActivityRuleAdapter!!.data)) {
            for (bean in addEditActivityRuleAdapter!!.data) {
                if (TextUtils.isEmpty(bean?.ruleFull) || TextUtils.isEmpty(bean?.ruleDiscount)) {
                    toast("请输入完整活动规则")
                    return
                } else {
                    val jsonObject = JSONObject()
                    // ruleFull always goes through PriceUtil.changeY2F. ruleDiscount does too for
                    // type 2, but for type 1 it is sent as typed. setData reverses the same
                    // conversion when loading.
                    jsonObject.put("ruleFull", PriceUtil.changeY2F(bean?.ruleFull))
                    if (activityType == 1) {
                        jsonObject.put("ruleDiscount", bean?.ruleDiscount)
                    } else {
                        jsonObject.put("ruleDiscount", PriceUtil.changeY2F(bean?.ruleDiscount))
                    }
                    list.put(jsonObject)
                }
            }
        } else {
            toast("请输入活动规则")
            return
        }

        // Store presence is checked by the displayed text, not by shopId.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_applicable_stores).text.toString())) {
            toast(findViewById<TextView>(R.id.tv_applicable_stores).hint.toString())
            return
        }

        if (CollectionUtils.isEmpty(activityObj)) {
            toast("请选择适用对象")
            return
        }
        if (CollectionUtils.isEmpty(activityScene)) {
            toast("请选择适用场景")
            return
        }
        // Goods are required only when activityProduct is true.
        if (activityProduct && TextUtils.isEmpty(
                findViewById<TextView>(R.id.tv_applicable_goods).text.toString()
            )
        ) {
            toast(findViewById<TextView>(R.id.tv_applicable_goods).hint.toString())
            return
        }

        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_start_time).text.toString())) {
            toast(findViewById<TextView>(R.id.tv_start_time).hint.toString())
            return
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_end_time).text.toString())) {
            toast(findViewById<TextView>(R.id.tv_end_time).hint.toString())
            return
        }

        // DAY needs no period and WEEK needs the weekday text. Every other value, MONTH included,
        // needs the month-day text.
        when (type) {
            "DAY" -> {}
            "WEEK" -> if (TextUtils.isEmpty(
                    findViewById<TextView>(R.id.tv_activity_period_week).text.toString()
                )
            ) {
                toast("请选择活动时段")
                return
            }
            else -> if (TextUtils.isEmpty(
                    findViewById<TextView>(R.id.tv_activity_period_month).text.toString()
                )
            ) {
                toast("请选择活动时段")
                return
            }
        }

        // A limit value is required only when its second option is checked. With option one the
        // field was cleared, so an empty string is sent.
        if (findViewById<ShapeRadioButton>(R.id.rb_single_day_two).isChecked) {
            if (TextUtils.isEmpty(
                    findViewById<EditText>(R.id.et_single_day).text.toString()
                )
            ) {
                toast("单日活动限制")
                return
            }
        }
        if (findViewById<ShapeRadioButton>(R.id.rb_grand_total_two).isChecked) {
            if (TextUtils.isEmpty(
                    findViewById<EditText>(R.id.et_grand_total).text.toString()
                )
            ) {
                toast("累积活动参与限制")
                return
            }
        }

        // New activities send an empty id, and edits send the bean id as a string. activityObj and
        // activityScene are joined in tick order, so ticking ck_store_mall and then ck_code_pay
        // gives "3,1". activityBegin and startTime get the same value: the text before the first
        // space of tv_start_time, a space, then tv_start_time_hour. activityEnd and endTime are
        // built the same way from the end views.
        EasyHttp.post(this)
            .api(VipActivitySaveApi()
                .id(if (isAdd) "" else "" + vipActivityBen?.id)
                ?.name(findViewById<EditText>(R.id.et_name).text.toString())
                ?.activityType("" + activityType)
                ?.activityDetail(list)
                ?.shopId(shopId)
                ?.activityObj(activityObj.stream().map { obj: String? -> obj.toString() }
                    .collect(Collectors.joining(",")))
                ?.activityScene(activityScene.stream().map { obj: String? -> obj.toString() }
                    .collect(Collectors.joining(",")))
                ?.activityProduct(activityProduct)
                ?.productDetail(classifyIDs)
                ?.amountLimit(amountLimit) //限制储值金额（1-是，0-否）
                ?.activityBegin(findViewById<TextView>(R.id.tv_start_time).text.toString().split(" ")
                    .get(0) + " " + findViewById<TextView>(R.id.tv_start_time_hour).text.toString()) //活动开始时间
                ?.startTime(findViewById<TextView>(R.id.tv_start_time).text.toString().split(" ")
                    .get(0) + " " + findViewById<TextView>(R.id.tv_start_time_hour).text.toString()) //活动开始时间
                ?.activityEnd(findViewById<TextView>(R.id.tv_end_time).text.toString().split(" ")
                    .get(0) + " " + findViewById<TextView>(R.id.tv_end_time_hour).text.toString()) //活动结束时间
                ?.endTime(findViewById<TextView>(R.id.tv_end_time).text.toString().split(" ")[0] + " " + findViewById<TextView>(
                    R.id.tv_end_time_hour
                ).text.toString()) //活动结束时间
                ?.type(type) //周期（DAY-天，WEEK-周，MONTH-月）
                ?.weekDay(weekDay.toString())
                ?.monthDay(monthDay.toString())
                ?.eveDayMemMax(findViewById<EditText>(R.id.et_single_day).text.toString()) //每天参与次数限制（0-无限制）
                ?.eveMemTotalMax(findViewById<EditText>(R.id.et_grand_total).text.toString()) //会员参与次数限制（0-无限制）
                ?.mutexCoupon(mutexCoupon)) //是否与优惠券互斥（true-是，false-否）
            .request(SaveActivityCallback(this))
    }

    /**
     *设置编辑内容
     */
    private fun setData() {
        // Fills the form from the bean in edit mode. Every !! requires the matching bean field to
        // be non-null, otherwise NullPointerException stops the fill. Checking boxes here fires
        // the shared listener, which is what fills activityScene and activityObj, since setData
        // never adds to those lists itself.
        findViewById<EditText>(R.id.et_name).setText(vipActivityBen?.name)
        activityType = vipActivityBen?.activityType!!
        // Type 1 maps to rb_type_two, matching the radio listener that sets 1 for that button.
        if (activityType == 1) {
            findViewById<ShapeRadioButton>(R.id.rb_type_two).isChecked = true
        } else {
            findViewById<ShapeRadioButton>(R.id.rb_type_one).isChecked = true

        }
        findViewById<TextView>(R.id.tv_applicable_stores).text = vipActivityBen?.shopNames
        shopId = vipActivityBen?.shopId!!
        // Each scene code found in the bean's scene value checks its box, and the listener then
        // adds that code to activityScene.
        if (vipActivityBen?.activityScene?.contains("1")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_code_pay).isChecked = true
        }
        if (vipActivityBen?.activityScene?.contains("2")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_store_cashier).isChecked = true
        }
        if (vipActivityBen?.activityScene?.contains("3")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_store_mall).isChecked = true
        }
        // Object codes work the same way, feeding activityObj through the listener.
        if (vipActivityBen?.activityObj?.contains("1")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_tourists).isChecked = true
        }
        if (vipActivityBen?.activityObj?.contains("2")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_registered_member).isChecked = true
        }
        if (vipActivityBen?.activityObj?.contains("3")!!) {
            findViewById<AppCompatCheckBox>(R.id.ck_recharge_member).isChecked = true
        }
        classifyIDs = vipActivityBen?.productDetail.toString()
        activityProduct = vipActivityBen?.activityProduct!!

        // classifyIDs is set before the radio is checked. If checking option one changes the
        // group's selection, the listener clears classifyIDs and the goods text again, while
        // option two keeps them.
        if (vipActivityBen?.activityProduct!!) {
            findViewById<ShapeRadioButton>(R.id.rb_applicable_products_two).isChecked = true
            findViewById<TextView>(R.id.tv_applicable_goods).text =
                vipActivityBen?.productCategoryNames
        } else {
            findViewById<ShapeRadioButton>(R.id.rb_applicable_products_one).isChecked = true
        }
        // The rg_vip_yue listener also reassigns amountLimit whenever the checked button changes.
        amountLimit = vipActivityBen?.amountLimit!!
        if (amountLimit == "0") {
            findViewById<ShapeRadioButton>(R.id.rb_vip_yue_one).isChecked = true
        } else {
            findViewById<ShapeRadioButton>(R.id.rb_vip_yue_two).isChecked = true
        }
        findViewById<TextView>(R.id.tv_start_time).text = vipActivityBen?.startTime
        findViewById<TextView>(R.id.tv_end_time).text = vipActivityBen?.endTime
        addEditActivityRuleAdapter?.activityType = activityType
        // ruleList is cleared and refilled so the adapter shows only the loaded rules.
        ruleList.clear()
        ruleList.addAll(vipActivityBen?.activityDetail!!)
        for (bean in ruleList) {
            // Stored amounts go through PriceUtil.changeF2YBigDecimal and lose trailing zeros. For
            // example, a result of 12.50 shows as 12.5 and 10.00 shows as 10. Type 1 discounts are
            // left untouched, mirroring saveActivity.
            bean.ruleFull = PriceUtil.changeF2YBigDecimal(bean.ruleFull).stripTrailingZeros()
                .toPlainString()
            if (activityType != 1) {
                bean.ruleDiscount = PriceUtil.changeF2YBigDecimal(bean.ruleDiscount)
                    .stripTrailingZeros().toPlainString()
            }
        }
        addEditActivityRuleAdapter?.setList(ruleList)


        // Both period rows are hidden first, then the type branch shows at most one.
        findViewById<LinearLayout>(R.id.ll_activity_period_week).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_activity_period_month).visibility = View.GONE
        // Each branch fills the time-of-day views from the part after the first space of startTime
        // and endTime. Both must contain a space, or indexing [1] throws
        // IndexOutOfBoundsException.
        type = vipActivityBen?.type!!
        when (vipActivityBen?.type) {
            "DAY" -> {
                findViewById<TextView>(R.id.tv_activity_cycle).text = "每天"
                findViewById<TextView>(R.id.tv_start_time_hour).text =
                    vipActivityBen?.startTime?.split(" ")!![1]
                findViewById<TextView>(R.id.tv_end_time_hour).text =
                    vipActivityBen?.endTime?.split(" ")!![1]
            }
            "WEEK" -> {
                findViewById<TextView>(R.id.tv_activity_cycle).text = "每周"
                findViewById<LinearLayout>(R.id.ll_activity_period_week).visibility = View.VISIBLE
                weekDay = vipActivityBen?.weekDay!!
                // Shows the stored number after 星期, so weekDay 3 gives 星期3.
                findViewById<TextView>(R.id.tv_activity_period_week).text =
                    "星期" + vipActivityBen?.weekDay
                findViewById<TextView>(R.id.tv_start_time_hour).text =
                    vipActivityBen?.startTime?.split(" ")!![1]
                findViewById<TextView>(R.id.tv_end_time_hour).text =
                    vipActivityBen?.endTime?.split(" ")!![1]
            }
            else -> {
                // Any type other than DAY or WEEK is shown as monthly.
                findViewById<TextView>(R.id.tv_activity_cycle).text = "每月"
                findViewById<LinearLayout>(R.id.ll_activity_period_month).visibility = View.VISIBLE
                monthDay = vipActivityBen?.monthDay!!
                findViewById<TextView>(R.id.tv_activity_period_month).text =
                    vipActivityBen?.monthDay.toString() + "号"
                findViewById<TextView>(R.id.tv_start_time_hour).text =
                    vipActivityBen?.startTime?.split(" ")!![1]
                findViewById<TextView>(R.id.tv_end_time_hour).text =
                    vipActivityBen?.endTime?.split(" ")!![1]
            }
        }


        // A positive limit fills the field and checks option two. Zero or less clears the field
        // and checks option one.
        if (vipActivityBen?.eveDayMemMax!! > 0) {
            findViewById<EditText>(R.id.et_single_day).setText("" + vipActivityBen?.eveDayMemMax)
            findViewById<ShapeRadioButton>(R.id.rb_single_day_two).isChecked = true
        } else {
            findViewById<EditText>(R.id.et_single_day).setText("")
            findViewById<ShapeRadioButton>(R.id.rb_single_day_one).isChecked = true
        }
        if (vipActivityBen?.eveMemTotalMax!! > 0) {
            findViewById<EditText>(R.id.et_grand_total).setText("" + vipActivityBen?.eveMemTotalMax)
            findViewById<ShapeRadioButton>(R.id.rb_grand_total_two).isChecked = true
        } else {
            findViewById<EditText>(R.id.et_grand_total).setText("")
            findViewById<ShapeRadioButton>(R.id.rb_grand_total_one).isChecked = true
        }
        // mutexCoupon is set directly here, and again by the listener if the check changes.
        mutexCoupon = vipActivityBen?.mutexCoupon!!
        if (vipActivityBen?.mutexCoupon!!) {
            findViewById<ShapeRadioButton>(R.id.rb_activities_incompatible_two).isChecked = true
        } else {
            findViewById<ShapeRadioButton>(R.id.rb_activities_incompatible_one).isChecked = true

        }
    }


    /**
     * CompoundButton calls this only when the checked state actually changes, so each code is
     * added once per tick and removed on untick. remove drops the first matching string.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            findViewById<AppCompatCheckBox>(R.id.ck_code_pay).id -> {
                if (isChecked) {
                    activityScene.add("1")
                } else {
                    activityScene.remove("1")
                }
            }
            findViewById<AppCompatCheckBox>(R.id.ck_store_cashier).id -> {
                if (isChecked) {
                    activityScene.add("2")
                } else {
                    activityScene.remove("2")
                }
            }
            findViewById<AppCompatCheckBox>(R.id.ck_store_mall).id -> {
                if (isChecked) {
                    activityScene.add("3")
                } else {
                    activityScene.remove("3")
                }
            }
            findViewById<AppCompatCheckBox>(R.id.ck_tourists).id -> {
                if (isChecked) {
                    activityObj.add("1")
                } else {
                    activityObj.remove("1")
                }
            }
            findViewById<AppCompatCheckBox>(R.id.ck_registered_member).id -> {
                if (isChecked) {
                    activityObj.add("2")
                } else {
                    activityObj.remove("2")
                }
            }
            findViewById<AppCompatCheckBox>(R.id.ck_recharge_member).id -> {
                if (isChecked) {
                    activityObj.add("3")
                } else {
                    activityObj.remove("3")
                }
            }
        }
    }

    var selectList: ArrayList<StateSelectBean> = ArrayList()

    /**
     * Cycle type sent on save, set by activityCyclePopup or setData. DAY is the default.
     */
    var type = "DAY" //活动周期（DAY-天，WEEK-周，MONTH-月）

    /**
     * Each branch compares checkedId with one button id. A group cleared with no selection passes
     * -1, which matches none.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when {
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_type_one).id -> {
                // Switching type re-renders all rows through notifyDataSetChanged, but rule values
                // already entered stay as they are.
                activityType = 2
                findViewById<LinearLayout>(R.id.ll_tips).setVisibility(View.GONE)
                addEditActivityRuleAdapter?.activityType = activityType
                addEditActivityRuleAdapter?.notifyDataSetChanged()
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_type_two).id -> {
                activityType = 1
                findViewById<LinearLayout>(R.id.ll_tips).setVisibility(View.VISIBLE)
                addEditActivityRuleAdapter?.activityType = activityType
                addEditActivityRuleAdapter?.notifyDataSetChanged()

            }
            // Dropping the product restriction clears both the shown goods names and classifyIDs,
            // so a later save sends an empty productDetail.
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_applicable_products_one).id -> {
                activityProduct = false
                findViewById<LinearLayout>(R.id.ll_select_applicable_goods).visibility = View.GONE
                findViewById<TextView>(R.id.tv_applicable_goods).text = ""
                classifyIDs = ""
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_applicable_products_two).id -> {
                activityProduct = true
                findViewById<LinearLayout>(R.id.ll_select_applicable_goods).visibility = View.VISIBLE

            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_vip_yue_one).id -> {
                amountLimit = "0"
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_vip_yue_two).id -> {
                amountLimit = "1"
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_single_day_one).id -> {
                // Text, focus and keyboard are cleared together. INVISIBLE keeps the row's space
                // in the layout, unlike GONE.
                findViewById<EditText>(R.id.et_single_day).setText("")
                findViewById<EditText>(R.id.et_single_day).clearFocus()
                findViewById<LinearLayout>(R.id.ll_single_day).visibility = View.INVISIBLE
                KeyboardUtils.hideSoftInput(this)
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_single_day_two).id -> {
                findViewById<LinearLayout>(R.id.ll_single_day).visibility = View.VISIBLE
            }
            // Same reset for the cumulative limit row.
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_grand_total_one).id -> {
                findViewById<EditText>(R.id.et_grand_total).setText("")
                findViewById<EditText>(R.id.et_grand_total).clearFocus()
                findViewById<LinearLayout>(R.id.ll_grand_total).visibility = View.INVISIBLE
                KeyboardUtils.hideSoftInput(this)
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_grand_total_two).id -> {
                findViewById<LinearLayout>(R.id.ll_grand_total).visibility = View.VISIBLE
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_activities_incompatible_one).id -> {
                mutexCoupon = false
            }
            checkedId == findViewById<ShapeRadioButton>(R.id.rb_activities_incompatible_two).id -> {
                mutexCoupon = true
            }
        }
    }

    /**
     * Stops with a toast when no stores were loaded. Otherwise it builds the popup once with the
     * stored list and callback, then shows the same instance each time.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView =
                XPopup.Builder(context).asCustom(
                    ShopSelectPopupView(
                        context, "请选择门店", stateSelectBeanList
                    )
                ) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(ShowSelectPopupCallback(this))
        }
        shopSelectPopupView?.show()
    }

    var ruleList: ArrayList<VipActivityDetailsApi.Bean.ActivityDetail> = ArrayList()


    /**
     * The callback writes the chosen names into the goods view and the ids into classifyIDs. The
     * current classifyIDs are handed to the popup before every show.
     */
    private fun showBottomClassify() {
        if (classifyBottomPopupView == null) {
            classifyBottomPopupView =
                XPopup.Builder(context).asCustom(
                    ClassifyBottomPopupView(
                        context, "请选择分类"
                    )
                ) as ClassifyBottomPopupView
            classifyBottomPopupView?.OnSelectCallBack(object : ClassifyBottomPopupView.OnSelectCallBack {
                override fun onChange(checkState: String?, showNames: String?) {
                    findViewById<TextView>(R.id.tv_applicable_goods).text = showNames
                    classifyIDs = checkState.toString()
                }
            })

        }
        classifyBottomPopupView?.setClassifyString(classifyIDs)
        classifyBottomPopupView?.show()
    }

    //日期选择器
    private fun showSelectTime(tvTime: TextView?) {
        // Dates are limited to the range from today to three years ahead, defaulting to today. A
        // picked date is joined as year-month-day, with PriceUtil.addZero applied to month and
        // day.
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(0)
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setRange(DateEntity.today(), DateEntity.yearOnFuture(3))
        wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
            if (tvTime == findViewById<TextView>(R.id.tv_end_time)) {
                if (TimeUtils.CompareDateDay(
                        findViewById<TextView>(R.id.tv_start_time).text.toString(),
                        year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                    ) == 1
                ) {
                    toast("开始时间不能大于结束时间")
                    return@setOnDatePickedListener
                }
            }
            // For the start field, the same check runs against an existing end date. Neither pick
            // can put start after end as CompareDateDay judges it.
            if (tvTime == findViewById<TextView>(R.id.tv_start_time) &&
                !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_end_time).text.toString()) &&
                TimeUtils.CompareDateDay(
                    year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day),
                    findViewById<TextView>(R.id.tv_end_time).text.toString()
                ) == 1
            ) {
                toast("开始时间不能大于结束时间")
                return@setOnDatePickedListener
            }
            // The start text gets TimeUtils.addStartHour and the end text gets
            // TimeUtils.addEndHour. saveActivity later keeps only the part before the first space.
            if (tvTime == findViewById<TextView>(R.id.tv_start_time)) {
                tvTime?.text =
                    TimeUtils.addStartHour(year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day))
            } else {
                tvTime?.text =
                    TimeUtils.addEndHour(year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day))
            }
        }
        picker.show()
    }


    /**
     * 活动周期选择器
     */
    private fun activityCyclePopup() {
        // Positions 0, 1 and 2 map to DAY, WEEK and MONTH. Both period rows are hidden first and
        // the matching one is shown. weekDay and monthDay keep their previous values.
        val picker = OptionPicker(this)
        picker.titleView.text = "请选择活动周期"
        picker.setData("每天", "每周", "每月")
        picker.setOnOptionPickedListener { position: Int, item: Any ->
            findViewById<TextView>(R.id.tv_activity_cycle).text = item.toString()
            findViewById<LinearLayout>(R.id.ll_activity_period_week).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_activity_period_month).visibility = View.GONE
            when (position) {
                0 -> {
                    type = "DAY"
                }
                1 -> {
                    type = "WEEK"
                    findViewById<LinearLayout>(R.id.ll_activity_period_week).visibility =
                        View.VISIBLE
                }
                2 -> {
                    type = "MONTH"
                    findViewById<LinearLayout>(R.id.ll_activity_period_month).visibility =
                        View.VISIBLE
                }
            }
        }
        picker.show()
    }

    private fun selectWeekPopup() {
        val picker = OptionPicker(this)
        picker.titleView.text = "请选择活动周期"
        picker.setData("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
        picker.setOnOptionPickedListener { selectedIndex: Int, item: Any ->
            weekDay = selectedIndex + 1
            findViewById<TextView>(R.id.tv_activity_period_week).text = item.toString()
        }
        picker.show()
    }

    private fun selectMonthDayPopup() {
        // Range is 1 to 31 in steps of 1, defaulting to 1. The picked number is stored in monthDay
        // and shown followed by 号.
        val picker = NumberPicker(this)
        picker.setOnNumberPickedListener { position: Int, item: Number ->
            monthDay = item.toInt()
            findViewById<TextView>(R.id.tv_activity_period_month).text = "${item}号"
        }
        picker.setFormatter { value: Any -> "$value 号" }
        picker.setRange(1, 31, 1)
        picker.setDefaultValue(1)
        picker.setTitle("请选择活动周期")
        picker.show()
    }

    private fun showSelectTimeHour(tvTimeHour: TextView?) {
        // Only hour and minute are kept, and seconds are always written as 00. For example, hour 9
        // and minute 5 give addZero(9) + ":" + addZero(5) + ":00".
        val picker = TimePicker(this)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setTimeMode(0)
        wheelLayout.setTimeFormatter(UnitTimeFormatter())
        wheelLayout.setDefaultValue(TimeEntity.now())
        wheelLayout.setResetWhenLinkage(false)
        picker.setOnTimePickedListener { hour: Int, minute: Int, second: Int ->
            tvTimeHour?.text = PriceUtil.addZero(hour) + ":" + PriceUtil.addZero(minute) + ":00"
        }
        picker.show()
    }
}
