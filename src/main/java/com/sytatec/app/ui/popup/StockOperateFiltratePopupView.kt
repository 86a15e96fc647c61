/*
 * Shows a full-screen filter for stock operation records and hands the chosen filter to
 * OnSelectCallBack. The user picks a start and end date-time, one operation type from a fixed
 * grid, a shop, an operator and, for the two purchase types only, a supplier. onCreate sets the
 * title, loads the shop list from Hawk and builds the type grid before addOnClick wires the
 * controls. The selected codes and ids are kept in the fields dateNum, shopId, operateId and
 * supplierId: the child picker popups and the grid write them, and the reset and save buttons read
 * them. Child pickers are built on first use and cached until reset.
 */
package com.sytatec.app.ui.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.ui.adapter.StateSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * activity hosts the DatimePicker dialogs, and title is shown in the title bar.
 */
class StockOperateFiltratePopupView(context: Context,
                                    private var activity: Activity,
                                    private var title: String,
                                    onSelectCallBack: OnSelectCallBack) : FullScreenPopupView(context) {

    /**
     * These views are looked up lazily on first access, so they are only used from onCreate
     * onward, once the layout from getImplLayoutId has been inflated.
     */
    private val titleBarLayout by lazy { findViewById<LinearLayout>(R.id.title_bar_layout) }
    private val menuBack by lazy { findViewById<RelativeLayout>(R.id.menu_back) }
    private val titleBarTv by lazy { findViewById<TextView>(R.id.title_bar_tv) }
    private val titleRightName by lazy { findViewById<TextView>(R.id.title_right_name) }
    private val titleRightImage by lazy { findViewById<ImageView>(R.id.title_right_image) }
    private val tvStartTime by lazy { findViewById<ShapeTextView>(R.id.tv_start_time) }
    private val tvStartTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_start_time_hour) }
    private val tvEndTime by lazy { findViewById<ShapeTextView>(R.id.tv_end_time) }
    private val tvEndTimeHour by lazy { findViewById<ShapeTextView>(R.id.tv_end_time_hour) }
    private val rvTime by lazy { findViewById<RecyclerView>(R.id.rv_time) }
    private val llShop by lazy { findViewById<LinearLayout>(R.id.ll_shop) }
    private val tvShop by lazy { findViewById<TextView>(R.id.tv_shop) }
    private val llOperate by lazy { findViewById<LinearLayout>(R.id.ll_operate) }
    private val tvOperate by lazy { findViewById<TextView>(R.id.tv_operate) }
    private val spCancle by lazy { findViewById<ShapeTextView>(R.id.sp_cancle) }
    private val spSave by lazy { findViewById<ShapeTextView>(R.id.sp_save) }

    private var timeAdapter: StateSelectAdapter? = null
    /**
     * Backs the operation-type grid and is cleared and refilled on every initTime call.
     */
    private val timeList: MutableList<StateSelectBean> = ArrayList()
    /**
     * Status code of the chosen operation type, passed to onSelect. An empty value matches the
     * preselected 全部 entry.
     */
    private var dateNum = ""

    /**
     * Nullable copy of the constructor callback, invoked by the reset and save buttons.
     */
    private var onSelectCallBack: OnSelectCallBack? = onSelectCallBack

    override fun onCreate() {
        super.onCreate()

        //设置沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            // Pads the title bar down by the status bar height so the full-screen content does not
            // sit under the status bar.
            titleBarLayout.setPadding(0, ImmersionBar.getStatusBarHeight(context), 0, 0)
        }

        titleBarTv.text = title

        // Fills the list that showSelectPopupView checks for emptiness and passes to the shop
        // picker.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))

        initTime()
        addOnClick()
    }

    /**
     * "0" means no shop, operator or supplier was chosen, and reset restores "0" to all three.
     */
    private var shopId = "0"
    private var operateId = "0"
    private var supplierId = "0"

    private fun addOnClick() {
        //返回键
        menuBack.onClick {
            dismiss()
        }
        //开始日期
        tvStartTime.onClick {
            onYearMonthDayTime(1)
        }
        //开始时间
        tvStartTimeHour.onClick {
            onYearMonthDayTime(2)
        }
        //结束日期
        tvEndTime.onClick {
            // The end pickers open only after both start fields hold text, because the end handler
            // compares the new value against that start text.
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
            } else {
                onYearMonthDayTime(3)
            }
        }
        //结束时间
        tvEndTimeHour.onClick {
            if (TextUtils.isEmpty(tvStartTime.text.toString()) || TextUtils.isEmpty(tvStartTimeHour.text.toString())) {
                ToastUtils.showShort("请选择开始时间")
            } else {
                onYearMonthDayTime(4)
            }
        }

        // Reset clears all time fields and ids, restores the 全部 labels, rebuilds the type grid and
        // reports the cleared filter before closing.
        spCancle.onClick {
            tvStartTime.text = ""
            tvStartTimeHour.text = ""
            tvEndTime.text = ""
            tvEndTimeHour.text = ""
            dateNum = ""
            shopId = "0"
            tvShop.text = "全部"
            tvOperate.text = "全部"
            findViewById<TextView>(R.id.tv_supplier).text = "全部"
            operateId = "0"
            supplierId = "0"
            // Dropping the cached pickers makes the next opening build fresh ones, so no earlier
            // choice carries over.
            shopSelectPopupView = null
            clerkSelectPopupView = null
            supplierSelectPopupView = null
            initTime()
            // Date and hour are joined here without a space, and since both were just cleared each
            // time argument is an empty string.
            onSelectCallBack?.onSelect("" + tvStartTime.text + tvStartTimeHour.text, "" + tvEndTime.text + tvEndTimeHour.text, dateNum, shopId, tvOperate.text.toString(), operateId, supplierId)
            dismiss()
        }

        spSave.onClick {

            // Save is accepted only when start and end dates are both set or both empty. For
            // example, a start date with no end date shows the toast and keeps the popup open.
            if ((!TextUtils.isEmpty(tvStartTime.text.toString()) && !TextUtils.isEmpty(tvEndTime.text.toString())) ||
                    (TextUtils.isEmpty(tvStartTime.text.toString()) && TextUtils.isEmpty(tvEndTime.text.toString()))) {
                // Date and time are joined with a space, giving "yyyy-MM-dd HH:mm:ss". When both
                // are empty, each argument is a single space.
                onSelectCallBack?.onSelect(tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(),
                        tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString(), dateNum, shopId, tvOperate.text.toString(), operateId, supplierId)
                dismiss()
            } else {
                ToastUtils.showShort("请选择完整时间段")
            }
        }

        llShop.onClick {
            showSelectPopupView()
        }
        llOperate.onClick {
            showSelectClerkPopupView()
        }
        findViewById<LinearLayout>(R.id.ll_supplier).onClick {
            showSelectSupplierPopupView()
        }
    }

    private var shopSelectPopupView: ShopSelectPopupView? = null
    private var clerkSelectPopupView: ClerkSelectPopupView? = null
    private var supplierSelectPopupView: SupplierBottomSelectPopupView? = null

    /**
     * Each call creates a new three-column adapter, so a reset also drops the earlier grid
     * selection.
     */
    private fun initTime() {
        if (rvTime != null) {
            rvTime.layoutManager = GridLayoutManager(context, 3)
        }
        if (rvTime != null) {
            timeAdapter = StateSelectAdapter()
            rvTime.adapter = timeAdapter
        }
        timeList.clear()
        // 全部 carries an empty status and starts selected. Each other entry carries the status
        // string that becomes dateNum when it is tapped.
        timeList.add(StateSelectBean("全部", "", true))
        timeList.add(StateSelectBean("采购入库", "30", false))
        timeList.add(StateSelectBean("采购退货", "40", false))
        timeList.add(StateSelectBean("盘点", "50", false))
        timeList.add(StateSelectBean("调货", "60", false))
        timeList.add(StateSelectBean("批发出库", "10", false))
        timeList.add(StateSelectBean("批发退货", "20", false))
        timeAdapter!!.setList(timeList)
        // Single-select: every flag is cleared before the tapped item is marked, and then the
        // whole list is redrawn.
        timeAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (i in 0..adapter.data.size - 1) {
                (adapter.data[i] as StateSelectBean).isSelect = false
            }
            (adapter.data[position] as StateSelectBean).isSelect = true
            timeAdapter!!.notifyDataSetChanged()
            dateNum = (adapter.data[position] as StateSelectBean).status
            val title = (adapter.data[position] as StateSelectBean).title
            // Only the two purchase types show the supplier row. For example, tapping 盘点 sets
            // dateNum to "50", hides the row and puts supplierId back to "0".
            if (title == "采购入库" || title == "采购退货") {
                findViewById<TextView>(R.id.tv_sup_title).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_supplier).text = "全部"
                supplierId = "0"
                findViewById<TextView>(R.id.tv_sup_title).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_supplier).visibility = View.GONE
            }
        }
    }

    /**
     * 选择日期时间
     */
    private fun onYearMonthDayTime(position: Int) {
        // Positions 1 and 2 set the start and positions 3 and 4 set the end, so the date view and
        // the time view of a pair open the same combined picker.
        val picker = DatimePicker(activity)
        picker.setOnDatimePickedListener(OnDatimePickedListener { year, month, day, hour, minute, second ->
            if (position == 1 || position == 2) {
                //开始日期
                if (!TextUtils.isEmpty(tvEndTime.text.toString()) && TimeUtils.CompareDate("${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)} ${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}", tvEndTime.text.toString() + " " + tvEndTimeHour.text.toString()) == 1) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                    return@OnDatimePickedListener
                }
                tvStartTime.text = "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                // Each part is padded by PriceUtil.addZero, so the time text always reads
                // HH:mm:ss.
                tvStartTimeHour.text = "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}"
            } else if (position == 3 || position == 4) {
                //结束日期
                if (TimeUtils.CompareDate(tvStartTime.text.toString() + " " + tvStartTimeHour.text.toString(), "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)} ${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}") == 1) {
                    ToastUtils.showShort("开始时间不能大于结束时间")
                } else {
                    tvEndTime.text = "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                    tvEndTimeHour.text = "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}:${PriceUtil.addZero(second)}"
                }
            }
        })
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setTimeMode(TimeMode.HOUR_24_NO_SECOND)
        // Limits choices to the span from ten years back up to the current moment, so future times
        // cannot be picked.
        wheelLayout.setRange(DatimeEntity.yearOnFuture(-10), DatimeEntity.now())
        // 设置默认值为此刻
        wheelLayout.setDefaultValue(DatimeEntity.now())
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setTimeLabel("时", "分", "秒")
        picker.show()
    }

    /**
     * Shop entries from Hawk, shared with the shop picker.
     */
    var stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()

    /**
     * 显示门店选择
     */
    private fun showSelectPopupView() {
        // With no shop data, only a toast is shown and no picker opens.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            ToastUtils.showShort("暂无门店数据")
            return
        }
        // The picker is built once and reused, so its selection persists across openings until
        // reset clears the cache.
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                    .asCustom(ShopSelectPopupView(context,
                            "请选择门店",
                            stateSelectBeanList)) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, title: String?, position: Int?) {
                    tvShop.text = title
                    // The shop label and shopId are updated together from the picker's title and
                    // id.
                    shopId = s.toString()
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * 选择操作人
     */
    private fun showSelectClerkPopupView() {
        // Cached the same way as the shop picker.
        if (clerkSelectPopupView == null) {
            clerkSelectPopupView = XPopup.Builder(context)
                    .asCustom(ClerkSelectPopupView(context,
                            "请选择操作人")) as ClerkSelectPopupView
            clerkSelectPopupView?.OnSelectCallBack(object : ClerkSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, name: String?) {
                    // The operator name shown here is also sent as userName in both onSelect
                    // calls.
                    tvOperate.text = name
                    operateId = s.toString()
                }
            })
        }
        clerkSelectPopupView?.show()
    }

    /**
     * 选择供应商
     */
    private fun showSelectSupplierPopupView() {
        if (supplierSelectPopupView == null) {
            supplierSelectPopupView = XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .asCustom(SupplierBottomSelectPopupView(context,
                            "请选择供应商")) as SupplierBottomSelectPopupView
            supplierSelectPopupView?.OnSelectCallBack(object : SupplierBottomSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, name: String?) {
                    findViewById<TextView>(R.id.tv_supplier).text = name
                    // The supplier picker's "0" is stored as an empty string, unlike the "0" set
                    // by default and by reset. s must be non-null here.
                    supplierId = if (s!! == "0") "" else s
                }
            })
        }
        supplierSelectPopupView?.show()
    }

    /**
     * Argument order: start, end, type status, shop id, operator name, operator id, supplier id.
     */
    interface OnSelectCallBack {
        fun onSelect(startTimes: String, endTimes: String, dateNum: String?, shopId: String?, userName: String?, userId: String?, supplierId: String?)
    }


    /**
     * This layout must contain every id looked up in this class, including tv_supplier,
     * ll_supplier and tv_sup_title.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_stock_operate_filtrate
    }

}
