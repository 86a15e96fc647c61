/*
 * Shows one shop's operation log records for a chosen day as a paged, pull-to-refresh list fetched
 * through OperationLogApi. initView reads the stored shop list, selects the first shop, sets up
 * the list and refresh listener, and shows today's date; initData then requests page 1. Choosing a
 * shop in the popup or a day in the date picker updates position or tv_select_time and calls
 * initData again, because every request reads the shop and the day from those. current and pages
 * are shared by the refresh listener and the request callback to drive paging.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import cn.hutool.core.date.DateUtil

import com.blankj.utilcode.util.CollectionUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.OperationLogApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.OperationLogAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView

import kotlinx.android.synthetic.main.activity_operation_log.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class OperationLogActivity : AppActivity() {
    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, OperationLogActivity::class.java)
            if (context !is Activity) {
                // 标记有没有在启动的时候加入新的任务栈模式
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    var operationLogAdapter: OperationLogAdapter? = null
    /**
     * Index into stateSelectBeanList of the selected shop; only the shop popup callback changes
     * it.
     */
    private var position = 0
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * current is the page last requested and pages the total reported by the server; with pages
     * starting at 1, load-more does nothing until a response arrives.
     */
    var current = 1
    var pages = 1

    private val stateSelectBeanList = ArrayList<StateSelectBean>()
    override fun getLayoutId(): Int = R.layout.activity_operation_log

    override fun initView() {
        setTitleBarPadding()
        // Hawk.get falls back to an empty list when no shops are stored, so the list may be empty.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list, ArrayList()))
        // The first shop starts selected, matching position 0; with no stored shop none is.
        stateSelectBeanList.getOrNull(0)?.isSelect = true

        rv_view.layoutManager = LinearLayoutManager(context)
        operationLogAdapter = OperationLogAdapter()
        rv_view.adapter = operationLogAdapter
        operationLogAdapter!!.adapterAnimation = CustomAnimation2()
        operationLogAdapter!!.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after a response with current 2 and pages 5, load-more asks for page 3
                // and appends it; at current 5 it only stops the load-more indicator.
                if (current < pages){
                    current++
                    initVipList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh goes back to page 1 with type 0, so the list is replaced.
                current = 1
                initVipList(0)
            }

        })
        // The title stays null when there are no shops.
        title_text.text = stateSelectBeanList.getOrNull(position)?.title
        tv_select_time.text = DateUtil.today()
    }

    override fun initData() {
        current = 1
        initVipList(0)
    }

    override fun addClick() {
        ll_select_time.onClick {
            showDayMonehTime()
        }

        ll_title_center.onClick {
            showSelectPopupView()
        }
    }

    /**
     * type 0 replaces the adapter's records and any other value appends them; type also decides
     * whether a failed request rolls back current.
     */
    private fun initVipList(type: Int) {
        // The selected day's text is turned into start and end times by TimeUtils; a shop whose
        // status is "0" sends an empty status, any other shop sends its own status, and with no
        // shops the status is null.
        EasyHttp.post(this)
            .api(OperationLogApi(
                current,
                TimeUtils.addStartHour(tv_select_time.text.toString()),
                TimeUtils.addEndHour(tv_select_time.text.toString()),
                if (stateSelectBeanList.getOrNull(position)?.status == "0") ""
                else stateSelectBeanList.getOrNull(position)?.status))
            .request(object : HttpCallback<HttpData<OperationLogApi.Bean?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Both indicators are stopped here whichever action started the request, and the
                // empty view is set after every request.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    operationLogAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<OperationLogApi.Bean?>) {
                    // The page numbers from the response replace the local ones, so the next
                    // load-more continues from the page the server reports.
                    current = data.getData()?.current!!
                    pages = data.getData()?.pages!!
                    when {
                        // Once the last page is loaded the footer shows that no more data exists;
                        // otherwise it is reset so load-more works again after a refresh.
                        current >= pages -> {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                        else -> {
                            refreshLayout?.resetNoMoreData()
                        }
                    }
                    if (type == 0) operationLogAdapter?.setList(data.getData()?.records) else operationLogAdapter?.addData(
                        data.getData()?.records!!
                    )
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page-1 loads leave current unchanged.
                    if (type != 0) current--
                }
            })
    }

    /**
     * 门店选择
     */
    private fun showSelectPopupView() {
        // Without shops there is nothing to pick, so only a toast is shown.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        // The popup is built once and reused; it receives stateSelectBeanList itself, so its
        // entries are the ones this screen reads by position.
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)
                        iv_title_arrow.setImageResource(R.mipmap.img_gray_arrow_up)
                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        iv_title_arrow.setImageResource(R.mipmap.img_gray_arrow_down)
                    }
                })
                .asCustom(
                    ShopSelectPopupView(
                        context,
                        "请选择门店",
                        stateSelectBeanList
                    )
                ) as ShopSelectPopupView
            shopSelectPopupView!!.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(status: String?, text: String?, pos: Int?) {
                    // Choosing a shop updates position and the title, then reloads from page 1
                    // through initData.
                    position = pos!!
                    title_text.text = stateSelectBeanList[position].title
                    initData()
                }

            })
        }
        shopSelectPopupView!!.show()
    }

    /**
     * 时间选择
     */
    private fun showDayMonehTime() {
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        picker.wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        picker.wheelLayout.setDateLabel("年", "月", "日")
        // Only days from three years back up to today can be picked, and the wheels start on
        // today.
        picker.wheelLayout.setRange(
            DateEntity.yearOnFuture(-3),
            DateEntity.today()
        )
        picker.wheelLayout.setDefaultValue(DateEntity.today())
        // month and day are passed through PriceUtil.addZero and joined with dashes; this text is
        // what initVipList reads, so the list reloads from page 1 for the new day.
        picker.setOnDatePickedListener { year, month, day ->
                tv_select_time.text =
                    year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(day)
                initData()
        }
        picker.show()
    }
}
