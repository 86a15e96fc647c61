/*
 * Shows a paged list of goods fetched from the server, filtered by search text, category, belong
 * and shelf/stock state. Every filter change (search box, scan result, category popup,
 * belong/state popup) updates the filter fields, resets current and pages to 1, and calls
 * getInfo(0), which replaces the list. Load-more instead increments current and calls getInfo(1),
 * which appends; a failed append rolls current back. The fields current, pages and the filter
 * strings are the state shared by all these paths, and getInfo reads them all when it builds each
 * request.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi
import com.sytatec.app.http.api.GoodsQueryTreeApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.GoodsManageAdapter
import com.sytatec.app.ui.dialog.GoodsClassifySelectionPopupView
import com.sytatec.app.ui.dialog.GoodsTypeSelectionPopupView

import kotlinx.android.synthetic.main.activity_goods_management.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 商品管理
 */
class GoodsManagementActivity : AppActivity() {

    /**
     * Created in initView; addClick dereferences it with !!, so it relies on initView having
     * already set it.
     */
    var goodsManageAdapter: GoodsManageAdapter? = null

    private var goodsTypeSelectionPopupView: GoodsTypeSelectionPopupView? = null
    private var goodsClassifySelectionPopupView: GoodsClassifySelectionPopupView? = null

    /**
     * current is the last loaded page (1-based) and pages is the server's total; both are
     * overwritten from each successful response.
     */
    var current = 1
    var pages = 1

    /**
     * Filter values passed to GoodsQueryPageProductMangeApi; the empty string is the cleared value
     * that initPage restores. shelves holds a code that getInfo turns into the two boolean flags.
     */
    private var belong = ""
    private var categoryIds = ""
    private var shelves = ""
    private var startTime = ""
    private var endTime = ""

