/*
 * Builds a stock transfer order on one screen. Goods come from typed search, a barcode scan or an
 * existing order, and are kept in recordsBeanList next to the StockTransferAdapter rows, with
 * calculateTotalPrice run after each change. Searches go to initInventoryList, which adds a single
 * hit directly through addGoodsList or opens the shared search popup when there are several hits.
 * Saving posts either a draft through saveInventoryTransfer or, once the confirm popup supplies a
 * shop id and remark, a transfer through initStockOut; both serialize the list with initJSONarray
 * and finish the screen in their callbacks. Back and title-left presses go through saveRemind.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.hjq.bar.TitleBar
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.InventoryTransferApi
import com.sytatec.app.http.api.InventoryTransferSaveApi
import com.sytatec.app.http.api.StockDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.StockTransferAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.dialog.StockTransferSurePopupView
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockTransferMorePopupView
import java.math.BigDecimal
import java.util.regex.Pattern
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
class StockTransferActivity : AppActivity(), View.OnClickListener {
    /**
     * Mirror of the adapter rows and the source for totals and the request JSON. It is public
     * because the callback classes clear it and replace items in it. Every add, remove and replace
     * must hit both lists at the same index.
     */
    val recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = ArrayList()
    lateinit var stockTransferAdapter: StockTransferAdapter
    private lateinit  var ivSearch: ImageView
    private lateinit  var ivScan: ImageView
    private lateinit  var etSearch: EditText
    private lateinit  var rvView: RecyclerView
    private lateinit  var tvTotalNum: TextView
    private lateinit  var tvPieceNum: TextView
    private lateinit  var tvTotalPrice: TextView
    private lateinit  var spSave: ShapeTextView
    private lateinit  var spSaveDraft: ShapeTextView
    /**
     * Created lazily on the first showSearch and then reused. getCode dismisses it if it is
     * showing before a scan lookup.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null
    /**
     * Set from the confirm popup's onSelect right before initStockOut reads it as the in-shop id.
     */
    private  var shopID: String? = null
    /**
     * Read from the intent in initData. A missing extra replaces the "" default with null, and
     * either empty value skips loading existing details.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_stock_transfer
    }

    override fun initView() {
        ivSearch = findViewById(R.id.iv_search)
        etSearch = findViewById(R.id.et_search)
        ivScan = findViewById(R.id.iv_scan)
        rvView = findViewById(R.id.rv_view)
        tvTotalNum = findViewById(R.id.tv_total_num)
        tvPieceNum = findViewById(R.id.tv_piece_num)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        spSaveDraft = findViewById(R.id.sp_save_draft)
        spSave = findViewById(R.id.sp_save)
        rvView.setLayoutManager(LinearLayoutManager(context))
        stockTransferAdapter = StockTransferAdapter()
        rvView.setAdapter(stockTransferAdapter)
        // Swiping stays off here. The listener and the START|END swipe flags below take effect
        // only if isSwipeEnabled is later set true.
        stockTransferAdapter.draggableModule.isSwipeEnabled = false
        stockTransferAdapter.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        stockTransferAdapter.draggableModule.itemTouchHelperCallback
            .setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        stockTransferAdapter.setEmptyView(R.layout.no_data)
        // A row editor in the adapter can change quantities or prices. The mirror list is then
        // rebuilt from adapter.data so totals and JSON use the edited rows.
        stockTransferAdapter.onPriceChangesListener = object : StockTransferAdapter.OnPriceChangesListener{
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(stockTransferAdapter.data)
                calculateTotalPrice()
            }
        }
        stockTransferAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.getId()) {
                // Opens the row's more-options popup. StockMorePopupCallback keeps this position
                // and writes the chosen item back to the same index in both lists.
                R.id.ll_item -> {
                    XPopup.Builder(getContext())
                        .asCustom(
                            StockTransferMorePopupView(
                                context,
                                "调货",
                                stockTransferAdapter.data[position],
                                StockMorePopupCallback(this@StockTransferActivity, position)
                            )
                        )
                        .show()
                }
                R.id.tv_delete -> {
                    // The adapter removal and the list removal use the same index, which keeps the
                    // two lists aligned before the totals are recomputed.
                    stockTransferAdapter.removeAt(position)
                    recordsBeanList.removeAt(position)
                    stockTransferAdapter.notifyItemChanged(position)
                    calculateTotalPrice()
                }
                R.id.tvReset -> {
                    (stockTransferAdapter.getViewByPosition(position, R.id.easySwipeMenuLayout) as EasySwipeMenuLayout).resetStatus()
                }
            }
        }
        // Search key on the soft keyboard follows the same rule as the search icon. Digit-only
        // text is treated as a barcode and looked up directly; anything else opens the search
        // popup. The action is consumed so the keyboard does not act on it further.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!isNumeric(etSearch.getText().toString().trim({ it <= ' ' }))) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.getText().toString())
                }
                hideKeyboard(etSearch)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun initData() {
        // An id arrives only when an existing order is reopened through start(). That is the only
        // case where saved lines are fetched and preloaded.
        id=getIntent().getStringExtra("id")
        stockOrderNo=getIntent().getStringExtra("stockOrderNo")
      if (!TextUtils.isEmpty(id)) {
          getStockTransferDetails()
      }
    }

    /**
     * Title-bar right action asks before emptying the whole order. With no goods it only shows a
     * toast. On confirm it clears the mirror list, hands it to the adapter and resets the totals
     * to "0".
     */
    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        if (CollectionUtils.isEmpty(recordsBeanList)) {
            ToastUtils.show("暂无商品")
            return
        }
        MessageDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("确认清空商品吗?")
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : MessageDialog.OnListener {

                override fun onConfirm(dialog: BaseDialog?) {
                    recordsBeanList.clear()
                    stockTransferAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            })
            .show()
    }

    override fun addClick() {
        ivSearch.setOnClickListener(this)
        ivScan.setOnClickListener(this)
        spSave.setOnClickListener(this)
        spSaveDraft.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.iv_search -> {
                if (!isNumeric(etSearch.getText().toString().trim({ it <= ' ' }))) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.getText().toString())
                }
                hideKeyboard(etSearch)
            }
            // Asks only for CAMERA and starts ScanActivity only when `all` is true. The scanned
            // code is passed to getCode.
            R.id.iv_scan -> XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        if (all)
                            ScanActivity.start(this@StockTransferActivity) { code ->
                                getCode(code)
                            }
                    }
                })
            R.id.sp_save_draft -> {
                if (recordsBeanList!= null && recordsBeanList.size>0) {
                    // A draft can be saved only with at least one line. The whole list is
                    // serialized at this moment.
                    saveInventoryTransfer(initJSONarray())
                } else {
                    ToastUtils.show("请先选择调货商品")
                }
            }
            R.id.sp_save -> {
                hideKeyboard(etSearch)
                if (recordsBeanList != null && recordsBeanList.size > 0) {
                    // The JSON is built before the popup opens, so it reflects the list as it was
                    // when Save was pressed. The popup shows the current piece, line and price
                    // labels. Its onSelect must store shopId before initStockOut, because the
                    // request reads the field.
                    val jsonArray = initJSONarray()
                    XPopup.Builder(getContext()).autoOpenSoftInput(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(
                            StockTransferSurePopupView(
                                getContext(),
                                tvPieceNum.getText().toString(),
                                tvTotalNum.getText().toString(),
                                tvTotalPrice.getText().toString(),
                                object : StockTransferSurePopupView.OnSelectCallBack {
                                    override fun onSelect(
                                        isSelected: Boolean,
                                        remark: String,
                                        shopId: String
                                    ) {
                                        shopID = shopId
                                        initStockOut(remark, jsonArray)
                                    }

                                }
                            )
                        )
                        .show()

                } else {
                    ToastUtils.show("请先选择调货商品")
                }
            }
        }
    }

    /**
     * Handles a scan result. It closes any open search popup so a stale list is not left on
     * screen, looks the code up as a barcode, shows it in the search box and hides the keyboard.
     */
    private fun getCode(code: String) {
        if (inventoryGoodsSearchPopupView != null && inventoryGoodsSearchPopupView!!.isShow) {
            inventoryGoodsSearchPopupView!!.dismiss()
        }
        LogUtils.e(code)
        initInventoryList(0, code)
        etSearch.setText(code)
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * On ACTION_DOWN it hides the keyboard when the focused EditText was touched outside, then
     * defers to the framework. Other actions repeat the framework steps directly: the window's
     * superDispatchTouchEvent, then onTouchEvent as a fallback.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (isShouldHideInput(currentFocus, event)) {
                // Without an InputMethodManager the event is passed on without hiding anything.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager? ?: return super.dispatchTouchEvent(
                        event
                    )
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
            return super.dispatchTouchEvent(event)
        }
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return onTouchEvent(event)
    }

    // True when the focused view is an EditText and the touch lies outside its bounds
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The bounds checks are strict. A touch exactly on an edge pixel, for example x ==
            // left, counts as outside and hides the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    @SingleClick(3000)
    private fun initStockOut(remark:String,jsonArray: JSONArray) {
        // Posts the transfer with the remark, serialized lines, chosen shop, and the id and order
        // number. The id and order number are empty for a new order and set when an existing one
        // is edited. StockOutCallback shows the dialog and finishes the screen on success.
        EasyHttp.post(this)
            .api(
                InventoryTransferApi()
                .setRemark(remark)
                .setInOutStockInfoDTO(jsonArray)
                .setInShopId(shopID)
                .setId(id)
                .setStockOrderNo(stockOrderNo)
            )
            .request(
                StockOutCallback(this,this)
            )
    }
    private fun showSearch(view: View) {
        if (inventoryGoodsSearchPopupView==null) {
            // Built once and anchored to the search box as a view-mode popup that neither takes
            // focus nor opens the keyboard. Later calls only refresh the search text and show it
            // again.
            inventoryGoodsSearchPopupView =XPopup.Builder(this).atView(view)
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .asCustom(
                    InventoryGoodsSearchPopupView(this, object :
                        InventoryGoodsSearchPopupView.OnSelectCallBack {
                        override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                            // The selected item is cloned before use, so later quantity and total
                            // edits are made on the clone rather than the popup's instance. The
                            // clone is added only when PriceUtil.compareTo of its stock against
                            // "0" returns exactly 1.
                            val beanCopy = bean.clone()
                            if (PriceUtil.compareTo(beanCopy.getStock(), "0") == 1) {
                                addGoodsList(beanCopy)
                            } else {
                                ToastUtils.show("库存不足")
                            }
                        }

                    }, )) as InventoryGoodsSearchPopupView
        }
        inventoryGoodsSearchPopupView!!.setSearch_name(etSearch.getText().toString())
        inventoryGoodsSearchPopupView!!.show()
    }
    private fun addGoodsList(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        // A line is accepted when the item allows sale or its stock parses to more than 0; empty
        // stock counts as "0". For example, stock "" with isAllowSale false is rejected with a
        // toast.
        if(bean.isAllowSale() || Integer.valueOf(if (TextUtils.isEmpty(bean.getStock()))  "0" else bean.getStock()) >0) {
            var isAdd = false
            if (recordsBeanList != null && recordsBeanList.size > 0) {
                for (i in 0 until recordsBeanList.size) {
                    // Lines are merged by skuId. Scanning the same SKU again increments its
                    // quantity instead of adding a duplicate row.
                    if (recordsBeanList[i].getSkuId()==(bean.getSkuId())) {
                        isAdd = true
                        // Quantity and stock are compared as strings. With number 5 and stock "5",
                        // the quantity stays 5 and a toast is shown.
                        if (("" + recordsBeanList[i].getNumber()).equals(recordsBeanList[i].getStock())) {
                            ToastUtils.show("库存不足")
                            return
                        }
                        recordsBeanList[i].setNumber(recordsBeanList[i].getNumber() + 1)
                        var bigDecimal = BigDecimal(0)
                        var bigDecimal1 = BigDecimal(0)
                        // The line total becomes quantity × new price. For example, 3 × "2.50"
                        // gives "7.50". If either value fails to parse, both fall back to 0, so
                        // the total becomes "0".
                        try {
                            bigDecimal =
                                BigDecimal(recordsBeanList[i].getNumber())
                            bigDecimal1 =
                                BigDecimal(recordsBeanList[i].getNewPrice())
                        } catch (e: java.lang.Exception) {
                            bigDecimal = BigDecimal(0)
                            bigDecimal1 = BigDecimal(0)
                        }
                        recordsBeanList[i].setTotal("" + bigDecimal.multiply(bigDecimal1))
                        val inventoryInquiryBean = recordsBeanList[i]
                        // The updated line moves to the top, and the list scrolls there so the
                        // change is visible.
                        recordsBeanList.removeAt(i)
                        recordsBeanList.add(0, inventoryInquiryBean)
                        stockTransferAdapter.setList(recordsBeanList)
                        rvView!!.smoothScrollToPosition(0)
                        break
                    }
                }
                if (!isAdd) {
                    // A new line starts at quantity 1. When discountPrice compares greater than
                    // "0", the price is costPrice; otherwise it is salePrice. The total equals
                    // that one-unit price.
                    bean.setNumber(1)
                    if (PriceUtil.compareTo(bean.getDiscountPrice(), "0") == 1) {
                        bean.setNewPrice(bean.getCostPrice())
                    } else {
                        bean.setNewPrice(bean.getSalePrice())
                    }
                    bean.setTotal(bean.getNewPrice())
                    recordsBeanList.add(0, bean)
                    stockTransferAdapter.setList(recordsBeanList)
                    rvView!!.smoothScrollToPosition(0)
                }
            } else {
                // The empty-list branch applies the same pricing rules without scrolling, since
                // the new row is the only one.
                bean.setNumber(1)
                if (PriceUtil.compareTo(bean.getDiscountPrice(), "0") == 1) {
                    bean.setNewPrice(bean.getCostPrice())
                } else {
                    bean.setNewPrice(bean.getSalePrice())
                }
                bean.setTotal(bean.getNewPrice())
                recordsBeanList.add(0, bean)
                stockTransferAdapter.setList(recordsBeanList)
            }
            // Runs after every accepted add or merge, and never on a rejected one.
            calculateTotalPrice()
        } else {
            ToastUtils.show("库存不足")
        }
    }

    fun isNumeric(str: String?): Boolean {
        // The pattern allows zero digits, so an empty or whitespace-only search counts as numeric.
        // It then goes to initInventoryList with an empty name instead of opening the search
        // popup.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        return if (!isNum.matches()) {
            false
        } else true
    }

    private fun initInventoryList(idType: Int, barCode: String) {
        // Requests only the first page of 10 matches by name or barcode. The idType argument is
        // not used in the request.
        EasyHttp.post(this)
            .api(
                InbentoryInquiryApi()
                    .setPageSize(10)
                    .setPageNum(1)
                .setName(barCode)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean>) {
                    if (CollectionUtils.isNotEmpty(data.getData().getRecords())) {
                        // Exactly one hit is treated as a barcode match. Its cost, sale, total and
                        // discount prices go through PriceUtil.changeF2Y before it reaches
                        // addGoodsList, which converts them back with changeY2F when saving.
                        if (data.getData().getRecords().size == 1) {
                            data.getData().getRecords()
                                .get(0)
                                .setCostPrice(PriceUtil.changeF2Y(data.getData().getRecords().get(0).getCostPrice()))
                            data.getData().getRecords()
                                .get(0)
                                .setSalePrice(PriceUtil.changeF2Y(data.getData().getRecords().get(0).getSalePrice()))
                            data.getData().getRecords()
                                .get(0)
                                .setTotal(PriceUtil.changeF2Y(data.getData().getRecords().get(0).getTotal()))
                            data.getData().getRecords()
                                .get(0)
                                .setDiscountPrice(PriceUtil.changeF2Y(data.getData().getRecords().get(0).getDiscountPrice()))
                            if (PriceUtil.compareTo(data.getData().getRecords().get(0).getStock(), "0") == 1) {
                                addGoodsList(data.getData().getRecords().get(0))
                            } else {
                                ToastUtils.show("库存不足")
                            }
                        } else {
                            // Several hits put the query into the search box and open the shared
                            // popup so the user can pick one.
                            etSearch!!.setText(barCode)
                            showSearch(etSearch)
                            hideKeyboard(etSearch)
                        }
                    } else {
                        ToastUtils.show("没有查询到商品")
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }

                // Empty overrides, so this lookup never calls showDialog or hideDialog, unlike the
                // save and detail requests.
                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}
            })

    }
    @SingleClick(3000)
    private fun saveInventoryTransfer(jsonArray: JSONArray) {
        // Posts the lines as a draft along with the current id and order number.
        // SaveTransferCallback handles the dialog and closes the screen on success.
        EasyHttp.post(this)
            .api(InventoryTransferSaveApi()
                .setInStockInfoList(jsonArray)
                .setId(id)
                .setStockOrderNo(stockOrderNo)
            )
            .request(
                SaveTransferCallback(this,this)
            )
    }

    /**
     * Sums quantities and BigDecimal totals over the mirror list. For rows (2, "10.00") and (3,
     * "4.50"), it shows 5 pieces, 2 lines and "¥ 14.50". An empty list sets all three labels to
     * "0" with no currency sign. A non-numeric total makes BigDecimal throw.
     */
    fun calculateTotalPrice() {
        var totalPrice = BigDecimal("0.00")
        if (recordsBeanList.size > 0) {
            var num = 0
            for (i in 0 until recordsBeanList.size) {
                num += recordsBeanList[i].getNumber()
                totalPrice =
                    totalPrice.add(BigDecimal(recordsBeanList[i].getTotal()))
            }
            tvPieceNum.setText("" + num)
            tvTotalNum.setText("" + recordsBeanList.size)
            tvTotalPrice.setText("¥ " + totalPrice)
        } else {
            tvTotalNum.setText("0")
            tvPieceNum.setText("0")
            tvTotalPrice.setText("0")
        }
    }

    /**
     * Makes one JSON object per line in list order. Prices go through PriceUtil.changeY2F,
     * changeStock carries the line quantity and salePrice carries newPrice, not salePrice. A
     * JSONException stops the loop, and the objects added so far are still returned.
     */
    private fun initJSONarray(): JSONArray {
        val jsonArray = JSONArray()
        try {
            for (i in recordsBeanList.indices) {
                val jsonObject = JSONObject()
                jsonObject.put("spuId", recordsBeanList[i].getSpuId())
                jsonObject.put("skuId", recordsBeanList[i].getSkuId())
                jsonObject.put("barCode", recordsBeanList[i].getBarCode())
                jsonObject.put("name", recordsBeanList[i].getName())
                jsonObject.put("costPrice", PriceUtil.changeY2F(recordsBeanList[i].getCostPrice()))
                jsonObject.put("categoryId", recordsBeanList[i].getCategoryId())
                jsonObject.put("categoryIds", recordsBeanList[i].getCategoryIds())
                jsonObject.put("changeStock", recordsBeanList[i].getNumber())
                jsonObject.put("salePrice", PriceUtil.changeY2F(recordsBeanList[i].getNewPrice()))
                jsonObject.put("artCode", recordsBeanList[i].getArtCode())
                jsonObject.put("supplier", recordsBeanList[i].getSupplier())
                jsonArray.put(jsonObject)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonArray
    }

    /**
     * Exists to handle swipes if swiping is turned on. A swiped position is removed from the
     * mirror list and the totals are refreshed.
     */
    val onItemSwipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("11111", "" + pos)
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("22222", "" + pos)
        }

        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("33333", "" + pos)
            recordsBeanList.removeAt(pos)
            stockTransferAdapter.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {
            // Fills the area behind the moving row with the blue resource colour while it is
            // dragged.
            canvas.drawColor(resources.getColor(R.color.blue_1F9EFF))
        }
    }
    /**
     * Loads the saved lines of the order given by id and stockOrderNo, passing type "60" and
     * status false. The dialog is shown for the duration of the call.
     */
    private fun getStockTransferDetails() {
        EasyHttp.post(this)
            .api(
                StockDetailsApi()
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setType("60")
                    .setStatus(false)
            )
            .request(object : HttpCallback<HttpData<StockDetailsApi.Bean>>(this) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockDetailsApi.Bean> ) {
                    if (CollectionUtils.isNotEmpty(data.getData().getInfoAppVOS())){
                        for (i in 0 until data.getData().getInfoAppVOS().size) {
                            // Each saved line becomes a RecordsBean. Prices go through changeF2Y;
                            // stock takes beforeStock; number and changeStock both take
                            // changeStock, which is truncated to an Int for number. New price
                            // comes from the saved price, so reopened lines keep their earlier
                            // pricing.
                            var bean= InbentoryInquiryApi.Bean.RecordsBean()
                            bean.setCostPrice(PriceUtil.changeF2Y(data.getData().getInfoAppVOS().get(i).getCostPrice()))
                            bean.setTotal(PriceUtil.changeF2Y(data.getData().getInfoAppVOS().get(i).getTotalPrice()))
                            bean.setDiscountPrice(PriceUtil.changeF2Y(data.getData().getInfoAppVOS().get(i).getDiscountPrice()))
                            bean.setArtCode(data.getData().getInfoAppVOS().get(i).getArtCode())
                            bean.setSkuId(data.getData().getInfoAppVOS().get(i).getSkuId())
                            bean.setSpuId(data.getData().getInfoAppVOS().get(i).getSpuId())
                            bean.setBarCode(data.getData().getInfoAppVOS().get(i).getBarCode())
                            bean.setName(data.getData().getInfoAppVOS().get(i).getName())
                            bean.setCategoryIds(data.getData().getInfoAppVOS().get(i).getCategoryIds())
                            bean.setChangeStock(data.getData().getInfoAppVOS().get(i).getChangeStock())
                            bean.setSupplier(data.getData().getInfoAppVOS().get(i).getSupplier())
                            bean.setStock(data.getData().getInfoAppVOS().get(i).getBeforeStock())
                            bean.setNumber(data.getData().getInfoAppVOS().get(i).getChangeStock().toInt())
                            bean.setNewPrice(PriceUtil.changeF2Y(data.getData().getInfoAppVOS().get(i).getPrice()))
                            // Lines are appended without clearing first, and setList and
                            // calculateTotalPrice run even when no lines came back.
                            recordsBeanList.add(bean)
                        }
                    }
                    stockTransferAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }
    override fun onLeftClick(titleBar: TitleBar?) {
        saveRemind()
    }

    override fun onBackPressed() {
        saveRemind()
    }
    /**
     * Leaving with goods in the list asks whether to save. Save runs the same path as the draft
     * button, whose callback finishes the screen on success; close finishes right away. An empty
     * list finishes directly.
     */
    private fun saveRemind(){
        if (recordsBeanList != null&&recordsBeanList.size>0) {
            XPopup.Builder(getContext()).autoOpenSoftInput(false)
                .asCustom(
                    ReconfirmPopupView(
                        getContext(),
                        "是否保存单据？",
                        object : ReconfirmPopupView.OnSelectCallBack {
                            override fun onSave() {
                                onClick(spSaveDraft)
                            }
                            override fun onClose() {
                                finish()
                            }
                        }
                    )
                )
                .show()
        }else{
            finish()
        }
    }
    companion object {
        @JvmStatic
        fun start(
            context: Context?,
            id: String?,
            stockOrderNo: String?
        ) {
            // The context must be non-null because of the `!!`. The id and stockOrderNo extras are
            // what initData reads to decide whether to preload an existing order.
            val intent = Intent(context!!, StockTransferActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(intent)
        }
    }
}
