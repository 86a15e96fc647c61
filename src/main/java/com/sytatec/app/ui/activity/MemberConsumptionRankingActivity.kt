/*
 * Shows a paged member consumption ranking list loaded from the server and filtered by sort field,
 * date range and phone number. initView connects the refresh and load-more layout to
 * initLedgerSalesList, which posts the current page and the filter fields, then either replaces or
 * appends the adapter's rows. The fields current and pages are shared paging state: load-more
 * advances current, and each response overwrites both. The title bar's right button opens a filter
 * popup whose selection rewrites the filter fields and reloads the list in replace mode.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipConRankingApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.DateUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.ConsumptionRankingAdapter
import com.sytatec.app.ui.popup.RankingFiltratePopupView
import kotlinx.android.synthetic.main.activity_member_consumption_ranking.*
import okhttp3.Call

/**
 * 会员管理-会员消费榜单页面
 */
@Suppress("PrivatePropertyName")
class MemberConsumptionRankingActivity : AppActivity() {
    /**
     * Created lazily on the first right-button click and reused afterwards, so the same popup
     * instance is shown each time.
     */
    private var ledgerFiltratePopupView:RankingFiltratePopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_member_consumption_ranking
    }

    override fun initView() {
        type = intent.getIntExtra("type",0)
        rv_view.layoutManager = LinearLayoutManager(this)
        ledgerSalesAdapter = ConsumptionRankingAdapter(this@MemberConsumptionRankingActivity)
        rv_view.adapter = ledgerSalesAdapter
        ledgerSalesAdapter?.adapterAnimation = CustomAnimation2()
        ledgerSalesAdapter?.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loads more only while pages remain. For example, current 2 of pages 3 requests
                // page 3 in append mode, while current 3 of 3 just ends the load-more animation.
                if (current < pages) {
                    current += 1
                    initLedgerSalesList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // A refresh returns to page 1 and requests in replace mode (0), so the list is
            // rebuilt.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initLedgerSalesList(0)
            }

        })

        ledgerSalesAdapter?.setOnItemClickListener { adapter, view, position ->

        }
        // By default the whole previous month is requested, padded from the start of its first day
        // to the end of its last day.
        startTime = DateUtil.getFirstDayOfLastMonth() + " 00:00:00"
        endTime = DateUtil.getLastDayOfLastMonth() + " 23:59:59"
        initLedgerSalesList(0)
    }

    /**
     * Since pages starts at 1, load-more does nothing until a response reports more than one page.
     */
    var current = 1
    var pages = 1
    var ledgerSalesAdapter: ConsumptionRankingAdapter? = null

    override fun initData() {

    }

    override fun addClick() {
    }

    private var type:Int? = 0
    // 默认按照-消费金额排序
    private var orderBy = "amountConsumption"
    private var startTime = ""
    private var endTime = ""
    private var etPhonr = ""
    /**
     * The parameter selects the mode: 0 replaces the adapter's list and any other value appends to
     * it. Inside this method it shadows the type field.
     */
    private fun initLedgerSalesList(type:Int){
        EasyHttp.post(this)
                .api(VipConRankingApi().pageNum(current).orderBy(orderBy).startTime(startTime).endTime(endTime).mobile(etPhonr))
                .request(object : HttpCallback<HttpData<VipConRankingApi.Bean.Data>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    // Stops both the refresh and load-more indicators, whichever one started the
                    // request, and sets the view shown when the list has no rows.
                    override fun onEnd(call: Call) {
                        hideDialog()
                        refreshLayout?.finishLoadMore()
                        refreshLayout?.finishRefresh()
                        ledgerSalesAdapter?.setEmptyView(R.layout.no_data)
                    }

                    override fun onSucceed(data: HttpData<VipConRankingApi.Bean.Data>) {
                        // The server's page number and page count replace the local values. When
                        // current reaches pages, load-more switches to its no-more-data state;
                        // otherwise that state is cleared so paging works again after a refresh.
                        current = data.data?.current!!
                        pages = data.data?.pages!!
                        if (current >= pages) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout?.resetNoMoreData()
                        }
                        if (type == 0) {
                            ledgerSalesAdapter?.setList(data.data?.records)
                        } else {
                            ledgerSalesAdapter?.addData(data.data?.records!!)
                        }

                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        // A failed append steps current back, so the next load-more asks for the
                        // same page again.
                        if (type != 0) current -= 1
                    }
                })

    }

    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        if (ledgerFiltratePopupView == null) {
            ledgerFiltratePopupView = RankingFiltratePopupView(context,this, "","0",object :RankingFiltratePopupView.OnSelectCallBack{
                override fun onSelect(sortType: String?,startTimes: String, endTimes: String,phone:String) {
                    // The picked dates are padded to full-day bounds like the defaults, and the
                    // phone is sent as the mobile filter.
                    orderBy = sortType!!
                    startTime = startTimes + " 00:00:00"
                    endTime = endTimes + " 23:59:59"
                    etPhonr = phone
                    initLedgerSalesList(0)
                }
            })
            XPopup.Builder(context).isLightStatusBar(true)
                    .isViewMode(true)
                    .asCustom(ledgerFiltratePopupView)
        }
        ledgerFiltratePopupView!!.show()
    }

    companion object {
        /**
         * Passes the caller's type as an intent extra, which initView reads into the type field
         * with a default of 0.
         */
        @Log
        fun start(context: Context, type:Int) {
            context.startActivity(Intent(context, MemberConsumptionRankingActivity::class.java).apply {
                putExtra("type",type)
            })
        }
    }


}