    var keyword = ""
    private var lastDays = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_management
    }

    override fun initView() {
        goodsManageAdapter = GoodsManageAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = goodsManageAdapter
        goodsManageAdapter?.adapterAnimation = CustomAnimation2()
        goodsManageAdapter?.isAnimationFirstOnly = true

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: current 2, pages 3 makes current 3 and appends page 3 via getInfo(1);
                // with current 3, pages 3 it only stops the load-more spinner.
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // Pull-to-refresh does more than reload: initPage clears every filter and the search
            // text first, so page one comes back unfiltered.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initPage()
                getInfo(0)
            }
        })
    }

    override fun initData() {
        getInfo(0)
    }

    override fun addClick() {

        goodsManageAdapter?.addChildClickViewIds(R.id.tv_edit)
        goodsManageAdapter?.addChildClickViewIds(R.id.tv_fast)
        goodsManageAdapter?.addChildClickViewIds(R.id.cb_select)
        // tv_edit and tv_fast open the full and quick editors; every other registered child id
        // (only cb_select here) falls to the else branch, which opens the full editor with false
        // instead of true.
        goodsManageAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_edit -> {
                    GoodsEditActivity.start(this, 1, true, goodsManageAdapter!!.data?.get(position))
                }
                R.id.tv_fast -> {
                    GoodsQuickEditActivity.start(this, goodsManageAdapter!!.data?.get(position))
                }
                else -> {
                    GoodsEditActivity.start(this, 1, false, goodsManageAdapter!!.data?.get(position))
                }
            }
        }

        iv_search.onClick {
            // Unlike the keyboard search action, this path does not trim and accepts an empty
            // keyword, which clears the keyword filter.
            keyword = et_search.text.toString()
            current = 1
            pages = 1
            getInfo(0)
        }

        ll_sort.onClick {
            // All three filter popups are anchored to the same line view, so they open at the same
            // place under the filter bar.
            showClassifyPopup(line)
        }

        ll_belong.onClick {
            showSelectSort(line, 1)
        }

        ll_state.onClick {
            showSelectSort(line, 2)
        }

        iv_scan.onClick {
            // The explanatory snackbar appears only while the camera permission is missing; the
            // request runs either way, and both callbacks hide the snackbar again.
            if (!XXPermissions.isGranted(
                    this@GoodsManagementActivity,
                    Permission.CAMERA
                )
            ) {
                SnackUtil.setSnackBarInfo(
                    this@GoodsManagementActivity,
                    ll_top,
                    "相机权限说明：实现您扫码、拍摄、录制视频等功能",
                    Snackbar.LENGTH_SHORT
                )
            }
            XXPermissions.with(this@GoodsManagementActivity).permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        SnackUtil.setSnackGone()
                        ScanActivity.start(
                            this@GoodsManagementActivity,
                            object : ScanActivity.ScanListener {
                                override fun onScan(result: String) {
                                    // A scan resets every other filter first, so results match the
                                    // scanned code alone.
                                    initPage()
                                    et_search.setText(result)
                                    keyword = result.toString()
                                    getInfo(0)
                                }
                            })
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        SnackUtil.setSnackGone()
                    }

                })
        }

        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                keyword = et_search.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return@setOnEditorActionListener false
                } else {
                    current = 1
                    pages = 1
                    getInfo(0)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // 商品列表刷新
            1118502 -> {
                // autoRefresh runs the same onRefresh path, so this event also clears all filters
                // before reloading page one.
                refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * 点击头部右边的按钮
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        // Unlike the row buttons, which pass 1 and the tapped record, this passes 0 and no record.
        GoodsEditActivity.start(this, 0, true, null)
    }

    fun initPage() {
        et_search.setText("")
        tv_sort.text = "分类"
        tv_belong.text = "归属"
        tv_state.text = "所有"
        current = 1
        pages = 1
        belong = ""
        categoryIds = ""
        shelves = ""
        startTime = ""
        endTime = ""
        // Read after the field was cleared, so keyword matches the now-empty search box.
        keyword = et_search.text.toString()
        lastDays = ""
    }

    /**
     * type 0 replaces the adapter's list; any other value appends and marks the call as a
     * load-more for failure rollback.
     */
    fun getInfo(type: Int) {
        var shelfStatus: Boolean? = null
        var productStpck: Boolean? = null
        // Only one flag can become non-null: "1"/"2" set shelfStatus true/false, "3"/"4" set
        // productStpck true/false, and any other value, including "", leaves both null.
        when (shelves) {
            "1" -> shelfStatus = true
            "2" -> shelfStatus = false
            "3" -> productStpck = true
            "4" -> productStpck = false
        }
        EasyHttp.post(this)
            .api(
                GoodsQueryPageProductMangeApi(
                    belong, categoryIds, shelfStatus, productStpck, startTime, endTime,
                    keyword, lastDays, current
                )
            )
            .request(object :
                HttpCallback<HttpData<GoodsQueryPageProductMangeApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again; a failed page 3 leaves current at 2.
                    if (type != 0) {
                        current--
                    }
                }

                // Stops both indicators whichever one started the request, and sets the empty view
                // after every request so it shows when the list ends up empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    goodsManageAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<GoodsQueryPageProductMangeApi.Bean>) {
                    // The server's paging values replace the local ones. Example: current 3, pages
                    // 3 sets the no-more-data footer; current 1, pages 3 re-enables load-more.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    if (type == 0) {
                        goodsManageAdapter?.setList(data.data?.records)
                    } else {
                        goodsManageAdapter?.addData(data.data?.records!!)
                    }
                }
            })
    }

    /**
     * 展示分类选择
     * @param view
     */
    private fun showClassifyPopup(view: View) {

        // A new popup is built on each click. Its selection always stores bean.id, even for the
        // "所有" entry, unlike the type popup below.
        goodsClassifySelectionPopupView =
            GoodsClassifySelectionPopupView(this, object : GoodsClassifySelectionPopupView.OnSelectCallBack {
                override fun onSelect(bean: GoodsQueryTreeApi.Bean) {
                    current = 1
                    pages = 1
                    keyword = et_search.text.toString()
                    categoryIds = bean.id
                    tv_sort.text = bean.name
                    getInfo(0)
                }
            })
        XPopup.Builder(this)
            .atView(view)
            .isLightStatusBar(true) // 亮色图标
            .asCustom(goodsClassifySelectionPopupView)
            .show()
    }

    /**
     * 展示所属、状态选择
     * @param view
     */
    private fun showSelectSort(view: View, type: Int) {

        // type picks which arrow and label are tinted on show and restored on dismiss. addClick
        // passes only 1 or 2; branch 0 handles the category row.
        goodsTypeSelectionPopupView = XPopup.Builder(this)
            .atView(view)
            .isLightStatusBar(true) // 亮色图标
            .dismissOnTouchOutside(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                    when (type) {
                        0 -> {
                            iv_icon_down_one.setImageResource(R.mipmap.icon_down_002)
                            tv_sort.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                        }
                        1 -> {
                            iv_icon_down_two.setImageResource(R.mipmap.icon_down_002)
                            tv_belong.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                        }
                        2 -> {
                            iv_icon_down_three.setImageResource(R.mipmap.icon_down_002)
                            tv_state.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                        }
                    }
                }

                override fun onDismiss(popupView: BasePopupView) {
                    when (type) {
                        0 -> {
                            iv_icon_down_one.setImageResource(R.mipmap.icon_down)
                            tv_sort.setTextColor(resources.getColor(R.color.black_333333))
                        }
                        1 -> {
                            iv_icon_down_two.setImageResource(R.mipmap.icon_down)
                            tv_belong.setTextColor(resources.getColor(R.color.black_333333))
                        }
                        2 -> {
                            iv_icon_down_three.setImageResource(R.mipmap.icon_down)
                            tv_state.setTextColor(resources.getColor(R.color.black_333333))
                        }
                    }
                }
            })
            .asCustom(GoodsTypeSelectionPopupView(this, type, object :
                GoodsTypeSelectionPopupView.OnSelectCallBack {
                // This callback's own type parameter shadows the outer one, and it decides which
                // field is written. For "所有", category gets "0" while belong and shelves get ""
                // (no filter).
                override fun onSelect(bean: GoodsQueryTreeApi.Bean, type: Int) {
                    current = 1
                    pages = 1
                    when (type) {
                        0 -> {
                            categoryIds = if (bean.name == "所有") {
                                "0"
                            } else {
                                bean.id
                            }
                            tv_sort.text = bean.name
                        }
                        1 -> {
                            belong = if (bean.name == "所有") {
                                ""
                            } else {
                                bean.id
                            }
                            tv_belong.text = bean.name
                        }
                        2 -> {
                            shelves = if (bean.name == "所有") {
                                ""
                            } else {
                                bean.id
                            }
                            tv_state.text = bean.name
                        }
                    }
                    // Re-reads the box so any typed but unsubmitted text is sent with the new
                    // filter.
                    keyword = et_search.text.toString()
                    getInfo(0)
                }
            })) as GoodsTypeSelectionPopupView?
        goodsTypeSelectionPopupView?.show()
    }
}
