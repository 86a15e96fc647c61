/*
 * Shows stock warnings for one shop at a time in two paged lists, each inside its own
 * SmartRefreshLayout. The shop list is read from Hawk storage. Tabs one and two share the first
 * list, which WarehouseWarningListApi fills using the page, shop, search text and warning type.
 * Tab three shows the second list, which WarehouseWarning2ListApi fills using only the page and
 * shop. Each loader takes 0 to replace its list or 1 to append a page, and it keeps its own page
 * counters in step with the server's reply.
 */
package com.sytatec.app.ui.activity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeView
import com.hjq.widget.view.ClearEditText
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.WarehouseWarning2ListApi
import com.sytatec.app.http.api.WarehouseWarningListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.WarehouseWarningOneAdapter
import com.sytatec.app.ui.adapter.WarehouseWarningTwoAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView
import org.jetbrains.anko.sdk27.coroutines.onClick
import okhttp3.Call

/**
 * @desc:  仓库预警
 */
class WarehouseWarningActivity : AppActivity() {

    /**
     * Adapter for the first list, used by tabs one and two. It is created in initView, so later
     * calls reach it through the safe-call operator.
     */
    var warehouseWarningOneAdapter: WarehouseWarningOneAdapter? = null
    var warehouseWarningTwoAdapter: WarehouseWarningTwoAdapter? = null
    /**
     * Shop choices for the title-bar popup. The same list instance is handed to
     * ShopSelectPopupView, so the isSelect flag set in initView is what the popup first sees.
     */
    private var stateSelectBeanList = arrayListOf<StateSelectBean>()

    private var shopSelectPopupView: ShopSelectPopupView? = null

    /**
     * Holds the status field of the chosen shop. Every request of both lists sends it, and only
     * initView and the popup callback change it.
     */
    private var shopId = ""
    /**
     * current and pages belong to the first list, current2 and pages2 to the second. Every tab
     * switch, shop change, search or refresh must reset the matching current to 1 before it
     * requests page one.
     */
    var current = 1
    var pages = 1
    private var current2 = 1
    private var pages2 = 1
    /**
     * Starts as "3" because the screen opens on the second list. Tabs one and two set "1" or "2",
     * which the first API receives. Each successful response also copies it into its adapter.
     */
    var warningType = "3"

    /**
     * Returning true makes receiveEvent below get bus events while this screen is alive.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_warning
    }

    override fun initView() {
        setTitleBarPadding()
        stateSelectBeanList.addAll(
            Hawk.get<ArrayList<StateSelectBean>>(
                AppConfig.shop_list
            )
        )
        // Removes the first entry whose title contains "全部门店". The break right after remove is
        // required, because stepping the ArrayList iterator again after a removal would throw
        // ConcurrentModificationException.
        for (item in stateSelectBeanList) {
            if (item.title.contains("全部门店")) {
                stateSelectBeanList.remove(item)
                break
            }
        }
        // The first remaining shop becomes the default: it is marked selected, its status becomes
        // shopId and its title goes into the title bar. With no shops left, shopId keeps its
        // initial value and the title is not touched.
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)) {
            stateSelectBeanList[0].isSelect = true
            shopId = stateSelectBeanList[0].status
            findViewById<TextView>(R.id.title_text).text = stateSelectBeanList[0].title
        }

        findViewById<TextView>(R.id.title_right_name).text = "预警规则"
        findViewById<TextView>(R.id.title_right_name).setTextColor(resources.getColor(R.color.blue_1F9EFF))
        findViewById<TextView>(R.id.title_right_name).visibility = View.VISIBLE


        findViewById<RecyclerView>(R.id.rv_view).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view).adapter =
            WarehouseWarningOneAdapter().also {
                warehouseWarningOneAdapter = it
            }

        // Row animation plays only the first time each row appears, not again when it scrolls back
        // into view.
        warehouseWarningOneAdapter?.adapterAnimation = CustomAnimation2()
        warehouseWarningOneAdapter?.isAnimationFirstOnly = true

        findViewById<RecyclerView>(R.id.rv_view2).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view2).adapter =
            WarehouseWarningTwoAdapter().also {
                warehouseWarningTwoAdapter = it
            }
        warehouseWarningTwoAdapter?.adapterAnimation = CustomAnimation2()
        warehouseWarningTwoAdapter?.isAnimationFirstOnly = true

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                // Loads the next page only while pages remain. With current 2 and pages 3, current
                // becomes 3 and page 3 is appended. With current 3 and pages 3, only the load-more
                // spinner is stopped and no request is sent.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (current < pages) {
                        current++
                        initList(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                // Pull-to-refresh goes back to page one and replaces the whole list.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    current = 1
                    initList(0)
                }

            })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout2).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (current2 < pages2) {
                        current2++
                        init2List(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    current2 = 1
                    init2List(0)
                }

            })


    }

    /**
     * Only the second list is requested at start, matching the default warningType of "3". The
     * first list is first loaded by a tab, a search, a shop change or the reload event.
     */
    override fun initData() {
        current = 1
        init2List(0)

    }

