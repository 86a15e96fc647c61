/*
 * Shows one paged, searchable list whose kind (brand, unit, supplier or wholesale customer) is
 * picked by the pageType extra, and lets the user add, edit and delete its entries. getInfo sends
 * each load to the fetch method for that kind. Each fetch method posts the page number in current
 * and the text in keyword, then either replaces the adapter's list (type 0) or appends to it (any
 * other type). Search, pull-to-refresh and every add or edit callback reset current to 1 and
 * reload. Deletes ask for confirmation, call the delete API for the current kind and then drop the
 * row from the adapter by position without reloading.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GetCustomerListApi
import com.sytatec.app.http.api.GoodsGetSupplierPageApi
import com.sytatec.app.http.api.GoodsGetUnitPageApi
import com.sytatec.app.http.api.GoodsRemoveBrandApi
import com.sytatec.app.http.api.GoodsRemoveSupplierApi
import com.sytatec.app.http.api.GoodsRemoveUnitApi
import com.sytatec.app.http.api.GoodsSaveUnitApi
import com.sytatec.app.http.api.MineBrandListApi
import com.sytatec.app.http.api.RemoveCustomerApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.MineBrandSettingsAdapter
import com.sytatec.app.ui.dialog.GoodNewBrandDialog
import com.sytatec.app.ui.popup.SupplierEditBottomPopupView
import com.sytatec.app.ui.popup.WholesaleEditBottomPopupView
import kotlinx.android.synthetic.main.activity_mine_brand_setting.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineBrandSettingsActivity : AppActivity() {

    /**
     * Read once in initView and never changed afterwards. Every when on it covers only 0 to 3, so
     * any other value leaves the title empty and makes getInfo do nothing.
     */
    private var pageType: Int = 0 // 0品牌，1单位，2供应商，3批发客户

    companion object {

        /**
         * The value is carried as the "pageType" extra, which initView reads with a default of 0.
         */
        @Log
        fun start(context: Context, pageType: Int) {
            val intent = Intent(context, MineBrandSettingsActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, for example when the caller is an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("pageType", pageType)
            context.startActivity(intent)
        }

    }

    /**
     * Page being shown, 1-based. onLoadMore raises it before a request, and a failed append lowers
     * it again. On success it is overwritten with the page number the server reports.
     */
    var current = 1
    /**
     * Total page count from the last successful response. It starts at 1, so a load-more before
     * the first reply finds current equal to pages and stops.
     */
    var pages = 1

    /**
     * Holds the delete confirmation from showDelete, so the remove callbacks can dismiss it once
     * the server confirms the delete.
     */
    var popupView: BasePopupView? = null
    /**
     * Search text sent with every page request. An empty value asks for the unfiltered list.
     */
    private var keyword = ""
    /**
     * Label for the current kind, such as the unit name. It is built into the delete
     * confirmation's title and message.
     */
    private var title = ""
    var mineBrandSettingsAdapter: MineBrandSettingsAdapter? = null
    /**
     * Backing list handed to the adapter. Later loads change the data through the adapter's
     * setList and addData.
     */
    private var mineBrandList = arrayListOf<MineBrandListApi.Bean.Record>()
    private var supplierSelectPopupView: SupplierEditBottomPopupView? = null
    private var whoelsalePopupView: WholesaleEditBottomPopupView? = null

    @SingleClick
    private fun showSelectSupplierPopupView(type: String, tempBean: MineBrandListApi.Bean.Record?) {
        supplierSelectPopupView = XPopup.Builder(context).autoOpenSoftInput(false)
            .asCustom(
                SupplierEditBottomPopupView(
                    context, type, tempBean
                )
            ) as SupplierEditBottomPopupView
        supplierSelectPopupView?.onSelectCallBack = object :
            SupplierEditBottomPopupView.OnSelectCallBack {
            override fun onChange(id: String?, name: String?) {
                current = 1
                et_search.setText("")
                getInfo(0)
            }
        }
        supplierSelectPopupView?.show()
    }

    @SingleClick
    private fun showSelectWholesalePopupView(type: String, tempBean: MineBrandListApi.Bean.Record?) {
        // The wholesale-customer version of the supplier popup, using the same "0"/"1" convention.
        // Here the callback is registered through the popup's OnSelectCallBack method rather than
        // through a property.
        whoelsalePopupView = XPopup.Builder(context).autoOpenSoftInput(false)
            .asCustom(
                WholesaleEditBottomPopupView(
                    context, type, tempBean
                )
            ) as WholesaleEditBottomPopupView
        whoelsalePopupView?.OnSelectCallBack(object :
            WholesaleEditBottomPopupView.OnSelectCallBack {
            override fun onChange(id: String?, name: String?) {
                current = 1
                et_search.setText("")
                getInfo(0)
            }
        })
        whoelsalePopupView?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_brand_setting
    }

    override fun initView() {
        pageType = intent.getIntExtra("pageType", 0) // 0品牌，1单位，2供应商，3批发客户
        // Every branch hides the sort button, so its click handler in addClick cannot be reached
        // from these four kinds.
        when (pageType) {
            0 -> {
                title = "品牌"
                setTitle("品牌设置")
                stv_sort.visibility = View.GONE
            }
            1 -> {
                title = "单位"
                setTitle("单位设置")
                stv_sort.visibility = View.GONE
            }
            2 -> {
                title = "供应商"
                setTitle("供应商设置")
                stv_sort.visibility = View.GONE
            }
            3 -> {
                title = "批发客户"
                setTitle("批发客户设置")
                stv_sort.visibility = View.GONE
            }
        }

        mineBrandSettingsAdapter = MineBrandSettingsAdapter(mineBrandList, pageType)
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineBrandSettingsAdapter
        // isAnimationFirstOnly makes the custom item animation run only the first time each row
        // appears, not every time rows are recycled while scrolling.
        mineBrandSettingsAdapter?.adapterAnimation = CustomAnimation2()
        mineBrandSettingsAdapter?.isAnimationFirstOnly = true

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            // Example: with current = 2 and pages = 3, current becomes 3 and getInfo(1) appends
            // page 3. If that request fails, onFail sets current back to 2. Once current reaches
            // pages, no request is sent and the footer shows that all data is loaded.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing the search field fires the TextWatcher registered in addClick, which
                // sets keyword back to empty and also calls getInfo(0). So the refresh always
                // reloads the unfiltered first page.
                current = 1
                et_search.setText("")
                getInfo(0)
            }

        })
    }

    override fun initData() {
        getInfo(0)
    }

    override fun addClick() {
        // Unlike the search text and the keyboard search action, this icon does not reject an
        // empty query. An empty field reloads the full first page, and the text is not trimmed.
        iv_search.onClick {
            current = 1
            keyword = et_search.text.toString()
            getInfo(0)
        }
        tv_search.onClick {
            keyword = et_search.text.toString()
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show("请输入搜索内容")
                return@onClick
            }
            current = 1
            getInfo(0)
        }
        stv_sort.onClick {
            if (pageType == 2) {
                MineSupplierSortActivity.start(this@MineBrandSettingsActivity)
            }
        }
        et_search.addTextChangedListener(object : TextWatcher {
            // Reloads only when the field becomes empty, so deleting the query restores the full
            // list. Typing non-empty text never triggers a request on its own.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    current = 1
                    keyword = ""
                    getInfo(0)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // IME_ACTION_UNSPECIFIED is accepted too, because a hardware Enter key or a keyboard
        // without a search action reports it. Returning false on empty input leaves the key event
        // to the default handling, and returning true consumes it.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = et_search.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show()
                    return@setOnEditorActionListener false
                }
                current = 1

                getInfo(0)

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Brands and units use GoodNewBrandDialog with type codes 2 and 1 and empty fields.
        // Suppliers and wholesale customers use their bottom popups in add mode ("0" with no
        // record).
        tv_add.onClick {
            when (pageType) {
                // 0品牌，1单位，2供应商，3批发客户
                0 -> showDialog(2, "", "", "")
                1 -> showDialog(1, "", "", "")
                2 -> showSelectSupplierPopupView("0", null)
                3 -> showSelectWholesalePopupView("0", null)
            }
        }
        // position is the adapter index at the time of the tap. It is passed on to showDelete, and
        // later to removeAt, so the list must not be reloaded between the tap and the server's
        // answer.
        mineBrandSettingsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_del -> showDelete(mineBrandSettingsAdapter!!.data[position]?.id.toString(), position, title)
                R.id.tv_edit -> when (pageType) {
                    // 0品牌，1单位，2供应商，3批发客户
                    0 -> showDialog(
                        5, mineBrandSettingsAdapter!!.data[position]?.id.toString(),
                        mineBrandSettingsAdapter!!.data[position]?.name.toString(),
                        mineBrandSettingsAdapter!!.data[position]?.remark.toString()
                    )
                    1 -> showDialog(
                        4, mineBrandSettingsAdapter!!.data[position]?.id.toString(),
                        mineBrandSettingsAdapter!!.data[position]?.name.toString(),
                        if (StringUtils.isEmpty(mineBrandSettingsAdapter!!.data[position]?.describe)) "" else mineBrandSettingsAdapter!!.data[position]?.describe.toString()
                    )
                    2 -> showSelectSupplierPopupView("1", mineBrandSettingsAdapter!!.data[position])
                    3 -> showSelectWholesalePopupView("1", mineBrandSettingsAdapter!!.data[position])
                }
            }
        }
    }

    /**
     * Opens GoodNewBrandDialog for adding or editing a brand or unit. The callback, called with an
     * id and name, clears the search and reloads page 1, as the popups do. This four-argument
     * method is separate from the no-argument showDialog() that the fetch callbacks use to show
     * loading.
     */
    private fun showDialog(type: Int, id: String, name: String, remark: String) {

        XPopup.Builder(context).autoOpenSoftInput(false)
            .asCustom(
                GoodNewBrandDialog(type, this, id, name, remark, object : GoodNewBrandDialog.OnSelectCallBack {
                    override fun onSelect(id: String?, name: String?) {
                        current = 1
                        et_search.setText("")
                        getInfo(0)
                    }

                })
            ).show()
    }

    /**
     * isDestroyOnDismiss frees the confirmation when it closes, so each delete builds a new one.
     * The confirm action picks the remove method from pageType. The trailing null and false are
     * the cancel listener and the flag that keeps the cancel button visible.
     */
    private fun showDelete(id: String, position: Int, title: String) {
        popupView = XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isTouchThrough(true)
            .asConfirm("删除$title", "确认删除该${title}?",
                "取消", "删除",
                {
                    when (pageType) {
                        0 -> removeBrand(id, position)
                        1 -> removeUnit(id, position)
                        2 -> removeSupplier(id, position)
                        3 -> removeCustomer(id, position)
                    }
                },
                null, false
            )
            .show()
    }

    /**
     * Deletes by id with a GET request. Only after the server succeeds is the row removed locally,
     * so on failure the list and the open confirmation stay unchanged. The list is not reloaded,
     * so current and pages keep their values.
     */
    private fun removeUnit(id: String, position: Int) {
        EasyHttp.get(this)
            .api(GoodsRemoveUnitApi().setId(id))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean>>(this) {

                override fun onStart(call: Call?) {
                }

                // The isShow check avoids dismissing a confirmation the user has already closed.
                // removeAt(position) trusts that the tapped index still points to the same record.
                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean>) {
                    if (popupView != null && popupView!!.isShow) {
                        popupView?.dismiss()
                    }
                    mineBrandSettingsAdapter?.removeAt(position)
                    ToastUtils.show("单位删除成功")
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }

            })
    }

    /**
     * Same flow as removeUnit, but it calls the brand delete API and shows the brand toast.
     */
    private fun removeBrand(id: String, position: Int) {
        EasyHttp.get(this)
            .api(GoodsRemoveBrandApi().setId(id))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean>>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean>) {
                    if (popupView != null && popupView!!.isShow) {
                        popupView?.dismiss()
                    }
                    mineBrandSettingsAdapter?.removeAt(position)
                    ToastUtils.show("品牌删除成功")
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }

            })
    }

    /**
     * Same flow as removeUnit, against the supplier delete API, whose response type is its own
     * Bean.
     */
    private fun removeSupplier(id: String, position: Int) {
        EasyHttp.get(this)
            .api(GoodsRemoveSupplierApi().setId(id))
            .request(object : HttpCallback<HttpData<GoodsRemoveSupplierApi.Bean>>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onSucceed(data: HttpData<GoodsRemoveSupplierApi.Bean>) {
                    if (popupView != null && popupView!!.isShow) {
                        popupView?.dismiss()
                    }
                    mineBrandSettingsAdapter?.removeAt(position)
                    ToastUtils.show("供应商删除成功")
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }

            })
    }

    /**
     * Same flow as removeUnit, against the customer delete API, whose data is a plain Boolean.
     */
    private fun removeCustomer(id: String, position: Int) {
        EasyHttp.get(this)
            .api(RemoveCustomerApi().setId(id))
            .request(object : HttpCallback<HttpData<Boolean>>(this) {

                override fun onStart(call: Call?) {
                }

                override fun onSucceed(data: HttpData<Boolean>) {
                    if (popupView != null && popupView!!.isShow) {
                        popupView?.dismiss()
                    }
                    mineBrandSettingsAdapter?.removeAt(position)
                    ToastUtils.show("客户删除成功")
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {

                }

            })
    }

    /**
     * type 0 means replace: used for the first load, refresh, search and reload after an edit,
     * always with current already set to 1. Any other value means append, and only onLoadMore uses
     * it, after raising current.
     */
    public fun getInfo(type: Int) {
        when (pageType) {
            // 0品牌，1单位，2供应商，3批发客户
            0 -> getBrandInfo(type)
            1 -> getUnitInfo(type)
            2 -> getSupplierInfo(type)
            3 -> getCustomerInfo(type)
        }
    }

    /**
     * The four fetch methods share the same callback flow. onStart shows the loading dialog,
     * onSucceed stores the paging state and fills the list, onFail rolls back the page number, and
     * onEnd always stops both refresh animations and sets the empty-state layout.
     */
    private fun getSupplierInfo(type: Int) {
        EasyHttp.post(this)
            .api(GoodsGetSupplierPageApi(current, keyword))
            .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(this) {

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Only appends raised current beforehand, so only they undo it. A failed
                    // replace keeps current at 1 and leaves the old rows on screen.
                    if (type != 0) current--
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                // onEnd runs after either success or failure, so the refresh and load-more
                // spinners stop in both cases. The empty view appears only while the adapter has
                // no rows.
                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    mineBrandSettingsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineBrandListApi.Bean>) {
                    // Requires the response to include current and pages. The server's values win
                    // over the local counter, so if the server changes the page number, later
                    // appends continue from the server's value.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // itemType picks the row layout in the adapter: 0 when describe is empty, 1
                    // otherwise. For example, a record with describe "" gets type 0.
                    for (i in 0 until data.data?.records?.size!!) {
                        data.data.records[i].itemType =
                            if (TextUtils.isEmpty(data.data.records[i].describe)) 0 else 1
                    }
                    // Example: current 3 and pages 3 lock the footer into the no-more-data state.
                    // current 1 and pages 3 reset it, so a new search or refresh can load more
                    // pages again.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData() // 提示数据全部加载完成
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    // Replacing on type 0 drops rows from an earlier search. Appending keeps them,
                    // so page 2 follows page 1 on screen.
                    if (type == 0)
                        mineBrandSettingsAdapter?.setList(data.data.records)
                    else
                        mineBrandSettingsAdapter?.addData(data.data.records)

                }
            })
    }

    /**
     * Same flow as getSupplierInfo, against the customer list API. Its records use the same Bean
     * type, so the same adapter can show them.
     */
    private fun getCustomerInfo(type: Int) {
        EasyHttp.post(this)
            .api(GetCustomerListApi(current, keyword))
            .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(this) {

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (type != 0) current--
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    mineBrandSettingsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineBrandListApi.Bean>) {
                    // The itemType rule is the same as for suppliers and units: it depends on
                    // whether describe is empty.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    for (i in 0 until data.data?.records?.size!!) {
                        data.data.records[i].itemType =
                            if (TextUtils.isEmpty(data.data.records[i].describe)) 0 else 1
                    }
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData() // 提示数据全部加载完成
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    if (type == 0)
                        mineBrandSettingsAdapter?.setList(data.data.records)
                    else
                        mineBrandSettingsAdapter?.addData(data.data.records)

                }
            })
    }

    /**
     * Same flow as getSupplierInfo, against the unit page API. Unit records set itemType from
     * describe, which matches the unit edit path that passes describe into the dialog.
     */
    private fun getUnitInfo(type: Int) {
        EasyHttp.post(this)
            .api(GoodsGetUnitPageApi(current, keyword))
            .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(this) {

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (type != 0) current--
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    mineBrandSettingsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineBrandListApi.Bean>) {
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    for (i in 0 until data.data?.records?.size!!) {
                        data.data.records[i].itemType =
                            if (TextUtils.isEmpty(data.data.records[i].describe)) 0 else 1
                    }
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData() // 提示数据全部加载完成
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    if (type == 0)
                        mineBrandSettingsAdapter?.setList(data.data.records)
                    else
                        mineBrandSettingsAdapter?.addData(data.data.records)

                }
            })
    }

    /**
     * Same flow as the other fetch methods, against MineBrandListApi. Brand records choose their
     * layout from remark instead of describe, which matches the brand edit path passing remark.
     */
    private fun getBrandInfo(type: Int) {
        EasyHttp.post(this)
            .api(MineBrandListApi(current, keyword))
            .request(object : HttpCallback<HttpData<MineBrandListApi.Bean>>(this) {

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (type != 0) current--
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    mineBrandSettingsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineBrandListApi.Bean>) {
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData() // 提示数据全部加载完成
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    // Example: a brand with remark "" gets itemType 0, and a brand with any
                    // non-empty remark gets 1.
                    for (i in 0 until data.data?.records?.size!!) {
                        data.data.records?.get(i)?.itemType =
                            if (TextUtils.isEmpty(data.data.records?.get(i)?.remark)) 0 else 1
                    }
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData() // 提示数据全部加载完成
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    // The footer state is settled before the data arrives, so an append of the
                    // last page shows its rows under a footer that is already marked as finished.
                    if (type == 0)
                        mineBrandSettingsAdapter?.setList(data.data.records)
                    else
                        mineBrandSettingsAdapter?.addData(data.data.records)

                }
            })
    }
}
