/*
 * Drives a checkout screen that either builds a cart of goods or takes a typed amount, then
 * creates a bill and opens CashierPayActivity. Barcodes from ScanActivity go to initScanGoodsList,
 * whose result leads to addGoodsToCar directly or through a choice, edit or no-code popup.
 * addGoodsToCar checks stock and may first call doGoodsTear, which asks the server to split a pack
 * before the item is added. Each change to the cart list saveGoodsBean ends in
 * calculateTotalPrice, which sums the list and switches the screen between the cart view and the
 * number keyboard. The keyboard reports through onCalculator and onSure, and an event with code
 * 1118501 resets both modes.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.snackbar.Snackbar
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.http.api.CashierZeroApi
import com.sytatec.app.http.api.CreatBillApi
import com.sytatec.app.http.api.GoodsTearApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SnackUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.CarListAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.popup.AddOtherGoodsPopupView
import com.sytatec.app.ui.popup.NoCodeGoodsPopupView
import com.sytatec.app.ui.popup.SelectGoodsPopupView
import com.sytatec.app.widget.CashierNumKeyboardView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_cashier.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONException
import org.json.JSONObject

import okhttp3.Call

//收银
class CashierActivity : AppActivity(), CashierNumKeyboardView.ICoallBack {

    /**
     * Shows saveGoodsBean; it is handed the same list in calculateTotalPrice, so positions it
     * reports are used directly as indexes into saveGoodsBean.
     */
    private var carGoodsListAdapter: CarListAdapter? = null
    /**
     * Kept only so showNoGoodsPopupView can tell whether the last no-code popup is still on
     * screen.
     */
    private var noCodeGoodsPopupView: NoCodeGoodsPopupView? = null
    /**
     * Cart lines with the newest or most recently increased line first, because both jisuanGoods
     * and jisuanReAddGoods put the line at index 0.
     */
    val saveGoodsBean = ArrayList<CashierScanGoodsApi.Bean.Record>()
    /**
     * True while no select-goods popup is showing; showSelectGoodsView does nothing when it is
     * false, so repeated multi-match scans do not stack popups.
     */
    private var selectPopShow = true
    /**
     * Filled by doGoodsTear before each split request. The x_ fields go to GoodsTearApi's own
     * setters and the s_ fields into the nested JSON object. Of the two isMain values, one is
     * always "1" and the other "0".
     */
    private var x_id = ""
    private var s_id = ""
    private var x_count = ""
    private var s_count = ""
    private var x_isMain = "1"
    private var s_isMain = "0"
    /**
     * Same guard as selectPopShow, for the AddOtherGoodsPopupView opened by addOtherGoods.
     */
    private var popupFirst = true
    override fun getLayoutId(): Int {
        return R.layout.activity_cashier
    }

    override fun initView() {
        setTitleBarPadding()
        rv_goods_view.setLayoutManager(LinearLayoutManager(getContext()))
        carGoodsListAdapter = CarListAdapter(this)
        rv_goods_view.setAdapter(carGoodsListAdapter)
        // A quantity edit only needs a new total. A delete must remove the same index from
        // saveGoodsBean and from the adapter so both stay aligned.
        carGoodsListAdapter?.setOnChangesListener(object : CarListAdapter.OnChangesListener {
            override fun onNumberChanges(pos: Int) {
                calculateTotalPrice()
            }

            override fun onDelete(position: Int) {
                // Any exception from either removal is caught and ignored, and the total is then
                // not recomputed.
                try {
                    saveGoodsBean.removeAt(position)
                    carGoodsListAdapter?.removeAt(position)
                    calculateTotalPrice()
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The zero setting is fetched once, when the screen starts.
     */
    override fun initData() {
        initZero()
    }

    override fun addClick() {
        num_keyboard_view.setonClick(this)
        ll_back.onClick {
            finish()
        }
        // Starts from an empty record that has only a fixed name; the edit popup fills in the rest
        // before the record reaches addGoodsToCar.
        tv_noCode.onClick {
            var record = CashierScanGoodsApi.Bean.Record()
            record.name = "无名称商品"
            addOtherGoods(record)
        }
        ll_scan.onClick {
            // The explanatory snackbar is shown only while the camera permission is not yet held.
            // Both permission callbacks hide it again.
            if (!XXPermissions.isGranted(this@CashierActivity, Manifest.permission.CAMERA)) {
                SnackUtil.setSnackBarInfo(
                    this@CashierActivity,
                    ll_top,
                    "相机权限说明：实现您扫码、拍摄、录制视频等功能",
                    Snackbar.LENGTH_SHORT
                )
            }
            XXPermissions.with(this@CashierActivity).permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        SnackUtil.setSnackGone()
                        // Each scanned code starts a server lookup through initScanGoodsList.
                        ScanActivity.start(this@CashierActivity, object : ScanActivity.ScanListener {
                            override fun onScan(code: String) {
                                initScanGoodsList(code.toString())
                            }
                        })
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        SnackUtil.setSnackGone()
                    }
                })
        }
        tv_clearn.onClick {
            MessageDialog.Builder(this@CashierActivity)
                .setTitle("温馨提示")
                .setMessage("确认清空商品?")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    // Clears the cart only; unlike receiveEvent, the keyboard amount is kept.
                    // calculateTotalPrice then finds an empty list and shows the keyboard again.
                    override fun onConfirm(dialog: BaseDialog?) {
                        saveGoodsBean.clear()
                        calculateTotalPrice()
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }

                })
                .show()
        }
        tv_to_pay.onClick {
            // Goods mode: a bill is created only when the cart has at least one line.
            if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
                initCreatBill(true)
            } else {
                toast("请扫描商品")
            }
        }
    }

    override fun onSure() {
        // Amount mode: a result of 1 from PriceUtil.compareTo is taken as greater than, so the
        // typed total must be above 0 before a bill is created.
        if (PriceUtil.compareTo(tv_total_price.text.toString(), "0") == 1) {
            initCreatBill(false)
        } else {
            toast("请输入金额")
        }
    }

    override fun onCalculator(courseNumber: String?, resultNumber: String?) {
        // An empty expression resets both displays to "0"; otherwise the result and the expression
        // are shown as given.
        tv_total_price.text =
            if (TextUtils.isEmpty(courseNumber)) "0" else resultNumber
        tv_number_calculate.text =
            if (TextUtils.isEmpty(courseNumber)) "0" else courseNumber
    }

    /**
     * 创建订单
     */
    private fun initCreatBill(isGoods: Boolean) {
        // The new bill's id comes back in data.data. isGoods decides whether CashierPayActivity
        // gets the cart with an empty amount, or no cart with the typed amount.
        EasyHttp.post(this)
            .api(CreatBillApi())
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<String>) {
                    if (isGoods) {
                        CashierPayActivity.start(
                            this@CashierActivity,
                            saveGoodsBean,
                            data.data.toString(),
                            ""
                        )
                    } else {
                        // The 50000 limit is checked only after the bill has been created. An
                        // amount of exactly 50000 passes, because only a result of 1 blocks it.
                        if (PriceUtil.compareTo(tv_total_price.text.toString(), "50000") == 1) {
                            ToastUtils.show("最大金额不能超过5万")
                        } else {
                            CashierPayActivity.start(
                                this@CashierActivity,
                                null,
                                data.data.toString(),
                                tv_total_price.text.toString()
                            )
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 根据条码添加商品到购物车
     */
    fun initScanGoodsList(barCode: String) {
        // Only the first result page is requested for the barcode.
        EasyHttp.post(this)
            .api(CashierScanGoodsApi().setBarCode(barCode).setPageNum(1))
            .request(object : HttpCallback<HttpData<CashierScanGoodsApi.Bean>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<CashierScanGoodsApi.Bean>?) {
                    // A single match is added at once when its dataSource is 0, or else sent to
                    // the edit popup. Any other non-empty result opens the choice popup. No match
                    // opens the no-code popup with the barcode filled in.
                    if (CollectionUtils.isNotEmpty(data?.data?.records)) {
                        if (data?.data != null && data.data?.records != null && data.data?.records?.size == 1) {
                            var rec = data?.data?.records?.get(0)!!
                            if (rec.dataSource?.toInt() == 0) {
                                addGoodsToCar(rec)
                            } else {
                                addOtherGoods(rec)
                            }
                        } else {
                            showSelectGoodsView(data?.data!!)
                        }
                    } else {
                        showNoGoodsPopupView(barCode)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 选择对应商品
     */
    fun showSelectGoodsView(bean: CashierScanGoodsApi.Bean) {
        if (selectPopShow) {
            XPopup.Builder(getContext())
                .setPopupCallback(object :
                    SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        selectPopShow = false
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        selectPopShow = true
                    }
                })
                .asCustom(
                    SelectGoodsPopupView(getContext(), bean,
                        object : SelectGoodsPopupView.OnSelectCallBack {
                            override fun onSelect(recordsBean: CashierScanGoodsApi.Bean.Record) {
                                // The chosen record still goes through addGoodsToCar, so the same
                                // stock rules apply.
                                addGoodsToCar(recordsBean)
                            }

                        })
                ).show()
        }

    }

    /**
     * 添加至购物车
     */
    fun addGoodsToCar(recordsBean: CashierScanGoodsApi.Bean.Record?) {
        // Cart lines are matched by skuId, and the break means only the first matching line is
        // handled. There are three outcomes: raise an existing line through jisuanReAddGoods, add
        // a new line through jisuanGoods, or ask the server to split a pack through doGoodsTear,
        // passing the line index or -1 for a new line.
        var isHave = false
        if (saveGoodsBean.size > 0) {
            for (i in saveGoodsBean.indices) {
                if (saveGoodsBean[i].skuId == recordsBean?.skuId) {
                    isHave = true
                    // A skuId of 0 never merges. Each such scan becomes its own new line, even
                    // when a line with skuId 0 is already in the cart.
                    if (recordsBean?.skuId?.toInt() == 0) {
                        jisuanGoods(recordsBean)
                    } else {
                        // A pack-linked line whose next unit would exceed its stock triggers a
                        // split before anything is added. Example: number 5 and stock 5 give 6 >
                        // 5, so doGoodsTear runs with this index.
                        if (saveGoodsBean[i].productUnpackDto != null && (saveGoodsBean[i].number!!.toInt()
                                .plus(
                                    1
                                ) > saveGoodsBean[i].stock!!.toInt())
                        ) {
                            doGoodsTear(recordsBean!!, i)
                        } else {
                            // Without allowSale, the line's next quantity is checked against the
                            // scanned record's stock. Example: a line at 3 with stock 3 shows the
                            // maximum-quantity toast and stays unchanged.
                            if (!recordsBean?.allowSale!!) {
                                if (saveGoodsBean[i].number!!.toInt()
                                        .plus(1) > recordsBean!!.stock!!.toInt()
                                ) {
                                    ToastUtils.show("该商品最大售卖数量为" + recordsBean.stock)
                                } else {
                                    jisuanReAddGoods(i)
                                }
                            } else {
                                jisuanReAddGoods(i)
                            }
                        }
                    }
                    break
                }
            }
            if (!isHave) {
                // New item: the same pack and stock checks as above, but using the scanned
                // record's own number and stock values.
                if (recordsBean?.productUnpackDto != null && (recordsBean.number!!.toInt()
                        .plus(1) > recordsBean.stock!!.toInt())
                ) {
                    doGoodsTear(recordsBean, -1)
                } else {
                    if (!recordsBean?.allowSale!!) {
                        if ((recordsBean!!.number!!.toInt()
                                .plus(1) > recordsBean.stock!!.toInt())
                        ) {
                            ToastUtils.show("该商品不支持零库存售卖")
                            return
                        }
                    }
                    jisuanGoods(recordsBean)
                }

            }
        } else {
            // An empty cart takes the same path as a new item.
            if (recordsBean?.productUnpackDto != null && (recordsBean.number!!.toInt()
                    .plus(1) > recordsBean.stock!!.toInt())
            ) {
                doGoodsTear(recordsBean, -1)
            } else {
                if (!recordsBean?.allowSale!!) {
                    if (recordsBean!!.number!!.toInt()
                            .plus(1) > recordsBean.stock!!.toInt()
                    ) {
                        ToastUtils.show("该商品不支持零库存售卖")
                        return
                    }
                }
                jisuanGoods(recordsBean)
            }
        }
    }

    fun jisuanReAddGoods(pos: Int) {
        // Example: number 2 at newPrice 3.50 becomes 3 with total 10.50. The line then moves to
        // index 0 so the latest item is listed first.
        saveGoodsBean[pos].number = saveGoodsBean[pos].number!!.toInt().plus(1)
        saveGoodsBean[pos].total =
            PriceUtil.multiply(
                "${saveGoodsBean[pos].number}",
                saveGoodsBean[pos].newPrice
            ).toString()
        var temp = saveGoodsBean[pos]
        saveGoodsBean.removeAt(pos)
        saveGoodsBean.add(0, temp)
        calculateTotalPrice()
    }

    /**
     * 计算商品相关参数
     */
    fun jisuanGoods(recordsBean: CashierScanGoodsApi.Bean.Record?) {
        // Changes and inserts the given record object itself. Each call runs salePrice through
        // PriceUtil.changeF2Y again, so a record must reach this method only once. newPrice takes
        // the converted discountPrice when it is above 0, else the converted salePrice. total
        // starts as one unit at newPrice.
        recordsBean?.number = 1
        recordsBean?.salePrice = PriceUtil.changeF2Y(recordsBean?.salePrice)
        if (PriceUtil.compareTo(recordsBean?.discountPrice, "0") == 1) {
            recordsBean?.newPrice = PriceUtil.changeF2Y(recordsBean?.discountPrice)
        } else {
            recordsBean?.newPrice = recordsBean?.salePrice
        }
        recordsBean?.discount = recordsBean?.discountRate.toString()
        recordsBean?.total = recordsBean?.newPrice
        saveGoodsBean.add(0, recordsBean!!)
        calculateTotalPrice()
    }

    /**
     * pos is an index into saveGoodsBean, or -1 for a new line. It is read again in the response
     * handler after the request ends, so it refers to the cart as it was when the request was
     * sent.
     */
    private fun doGoodsTear(recordsBean: CashierScanGoodsApi.Bean.Record, pos: Int) {
        // Reset before every call so values from an earlier split never carry over. If the scanned
        // sku matches neither the pack nor its item, the request goes out with empty ids and
        // counts of "0".
        x_id = ""
        s_id = ""
        x_count = "0"
        s_count = "0"
        x_isMain = "1"
        s_isMain = "0"
        if (recordsBean.productUnpackDto == null) {
            return
        }
        // The scanned sku is the productUnpackDto itself. x_count is its cart quantity plus one,
        // or 1 if it is not in the cart, so a line holding 2 gives "3". s_id and s_count are taken
        // from another cart line of the same pack, if there is one.
        if (recordsBean.productUnpackDto.skuId == "${recordsBean.skuId}") {
            if (saveGoodsBean.size > 0) {
                x_count = "1"
                for (i in saveGoodsBean.indices) {
                    if (recordsBean.skuId == saveGoodsBean[i].skuId) {
                        x_count = "" + (saveGoodsBean[i].number!!.toInt() + 1)
                    }
                    if (saveGoodsBean[i].productUnpackDto != null && saveGoodsBean[i].productUnpackDto!!.productUnpackItemDto != null && saveGoodsBean[i].productUnpackDto!!.id == recordsBean.productUnpackDto.id && recordsBean.skuId != saveGoodsBean[i].skuId) {
                        s_id = saveGoodsBean[i].productUnpackDto!!.productUnpackItemDto.id
                        s_count = "" + saveGoodsBean[i].number
                    }
                }
            } else {
                x_count = "1"
            }
            x_id = recordsBean.productUnpackDto.id
            x_isMain = "1"
            s_isMain = "0"
        } else {
            // Mirror case: the scanned sku is the pack's item, so the item side is main. s_count
            // is its cart quantity plus one, or 1 when it is not in the cart. The x_ fields come
            // from another cart line with the same pack id.
            if (recordsBean.productUnpackDto!!.productUnpackItemDto != null && recordsBean.productUnpackDto.productUnpackItemDto.skuId == "${recordsBean.skuId}") {
                if (saveGoodsBean.size > 0) {
                    s_count = "1"
                    for (i in saveGoodsBean.indices) {
                        if (recordsBean.skuId == saveGoodsBean[i].skuId) {
                            s_count = "" + (saveGoodsBean[i].number!!.toInt() + 1)
                        }
                        if (saveGoodsBean[i].productUnpackDto != null && saveGoodsBean[i].productUnpackDto!!.id == recordsBean.productUnpackDto.id && recordsBean.skuId != saveGoodsBean[i].skuId) {
                            x_id = saveGoodsBean[i].productUnpackDto!!.id
                            x_count = "" + saveGoodsBean[i].number
                        }
                    }
                } else {
                    s_count = "1"
                }
                s_id = recordsBean.productUnpackDto.productUnpackItemDto.id
                x_isMain = "0"
                s_isMain = "1"
            }
        }
        // The s_ side is sent as a nested JSON object; a JSONException is rethrown as an unchecked
        // exception.
        var obj = JSONObject()
        try {
            obj.put("id", s_id)
            obj.put("count", s_count)
            obj.put("isMain", s_isMain)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        EasyHttp.post(this)
            .api(
                GoodsTearApi()
                    .setId(x_id)
                    .setCount(x_count)
                    .setIsMain(x_isMain)
                    .setUnpackProductItemBySkuIdDto(obj)
            )
            .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<GoodsTearApi.DataDTO>) {
                    if (data.data == null)
                        return
                    // 拆包后当前商品库存为0时按库存不足处理
                    val outOfStock =
                        (data.data.count != null && "${recordsBean.skuId}" == data.data.skuId && data.data.count.toInt() <= 0)
                                || (data.data.itemProductBySkuIdVo != null && "${recordsBean.skuId}" == data.data.itemProductBySkuIdVo.skuId && data.data.itemProductBySkuIdVo.count.toInt() <= 0)
                    // Stock is refreshed only when the reply carries sku data and the scanned sku
                    // is not at 0 or below. With both parts present, every cart line whose skuId
                    // matches either part gets the new stock; otherwise only the line at pos is
                    // updated. The item is then added without comparing its quantity to the
                    // refreshed stock.
                    if (!outOfStock && (data.data.skuId != null || data.data.itemProductBySkuIdVo != null)) {
                        if (!StringUtils.isEmpty(data.data.count) && data.data.itemProductBySkuIdVo != null) {
                            for (i in saveGoodsBean.indices.reversed()) {
                                if (data.data.skuId.equals("${saveGoodsBean[i].skuId}")) {
                                    saveGoodsBean[i].stock = data.data.count.toInt()
                                }
                                if (data.data.itemProductBySkuIdVo.skuId.equals("${saveGoodsBean[i].skuId}")) {
                                    saveGoodsBean[i].stock = data.data.itemProductBySkuIdVo.count.toInt()
                                }
                            }
                        } else if (!StringUtils.isEmpty(data.data.count) && pos >= 0)
                            saveGoodsBean[pos].stock = data.data.count.toInt()
                        else if (data.data.itemProductBySkuIdVo != null && pos >= 0) {
                            saveGoodsBean[pos].stock = data.data.itemProductBySkuIdVo.count.toInt()
                        }
                        if (pos == -1) {
                            jisuanGoods(recordsBean)
                        } else {
                            jisuanReAddGoods(pos)
                        }
                    } else {
                        // Out of stock, or no sku data: the item is still added when allowSale is
                        // true. Otherwise the toast is shown and the cart is left as it was.
                        // Example: pos -1, the scanned sku "12", a reply with skuId "12" and count
                        // "0", and allowSale false lead here and show the toast.
                        if (recordsBean.allowSale!!) {
                            if (pos == -1) {
                                jisuanGoods(recordsBean)
                            } else {
                                jisuanReAddGoods(pos)
                            }
                        } else {
                            ToastUtils.show("库存不足")
                        }
                    }
                }
            })
    }

    /**
     * The popup lets the user complete the record and returns it through addGoodsToCar.
     */
    fun addOtherGoods(recordsBean: CashierScanGoodsApi.Bean.Record) {
        if (popupFirst) {
            XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .setPopupCallback(object :
                    SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        popupFirst = false
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        popupFirst = true
                    }
                })
                .asCustom(
                    AddOtherGoodsPopupView(getContext(), recordsBean,
                        object : AddOtherGoodsPopupView.OnSelectCallBack {
                            override fun onSelect(recordsBean: CashierScanGoodsApi.Bean.Record) {
                                addGoodsToCar(recordsBean)
                            }
                        })
                ).show()
        }
    }

    /**
     * 弹出无码商品弹窗
     */
    fun showNoGoodsPopupView(code: String) {
        // Allows at most one no-code popup at a time.
        if (noCodeGoodsPopupView != null && noCodeGoodsPopupView?.isShow!!) {
            return
        }
        noCodeGoodsPopupView = XPopup.Builder(getContext())
            .autoOpenSoftInput(true)
            .isViewMode(true)
            .asCustom(NoCodeGoodsPopupView(getContext(), code,
                object : NoCodeGoodsPopupView.OnSelectCallBack {
                    override fun onSelect(
                        code: String,
                        name: String,
                        price: String,
                        number: Int
                    ) {
                        // This line bypasses addGoodsToCar. It never merges with another line and
                        // takes the typed quantity at once. Its price is used as typed, without
                        // changeF2Y, and its large stock value keeps later stock checks from
                        // blocking it. Example: number 3 at price 2.50 gives total 7.50.
                        var record = CashierScanGoodsApi.Bean.Record()
                        record.name = name
                        record.salePrice = price
                        record.stock = 999999999
                        record.discount = "100"
                        record.newPrice = price
                        record.barCode = code
                        record.number = number
                        record.isNoCodeGoods = true
                        record.total =
                            "${
                                PriceUtil.multiply(number.toString() + "", price).toString()
                            }" + ""
                        saveGoodsBean.add(0, record)
                        calculateTotalPrice()
                    }
                })) as NoCodeGoodsPopupView
        noCodeGoodsPopupView?.show()
    }


    /**
     * 计算购买商品数量
     */
    fun calculateTotalPrice() {
        // Recomputes the total from each line's number and newPrice rather than from its stored
        // total. Example: lines of 2 × 3.50 and 1 × 10.00 give a count of 3 and ¥17.00.
        var totalPrice: BigDecimal = BigDecimal("0.00")
        var totalStandardPrice: BigDecimal = BigDecimal("0.00")
        var count = 0
        if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
            carGoodsListAdapter?.setList(saveGoodsBean)
            for (i in saveGoodsBean.indices) {
                count += saveGoodsBean[i].number!!.toInt()
                totalPrice = PriceUtil.add(
                    totalPrice.toString() + "",
                    "${
                        PriceUtil.multiply(
                            saveGoodsBean[i].number.toString() + "",
                            saveGoodsBean[i].newPrice
                        ).toString()
                    }" + ""
                )
                totalStandardPrice = PriceUtil.add(
                    totalStandardPrice.toString() + "",
                    "${
                        PriceUtil.multiply(
                            saveGoodsBean[i].number.toString() + "",
                            saveGoodsBean[i].salePrice
                        ).toString()
                    }" + ""
                )
            }
            tv_goods_total.text =
                Html.fromHtml("<font color=#333333>订单总计：</font><font color=#FB8511>" + count + "</font><font color=#333333>件</font><font color=#FB8511>  ¥" + totalPrice + "</font>")
            ll_goods.visibility = View.VISIBLE
            ll_bottom_button.visibility = View.VISIBLE
            num_keyboard_view.visibility = View.GONE
            ll_number_calculate.visibility = View.GONE
        } else {
            // An empty cart hides the goods list and the buttons and brings back the keyboard, so
            // emptying the cart switches the screen to amount mode.
            ll_goods.visibility = View.GONE
            ll_bottom_button.visibility = View.GONE
            num_keyboard_view.visibility = View.VISIBLE
            ll_number_calculate.visibility = View.VISIBLE

        }
    }


    private fun initZero() {
        // The fetched value is stored in Hawk under AppConfig.ZERO_ON_OFF. A failure is left to
        // the default handling of the callback.
        EasyHttp.get(this)
            .api(CashierZeroApi())
            .request(
                object : HttpCallback<HttpData<CashierZeroApi.Bean>>(
                    this
                ) {
                    override fun onStart(call: Call?) {
                        showDialog()
                    }

                    override fun onEnd(call: Call?) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<CashierZeroApi.Bean>) {

                        Hawk.put(AppConfig.ZERO_ON_OFF, data.data)
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }
                })
    }

    override fun receiveEvent(event: Event<Any>?) {
        if (event != null) {
            when (event.code) {
                // 清空收银界面
                1118501 -> {
                    // Resets both modes: first the keyboard text and the two displays, then the
                    // cart. calculateTotalPrice then shows the keyboard again.
                    num_keyboard_view.clearnText()
                    tv_total_price.text = "0"
                    tv_number_calculate.text = "0"
                    saveGoodsBean.clear()
                    calculateTotalPrice()
                }
            }
        }
    }
}
