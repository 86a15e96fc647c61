/*
 * Shows a paged, sortable stock list for one chosen shop, filtered by the search box or a scanned
 * code. Every query goes through initStockQueryList, which reads the shared fields current,
 * shopId, orderByType and sort, plus the search text, when it sends; click handlers must set those
 * fields before they trigger a load. Sort tabs, shop choice, search and scan all end in initData,
 * which restarts at page 1 and replaces the list, while load-more advances current and appends.
 * Each reply overwrites current and pages, and these decide whether another page may be requested.
 */
package com.sytatec.app.ui.activity

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.StockQueryListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.StockQueryListAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView
import kotlinx.android.synthetic.main.activity_stock_query.*
import me.jessyan.autosize.internal.CustomAdapt
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * desc   : 库存查询
 */

class StockQueryActivity : AppActivity(), CustomAdapt {

    /**
     * Built lazily on the first shop tap and then reused, so its callback and shop list are bound
     * only once.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null

    var stockQueryListAdapter : StockQueryListAdapter? = null

    /**
     * Page number of the next or last request; it is raised before a load-more request and rolled
     * back in onFail if that request fails.
     */
    private var current = 1
    /**
     * Total page count from the last reply; load-more stops once current reaches it.
     */
    private var pages = 1

    /**
     * Filled once in initView from the shop list cached in Hawk and handed to the popup when it is
     * first built, so later changes to the cache are not seen here.
     */
    var stateSelectBeanList : ArrayList<StateSelectBean> = arrayListOf()

    /**
     * Sent with every query and replaced by the id chosen in the shop popup.
     */
    var shopId = "0"

