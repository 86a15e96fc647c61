/*
 * Shows a per-shop warehouse analysis screen with a purchase bar chart, a sales bar chart and
 * stock totals. initView takes the first cached shop as the current one and readies both chart
 * builders. initData then sends three independent POST requests keyed by shopId. Each successful
 * response fills its entry lists and rebuilds its chart. Picking another shop in the popup
 * replaces shopId and reruns all three requests, while the icon toggles only swap the already
 * loaded series between price and quantity.
 */
package com.sytatec.app.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.github.mikephil.charting.charts.BarChart
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.ProcurementAnalysisApi
import com.sytatec.app.http.api.SalesAnalysisApi
import com.sytatec.app.http.api.StockAnalysisApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.chart.barchart.BarChartHelper
import com.sytatec.app.other.chart.barchart.BarData
import com.sytatec.app.other.chart.barchart.IBarData
import com.sytatec.app.ui.popup.ShopSelectPopupView
import kotlinx.android.synthetic.main.activity_warehouse_analysis.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import okhttp3.Call

class WarehouseAnalysisActivity : AppActivity() {

    var salesAnalysisBean: SalesAnalysisApi.Bean? = null
    /**
     * Last successful purchase response, assigned in procurementAnalysis before the bar lists are
     * rebuilt.
     */
    var procurementAnalysisBean: ProcurementAnalysisApi.Bean? = null
    private var shopSelectPopupView: ShopSelectPopupView? = null
    private var stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Holds the selected shop's status value, which every request and the details screen use as
     * the shop key; it keeps its initial value when the cached shop list is empty.
     */
    private var shopId: String = ""
    /**
     * Parallel to barPriceEntries: both get one bar per response item with the same date label, so
     * toggling swaps the values over identical x labels.
     */
    var barNumEntries: ArrayList<IBarData> = ArrayList<IBarData>()
    var barPriceEntries: ArrayList<IBarData> = ArrayList<IBarData>()

