/*
 * Shows a paged list of stock bills fetched through StockOperateListApi, with pull-to-refresh,
 * load-more, search by order number (typed or scanned), a filter popup, row deletion and opening
 * an editor chosen by bill type. The fields current and pages hold the paging state: load-more
 * advances current before it requests, and each successful response overwrites both fields with
 * the server's values. initStockOperateList with argument 0 replaces the list, and any other value
 * appends to it. The filter popup, the search key, the scanner and an event with code 1118489 all
 * end in initData, which goes back to page 1 and replaces the list. The filter properties are read
 * again on every request.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.DeleteInventorySlipApi
import com.sytatec.app.http.api.StockOperateListApi
import com.sytatec.app.http.api.StockSaveCheckStockListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.StockBillAdapter
import com.sytatec.app.ui.popup.StockOperateFiltratePopupView
import kotlinx.android.synthetic.main.activity_stock_operate_list.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class StockOperateListActivity : AppActivity() {

    var stockBillAdapter: StockBillAdapter? = null
    /**
     * One-based page number sent with the next request; load-more raises it first, a failed
     * load-more lowers it again, and a successful response replaces it.
     */
    var current: Int = 1
    /**
     * Total page count from the last response; load-more sends a request only while current is
     * below it.
     */
    var pages: Int = 1
    /**
     * Sent as the type filter; it is set from the popup's dateNum through toString, so a null
     * dateNum is stored as the text "null".
     */
    var operateType: String = "0"
    var timeEnd: String? = ""
    /**
     * An empty or whitespace-only start or end time is sent as an empty string.
     */
    var timeStart: String? = ""
    var userName: String? = ""    //用户名
    /**
     * userId, userName, shopId and supplierId are dereferenced with !! when a request is built, so
     * the filter callback must keep them non-null.
     */
    var shopId: String? = "0"        //门市id
    var userId: String? = "0"       //用户id
    var supplierId: String? = "0"     //单位
    /**
     * Built on the first filter tap and reused after that, so the popup keeps its selections
     * between openings.
     */
    private var stockOperateFiltratePopupView: StockOperateFiltratePopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_operate_list
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        setTitleBarPadding()
        rv_view.layoutManager = LinearLayoutManager(context)
        // 初始化 RecyclerView
        stockBillAdapter = StockBillAdapter()
        rv_view.adapter = stockBillAdapter

        // 添加动画
        stockBillAdapter?.adapterAnimation = CustomAnimation2()
        stockBillAdapter?.isAnimationFirstOnly = true

        // Refresh starts again from page 1 and replaces the rows, while load-more fetches the next
        // page and appends it.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3, current becomes 3 and that page is appended; with
                // current 3 and pages 3, only the load-more indicator is stopped.
                if (current < pages) {
                    current++
                    initStockOperateList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initStockOperateList(0)
            }
        })

        // Only rows whose state is true open the details screen; other rows ignore the tap.
        stockBillAdapter?.setOnItemClickListener { adapter, view, position ->
            if (stockBillAdapter?.data?.get(position)?.state!!) {
                StockOrderDetailsActivity.start(context, stockBillAdapter?.data?.get(position))
            }
        }

        stockBillAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as StockOperateListApi.Bean.Record
            when (view.id) {
                R.id.iv_delete -> {
                    // The position is passed along so a successful delete removes the row locally
                    // instead of reloading the list.
                    deleteInventorySlip(stockBillAdapter?.data?.get(position)?.id.toString(), stockBillAdapter?.data?.get(position)?.type.toString(), position) //单据删除
                }
                R.id.iv_edit -> {   //编辑
                    val type: Int? = stockBillAdapter?.data?.get(position)?.type
                    val id: Int? = stockBillAdapter?.data?.get(position)?.id
                    val idAsString: String? = id?.toString()
                    val stockOrderNo: String? = stockBillAdapter?.data?.get(position)?.stockOrderNo
                    // The bill type chooses the editor, and 30 and 31 share the restock screen. A
                    // type with no branch here makes the edit button do nothing.
                    when (type) {
                        10 -> {
                            StockOutStockActivity.start(context, idAsString.toString(), stockOrderNo)

                        }
                        20 -> {  //批发退货
                            StockWholesaleReturnsActivity.start(context, idAsString.toString(), stockOrderNo)

                        }
                        30, 31 -> {   //进货
                            StockRestockActivity.start(context, idAsString.toString(), stockOrderNo)
                        }

                        40 -> {
                            PurchaseReturnsActivity.start(context, idAsString.toString(), stockOrderNo)
                        }
                        50 -> {  //盘点
                            StockCheckActivity.start(context, idAsString.toString(), stockOrderNo)

                        }
                        60 -> {   //调拨
                            StockTransferActivity.start(context, idAsString.toString(), stockOrderNo)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        // Going back to page 1 before a type-0 request makes every reload replace the list from
        // its start.
        current = 1
        initStockOperateList(0)
    }

    override fun addClick() {
        menu_back.onClick {
            finish()
        }

        //记录进货单
        tv_restock.onClick {
            // An empty id and order number open each editor for a new bill, where the edit buttons
            // above pass an existing one.
            StockRestockActivity.start(this@StockOperateListActivity, "", "")
        }

        //记录盘点单
        tv_inventory.onClick {
            StockCheckActivity.start(this@StockOperateListActivity, "", "")
        }

        //记录调拨单
        tv_allocate.onClick {
            StockTransferActivity.start(this@StockOperateListActivity, "", "")
        }

        //记录出货单
        tv_stock_out.onClick {
            StockOutStockActivity.start(this@StockOperateListActivity.context, "", "")
        }

        //记录采购退货单
        tv_purchase_returns.onClick {
            PurchaseReturnsActivity.start(this@StockOperateListActivity.context, "", "")
        }

        //记录批发退货单
        tv_wholesale_returns.onClick {
            StockWholesaleReturnsActivity.start(this@StockOperateListActivity.context, "", "")
        }

        sp_filtrate.onClick {
            if (stockOperateFiltratePopupView == null) {
                // The callback stores every filter value and then reloads from page 1, so the next
                // request carries the new filters.
                stockOperateFiltratePopupView =
                    StockOperateFiltratePopupView(this@StockOperateListActivity.context,this@StockOperateListActivity,"筛选",object : StockOperateFiltratePopupView.OnSelectCallBack {
                        override fun onSelect(startTimes: String, endTimes: String, dateNum: String?,
                                              shopIds: String?, userNames: String?, userIds: String?,
                                              supplierIds: String?) {
                            timeStart = startTimes
                            timeEnd = endTimes
                            operateType = dateNum.toString()
                            shopId = shopIds
                            userName = userNames
                            userId = userIds
                            supplierId = supplierIds
                            initData()

                        }

                    })

                // The popup is attached to XPopup only once, on the first tap; later taps just
                // show the stored instance.
                XPopup.Builder(this@StockOperateListActivity.context)
                    .isLightStatusBar(true)
                    .isViewMode(true)
                    .autoOpenSoftInput(false)
                    .asCustom(stockOperateFiltratePopupView)
            }
            stockOperateFiltratePopupView?.show()
        }

        //搜索
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener true
            }
            // 执行搜索
            initData()
            false
        }

        //扫描
        iv_scan.onClick {
            //获取权限
            if (!XXPermissions.isGranted(this@StockOperateListActivity, Permission.CAMERA)) {
                SnackUtil.setSnackBarInfo(this@StockOperateListActivity, ll_Top, "相机权限说明：实现您扫码、拍摄、录制视频等功能", -1)
            }
            XXPermissions.with(this@StockOperateListActivity)
                .permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        SnackUtil.setSnackGone()
                        ScanActivity.start(this@StockOperateListActivity, object : ScanActivity.ScanListener {
                            override fun onScan(scan: String) {
                                // The scanned code goes into the search box, so the reload sends
                                // it as the order number filter.
                                et_search.setText(scan)
                                initData()
                            }
                        })
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        SnackUtil.setSnackGone()
                    }
                })
        }
    }

    //单据删除
    private fun deleteInventorySlip(id: String, type: String, position: Int) {
        hideKeyboard(et_search)
        // The response body is not read; success alone decides that the row is removed.
        EasyHttp.post(this)
            .api(
                DeleteInventorySlipApi(id, type)
            )
            .request(object : HttpCallback<HttpData<StockOperateListApi.Bean>>(this@StockOperateListActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockOperateListApi.Bean>) {
                    // Removes the row at the position captured when the delete icon was tapped.
                    stockBillAdapter?.removeAt(position)
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    //单据提审
    private fun submitInventorySlip(id: String, type: String, position: Int) {
        hideKeyboard(et_search)
        EasyHttp.post(this)
            .api(
                StockSaveCheckStockListApi().setId(id).setType(type)
            )
            .request(object : HttpCallback<HttpData<StockSaveCheckStockListApi.Bean>>(this@StockOperateListActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockSaveCheckStockListApi.Bean>) {
                    // autoRefresh runs onRefresh, which reloads from page 1 so the changed bill is
                    // shown again.
                    refreshLayout.autoRefresh()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }


    /**
     * A type of 0 replaces the adapter's rows with the response, and any other value appends the
     * response to them.
     */
    private fun initStockOperateList(type: Int) {
        hideKeyboard(et_search)
        EasyHttp.post(this)
            .api(
                StockOperateListApi(current)
                    .stockOrderNo(et_search.text.toString())
                    .type(operateType)
                    .startTime(if (!TextUtils.isEmpty(timeStart?.trim())) timeStart!! else "")
                    .endTime(if (!TextUtils.isEmpty(timeEnd?.trim())) timeEnd!! else "")
                    .createUser(userId!!)
                    .usernames(userName!!)
                    .shopId(shopId!!)
                    .objectId(supplierId!!)
            )
            .request(object : HttpCallback<HttpData<StockOperateListApi.Bean>>(this@StockOperateListActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    // Both refresh and load-more indicators are finished whatever the outcome,
                    // because this method serves both gestures.
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    // Set after every request; the adapter shows this layout only when it has no
                    // rows.
                    stockBillAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<StockOperateListApi.Bean>) {
                    // The server's page values replace the local ones, so the next load-more
                    // decides from what the server reported.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // With current 3 and pages 3, load-more is marked as having no more data; with
                    // current 1 and pages 3, a no-more-data state left from an earlier query is
                    // cleared.
                    if (current >= pages) refreshLayout?.finishLoadMoreWithNoMoreData() else refreshLayout?.resetNoMoreData()
                    if (type == 0) {
                        stockBillAdapter?.setList(data.data?.records)
                    } else {
                        // On appended pages the records list is dereferenced with !!, so the
                        // server must send a list there.
                        stockBillAdapter?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    // A failed load-more undoes the earlier increment, so the next attempt asks
                    // for the same page again.
                    if (type != 0) current--
                    super.onFail(e)
                }
            })
    }

    override fun receiveEvent(event: Event<Any>?) {
        val code = event?.code
        // Events with this code reload the list from page 1; all other codes are ignored.
        if (code == 1118489) {
            initData()
        }
    }


}
