/*
 * Shows the shopping cart as supplier items, each holding spus that carry one sku, and lets the
 * user select, delete, re-add and submit them as an order. The cart is reloaded by getCarlist each
 * time the fragment becomes visible, after a delete, and when placing an order fails; contact and
 * shop fields come from the Hawk store through getShopInfo. Selection changes arrive as EventBus
 * events in receiveEvent, which recomputes each supplier's totalAmount and the footer counters;
 * the select-all button also posts such an event to this same fragment. Submitting checks minimum
 * quantities, builds a PlaceOrder2Api bean from the selected rows, posts it as JSON and on success
 * opens ConfirmOrderActivity with that bean.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.AddCarApi
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.http.api.DeleteCarGoodsApi
import com.sytatec.app.http.api.PlaceOrder2Api
import com.sytatec.app.http.api.PlaceOrderApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.ConfirmOrderActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.adapter.CarAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.popup.CarAddressPupup
import kotlinx.android.synthetic.main.car_fragment_nodata.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.Call

class CarFragment : BaseLazyFragment<HomeActivity>() {

    /**
     * Created in initView; the click handlers dereference it with !!, so they must not run before
     * initView.
     */
    internal var carAdapter: CarAdapter? = null
    //是否全选
    internal var allChoose = false
    /**
     * Shop name read by getShopInfo; it is only passed to the address popup.
     */
    private var shopAndSuppName: String? = null

    /**
     * Contact fields filled by getShopInfo from the stored account info; they are copied into
     * every order item and passed to ConfirmOrderActivity, so they stay null if nothing was
     * stored.
     */
    internal var contactName: String? = null
    internal var contactPhone: String? = null
    internal var contactAddress: String? = null


    /**
     * Rebuilt on every tap of tv_local; the popup is destroyed on dismiss, so a fresh instance
     * always carries the current contact values.
     */
    private var addressPupup: CarAddressPupup? = null

    companion object {
        fun newInstance(): CarFragment {
            return CarFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.car_fragment_nodata
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        // Refresh and load-more are switched off, so the listener below fires only if they are
        // enabled elsewhere; a refresh reloads both the cart and the contact fields.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCarlist()
                getShopInfo()
            }

            // No paging: the whole cart arrives in one CarListApi response.
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        rv_view.layoutManager = LinearLayoutManager(context)
        carAdapter = CarAdapter(this@CarFragment)
        rv_view.adapter = carAdapter

    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    /**
     * Reloads the cart each time the fragment becomes visible; because getCarlist resets the
     * selection and footer, any selection made earlier is lost on return.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            getCarlist()
        }
    }

    /**
     * Only the stored contact data is read here; the cart itself is loaded by the visibility hook.
     */
    override fun initData() {
        getShopInfo()
    }

    override fun addClick() {
        tv_local.onClick {
            addressPupup =
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(context?.let { ctx -> CarAddressPupup(ctx, contactName, contactPhone, contactAddress, shopAndSuppName) }) as CarAddressPupup
            addressPupup?.show()
        }
        tv_delete.onClick {
            // An empty cart makes the button do nothing, with no message.
            if (carAdapter!!.data.size == 0) {
                return@onClick
            }
            // Collects sku ids only for spus selected inside a selected supplier item; a spu
            // marked selected under an unselected supplier is ignored. A spu without a sku adds
            // null.
            val arr = arrayListOf<String?>()
            for (j in carAdapter!!.data.indices) {
                val item = carAdapter!!.data[j]
                if (item.selected) {
                    for (k in item.spus.indices) {
                        if(item.spus[k].spu.selected){
                            arr.add(item.spus[k].sku?.id)
                        }
                    }
                }
            }
            if(arr.size==0){
                toast("请选择商品")
                return@onClick
            }

            // Nothing is deleted until the user confirms; doDeleteGoods then reloads the list on
            // success.
            context?.let { it ->
                MessageDialog.Builder(it)
                    .setTitle("")
                    .setMessage("确定要删除这" + arr.size + "个商品吗？")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : MessageDialog.OnListener{
                        override fun onConfirm(dialog: BaseDialog) {
                            doDeleteGoods(arr)
                        }

                        override fun onCancel(dialog: BaseDialog){
                        }
                    })
                    .show()
            }
        }
        ll_platform.onClick {
            if (carAdapter!!.data.size == 0) {
                return@onClick
            }
            // b stays true only if every spu of every item has deleted "1"; c marks an item with
            // at least one other spu. Example: item A has only deleted spus and item B has one
            // live spu, so A is left untouched, B and its live spus are flipped, and b becomes
            // false.
            var b = true
            for (j in carAdapter!!.data.indices) {
                val item = carAdapter!!.data[j]
                var c = false
                item?.spus?.let { spus ->
                    for (k in spus.indices) {
                        if(spus[k].spu.deleted=="1"){
                            continue
                        }else{
                            c=true
                            b=false
                        }
                    }
                }
                if(c){
                    // The new state is !allChoose, but the flag itself is not changed here; the
                    // 1118534 handler flips it afterwards, so the flag and the icon end up
                    // matching the rows just set.
                    item?.selected = !allChoose
                    item?.spus?.let { spus ->
                        for (k in spus.indices) {
                            if(spus[k].spu.deleted=="1"){
                                continue
                            }else{
                                spus[k].spu.selected = !allChoose
                            }
                        }
                    }
                }
            }

            // Checked after the loop; when b is true no item had c set, so no row was changed.
            if(b){
                toast("暂无可选商品")
                return@onClick
            }
            carAdapter!!.notifyDataSetChanged()
            // The fragment registers for EventBus, so this reaches its own receiveEvent, which
            // recalculates totals and toggles allChoose.
            EventBusUtil.sendEvent(Event(1118534, ""))
        }
        iv_submit.onClick {
            // Any exception while building the order, such as a non-numeric count, an empty
            // spuMultiunits or spuImages list, or a zero count in the division below, ends in one
            // generic toast.
            try {
                if (carAdapter!!.data.size == 0) {
                    return@onClick
                }
                val arr = arrayListOf<String?>()
                for (j in carAdapter!!.data.indices) {
                    val item = carAdapter!!.data[j]
                    if (item.selected) {
                        for (k in item.spus.indices) {
                            if(item.spus[k].spu.selected){
                                arr.add(item.spus[k].sku?.id)
                            }
                        }
                    }
                }

                if(arr.size==0){
                    toast("请选择商品")
                    return@onClick
                }

                // Minimum-quantity check: an empty count fails at once; otherwise the count is
                // compared with minOrderQuantity only when the sku's unit is the first entry of
                // spuMultiunits. Example: minimum 10 and count 6 in that unit shows the toast;
                // count 6 in any other unit passes.
                for (j in carAdapter!!.data.indices) {
                    val item = carAdapter!!.data[j]
                    if (item.selected) {
                        for (k in item.spus.indices) {
                            if(item.spus[k].spu.selected){
                                var amount = BigDecimal("0")
                                if(!StringUtils.isEmpty(item.spus[k].sku?.count)){
                                    amount = amount.add(BigDecimal(item.spus[k].sku?.count))
                                }else{
                                    toast(item.spus[k].spu.productName+",不满足起批量")
                                    return@onClick
                                }
                                if(item.spus[k].sku?.unitId==item.spus[k].spuMultiunits[0].unitId){
                                    if(amount.compareTo(BigDecimal(item.spus[k].spu.minOrderQuantity))<0){
                                        toast(item.spus[k].spu.productName+",不满足起批量")
                                        return@onClick
                                    }
                                }
                            }
                        }
                    }
                }

                //拼接需要提交的商品数据
                val mBean = PlaceOrder2Api()
                // One Items entry per selected supplier, each with its selected spus.
                val list1Holder = arrayListOf<PlaceOrder2Api.Items>()
                var totalAmount = BigDecimal("0")
                for (j in carAdapter!!.data.indices) {
                    val item = carAdapter!!.data[j]
                    if (item.selected) {
                        val list2 = arrayListOf<PlaceOrder2Api.Items.Spu>()
                        for (k in item.spus.indices) {
                            if(item.spus[k].spu.selected){
                                val list3 = arrayListOf<PlaceOrder2Api.Items.Spu.Sku>()
                                // The sku is added only when its spuId matches the spu id;
                                // otherwise the spu is still sent, but with an empty sku list.
                                if(item.spus[k].sku?.spuId==item.spus[k].spu.id){
                                    val list33 = PlaceOrder2Api().Items().Spu().Sku()
                                    list33.skuId = item.spus[k].sku?.id
                                    list33.attributeName = item.spus[k].sku?.attributeName
                                    list33.skuPath = item.spus[k].sku?.path
                                    list33.count = item.spus[k].sku?.count
                                    list33.totalPrice = item.spus[k].sku?.totalPrice
                                    list33.unitId = item.spus[k].sku?.unitId
                                    // Unit amount is totalPrice divided by count to four decimals,
                                    // half up; for example 10 / 3 gives 3.3333.
                                    list33.amount = BigDecimal(item.spus[k].sku?.totalPrice).divide(BigDecimal(item.spus[k].sku?.count),4,BigDecimal.ROUND_HALF_UP).toString()
                                    list3.add(list33)
                                }
                                val list22 = PlaceOrder2Api().Items().Spu()
                                list22.productName = item.spus[k].spu.productName
                                list22.spuId = item.spus[k].spu.id
                                // The first image becomes the picture only when its type is "1";
                                // any other type sends an empty string, and null spuImages leaves
                                // spuPicture unset.
                                if(item.spus[k].spuImages!=null && item.spus[k].spuImages[0].type=="1"){
                                    list22.spuPicture = item.spus[k].spuImages[0].path
                                }else if(item.spus[k].spuImages!=null){
                                    list22.spuPicture = ""
                                }
                                list22.valuationType = "10"
                                list22.skus = list3
                                list2.add(list22)
                            }
                        }

                        val itemBean = PlaceOrder2Api().Items()
                        itemBean.supplierId = item.supplierId
                        itemBean.supplierName = item.supplierName
                        // Uses the totalAmount last written by the recalculation in receiveEvent,
                        // or the value loaded with the list if no recalculation ran.
                        itemBean.totalAmount = item.totalAmount
                        itemBean.contactPerson = contactName
                        itemBean.contactPhone = contactPhone
                        itemBean.receiveDetailAddress = contactAddress
                        itemBean.paymentType = "10"
                        itemBean.spus = list2
                        list1Holder.add(itemBean)

                        // The grand total is the BigDecimal sum of the supplier totals; for
                        // example "12.50" plus "7.5" gives 20.00.
                        totalAmount = totalAmount.add(BigDecimal(item.totalAmount))
                    }
                }
                mBean.totalAmount = totalAmount.toString()
                mBean.items = list1Holder
                val listDataBean = GsonUtils.toJson(mBean)
                // The bean is sent as Gson JSON and also handed on, so the confirm screen gets the
                // same object that was posted.
                doPlaceOrder(listDataBean, mBean)
            }catch (e:Exception){
                toast("商品下单异常")
                e.toString()
            }
        }
    }

    private fun doPlaceOrder(goodsJsonArray: String, mBean:PlaceOrder2Api) {
        // Disabled until onEnd, so repeated taps cannot send the order twice while a request is
        // running.
        iv_submit.isEnabled = false
        EasyHttp.post(this)
                .api(PlaceOrderApi())
                .body(JsonBody(goodsJsonArray))
                .request(object : HttpCallback<HttpData<PlaceOrderApi>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        iv_submit.isEnabled = true
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<PlaceOrderApi>) {
                        iv_submit.isEnabled = true
                        //跳转确认订单界面
                        context?.let { ConfirmOrderActivity.start(it, mBean,contactName,contactPhone,contactAddress) }

                    }

                    // On failure the cart is reloaded, which also clears the selection and footer,
                    // before the base callback's own failure handling runs.
                    override fun onFail(e: Exception?) {
                        getCarlist()
                        super.onFail(e)
                    }
                })

    }

    //获取购物车列表
    internal fun getCarlist() {
        // Loads the full cart and resets all selection state shown in the footer.
        EasyHttp.post(this)
                .api(CarListApi())
                .request(object : HttpCallback<HttpData<CarListApi.Bean>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                        // Safe calls are used here because the end callback may run after the view
                        // is gone.
                        refreshLayout?.finishLoadMore()
                        refreshLayout?.finishRefresh()
                    }

                    override fun onSucceed(data: HttpData<CarListApi.Bean>?) {
                        // The empty placeholder appears only when the list size is exactly zero; a
                        // null list leaves the list area visible.
                        if (data?.getData()?.size == 0) {
                            refreshLayout.visibility = View.GONE
                            ll_null_data.visibility = View.VISIBLE
                        } else {
                            refreshLayout.visibility = View.VISIBLE
                            ll_null_data.visibility = View.GONE
                        }
                        carAdapter?.setList(data?.getData())
                        // The footer and select-all icon are reset to zero and off whatever
                        // selected flags the new data carries.
                        allChoose = false
                        rb_platform_all.setBackgroundResource(R.mipmap.car_radio_un_check)
                        tv_total_price.text = "0.00"
                        tv_zhongNum.text = "0"
                        tv_jianNum.text = "0"
                    }
                })
    }

    //删除购物车
    internal fun doDeleteGoods(arr: ArrayList<String?>) {
        // Posts the sku ids as a JSON array; success reloads the cart, and with it the footer.
        EasyHttp.post(this)
                .api(DeleteCarGoodsApi())
                .body(JsonBody(arr))
                .request(object : HttpCallback<HttpData<DeleteCarGoodsApi>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<DeleteCarGoodsApi>?) {
                        getCarlist()
                    }
                })
    }

    private fun getShopInfo(){
        // Each field is read from the stored basics info and stays null when nothing is stored;
        // tv_local shows the address.
        val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        shopAndSuppName = bean?.shopName
        val bean1 = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        contactName = bean1?.username
        val bean2 = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        contactPhone = bean2?.userPhone
        val bean3 = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        contactAddress = bean3?.address
        tv_local.text = contactAddress
    }

    override fun receiveEvent(event: Event<Any>?) {
        // Event codes: 1118529 and 1118535 delete the id list in data, 1118530 reloads, 1118534
        // recalculates and toggles select-all, 1118531 recalculates and derives select-all,
        // 1118536 adds one sku to the cart.
        when(event?.code){
            1118529 -> {
                doDeleteGoods(event.data as ArrayList<String?>)
            }
            1118535 ->{
                doDeleteGoods(event.data as ArrayList<String?>)
            }
            1118530 ->{
                getCarlist()
            }
            1118534 -> {
                //单价模式下按数量和单价重算总价
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            for(j in abc.spus.indices){
                                // Tiered-price spus keep their total; spus with neither tiered nor
                                // multi-unit pricing get totalPrice = count × unitPrice, for
                                // example 3 × 2.50 = 7.50, and only when spuMultiunits is not
                                // null.
                                if(abc.spus[j].spu.selected && abc.spus[j].spu.enabledTieredPrice=="1"){

                                }else if(abc.spus[j].spu.selected && abc.spus[j].spu.enabledTieredPrice=="0" && abc.spus[j].spu.enabledMultiunitPrice=="0"){
                                    if(abc.spus[j].spuMultiunits!=null){
                                        abc.spus[j].sku?.totalPrice = (BigDecimal(abc.spus[j].sku?.count).multiply(BigDecimal(abc.spus[j].sku?.unitPrice))).toString()
                                    }
                                }
                            }
                        }
                    }
                }
                // allNum counts the selected sku rows and allGoodsCount sums their quantities for
                // the footer.
                var allNum = arrayListOf<String?>()
                var allAllprice = BigDecimal("0")
                var allGoodsCount = BigDecimal("0")
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            var allPrice = BigDecimal("0")
                            for(j in abc.spus.indices){
                                if(abc.spus[j].spu.selected){
                                    allNum.add(abc.spus[j].sku.id)
                                    allGoodsCount = allGoodsCount.add(BigDecimal(abc.spus[j].sku.count))
                                    //每个供应商对应的价格
                                    allPrice = allPrice.add(BigDecimal(abc.spus[j].sku.totalPrice))
                                    val mBeantt2 = allPrice.toString()
                                    abc.totalAmount =  mBeantt2
                                }
                            }
                        }
                    }
                }

                // Flipping here pairs with the ll_platform click, which set the rows to !allChoose
                // before posting this event.
                allChoose = !allChoose
                if(allChoose){
                    rb_platform_all.setBackgroundResource(R.mipmap.car_radio_check)
                }else{
                    rb_platform_all.setBackgroundResource(R.mipmap.car_radio_un_check)
                }

                tv_zhongNum.text = allNum.size.toString()
                tv_jianNum.text = allGoodsCount.toString()
                // Sums totalAmount over selected suppliers only; the result is the price shown in
                // the footer.
                allAllprice = BigDecimal("0")
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            allAllprice = allAllprice.add(BigDecimal(abc?.totalAmount))
                        }
                    }
                }

                tv_total_price.text = allAllprice.toString()
            }
            // Same recalculation as 1118534, but the select-all state is derived afterwards
            // instead of toggled.
            1118531 -> {
                //单价模式下按数量和单价重算总价
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            for(j in abc.spus.indices){
                                if(abc.spus[j].spu.selected && abc.spus[j].spu.enabledTieredPrice=="1"){

                                }else if(abc.spus[j].spu.selected && abc.spus[j].spu.enabledTieredPrice=="0" && abc.spus[j].spu.enabledMultiunitPrice=="0"){
                                    if(abc.spus[j].spuMultiunits!=null){
                                        abc.spus[j].sku?.totalPrice = (BigDecimal(abc.spus[j].sku?.count).multiply(BigDecimal(abc.spus[j].sku?.unitPrice))).toString()
                                    }
                                }
                            }
                        }
                    }
                }
                var allNum = arrayListOf<String?>()
                var allAllprice = BigDecimal("0")
                var allGoodsCount = BigDecimal("0")
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            var allPrice = BigDecimal("0")
                            for(j in abc.spus.indices){
                                if(abc.spus[j].spu.selected){
                                    allNum.add(abc.spus[j].sku.id)
                                    allGoodsCount = allGoodsCount.add(BigDecimal(abc.spus[j].sku.count))
                                    //每个供应商对应的价格
                                    allPrice = allPrice.add(BigDecimal(abc.spus[j].sku.totalPrice))
                                    val mBeantt2 = allPrice.toString()
                                    abc.totalAmount =  mBeantt2
                                }
                            }
                        }
                    }
                }

                tv_zhongNum.text = allNum.size.toString()
                tv_jianNum.text = allGoodsCount.toString()
                allAllprice = BigDecimal("0")
                if(carAdapter!=null && carAdapter?.data!=null){
                    for(i in carAdapter?.data?.indices!!){
                        val abc = carAdapter?.data?.get(i)
                        if(abc?.selected!!){
                            allAllprice = allAllprice.add(BigDecimal(abc?.totalAmount))
                        }
                    }
                }

                tv_total_price.text = allAllprice.toString()

                //全部商品都已删除时视为全选
                var c = true
                carAdapter?.data?.forEach { abc ->
                    abc?.spus?.forEach { spuBean ->
                        if(spuBean.sku.deleted!="1"){
                            c = false
                        }
                    }
                }

                if(c){
                    allChoose = true
                    rb_platform_all.setBackgroundResource(R.mipmap.car_radio_check)
                }else{
                    allChoose = false
                    rb_platform_all.setBackgroundResource(R.mipmap.car_radio_un_check)
                }
            }
            1118536 -> {
                //数据格式：supplierId,skuId,count,unitId
                try {
                    // Expects four comma-separated fields; a count equal to zero sends nothing.
                    // For example "s,k,0,u" returns at once and "s,k,5,u" calls addCar. Missing
                    // fields, a non-numeric count or non-string data are swallowed with no
                    // message.
                    val arr = event.data as String
                    if(BigDecimal(arr.split(",")[2]).compareTo(BigDecimal.ZERO) == 0){
                        return
                    }
                    addCar(arr.split(",")[0],arr.split(",")[1],arr.split(",")[2],arr.split(",")[3])
                }catch (e:Exception){

                }
            }
        }
    }

    /**
     * Sends a one-element JSON array, with unitId sent as skuDetailId; success does not reload the
     * cart here.
     */
    @Throws(JSONException::class)
    private fun addCar(supplierId:String,skuId:String,count:String,unitId:String) {
        val mBean = JSONArray()
        val mBeanItem = JSONObject()
        mBeanItem.put("supplierId",supplierId)
        mBeanItem.put("skuId",skuId)
        mBeanItem.put("skuDetailId",unitId)
        mBeanItem.put("count",count)

        mBean.put(mBeanItem)

        EasyHttp.post(this)
                .api(AddCarApi())
                .body(JsonBody(mBean))
                .request(object : HttpCallback<HttpData<AddCarApi.Bean>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<AddCarApi.Bean>) {

                    }
                })
    }

    private fun getJietiPrice(mBean:CarListApi.Bean.BeanItem.Spu? ,  num: BigDecimal):BigDecimal{
        var price = BigDecimal("0")
        mBean?.spuTiereds?.forEachIndexed { index, bean ->
            price = BigDecimal(bean.price)
            if(num == BigDecimal(bean.count)){
                return BigDecimal(bean.price)
            }else if(num < BigDecimal(bean.count)){
                return BigDecimal(mBean.spuTiereds[if(index==0){ 0 }else{ index-1 }].price)
            }
        }
        return price
    }

    private fun getDuliPrice(mBean:CarListApi.Bean.BeanItem.Spu? ,  t3Bean: CarListApi.Bean.BeanItem.Spu.Sku):BigDecimal{
        var price = BigDecimal("0")
        val count = t3Bean.count

        // Splits the sku count into multi-unit quantities depending on how many units the spu
        // defines; any other size leaves everything at its starting value.
        when(mBean?.spuMultiunits?.size){
            1 -> {
                val abc = BigDecimal(mBean?.spuMultiunits?.get(0)?.count)
                val dd = BigDecimal(count).divideAndRemainder(abc)[0]
                val dd2 = BigDecimal(count).divideAndRemainder(abc)[1]

            }
            2 -> {
                // The largest unit holds the product of the first two unit counts. With counts 6
                // and 4 and a sku count of 55: a1 = 24, tmpA1 = 2, b1 = 7, then c1 = 1 and c2 = 1.
                val a1 = BigDecimal(mBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(mBean?.spuMultiunits?.get(1)?.count))
                val tmpA1 = BigDecimal(count).divide(a1,0,RoundingMode.DOWN)

                val b1 = BigDecimal(count).subtract(a1.multiply(tmpA1))
                val c1 = b1.divideAndRemainder(BigDecimal(mBean?.spuMultiunits?.get(0)?.count))[0]
                val c2 = b1.divideAndRemainder(BigDecimal(mBean?.spuMultiunits?.get(0)?.count))[1]
            }
            3 -> {
                // Same split with three units: a1 is the product of all three counts and a2 of the
                // first two; the rest after whole a1 units is split by a2, and what remains is
                // then split by the first unit count.
                val a1 = BigDecimal(mBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(mBean?.spuMultiunits?.get(1)?.count)).multiply(BigDecimal(mBean?.spuMultiunits?.get(2)?.count))
                val a2 = BigDecimal(mBean?.spuMultiunits?.get(0)?.count).multiply(BigDecimal(mBean?.spuMultiunits?.get(1)?.count))
                val tmpA1 = BigDecimal(count).divide(a1,0,RoundingMode.DOWN)

                val b1 = BigDecimal(count).subtract(a1.multiply(tmpA1)).divide(a2,0,RoundingMode.DOWN)
                val b2 = BigDecimal(count).subtract(a1.multiply(tmpA1)).subtract(a2.multiply(b1))

                val c1 = b2.divideAndRemainder(BigDecimal(mBean?.spuMultiunits?.get(0)?.count))[0]
                val c2 = b2.divideAndRemainder(BigDecimal(mBean?.spuMultiunits?.get(0)?.count))[1]
            }
        }

        return price
    }

}