    /**
     * One builder is kept for the purchase chart: setChart gives it the context and chart once,
     * and later calls only replace the data and display count before build.
     */
    var barChartHelper: BarChartHelper.Builder = BarChartHelper.Builder()
    /**
     * True means the price series is showing and the next tap switches to quantities, e.g. true →
     * tap shows quantities and becomes false → tap shows prices and becomes true again;
     * procurementAnalysis always redraws prices without reading this flag.
     */
    private var purchaseTypePrice = true
    /**
     * Sales period code sent to SalesAnalysisApi; 2 (the default, matching ll_one) shows 4 bars
     * per screen and 1 (ll_two) shows 7.
     */
    var type: Int? = 2
    var salesBarNumEntries: ArrayList<IBarData> = ArrayList<IBarData>()
    var salesBarPriceEntries: ArrayList<IBarData> = ArrayList<IBarData>()
    var salesBarChartHelper: BarChartHelper.Builder = BarChartHelper.Builder()
    /**
     * Unlike the purchase flag, salesAnalysis reads this one, so a refetch after a tab or shop
     * change keeps whichever series the user last chose.
     */
    var salesTypePrice = true

    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis
    }

    override fun initView() {
        setTitleBarPadding()
        // The popup is later built on this same list instance, so the isSelect flag set below is
        // what it shows as checked.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list) as Collection<StateSelectBean>)
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)) {
            stateSelectBeanList[0].isSelect = true
            shopId = stateSelectBeanList[0].status
            title_text.text = stateSelectBeanList[0].title
        }
        title_right_name.text = "查看所有"
        title_right_name.setTextColor(resources.getColor(R.color.blue_1F9EFF))
        title_right_name.visibility = View.GONE
        // Both builders need the context and chart set here before any request callback calls
        // build on them.
        setChart()
    }

    override fun initData() {
        procurementAnalysis()
        salesAnalysis()
        stockAnalysis()
    }

    override fun addClick() {
        ll_title_center.onClick {
            showSelectPopupView()
        }
        title_right_name.onClick {

        }

        // Switching tabs changes only the sales period and refetches only the sales chart; the
        // purchase chart and stock totals stay as loaded.
        ll_one.onClick {
            selectTitle(ll_one)
            type = 2
            salesAnalysis()
        }
        ll_two.onClick {
            selectTitle(ll_two)
            type = 1
            salesAnalysis()
        }

        // Swaps series without a network call, using whatever the last purchase response left in
        // the two lists.
        iv_purchase_number_price.onClick {
            if (purchaseTypePrice){
                iv_purchase_number_price.setImageResource(R.mipmap.img_price_number_number)
                barChartHelper.setBarData_2(barNumEntries)
                    .setDisplayCount_2(7)
                    .build()
            }else{
                iv_purchase_number_price.setImageResource(R.mipmap.img_price_number_price)
                barChartHelper.setBarData_2(barPriceEntries)
                    .setDisplayCount_2(7)
                    .build()
            }
            purchaseTypePrice=!purchaseTypePrice
        }

        iv_sales_number_price.onClick {
            if (salesTypePrice){
                iv_sales_number_price.setImageResource(R.mipmap.img_price_number_number)
                // Display count follows the current type, so 4 bars per screen for type 2 and 7
                // for type 1.
                salesBarChartHelper.setBarData_2(salesBarNumEntries)
                    .setDisplayCount_2(if (type==2)4 else 7)
                    .build()
            }else{
                iv_sales_number_price.setImageResource(R.mipmap.img_price_number_price)
                salesBarChartHelper.setBarData_2(salesBarPriceEntries)
                    .setDisplayCount_2(if (type==2)4 else 7)
                    .build()
            }
            salesTypePrice=!salesTypePrice
        }

        tv_supplier.onClick {
            // The last argument picks the details view: 0 supplier, 1 classify, 2 brand, 3 goods;
            // the shop name is taken from the title text, which tracks the selected shop.
            WarehouseAnalysisDetailsActivity.start(this@WarehouseAnalysisActivity,shopId, title_text.text.toString(),0)
        }

        tv_classify.onClick {
            WarehouseAnalysisDetailsActivity.start(this@WarehouseAnalysisActivity,shopId, title_text.text.toString(),1)
        }

        tv_brand.onClick {
            WarehouseAnalysisDetailsActivity.start(this@WarehouseAnalysisActivity,shopId, title_text.text.toString(),2)
        }

        tv_goods.onClick {
            WarehouseAnalysisDetailsActivity.start(this@WarehouseAnalysisActivity,shopId, title_text.text.toString(),3)
        }
    }

    private fun setChart(){

        barChartHelper.setContext(this)
            .setBarChart_2(bar_chart_purchase as BarChart)
            .setTouchEnabled_2(true)
            .setScaleEnabled(true)
            .build()

        salesBarChartHelper.setContext(this)
            .setBarChart_2(bar_chart_sales as BarChart)
            .setTouchEnabled_2(true)
            .setScaleEnabled(true)
            .build()

    }

    /**
     * Shows the loading dialog for the request and hides it when the request ends.
     */
    private fun procurementAnalysis(){
        EasyHttp.post(this)
            .api(ProcurementAnalysisApi(shopId))
            .request(object : HttpCallback<HttpData<ProcurementAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<ProcurementAnalysisApi.Bean>) {
                    procurementAnalysisBean=data.data

                    // Both lists are cleared first so a new shop's data replaces the old bars
                    // instead of being appended to them.
                    barNumEntries.clear()
                    barPriceEntries.clear()
                    if (CollectionUtils.isNotEmpty(data.data?.inStockList)){
                        data.data?.inStockList?.forEach {
                            // skuSum gives the quantity bar; priceSum goes through
                            // PriceUtil.changeF2Y and then to Double for the price bar, with both
                            // labelled by the item's date string.
                            barNumEntries.add(BarData(it?.skuSum!!.toDouble(),it?.date.toString()))
                            barPriceEntries.add(BarData(PriceUtil.changeF2Y(it?.priceSum).toDouble(),it?.date.toString()))
                        }
                    }

                    // Always redraws the price series with 7 bars per screen, whatever
                    // purchaseTypePrice currently holds.
                    barChartHelper.setBarData_2(barPriceEntries)
                        .setDisplayCount_2(7)
                        .build()

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun salesAnalysis(){
        EasyHttp.post(this)
            .api(SalesAnalysisApi(shopId,type))
            .request(object : HttpCallback<HttpData<SalesAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SalesAnalysisApi.Bean>) {
                    salesAnalysisBean=data.data

                    salesBarNumEntries.clear()
                    salesBarPriceEntries.clear()
                    // The sales response also names its list inStockList and is mapped the same
                    // way as the purchase data.
                    if (CollectionUtils.isNotEmpty(data.data?.inStockList)){
                        data.data?.inStockList?.forEach {
                            salesBarPriceEntries.add(BarData(PriceUtil.changeF2Y(it?.priceSum).toDouble(),it?.date.toString()))
                            salesBarNumEntries.add(BarData(it?.skuSum!!.toDouble(),it?.date.toString()))
                        }
                    }

                    // Redraws whichever series the toggle last selected, so the icon image and the
                    // chart stay in step.
                    if (salesTypePrice){
                        salesBarChartHelper.setBarData_2(salesBarPriceEntries)
                            .setDisplayCount_2(if (type==2)4 else 7)
                            .build()
                    }else{
                        salesBarChartHelper.setBarData_2(salesBarNumEntries)
                            .setDisplayCount_2(if (type==2)4 else 7)
                            .build()
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun stockAnalysis(){
        EasyHttp.post(this)
            .api(StockAnalysisApi(shopId))
            .request(object : HttpCallback<HttpData<StockAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockAnalysisApi.Bean>) {
                    // The stock value goes through the same PriceUtil.changeF2Y conversion as the
                    // chart prices before the 元 suffix; the counts are shown as received with 款
                    // and 件 suffixes.
                    tv_loan.text = PriceUtil.changeF2Y(data.data?.stockTotalPrice)+"元"
                    tv_kuan.text = data.data?.spuTotalQty+"款"
                    tv_jian.text = data.data?.stockTotalQty+"件"


                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun showSelectPopupView(){
        // With no cached shops there is nothing to choose from, so a toast is shown instead of an
        // empty popup.
        if (CollectionUtils.isEmpty(stateSelectBeanList)){
            toast("暂无门店数据")
            return
        }

        // The popup is built only once and reused, so its callbacks and list are fixed at first
        // open.
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        // The title arrow points up while the popup is open and down after it is
                        // dismissed.
                        iv_title_arrow.setImageResource(R.mipmap.img_gray_arrow_up)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        iv_title_arrow.setImageResource(R.mipmap.img_gray_arrow_down)
                    }
                }).asCustom(
                    ShopSelectPopupView(
                        context,
                        "请选择门店",
                        stateSelectBeanList
                    )
                ) as ShopSelectPopupView
            // On selection the shop key and title are replaced, then initData reloads all three
            // analyses for the new shop.
            shopSelectPopupView?.OnSelectCallBack { s, title, _ ->
                shopId = s.toString()
                title_text.text = title
                initData()
            }
        }

        shopSelectPopupView?.show()
    }

    /**
     * Each tab layout must hold a TextView at child 0 and a ShapeView underline at child 1; both
     * tabs are reset to grey and hidden, then only the passed one is turned blue and shown.
     */
    private fun selectTitle(linearLayout: LinearLayout?){
        (ll_one.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.gray_999999))
        (ll_one.getChildAt(1) as ShapeView).visibility = View.INVISIBLE
        (ll_two.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.gray_999999))
        (ll_two.getChildAt(1) as ShapeView).visibility = View.INVISIBLE
        (linearLayout?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.blue_1F9EFF))
        (linearLayout?.getChildAt(1) as ShapeView).visibility = View.VISIBLE
    }
}