    private var orderByType = "1"    //排序类型（1库存数量 2库存金额）
    /**
     * True pairs with sort "asc" and false with "desc"; ll_num flips it, and the quantity tab
     * resets it to true.
     */
    private var numQueryFlag :Boolean = true //数量变价标志
    private var sort = "asc"    //排序方式（升序 asc 降序 desc）

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_query
    }

    override fun initView() {
        setTitleBarPadding()

        findViewById<TextView>(R.id.title_bar_tv).text = "库存查询"

        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))

        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        stockQueryListAdapter = StockQueryListAdapter().apply {
            findViewById<RecyclerView>(R.id.rv_view).adapter = this
        }
        stockQueryListAdapter?.adapterAnimation = CustomAnimation2()
        stockQueryListAdapter?.isAnimationFirstOnly = true

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 3 and current 2, current becomes 3 before the request; if
                // the reply reports current 3, onSucceed marks that there is no more data.
                if (current < pages) {
                    current += 1
                    initStockQueryList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always reloads page 1 in replace mode, so the totals are
                // refreshed as well.
                current = 1
                initStockQueryList( 0)
            }
        })

        //设置Item点击事件
        stockQueryListAdapter?.setOnItemClickListener { adapter, view, position ->
            var data = adapter.data[position] as StockQueryListApi.Bean.ProductStockInfoVoPage.Record

            // Passes the current shopId, so the details screen uses whichever shop is selected
            // when the row is tapped.
            StockQueryDetailsActivity.start(this,shopId,data.skuId.toString())
        }

    }

    /**
     * Shared reset for every filter or sort change: page 1 with type 0 clears appended rows
     * instead of mixing results from different queries.
     */
    override fun initData() {
        current = 1

        initStockQueryList(0)

    }

    override fun addClick() {
        ll_shop.onClick {
            showSelectPopupView()
        }

        menu_back.onClick {
            finish()
        }

        //数量排序点击事件
        ll_number_sort.onClick {
            // Selecting the quantity tab always starts ascending and re-enables the direction
            // toggle, whatever direction was used before.
            orderByType = "1"
            numQueryFlag = true
            sort = "asc"
            iv_up.setBackgroundResource(R.mipmap.ic_kc_query_up_on)
            iv_down.setBackgroundResource(R.mipmap.ic_kc_query_down_off)
            ll_num.isEnabled = true
            ll_arr.visibility = View.VISIBLE

            initData()
            selectSort(ll_number_sort)
        }
        //金额排序点击事件
        ll_price_sort.onClick {
            // Amount sort is fixed to descending; the direction toggle is disabled and hidden
            // because it only applies to quantity.
            orderByType = "2"
            sort = "desc"
            ll_num.isEnabled = false
            ll_arr.visibility = View.GONE

            initData()
            selectSort(ll_price_sort)
        }
        //数量变价点击事件
        ll_num.onClick {
            // Flips the quantity direction and swaps the arrow images so the lit arrow matches the
            // sort value sent next.
            numQueryFlag = !numQueryFlag
            if (numQueryFlag) {
                sort = "asc"
                iv_up.setBackgroundResource(R.mipmap.ic_kc_query_up_on)
                iv_down.setBackgroundResource(R.mipmap.ic_kc_query_down_off)
            } else {
                sort = "desc"
                iv_up.setBackgroundResource(R.mipmap.ic_kc_query_up_off)
                iv_down.setBackgroundResource(R.mipmap.ic_kc_query_down_on)
            }
            initData()
        }
        //搜索商品点击事件
        tv_search.onClick {
            initData()
            hideKeyboard(et_search)
        }

        iv_scan.onClick {
            // The explanation snackbar is shown only when the camera is not yet granted; both
            // permission callbacks hide it again.
            val isPermission = XXPermissions.isGranted(this@StockQueryActivity, Permission.CAMERA)
            if (!isPermission){
                SnackUtil.setSnackBarInfo(this@StockQueryActivity,
                    ll_top_top,
                    "相机权限说明：实现您扫码、拍摄、录制视频等功能",
                    -1)
            }
            XXPermissions.with(this@StockQueryActivity)
                .permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {

                    override fun onGranted(permissions: MutableList<String>,
                                            all: Boolean) {
                        //获取权限成功
                        SnackUtil.setSnackGone()

                        //跳转到扫描二维码页面
                        ScanActivity.start(this@StockQueryActivity,object : ScanActivity.ScanListener {
                            // The scanned code goes into the search box because the query reads
                            // its text from et_search rather than from this parameter.
                            override fun onScan(code: String) {
                                et_search.setText(code)
                                initData()
                                hideKeyboard(et_search)
                            }

                        })
                    }

                    override fun onDenied(permissions: MutableList<String>,
                                           never: Boolean) {
                        //获取权限取消
                        SnackUtil.setSnackGone()
                    }
                })

        }
    }


    /**
     * type 0 replaces the list and updates the quantity and amount totals; any other value appends
     * the page and leaves the totals as they are.
     */
    private fun initStockQueryList(type : Int) {
        EasyHttp.post(this)
            .api(StockQueryListApi(current,et_search.text.toString(),shopId,orderByType,sort))
            .request(object : HttpCallback<HttpData<StockQueryListApi.Bean>>(this) {

                override fun onStart(call: Call?) {
                    showDialog()
                }

                // Runs after success or failure, so the loading dialog and both refresh animations
                // are always closed, and the empty view only appears when the adapter has no rows.
                override fun onEnd(call: Call?) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()

                    stockQueryListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<StockQueryListApi.Bean>) {
                    // The server's page numbers replace the local ones, keeping paging in step
                    // with what was actually returned.
                    current = data.data?.productStockInfoVoPage?.current!!
                    pages = data.data?.productStockInfoVoPage?.pages!!

                    // Disables further load-more on the last page and re-enables it after a reload
                    // of a query that has more pages.
                    if (current >= pages){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    // Totals are only updated on a first-page load, since they describe the whole
                    // query and not a single page.
                    if (type == 0){
                        tv_inventory_quantity.text = data.data?.stockTotalQty.toString()
                        tv_inventory_price.text = PriceUtil.changeF2Y(data.data?.stockTotalPrice.toString())

                        stockQueryListAdapter?.setList(data.data?.productStockInfoVoPage?.records)
                    } else {
                        stockQueryListAdapter?.addData(data.data?.productStockInfoVoPage?.records!!)
                    }

                }

                override fun onFail(e: Exception?) {
                    // Undoes the increment from onLoadMore so the same page is requested again on
                    // the next attempt; a type 0 load used page 1 and needs no rollback.
                    if (type != 0) {
                        current -= 1
                    }
                    super.onFail(e)
                }
            })

    }


    private fun showSelectPopupView() {
        // With no cached shops there is nothing to choose, so the popup is never built.
        if(CollectionUtils.isEmpty(stateSelectBeanList)){
            toast("暂无门店数据");
            return
        }
        if(shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)
                        // The arrow beside the shop name points up while the popup is open and
                        // down again after it closes.
                        iv_shop.setImageResource(R.mipmap.img_arrow_up_solid)
                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        iv_shop.setImageResource(R.mipmap.img_arrow_down_solid)
                    }
                })
                .asCustom(
                    ShopSelectPopupView(
                        this,
                        "请选择门店",
                        stateSelectBeanList
                    )
                ) as ShopSelectPopupView

            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, title: String?, position: Int?) {

                    tv_shop.text = title
                    // Changing shop resets paging and reloads page 1 for the new shopId.
                    shopId = s.toString()
                    initData()
                }

            })
        }
        shopSelectPopupView?.show();
    }

    /**
     * 排序选择
     */
    private fun selectSort(linearLayout: LinearLayout?) {
        (ll_number_sort.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_number_sort.getChildAt(0) as TextView).textSize = 14f
        (ll_number_sort.getChildAt(0) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        (ll_number_sort.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (ll_price_sort.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_price_sort.getChildAt(0) as TextView).textSize = 14f
        (ll_price_sort.getChildAt(0) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        (ll_price_sort.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (linearLayout?.getChildAt(0) as TextView).setTextColor( resources.getColor( R.color.blue_1F9EFF) )
        (linearLayout?.getChildAt(0) as TextView).textSize = 16f
        (linearLayout?.getChildAt(0) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        (linearLayout?.getChildAt(1) as ShapeView).visibility = View.VISIBLE

        (ll_number_sort.getChildAt(0) as TextView).postInvalidate()
        (ll_price_sort.getChildAt(0) as TextView).postInvalidate()

    }

    /**
     * AutoSize scales this screen by height, treating it as 667 dp tall, because isBaseOnWidth
     * returns false.
     */
    override fun getSizeInDp(): Float {
       return 667f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

}
