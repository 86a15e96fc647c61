/*
 * Shows one tab of a paged order list, filtered by the tab index passed in the arguments. Each row
 * can confirm receipt, cancel the order, dial the contact, stock the goods into a chosen shop, or
 * open the supplier. getListData is the single loader: type 0 replaces the adapter's rows, any
 * other type appends them, and the shared current/pages counters decide whether another page
 * exists. A successful action, pull-to-refresh, event 1118532 or the tab becoming visible all
 * reload from page 1, so position must be read in initData before the first load.
 */
package com.sytatec.app.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.CancelOrderApi
import com.sytatec.app.http.api.CreateStockApi
import com.sytatec.app.http.api.OrderListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.OrderListActivity
import com.sytatec.app.ui.activity.SupplierDetailActivity
import com.sytatec.app.ui.adapter.OrderListAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.popup.GoodsManyPinPopupView
import com.sytatec.app.ui.popup.GoodsRukuPopupView

import kotlinx.android.synthetic.main.fragment_order_list.*

import okhttp3.Call

class OrderListFragment : BaseLazyFragment<OrderListActivity>(){

    /**
     * Tab index read in initData. While it is null, getListData matches no branch and requests
     * status "-1" with whetherCancel "0".
     */
    private var position: Int? = null

    companion object {

        fun newInstance(position: Int?): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            // The double-bang means passing null throws here, even though the parameter is
            // nullable.
            bundle.putInt("position", position!!)
            fragment.arguments = bundle
            return fragment
        }
    }



    var listAdapter: OrderListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun initView() {

        listAdapter = OrderListAdapter(this)
        rv_view.layoutManager = LinearLayoutManager(context)
        rv_view.adapter = listAdapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests the next page only while pages remain. For example, with current 2 and
                // pages 3, current becomes 3 and page 3 is appended. At 3 of 3 the footer is
                // simply closed.
                if (current < pages){
                    current++
                    getListData(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets to page 1 and uses type 0, so the rows are replaced rather than
                // appended.
                current = 1
                getListData(0)
            }
        })
        listAdapter?.setOnItemClickListener { _, _, position ->
            // 条目点击事件
        }
        listAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_Sure -> {//确认收货

                    // The dialog builder needs a context, so a detached fragment ignores the tap.
                    if (context == null) return@setOnItemChildClickListener
                    MessageDialog.Builder(context!!) // 标题可以不用填写
                            .setTitle("")
                            .setMessage("确定要确认订单吗？")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog) {
                                    // Confirming receipt sends status "30" with whetherCancel "0".
                                    // The order is looked up by the captured row index when the
                                    // user confirms, so that index must still point at the same
                                    // order.
                                    doCancelAndSure(listAdapter?.data?.get(position)?.id, "30", "0")
                                }

                                override fun onCancel(dialog: BaseDialog) {
                                }
                            })
                            .show()
                }
                R.id.tv_zhong -> {//取消订单
                    if (context == null) return@setOnItemChildClickListener
                    MessageDialog.Builder(context!!) // 标题可以不用填写
                            .setTitle("")
                            .setMessage("确定要取消订单吗？")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog) {
                                    // Cancelling keeps the order's current status and sends
                                    // whetherCancel "1", which doCancelAndSure also uses to choose
                                    // the cancel toast.
                                    doCancelAndSure(
                                            listAdapter?.data?.get(position)?.id,
                                            listAdapter?.data?.get(position)?.status,
                                            "1")
                                }

                                override fun onCancel(dialog: BaseDialog) {
                                }
                            })
                            .show()
                }
                R.id.tv_chongxin,
                R.id.tv_sell -> {
                    // Both buttons dial. Without the permission, an explanation snackbar is
                    // anchored on ll_top and request code 123 is sent. The tap is not replayed
                    // after a grant, so the user must tap again.
                    if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                     Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED) {// 检查手机拨号权限
                        SnackUtil.setSnackBarInfo(requireContext(), requireView().findViewById(R.id.ll_top), "拨号权限说明：实现快捷拨打电话联系对方", -1)
                        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 123)
                        return@setOnItemChildClickListener
                    } else {
                        // ACTION_DIAL only opens the dialer with the number filled in.
                        val intent = Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + listAdapter?.data?.get(position)?.contactPhone))
                        startActivity(intent)
                    }
                }
                R.id.tv_ruku -> {

                    // The shop list is reloaded from Hawk on each tap, and cleared first so
                    // repeated taps do not duplicate shops. If it is missing or empty, a toast is
                    // shown and no popup opens.
                    stateSelectBeanList.clear()
                    Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list)?.let { stateSelectBeanList.addAll(it) }

                    if (CollectionUtils.isEmpty(stateSelectBeanList)){
                        toast("暂无门店数据")
                        return@setOnItemChildClickListener
                    }

                    // The popup is kept in a field so doCreateStock can dismiss it once stocking
                    // succeeds.
                    shopSelectPopupView = XPopup.Builder(context).asCustom(GoodsRukuPopupView(requireContext(),stateSelectBeanList)) as GoodsRukuPopupView
                    shopSelectPopupView!!.OnSelectCallBack(object : GoodsRukuPopupView.OnSelectCallBack {
                        override fun onChange(title: String?, id: String?) {
                            doCreateStock(id,listAdapter?.data?.get(position)?.id)
                        }
                    })
                    shopSelectPopupView!!.show()
                }
                R.id.tv_shop_name -> {
                    SupplierDetailActivity.start(requireContext(),listAdapter?.data?.get(position)?.supplierId)
                }
            }
        }
    }

    override fun initData() {
        // Must run before getListData, which maps this index to the filter sent to the server.
        position = arguments?.getInt("position")
        getListData(0)
    }

    var shopSelectPopupView:GoodsRukuPopupView?=null

    private val stateSelectBeanList = ArrayList<StateSelectBean>()

    var current = 1
    var pages = 1
    /**
     * Maps the tab to the request. Tab 0 sends only the page number, tabs 1 to 4 send status 0,
     * 10, 20 or 30 with whetherCancel "0", and tab 5 sends whetherCancel "1" without a status. For
     * example, position 3 sends status "20" and whetherCancel "0".
     */
    fun getListData(type:Int) {
        var status = "-1"
        var whetherCancel = "0"
        when (position) {
            0 -> {
                status =""
            }
            1->status = "0"
            2->status = "10"
            3->status = "20"
            4->status = "30"
            5->whetherCancel="1"
        }
        EasyHttp.post(this).api(
                if (status == "")OrderListApi()
                        .setPageNum(current)
                else if (whetherCancel == "1")OrderListApi()
                        .setWhetherCancel(whetherCancel)
                        .setPageNum(current)
                else OrderListApi()
                        .setStatus(status)
                        .setWhetherCancel(whetherCancel)
                        .setPageNum(current)
        ).request(object : HttpCallback<HttpData<OrderListApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            // Runs after both success and failure. It closes whichever indicator, refresh or
            // load-more, started the request and sets the empty view.
            override fun onEnd(call: Call) {
                hideDialog()
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
                listAdapter?.setEmptyView(R.layout.no_data)
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // A failed page load undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page. A failed reload leaves current unchanged.
                if (type != 0) {
                    current--
                }
            }

            override fun onSucceed(data: HttpData<OrderListApi.Bean>) {
                // The server's page counters overwrite the local ones. When current reaches pages,
                // the footer shows no-more-data. Otherwise it is reset, which matters after a
                // refresh that follows an exhausted list.
                current = data.data?.current!!
                pages = data.data.pages
                if (current >= pages) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout?.resetNoMoreData()
                }
                if (type == 0){
                    // Type 0 replaces the rows, and any other type appends the new page to them.
                    listAdapter?.setList(data.data?.records)
                }else {
                    listAdapter?.addData(data.data?.records!!)
                }
            }
        })

    }

    /**
     * whetherCancel "0" means confirm receipt, and any other value means cancel. This decides only
     * the toast. The server receives all three values as given.
     */
    fun doCancelAndSure(orderId:String?, status:String?, whetherCancel:String?) {
        EasyHttp.post(this).api(
                CancelOrderApi()
                        .setStatus(status)
                        .setWhetherCancel(whetherCancel)
                        .setOrderId(orderId)
        ).request(object : HttpCallback<HttpData<CancelOrderApi>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(data: HttpData<CancelOrderApi>) {
                if (whetherCancel == "0"){
                    toast("确认收货成功")
                }else {
                    toast("取消成功")
                }
                // The event code sent here, 1118533, differs from 1118532, the one receiveEvent
                // reacts to. This fragment therefore does not reload twice, once directly below
                // and once through the event.
                EventBusUtil.sendEvent(Event(1118533, ""))
                current = 1
                getListData(0)
            }
        })

    }

    /**
     * Stocks the order into the chosen shop. On success it closes the shop popup, reports the
     * result, broadcasts 1118533 and reloads from page 1.
     */
    fun doCreateStock(shopId:String? ,orderId:String?) {
        EasyHttp.post(this).api(
                CreateStockApi()
                        .setShopId(shopId)
                        .setOrderId(orderId)
        ).request(object : HttpCallback<HttpData<List<CreateStockApi.Bean>>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            override fun onSucceed(data: HttpData<List<CreateStockApi.Bean>>) {
                if (shopSelectPopupView!=null){
                    shopSelectPopupView?.dismiss()
                }
                // A non-empty result lists goods that reached their limit. These are joined as
                // numbered lines, so two items give "1.A / 111\n2.B / 222\n" and are shown in a
                // popup instead of the success toast.
                if ( data.data?.size!! >0 ){
                    // 入库成功，产生达到上线的商品
                    var txt = ""
                    data.data.forEachIndexed { index, bean ->
                        txt += "${index+1}.${bean?.productName} / ${bean?.unitBarCode}\n"
                    }
                    showManayPin(txt)
                }else {
                    toast("入库成功")
                }
                EventBusUtil.sendEvent(Event(1118533, ""))
                current = 1
                getListData(0)
            }
        })

    }

    /**
     * Shows the given text in a popup whose selection callback does nothing.
     */
    fun showManayPin(txt:String?) {
        var   mPopView = XPopup.Builder(context).asCustom(GoodsManyPinPopupView(requireContext(),txt)) as GoodsManyPinPopupView
        mPopView!!.OnSelectCallBack(object : GoodsManyPinPopupView.OnSelectCallBack {
            override fun onChange(title: String?, id: String?) {

            }
        })
        mPopView!!.show()
    }

    override fun addClick() {
    }

    override fun receiveEvent(event: Event<Any>?) {
        // Another screen can ask every list tab to reload from page 1 with this code.
        if (event?.code == 1118532){
            current = 1
            getListData(0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code used when dialling. The snackbar is hidden either way, and a
        // denial also explains that the permission must be enabled in settings.
        if (requestCode == 123) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SnackUtil.setSnackGone()
            } else {
                SnackUtil.setSnackGone()
                toast("您禁止了拨号权限，需要手动去应用设置页面开启")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Every time the tab becomes visible, the list is reloaded from page 1. The first tab
        // shown is made visible before its view and position exist: initData loads it.
        if (userVisibleHint && view != null){
            current = 1
            getListData(0)
        }
    }
}
