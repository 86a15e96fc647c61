/*
 * A full-screen filter popup for ledger records, with choices for time, pay type, pay status,
 * order type, shop, operator and terminal. Each grid listener in onCreate stores the chosen item's
 * status string in a field (dateNum, payType, payStatus, orderType). The shop, operator and
 * terminal sub-popups write into shopId, operateId and terminalNos. A preset period and a custom
 * date range exclude each other, because picking one clears the other. On save, the time choice
 * goes to OnSelectCallBack, and all filters open LedgerTurnoverFilterActivity when ledgerType is
 * "0" or LedgerSalesFilterActivity otherwise, then the popup closes.
 */
package com.sytatec.app.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMerTerminalListApi
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.GsonUtil
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.ui.activity.LedgerSalesFilterActivity
import com.sytatec.app.ui.activity.LedgerTurnoverFilterActivity
import com.sytatec.app.ui.adapter.StateSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList

/**
 * Lint is silenced because this view has only a custom constructor that takes an Activity, a
 * title, a ledger type and a callback, not the standard view constructors.
 */
@SuppressLint("ViewConstructor")
class LedgerFiltratePopupView(
    context: Context,
    private val activity: Activity,
    private val title: String,
    private val ledgerType: String,
    private val onSelectCallBack: OnSelectCallBack
) : FullScreenPopupView(context) {
    /**
     * Each lazy lookup runs findViewById on first access, so it must not be read before the
     * popup's layout exists; the first reads happen in onCreate.
     */
    private val titleBarLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv: TextView by lazy { findViewById<TextView>(R.id.title_bar_tv) }
    private val titleRightName: TextView by lazy { findViewById<TextView>(R.id.title_right_name) }
    private val titleRightImage: ImageView by lazy { findViewById<ImageView>(R.id.title_right_image) }
    private val rvTime: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_time) }
    private val tvStartTime: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.tv_start_time) }
    private val tvStartTimeHour: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.tv_start_time_hour) }
    private val tvEndTime: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.tv_end_time) }
    private val tvEndTimeHour: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.tv_end_time_hour) }
    private val rvPayType: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_pay_type) }
    private val rvPayStatus: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_pay_status) }
    private val rvOrderType: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_order_type) }
    private val llShop: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_shop) }
    private val tvShop: TextView by lazy { findViewById<TextView>(R.id.tv_shop) }
    private val llOperator: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_operator) }
    private val tvOperator: TextView by lazy { findViewById<TextView>(R.id.tv_operator) }
    private val llTerminal: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_terminal) }
    private val tvTerminal: TextView by lazy { findViewById<TextView>(R.id.tv_terminal) }
    private val spCancle: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.sp_save) }

    /**
     * The popup's content comes from this layout, and every lazy view above must exist in it.
     */
    override fun getImplLayoutId(): Int = R.layout.popup_ledger_filtrate
    /**
     * The shop and clerk popups are built on first use and then reused, so their callbacks are
     * registered only once; the terminal popup field is replaced on every open.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null
    private var clerkSelectPopupView: ClerkSelectPopupView? = null
    private var terminalSelectPopupView: TerminalSelectPopupView? = null
    /**
     * This must run after the four init methods, because the cancel handler dereferences all four
     * adapters with !!.
     */
    private fun addOnClick() {
        menuBack.onClick {
            dismiss()
        }
        tvStartTime.onClick {
            onYearMonthDayTime(1)
        }
        tvStartTimeHour.onClick {
            onYearMonthDayTime(2)
        }
        tvEndTime.onClick {
            // The picker always sets date and time together, so an empty start date or start time
            // means no start has been picked yet. The end picker is blocked until then, because
            // its comparison needs a start value.
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
                return@onClick
            }
            onYearMonthDayTime(3)
        }
        tvEndTimeHour.onClick {
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
                return@onClick
            }
            onYearMonthDayTime(4)
        }
        spCancle.onClick {
            // Reset leaves no time preset selected, while each other grid goes back to its first
            // entry. The first entry is "全部" with status "", so payType, payStatus and orderType
            // become "".
            timeAdapter!!.data.forEach {
                it.isSelect = false
            }
            timeAdapter!!.notifyDataSetChanged()

            payTypeAdapter!!.data.forEach {
                it.isSelect = false
            }
            payTypeAdapter!!.data[0].isSelect = true
            payTypeAdapter!!.notifyDataSetChanged()
            payType = payTypeAdapter!!.data[0].status

            payStatusAdapter!!.data.forEach {
                it.isSelect = false
            }
            payStatusAdapter!!.data[0].isSelect = true
            payStatusAdapter!!.notifyDataSetChanged()
            payStatus = payStatusAdapter!!.data[0].status

            orderTypeAdapter!!.data.forEach {
                it.isSelect = false
            }
            orderTypeAdapter!!.data[0].isSelect = true
            orderTypeAdapter!!.notifyDataSetChanged()
            orderType = orderTypeAdapter!!.data[0].status

            // Shop, operator and terminal go back to their "all" texts. An empty shopId or
            // terminalNos and an operateId of "0" stand for no restriction.
            tvShop.text = "全部门店"
            shopId = ArrayList()
            tvOperator.text = "全部操作员"
            operateId = "0"
            tvTerminal.text = "全部终端"
            terminalId = "0"
            terminalNos = ArrayList()
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
            dateNum = ""
        }
        spSave.onClick {
            // Save needs both a start date and an end date, or a chosen preset. For example, a
            // start date with an empty end date and dateNum "" only shows the toast.
            if ((!TextUtils.isEmpty(tvStartTime.text.toString())
                        && !TextUtils.isEmpty(tvEndTime.text.toString())
                        ) || dateNum != ""
            ) {
                // With a preset, the callback gets empty start and end strings plus dateNum.
                // Otherwise each string is the date text, a space and the time text, such as
                // "2020-01-02 03:04:05" when the fields hold those values.
                onSelectCallBack.onSelect(
                    if (dateNum != "") "" else tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(),
                    if (dateNum != "") "" else tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString(),
                    dateNum
                )


                val mOrderType = ArrayList<String>()
                if (orderType != "") {
                    mOrderType.add(orderType)
                }
                val mPayType = ArrayList<String>()
                if (payType != "") {
                    mPayType.add(payType)
                }
                val mPayStatus = ArrayList<String>()
                if (payStatus != "") {
                    mPayStatus.add(payStatus)
                }
                // Any ledgerType other than "0" goes to the sales screen. A time argument is ""
                // only when both its date and time texts are empty; a preset click already cleared
                // them.
                if (ledgerType == "0") {
                    LedgerTurnoverFilterActivity.start(
                        activity,
                        dateNum,
                        if (TextUtils.isEmpty(tvStartTime.text.toString()) && TextUtils.isEmpty(tvStartTimeHour.text.toString())) "" else tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(),
                        if (TextUtils.isEmpty(tvEndTime.text.toString()) && TextUtils.isEmpty(tvEndTimeHour.text.toString())) "" else tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString(),
                        payType,
                        payStatus,
                        orderType,
                        shopId,
                        operateId, terminalNos
                    )
                } else {
                    LedgerSalesFilterActivity.start(
                        activity,
                        dateNum,
                        if (TextUtils.isEmpty(tvStartTime.text.toString()) && TextUtils.isEmpty(tvStartTimeHour.text.toString())) "" else tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(),
                        if (TextUtils.isEmpty(tvEndTime.text.toString()) && TextUtils.isEmpty(tvEndTimeHour.text.toString())) "" else tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString(),
                        payType,
                        payStatus,
                        orderType,
                        shopId,
                        operateId, terminalNos
                    )
                }
                // The popup closes only after a valid save; the else branch keeps it open with a
                // toast.
                dismiss()
            } else {
                ToastUtils.showShort("请选择完整时间段")
            }
        }
        llShop.onClick {
            showSelectPopupView()
        }
        llOperator.onClick {
            showSelectClerkPopupView()
        }
        llTerminal.onClick {
            showSelectTerminalPopupView()
        }
    }

    /**
     * This holds the four period presets; their status strings become dateNum when one is tapped.
     */
    private val timeList: MutableList<StateSelectBean> = ArrayList()
    private var timeAdapter: StateSelectAdapter? = null
    /**
     * Each call makes a new adapter and a fresh list with no item selected. The picker callback
     * calls it again to clear any visible preset after a custom date is chosen.
     */
    private fun initTime() {
        rvTime.layoutManager = GridLayoutManager(context, 4)
        timeAdapter = StateSelectAdapter()
        rvTime.adapter = timeAdapter
        timeList.clear()
        timeList.add(StateSelectBean("今日", "0", false))
        timeList.add(StateSelectBean("昨日", "1", false))
        timeList.add(StateSelectBean("近七日", "7", false))
        timeList.add(StateSelectBean("上个月", "60", false))
        timeAdapter!!.setList(timeList)
        // Selection is single: every item is cleared before the tapped one is set. The four date
        // and time fields are then emptied, so the preset replaces any custom range.
        timeAdapter!!.setOnItemClickListener { _, _, position ->
            timeAdapter!!.data.forEach {
                it.isSelect = false
            }
            timeAdapter!!.data[position].isSelect = true
            timeAdapter!!.notifyDataSetChanged()
            dateNum = timeAdapter!!.data[position].status
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
        }
    }

    /**
     * An empty dateNum means no preset is chosen; save then requires a complete custom range.
     */
    private var dateNum: String = ""
    private val payTypeList: MutableList<StateSelectBean> = ArrayList()
    private var payTypeAdapter: StateSelectAdapter? = null
    private var payType: String = ""
    /**
     * The first entry, "全部", starts selected with status "", so payType begins at "" to match.
     * Only ledgerType "1" adds the extra option with status "6".
     */
    private fun initPayType() {
        rvPayType.layoutManager = GridLayoutManager(context, 3)
        payTypeAdapter = StateSelectAdapter()
        rvPayType.adapter = payTypeAdapter
        payTypeList.clear()
        payTypeList.add(StateSelectBean("全部", "", true))
        payTypeList.add(StateSelectBean("微信", "10", false))
        payTypeList.add(StateSelectBean("支付宝", "21", false))
        payTypeList.add(StateSelectBean("云闪付", "23", false))
        payTypeList.add(StateSelectBean("现金", "100", false))
        if (ledgerType == "1") {
            payTypeList.add(StateSelectBean("会员卡", "6", false))
        }
        payTypeAdapter!!.setList(payTypeList)
        // This follows the same single-select pattern as the time grid and stores the tapped
        // item's status in payType.
        payTypeAdapter!!.setOnItemClickListener { _, _, position ->
            payTypeAdapter!!.data.forEach {
                it.isSelect = false
            }
            payTypeAdapter!!.data[position].isSelect = true
            payTypeAdapter!!.notifyDataSetChanged()
            payType = payTypeAdapter!!.data[position].status
        }
    }

    private val payStatusList: MutableList<StateSelectBean> = ArrayList()
    private var payStatusAdapter: StateSelectAdapter? = null
    private var payStatus: String = ""
    /**
     * The option list depends on ledgerType: "1" adds the statuses "3" and "0" at fixed positions,
     * so positions differ between ledger types.
     */
    private fun initPayStatus() {
        rvPayStatus.layoutManager = GridLayoutManager(context, 3)
        payStatusAdapter = StateSelectAdapter()
        rvPayStatus.adapter = payStatusAdapter
        payTypeList.clear()
        payStatusList.add(StateSelectBean("全部", "", true))
        payStatusList.add(StateSelectBean("收款成功", "1", false))
        if (ledgerType == "1") {
            payStatusList.add(StateSelectBean("收款中", "3", false))
        }
        payStatusList.add(StateSelectBean("收款失败", "4", false))
        payStatusList.add(StateSelectBean("退款成功", "2", false))
        if (ledgerType == "1") {
            payStatusList.add(StateSelectBean("未支付", "0", false))
        }
        payStatusList.add(StateSelectBean("已关闭", "9", false))
        payStatusAdapter!!.setList(payStatusList)
        // The tapped item becomes the only selected one, and its status goes into payStatus.
        payStatusAdapter!!.setOnItemClickListener { _, _, position ->
            payStatusAdapter!!.data.forEach {
                it.isSelect = false
            }
            payStatusAdapter!!.data[position].isSelect = true
            payStatusAdapter!!.notifyDataSetChanged()
            payStatus = payStatusAdapter!!.data[position].status
        }
    }

    private val orderTypeList: MutableList<StateSelectBean> = ArrayList()
    private var orderTypeAdapter: StateSelectAdapter? = null
    private var orderType: String = ""
    /**
     * Only ledgerType "0" adds the fourth order type with status "4". The first entry, with status
     * "", starts selected.
     */
    private fun initOrderType() {
        rvOrderType.layoutManager = GridLayoutManager(context, 3)
        orderTypeAdapter = StateSelectAdapter()
        rvOrderType.adapter = orderTypeAdapter
        payTypeList.clear()
        orderTypeList.add(StateSelectBean("全部", "", true))
        orderTypeList.add(StateSelectBean("线下收银", "1", false))
        orderTypeList.add(StateSelectBean("退换货", "2", false))
        orderTypeList.add(StateSelectBean("线上商城", "3", false))
        if (ledgerType == "0") {
            orderTypeList.add(StateSelectBean("会员充值", "4", false))
        }
        orderTypeAdapter!!.setList(orderTypeList)
        // The tapped item becomes the only selected one, and its status goes into orderType.
        orderTypeAdapter!!.setOnItemClickListener { _, _, position ->
            orderTypeAdapter!!.data.forEach {
                it.isSelect = false
            }
            orderTypeAdapter!!.data[position].isSelect = true
            orderTypeAdapter!!.notifyDataSetChanged()
            orderType = orderTypeAdapter!!.data[position].status
        }
    }

    // position 1 and 2 pick the start date/time, 3 and 4 the end date/time
    private fun onYearMonthDayTime(position: Int) {
        // A new picker is built on each tap; the chosen value comes back only through the listener
        // below.
        val picker = DatimePicker(activity)
        val wheelLayout: DatimeWheelLayout = picker.wheelLayout
        // Positions 1 and 2 behave the same: both set start date and time from one pick. Likewise,
        // 3 and 4 both set the end.
        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            if (position == 1 || position == 2) {
                tvStartTime.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                tvStartTimeHour.text =
                    "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(
                        second
                    )}"
                // If an end already exists and CompareDate returns 1 for the new start against it,
                // the end is cleared so the start never stays after the end.
                if (!TextUtils.isEmpty(tvEndTime.text.toString()) && TimeUtils.CompareDate(
                        "${tvStartTime.text} ${tvStartTimeHour.text}",
                        "${tvEndTime.text} ${tvEndTimeHour.text}"
                    ) == 1
                ) {
                    tvEndTime.text = ""
                    tvEndTimeHour.text = ""
                }
            } else if (position == 3 || position == 4) {
                // A pick for which CompareDate returns 1 (start against the picked end) is
                // rejected with a toast, and the old end stays.
                if (TimeUtils.CompareDate(
                        "${tvStartTime.text} ${tvStartTimeHour.text}",
                        "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)} ${
                            PriceUtil.addZero(hour)
                        }:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}"
                    ) == 1
                ) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                } else {
                    tvEndTime.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                    tvEndTimeHour.text =
                        "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(
                            second
                        )}"
                }
            }
            // This runs after every pick, even a rejected one, and rebuilds the preset grid
            // unselected and clears dateNum, so a custom time always replaces the preset.
            initTime()
            dateNum = ""
        }
        wheelLayout.setDateMode(0)
        wheelLayout.setTimeMode(0)
        // The range runs from DatimeEntity.yearOnFuture(-10) up to now, so moments after now can't
        // be chosen; the wheel opens on the current moment.
        wheelLayout.setRange(DatimeEntity.yearOnFuture(-10), DatimeEntity.now())
        wheelLayout.setDefaultValue(DatimeEntity.now())
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setTimeLabel("时", "分", "秒")
        picker.show()
    }

    /**
     * This is filled in onCreate from Hawk under AppConfig.shop_list. It is public, so other code
     * can change it before the shop popup is first built.
     */
    var shopBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * An empty list means all shops. At most one id is held, because each change clears the list
     * first.
     */
    private var shopId: ArrayList<String> = ArrayList()
    private fun showSelectPopupView() {
        // With no shop data, the selector is not opened at all.
        if (CollectionUtils.isEmpty(shopBeanList)) {
            ToastUtils.showShort("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView =
                XPopup.Builder(context).asCustom(
                    ShopSelectPopupView(
                        context,
                        "请选择门店",
                        shopBeanList
                    )
                ) as ShopSelectPopupView
            shopSelectPopupView!!.OnSelectCallBack(object :
                ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(id: String?, title: String?, position: Int?) {
                    tvShop.text = title
                    shopId.clear()
                    // An id of "0" leaves shopId empty, the same as the reset state.
                    if (id != "0") {
                        shopId.add(id.toString())
                    }
                }
            })
        }
        shopSelectPopupView!!.show()
    }

    /**
     * "0" is the value the reset sets together with the all-operators text.
     */
    private var operateId: String = "0"
    private fun showSelectClerkPopupView() {
        if (clerkSelectPopupView == null) {
            clerkSelectPopupView =
                XPopup.Builder(context).asCustom(
                    ClerkSelectPopupView(
                        context,
                        "请选择操作人",
                    )
                ) as ClerkSelectPopupView
            clerkSelectPopupView!!.OnSelectCallBack(object :
                ClerkSelectPopupView.OnSelectCallBack {
                override fun onChange(id: String?, name: String?) {
                    tvOperator.text = name
                    // The operator id is stored as text, and the label shows the chosen name.
                    operateId = id.toString()
                }
            })
        }
        clerkSelectPopupView!!.show()
    }

    private var terminalId: String = "0"
    private var terminalNos: ArrayList<String> = ArrayList()
    private fun showSelectTerminalPopupView() {
        // Unlike the shop and clerk popups, this one is built anew on every tap, so earlier picks
        // inside it are not kept.
        terminalSelectPopupView = XPopup.Builder(activity)
            .asCustom(TerminalSelectPopupView(context, "请选择终端")) as TerminalSelectPopupView
        terminalSelectPopupView?.OnSelectCallBack(object :
            TerminalSelectPopupView.OnSelectCallBack {
            override fun onChange(list: ArrayList<MineQueryMerTerminalListApi.Bean.Record>) {
                val terminalNameList: ArrayList<String> = ArrayList()
                // terminalNos is rebuilt from the returned list on every change, so it always
                // mirrors the latest choice, and an empty list leaves it empty.
                terminalNos.clear()
                list.forEach {
                    terminalNameList.add(it.terminalName.toString())
                    terminalNos.add(it.terminalNo.toString())
                }
                // The names become JSON text, and brackets and double quotes are stripped; for
                // example, ["A","B"] shows as A,B. Any such characters inside a name are removed
                // too.
                var s = GsonUtil.BeanToJson(terminalNameList)
                s = s.replace("[", "")
                s = s.replace("]", "")
                s = s.replace("\"", "")
                tvTerminal.text = s
                terminalId = list.toString()
            }
        })
        terminalSelectPopupView!!.show()
    }

    /**
     * Sets up the header, loads shop data and builds the grids, and only then wires clicks, which
     * need the adapters.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The title bar is padded by the status bar height so its content sits below the
            // status bar.
            titleBarLayout.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        }
        titleBarTv.text = title
        // Shops are added to what the list already holds and are not replaced.
        shopBeanList.addAll(Hawk.get(AppConfig.shop_list))
        initTime()
        initPayType()
        initPayStatus()
        initOrderType()
        addOnClick()
    }

    /**
     * The popup calls this once on a valid save. Start and end are "" when a preset was chosen;
     * otherwise dateNum is "".
     */
    interface OnSelectCallBack {
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?)
    }
}