    override fun addClick() {
        // The keyboard's search action reloads page one with the typed text and consumes the
        // action. Any other action returns false so the default handling still runs.
        findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                current = 1
                initList(0)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        findViewById<LinearLayout>(R.id.ll_title_center).onClick { showSelectPopupView() }

        findViewById<ImageView>(R.id.iv_search).onClick {
            current = 1
            initList(0)
        }

        findViewById<TextView>(R.id.title_right_name).onClick {
            startActivity(WarningRuleActivity::class.java)
        }

        // Tabs one and two also reset pages to 1. Until the new response arrives, onLoadMore then
        // sees current equal to pages and cannot fetch page two of the previous type.
        findViewById<LinearLayout>(R.id.ll_one).onClick {
            warningType = "1"
            selectTitle(findViewById(R.id.ll_one))
            findViewById<ShapeLinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout2).visibility = View.GONE
            current = 1
            pages = 1
            initList(0)
        }
        findViewById<LinearLayout>(R.id.ll_two).onClick {
            warningType = "2"
            selectTitle(findViewById(R.id.ll_two))
            findViewById<ShapeLinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout2).visibility = View.GONE
            current = 1
            pages = 1
            initList(0)
        }
        // The search bar is hidden here because the second API receives no keyword.
        findViewById<LinearLayout>(R.id.ll_three).onClick {
            warningType = "3"
            selectTitle(findViewById(R.id.ll_three))
            findViewById<ShapeLinearLayout>(R.id.ll_search).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout2).visibility = View.VISIBLE

            current2 = 1
            init2List(0)
        }

    }

    /**
     * type 0 replaces the adapter data and type 1 appends to it. The search text is read when the
     * request is built, so later typing does not change a request already in flight.
     */
    private fun initList(type: Int) {

        EasyHttp.post(this)
            .api(
                WarehouseWarningListApi(
                    current, shopId,
                    findViewById<ClearEditText>(R.id.et_search).text.toString(),
                    warningType
                )
            )
            .request(object : HttpCallback<HttpData<WarehouseWarningListApi.Bean>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                // Runs after success and after failure alike. It closes the keyboard and the
                // loading dialog, stops both refresh and load-more spinners, and sets the no_data
                // layout as the empty view for when the list has no rows.
                override fun onEnd(call: Call?) {
                    KeyboardUtils.hideSoftInput(this@WarehouseWarningActivity)
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    warehouseWarningOneAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WarehouseWarningListApi.Bean>) {
                    // The server's current and pages replace the local counters, so the next
                    // onLoadMore compares against the real page count.
                    current = data.data?.warnList?.current!!
                    pages = data.data?.warnList?.pages!!
                    // With current 3 and pages 3, the footer switches to no-more-data. With
                    // current 1 and pages 3, it is reset, which re-enables loading more after an
                    // earlier list had reached its end.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    warehouseWarningOneAdapter?.warningType = warningType
                    if (type == 0) {
                        warehouseWarningOneAdapter?.setList(data.data?.warnList?.records)
                    } else {
                        warehouseWarningOneAdapter?.addData(data.data?.warnList?.records!!)
                    }

                }

                // Only append requests roll back their page, because onLoadMore raised it before
                // sending. For example, 2 becomes 3, the request fails and the page returns to 2,
                // so the next pull asks for page 3 again.
                override fun onFail(e: Exception?) {
                    if (type == 1) current--
                    super.onFail(e)
                }
            })
    }

    /**
     * Same flow as initList, but for the second list and its own counters current2 and pages2.
     * Here the page numbers and records sit directly under data rather than under warnList.
     */
    private fun init2List(type: Int) {

        EasyHttp.post(this)
            .api(
                WarehouseWarning2ListApi(current2, shopId)
            )
            .request(object : HttpCallback<HttpData<WarehouseWarning2ListApi.Bean>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    KeyboardUtils.hideSoftInput(this@WarehouseWarningActivity)
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout2)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout2)?.finishRefresh()
                    warehouseWarningTwoAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WarehouseWarning2ListApi.Bean>) {
                    current2 = data.data?.current!!
                    pages2 = data.data?.pages!!
                    if (current2 >= pages2) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout2)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout2)?.resetNoMoreData()
                    }
                    warehouseWarningTwoAdapter?.warningType = warningType
                    if (type == 0) {
                        warehouseWarningTwoAdapter?.setList(data.data?.records)
                    } else {
                        warehouseWarningTwoAdapter?.addData(data.data?.records!!)
                    }

                }

                override fun onFail(e: Exception?) {
                    // Undoes the increment made in onLoadMore of the second list, so a failed
                    // append can be retried on the same page.
                    if (type == 1) current2--
                    super.onFail(e)
                }
            })
    }

    /**
     * Shows a toast instead of a popup when no shop is available. The popup is built on the first
     * call only, and each later call shows the same instance.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }

        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    // Flips the title arrow image while the popup is open and back when it closes.
                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)
                        findViewById<ImageView>(R.id.iv_title_arrow).setImageResource(R.mipmap.img_gray_arrow_up)
                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        findViewById<ImageView>(R.id.iv_title_arrow).setImageResource(R.mipmap.img_gray_arrow_down)
                    }
                })
                .asCustom(ShopSelectPopupView(context, "请选择门店", stateSelectBeanList)) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object :
                ShopSelectPopupView.OnSelectCallBack {
                // A shop change reloads both lists from page one, so
                // whichever tab is shown next is already filtered by the new shop.
                override fun onChange(s: String?, title: String?, pos: Int?) {
                    shopId = s.toString()
                    findViewById<TextView>(R.id.title_text).text = title
                    current = 1
                    current2 = 1
                    initList(0)
                    init2List(0)
                }

            })
        }

        shopSelectPopupView?.show()

    }

    /**
     * An event with this code reloads the first list from page one, keeping the current shop,
     * search text and warning type.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118521 -> {
                current = 1
                initList(0)
            }

        }
    }

    /**
     * Resets all three tabs to the plain text colour with a hidden indicator, then highlights the
     * given tab. Each tab layout must have a TextView as child 0 and a ShapeView as child 1, or
     * the casts throw.
     */
    private fun selectTitle(linearLayout: LinearLayout?) {
        (findViewById<LinearLayout>(R.id.ll_one).getChildAt(0) as TextView).setTextColor(
            resources.getColor(R.color.black_333333)
        )
        (findViewById<LinearLayout>(R.id.ll_one).getChildAt(1) as ShapeView).visibility =
            View.INVISIBLE

        (findViewById<LinearLayout>(R.id.ll_two).getChildAt(0) as TextView).setTextColor(
            resources.getColor(R.color.black_333333)
        )
        (findViewById<LinearLayout>(R.id.ll_two).getChildAt(1) as ShapeView).visibility =
            View.INVISIBLE

        (findViewById<LinearLayout>(R.id.ll_three).getChildAt(0) as TextView).setTextColor(
            resources.getColor(R.color.black_333333)
        )
        (findViewById<LinearLayout>(R.id.ll_three).getChildAt(1) as ShapeView).visibility =
            View.INVISIBLE

        (linearLayout?.getChildAt(0) as TextView).setTextColor(
            resources.getColor(R.color.blue_1F9EFF)
        )
        (linearLayout.getChildAt(1) as ShapeView).visibility = View.VISIBLE
    }

    /**
     * isArrow true turns the image to 0 degrees and false turns it to 180. With isAnimate the turn
     * runs over 200 ms and slows toward its end; otherwise the rotation is set at once.
     */
    private fun setArrowSpin(imageView: ImageView, isArrow: Boolean, isAnimate: Boolean) {
        if (isArrow) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f).start()
            } else {
                imageView.rotation = 180f
            }
        }
    }

}
