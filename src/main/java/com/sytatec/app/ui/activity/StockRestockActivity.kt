/*
 * Runs a purchase stock-in screen: goods are found by typed text, camera scan or a generated
 * barcode, merged into an editable list, and then saved as a draft or submitted as a final
 * restock. recordsBeanList and the StockRestockAdapter's data are kept in step by every add, edit
 * and delete, and calculateTotalPrice refreshes the footer from recordsBeanList after each change.
 * Lookups go through initInventoryList, which routes each result to addGoodsList, either directly
 * or through setUnnumberedGoods. Both save paths first turn the list into JSON with initJSONarray,
 * which rejects the first invalid row. On success both post an event bus message and finish the
 * screen.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsCreateBarCodeApi
import com.sytatec.app.http.api.GoodsGetClassificationApi
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.InventoryRestockApi
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.api.StockDetailsApi
import com.sytatec.app.http.api.StockInOutSaveApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.StockRestockAdapter
import com.sytatec.app.ui.popup.InventoryGoodsClassifyPopupView
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockMorePopupView
import com.sytatec.app.ui.popup.StockPurchaseSurePopupView

import java.math.BigDecimal
import java.util.Arrays
import java.util.regex.Pattern

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 进货入库
 */
class StockRestockActivity : AppActivity(), View.OnClickListener {
    /**
     * Working list of order rows, newest first. The adapter is refreshed from it, and
     * initJSONarray and calculateTotalPrice read only this list, so a row missing here is neither
     * totalled nor sent.
     */
    var recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = mutableListOf()
    lateinit var stockRestockAdapter: StockRestockAdapter
    private lateinit var llTop: LinearLayout
    private lateinit var tbTitle: TitleBar
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivScan: ImageView
    private lateinit var tvAddNoGoods: ShapeTextView
    private lateinit var rvView: RecyclerView
    private lateinit var tvTotalNum: TextView
    private lateinit var tvPieceNum: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var spSaveDraft: ShapeTextView
    private lateinit var spSave: ShapeTextView

    /**
     * Set only from the barcode config response. Until that asynchronous request returns it stays
     * false, so the batch cost check in initJSONarray is skipped.
     */
    private var enableBatch = false //是否开启批次模式
    private var supplierID: String? = null //供应商ID
    private var supplierName: String? = null //供应商名称
    /**
     * Order identity when an existing document is reopened. Both save requests send these two
     * values; a non-empty id also makes initData load the stored rows.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""

    //选的分类
    private var categoryIDs: String? = null
    /**
     * Category picked from the title bar, kept as comma-joined ids and names of two levels. It is
     * applied to goods that have no category yet, both current rows and later additions.
     */
    private var categoryNames: String? = null
    /**
     * Discount percentage for the picked category: the second level's categoryRate when that level
     * has it enabled, otherwise "100".
     */
    private var categoryRate: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_restock
    }

    /**
     * Submits the final restock with type "30", income set to true, and the remark, settlement
     * object and settlement type chosen in the confirmation popup. The row array was already
     * checked by initJSONarray(true) before the popup opened.
     */
    @SingleClick(3000L)
    private fun initRestock(remark: String?, array: JSONArray, objectId: String?, settlementType: Int) {
        EasyHttp.post(this)
            .api(
                InventoryRestockApi()
                    .setRemark(remark)
                    .setIncome(true)
                    .setType("30")
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setObjectId(objectId)
                    .setSettlementType(settlementType)
                    .setInStockInfoList(array)
            )
            .request(object : HttpCallback<HttpData<*>>(this@StockRestockActivity) {
                // On success the rows are cleared, other screens are told through the event bus,
                // and the activity closes. On failure nothing is cleared, so the user can retry.
                override fun onSucceed(data: HttpData<*>) {
                    ToastUtils.show("采购入库成功")
                    recordsBeanList.clear()
                    stockRestockAdapter!!.notifyDataSetChanged()
                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    finish()
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Saves the rows as a draft under the same id and order number. The array comes from
     * initJSONarray(false), so the batch cost check does not apply but the other row checks do.
     */
    @SingleClick(3000L)
    private fun initSaveRestock(array: JSONArray) {
        EasyHttp.post(this)
            .api(
                StockInOutSaveApi()
                    .setType("30")
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setInOutStockInfoReqDtos(array)
            )
            .request(object : HttpCallback<HttpData<*>>(this@StockRestockActivity) {
                override fun onSucceed(data: HttpData<*>) {
                    recordsBeanList.clear()
                    stockRestockAdapter!!.notifyDataSetChanged()
                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    finish()
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Binds the views, reads the supplier extras and wires the adapter callbacks that keep
     * recordsBeanList equal to the adapter data.
     */
    override fun initView() {
        llTop = findViewById(R.id.ll_top)
        tbTitle = findViewById(R.id.tb_title)
        ivSearch = findViewById(R.id.iv_search)
        etSearch = findViewById(R.id.et_search)
        ivScan = findViewById(R.id.iv_scan)
        tvAddNoGoods = findViewById(R.id.tv_add_no_goods)
        rvView = findViewById(R.id.rv_view)
        tvTotalNum = findViewById(R.id.tv_total_num)
        tvPieceNum = findViewById(R.id.tv_piece_num)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        spSaveDraft = findViewById(R.id.sp_save_draft)
        spSave = findViewById(R.id.sp_save)
        // Supplier extras are present only when the screen is opened through the supplier start
        // overload; when they are null, addGoodsList and initJSONarray leave supplier fields
        // alone.
        supplierName = intent.getStringExtra("supplierName") //供应商名称
        supplierID = intent.getStringExtra("supplierID") //供应商id
        rvView.layoutManager = LinearLayoutManager(context)
        stockRestockAdapter = StockRestockAdapter()
        rvView.adapter = stockRestockAdapter
        // Swiping is disabled here, so onItemSwipeListener runs only if this is turned on. Rows
        // are deleted through the iv_delete child click instead.
        stockRestockAdapter!!.draggableModule.isSwipeEnabled = false //侧滑效果，true：开启，false：关闭
        stockRestockAdapter!!.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        stockRestockAdapter!!.draggableModule.itemTouchHelperCallback
            .setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        stockRestockAdapter!!.setEmptyView(R.layout.no_data)
        // The adapter reports edits made inside a row, and the working list is rebuilt from the
        // adapter data so that totals and the JSON export see those edits.
        stockRestockAdapter!!.setOnPriceChangesListener(object :
            StockRestockAdapter.OnPriceChangesListener {
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(stockRestockAdapter!!.data)
                calculateTotalPrice()
            }
        })
        // Child clicks carry the adapter position, which is also the index in recordsBeanList,
        // because both lists are kept in the same order.
        stockRestockAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Tapping a row opens a detail editor. The returned bean replaces the row at the
                // same position in both lists before the totals are recomputed.
                R.id.ll_item -> XPopup.Builder(context)
                    .autoOpenSoftInput(true)
                    .asCustom(
                        StockMorePopupView(context,
                            "采购入库",
                            stockRestockAdapter!!.data[position],
                            object : StockMorePopupView.OnSelectCallBack {
                                override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                                    stockRestockAdapter!!.setData(position, bean)
                                    recordsBeanList[position] = bean
                                    calculateTotalPrice()
                                }
                            }))
                    .show()
                // Closes the row's swipe menu without changing any data.
                R.id.tv_goods_action_cancel -> (stockRestockAdapter!!.getViewByPosition(position,
                    R.id.easySwipeMenuLayout) as EasySwipeMenuLayout).resetStatus()
                // Removes the row from the working list and from the adapter at the same index, so
                // that later positions still line up.
                R.id.iv_delete -> {
                    recordsBeanList.removeAt(position)
                    stockRestockAdapter!!.removeAt(position)
                    stockRestockAdapter!!.notifyItemChanged(position)
                    calculateTotalPrice()
                }
            }
        }
        etSearch!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                // Returning true consumes the key so the editor does not perform its default action
                // as well.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Text made only of letters and digits, including empty text, is treated as a
                    // code and queried directly; anything else, such as "cola 1" with its space,
                    // opens the search popup.
                    if (!isNumeric(etSearch!!.getText().toString().trim())) {
                        showSearch(etSearch!!)
                    } else {
                        initInventoryList(0, etSearch!!.getText().toString())
                    }
                    hideKeyboard(etSearch!!)
                    return true
                }
                return false
            }
        })
    }

    /**
     * The stored order is loaded only when an id was passed, as in the first start overload; new
     * orders start empty.
     */
    override fun initData() {
        id = intent.getStringExtra("id")
        stockOrderNo = intent.getStringExtra("stockOrderNo")
        // Fetches the batch flag that initJSONarray checks before the final submit.
        getQueryConfigBarcode()
        if (!TextUtils.isEmpty(id)) {
            getCheckStockDetail()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?, stockOrderNo: String?) {
            val intent = Intent(context, StockRestockActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, pageType: Int, supplierID: String?, supplierName: String?) {
            val intent = Intent(context, StockRestockActivity::class.java)
            intent.putExtra("pageType", pageType)
            intent.putExtra("supplierID", supplierID)
            intent.putExtra("supplierName", supplierName)
            intent.putExtra("type", 1)
            context.startActivity(intent)
        }
    }

    /**
     * The title bar's right action picks a category to apply to goods that have none.
     */
    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        showSelectCategory()
    }

    override fun addClick() {
        ivSearch!!.setOnClickListener(this)
        ivScan!!.setOnClickListener(this)
        spSaveDraft!!.setOnClickListener(this)
        spSave!!.setOnClickListener(this)
        tvAddNoGoods!!.setOnClickListener(this)
    }

    /**
     * Click dispatch for the search icon, scanner, draft save, final save and no-code goods
     * button. saveRemind also calls this method with spSaveDraft.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Same routing as the keyboard search action: letter and digit text is queried as a
            // code, any other text goes to the search popup.
            R.id.iv_search -> {
                if (!isNumeric(etSearch.getText().toString().trim())) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.getText().toString())
                }
                hideKeyboard(etSearch!!)
            }
            R.id.iv_scan -> {
                // The scanner opens only after the camera permission is granted; with a partial
                // grant nothing happens.
                XXPermissions.with(this).permission(Permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) {
                                ScanActivity.start(this@StockRestockActivity,
                                    object : ScanActivity.ScanListener {
                                        override fun onScan(result: String) {
                                            getCode(result)
                                        }
                                    })
                            }
                        }
                    })
            }
            R.id.tv_add_no_goods -> getBarcode()
            // Draft save: an empty list shows a toast. A null array means a row failed validation
            // and initJSONarray has already shown the reason.
            R.id.sp_save_draft -> {
                hideKeyboard(etSearch)
                if (recordsBeanList.size > 0) {
                    val jsonArray = initJSONarray(false)
                    jsonArray?.let { initSaveRestock(it) }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }
            R.id.sp_save -> {
                hideKeyboard(etSearch)
                if (recordsBeanList.size > 0) {
                    // isForce is true here, so when batch mode is on, every row also needs a cost
                    // price above zero.
                    val jsonArray = initJSONarray(true)
                    if (jsonArray != null) {
                        // The confirmation popup shows the footer's current piece count, row count
                        // and total price as text; confirming submits the array that was already
                        // built.
                        XPopup.Builder(context)
                            .autoOpenSoftInput(false)
                            .dismissOnTouchOutside(true)
                            .asCustom(
                                StockPurchaseSurePopupView(context,
                                    "采购入库",
                                    tvPieceNum.getText().toString(),
                                    tvTotalNum.getText().toString(),
                                    tvTotalPrice.getText().toString(),
                                    object : StockPurchaseSurePopupView.OnSelectCallBack {
                                        override fun onSelect(
                                            isStorageSettlement: Boolean,
                                            remark: String?,
                                            objectId: String?,
                                            settlementType: Int
                                        ) {
                                            initRestock(remark, jsonArray, objectId, settlementType)
                                        }
                                    }))
                            .show()
                    }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }
            else -> {
            }
        }
    }

    /**
     * 扫描结果回调
     *
     * @param result 扫码内容
     */
    private fun getCode(result: String) {
        // A search popup left open would cover the result, so it is dismissed before the scanned
        // code is looked up.
        if (inventoryGoodsSearchPopupView != null) {
            if (inventoryGoodsSearchPopupView!!.isShow()) {
                inventoryGoodsSearchPopupView!!.dismiss()
            }
        }
        LogUtils.e(result)
        // Every scan is treated as a code lookup, whatever characters it contains; the text is
        // also copied into the search box.
        initInventoryList(0, result) //商品库存检索
        etSearch!!.setText(result)
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * On ACTION_DOWN the soft keyboard is hidden when the focused view is an EditText and the
     * touch lands outside it; the event is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            /*获取当前焦点的view*/
            val v = currentFocus
            //焦点在输入框 而且输入框的区域不能包含触摸点
            if (isShouldHideInput(v, ev)) {
                val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (im != null) {
                    im.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and fall back to onTouchEvent when the window does
        // not consume them.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies outside its
     * bounds in window coordinates. For a field at (100,200) that is 300×50, a touch at (150,220)
     * gives false and one at (50,220) gives true; points exactly on an edge count as outside.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftop = intArrayOf(0, 0) /*获取当前焦点视图的左上角位置坐标*/
            v.getLocationInWindow(leftop)
            val left = leftop[0]
            val top = leftop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) { // 点击的是输入框区域，保留焦点权限
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Swipe callbacks for the adapter's draggable module. With swiping switched off in initView,
     * none of these run.
     */
    var onItemSwipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            // 滑动开始
            Log.e("11111", "" + pos)
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            //滑动清除
            Log.e("22222", "" + pos)
        }

        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("33333", "" + pos)
            //滑动删除
            recordsBeanList!!.removeAt(pos)
            stockRestockAdapter!!.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        // Fills the row background with a solid colour while it is being dragged sideways.
        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {
            // 滑动监听
            canvas.drawColor(resources.getColor(R.color.blue_1F9EFF))
        }
    }
    /**
     * Created lazily and kept for reuse, so getCode can dismiss it and each search only has to
     * refresh its text.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null

    /**
     * 显示搜索弹框
     */
    private fun showSearch(v: View) {
        // The popup is built once and anchored under the search field. It takes no focus and does
        // not open the keyboard, so typing in the field can continue.
        if (inventoryGoodsSearchPopupView == null) {
            inventoryGoodsSearchPopupView =
                XPopup.Builder(this).atView(v).isViewMode(true).isRequestFocus(false)
                    .dismissOnTouchOutside(true).autoOpenSoftInput(false)
                    .asCustom(InventoryGoodsSearchPopupView(this,
                        object : InventoryGoodsSearchPopupView.OnSelectCallBack {
                            override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                                // The chosen bean is cloned so that quantity and price edits in
                                // the list do not change the object held by the search results.
                                val bean2 = bean.clone()
                                addGoodsList(bean2)
                            }
                        })) as InventoryGoodsSearchPopupView
        }
        // The query text is refreshed on every call because the popup instance is reused.
        inventoryGoodsSearchPopupView?.setSearch_name(etSearch.getText().toString())
        inventoryGoodsSearchPopupView?.show()
    }

    /**
     * 添加商品
     */
    private fun addGoodsList(goodsBean: InbentoryInquiryApi.Bean.RecordsBean) {
        // Goods take the screen's supplier when one was passed in, which overrides any supplier
        // already on the bean.
        if (!TextUtils.isEmpty(supplierID)) {
            goodsBean.supplierId = supplierID
            goodsBean.supplier = supplierName
        }
        // The picked category is applied only to goods that arrive without one. The discount rate
        // follows the category, and the discount price is derived from the sale price and
        // categoryRate divided by 100.
        if (!TextUtils.isEmpty(categoryIDs) && TextUtils.isEmpty(goodsBean.categoryIds)) {
            goodsBean.categoryRate = categoryRate
            goodsBean.discountRate = categoryRate
            if (!TextUtils.isEmpty(goodsBean.salePrice)) goodsBean.discountPrice =
                "" + PriceUtil.multiply(goodsBean.salePrice,
                    "" + PriceUtil.divide(categoryRate, "100"))
            goodsBean.categoryIds = categoryIDs
            goodsBean.categoryName = categoryNames
        }
        // Adding goods already in the list increases that row's quantity instead of creating a new
        // row.
        if (recordsBeanList!!.size > 0) {
            var is_add = false
            for (i in recordsBeanList!!.indices) {
                // Rows are matched by skuId when it is non-zero; goods without a sku, such as
                // no-code rows with skuId 0, are matched by barcode instead.
                if (if (goodsBean.skuId != 0) recordsBeanList!![i].skuId == goodsBean.skuId else recordsBeanList!![i].barCode == goodsBean.barCode) {
                    recordsBeanList!![i].number = recordsBeanList!![i].number + 1
                    // The line total is recomputed as quantity times cost price. A cost price that
                    // is not numeric counts as 0; for example, quantity 3 at "3.5" gives "10.5".
                    var number_big = BigDecimal(0)
                    var price_big = BigDecimal(0)
                    try {
                        number_big = BigDecimal(recordsBeanList!![i].number)
                    } catch (e: Exception) {
                        number_big = BigDecimal(0)
                    }
                    try {
                        price_big = BigDecimal(recordsBeanList!![i].costPrice)
                    } catch (e: Exception) {
                        price_big = BigDecimal(0)
                    }
                    recordsBeanList!![i].total = "" + number_big.multiply(price_big)
                    val bean = recordsBeanList!![i]
                    // The updated row is moved to the top so the newest activity is visible, and
                    // the list is scrolled there.
                    recordsBeanList!!.removeAt(i)
                    recordsBeanList!!.add(0, bean)
                    //用新数据刷新列表
                    stockRestockAdapter!!.setList(recordsBeanList)
                    //同时将该列表滚动到指定条目
                    rvView!!.smoothScrollToPosition(0)
                    is_add = true
                    break
                }
            }
            // No match was found, so a new row with quantity 1 is added at the top, and its total
            // starts as the cost price.
            if (!is_add) {
                if (!TextUtils.isEmpty(supplierName)) {
                    goodsBean.supplier = supplierName
                }
                goodsBean.number = 1
                // An empty cost price becomes a total of "0" so that the BigDecimal sum in
                // calculateTotalPrice can parse it.
                goodsBean.total = if (goodsBean.costPrice == "") "0" else goodsBean.costPrice
                recordsBeanList!!.add(0, goodsBean)
                //用新数据刷新列表
                stockRestockAdapter!!.setList(recordsBeanList)
                //同时将该列表滚动到指定条目
                rvView!!.smoothScrollToPosition(0)
            }
        } else {
            // First item in an empty list: there is nothing to merge with, so the row is added
            // directly.
            if (!TextUtils.isEmpty(supplierName)) {
                goodsBean.supplier = supplierName
            }
            goodsBean.number = 1
            goodsBean.total = if (goodsBean.costPrice == "") "0" else goodsBean.costPrice
            recordsBeanList!!.add(0, goodsBean)
            stockRestockAdapter!!.setList(recordsBeanList)
        }
        //计算出总价格，和总数量
        calculateTotalPrice()
    }

    /**
     * 正则判断是否只含字母和数字
     * true 只含字母和数字
     * false 含有其他字符
     */
    fun isNumeric(str: String): Boolean {
        // The name aside, this accepts ASCII letters as well as digits, and the star makes it
        // match the empty string too, so blank input counts as a code.
        val pattern = Pattern.compile("[a-z0-9A-Z]*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * Looks up stock for the given text, using the first page of 10 results. The first parameter
     * is not used by the request. The response decides whether the goods are added directly, added
     * as no-code goods, or handed to the search popup to pick from.
     */
    private fun initInventoryList(id: Int, barCode: String) {
        EasyHttp.post(this)
            .api(
                InbentoryInquiryApi()
                    .setType("30")
                    .setPageSize(10)
                    .setPageNum(1)
                    .setName(barCode)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean?>?>(this@StockRestockActivity) {
                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean?>?) {
                    // An empty or missing result list falls through to creating no-code goods that
                    // carry the searched text as their barcode.
                    if (data?.data?.getRecords()?.let { CollectionUtils.isNotEmpty(it) } == true) {
                        // Exactly one hit is added straight away; several hits open the search
                        // popup so the user can choose.
                        if (data!!.data!!.getRecords().size == 1) {
                            val bean: InbentoryInquiryApi.Bean.RecordsBean =
                                data.data!!.getRecords().get(0)
                            // The branch depends on dataSource. Values 1 and 2 keep the hit's
                            // skuId, barcode and name and use its converted sale price as jyPrice.
                            // 0 adds the hit itself after its prices are converted with changeF2Y.
                            // Any other value starts fresh no-code goods with the searched text.
                            when (bean.dataSource) {
                                1, 2 -> setUnnumberedGoods(bean.skuId,
                                    bean.barCode,
                                    bean.name,
                                    bean.dataSource,
                                    PriceUtil.changeF2Y(bean.salePrice))
                                0 -> {
                                    bean.costPrice = PriceUtil.changeF2Y(bean.costPrice)
                                    bean.salePrice = PriceUtil.changeF2Y(bean.salePrice)
                                    bean.total = PriceUtil.changeF2Y(bean.total)
                                    bean.discountPrice = PriceUtil.changeF2Y(bean.discountPrice)
                                    addGoodsList(bean)
                                }
                                else -> setUnnumberedGoods(0, barCode, bean.name, 0, "0.00")
                            }
                        } else {
                            // The search box is filled with the query first, because showSearch
                            // reads its text from etSearch.
                            etSearch!!.setText(barCode)
                            showSearch(etSearch!!)
                            hideKeyboard(etSearch!!)
                        }
                    } else {
                        setUnnumberedGoods(0, barCode, "", 0, "0.00")
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    /**
     * 生成无码商品并添加到列表
     *
     * @param id
     * @param barCode
     * @param name
     */
    private fun setUnnumberedGoods(
        id: Int,
        barCode: String?,
        name: String?,
        makeGoodsSource: Int,
        jyPrice: String?,
    ) {
        // Builds a row for goods that are not in stock yet and passes it to addGoodsList, so
        // merging by barcode still applies.
        val recordsBean = InbentoryInquiryApi.Bean.RecordsBean()
        recordsBean.barCode = barCode
        recordsBean.skuId = id
        recordsBean.name = name
        // Prices start at "0.00" and the discount rate at "100", so initJSONarray rejects the row
        // until a sale price above zero is entered.
        recordsBean.total = "0"
        recordsBean.discountRate = "100"
        recordsBean.discountPrice = ""
        recordsBean.costPrice = "0.00"
        recordsBean.salePrice = "0.00"
        // The price from the lookup is stored only in jyPrice; the sale price itself stays at
        // "0.00".
        recordsBean.jyPrice = jyPrice
        recordsBean.isNoCode = true
        recordsBean.number = 1
        recordsBean.stock = "0"
        recordsBean.unitId = ""
        recordsBean.unitName = "默认"
        recordsBean.dataSource = makeGoodsSource
        addGoodsList(recordsBean)
    }

    /**
     * Turns each row into a request object and checks it along the way. It returns null at the
     * first invalid row after showing a toast; for most checks it also flags that row in the
     * adapter so the row is highlighted. isForce adds the batch cost check.
     */
    private fun initJSONarray(isForce: Boolean): JSONArray? {
        val array = JSONArray()
        try {
            for (i in 0 until recordsBeanList!!.size) {
                val `object` = JSONObject()
                // Only the deepest category id is sent: "a,b,c" sends c, "a,b" sends b, and "a"
                // sends a. Trailing empty pieces are dropped first, so "a,b," counts as two
                // levels.
                if (!TextUtils.isEmpty(recordsBeanList!![i].categoryIds)) {
                    val arrayItem: Array<String> =
                        recordsBeanList!![i].categoryIds.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (CollectionUtils.isNotEmpty(Arrays.asList(*arrayItem)) && arrayItem.size == 3) {
                        `object`.put("categoryId", arrayItem[2])
                    } else if (CollectionUtils.isNotEmpty(Arrays.asList(*arrayItem)) && arrayItem.size == 2) {
                        `object`.put("categoryId", arrayItem[1])
                    } else if (CollectionUtils.isNotEmpty(Arrays.asList(*arrayItem))) {
                        `object`.put("categoryId", arrayItem[0])
                    }
                }
                `object`.put("categoryNames", recordsBeanList!![i].categoryName)
                `object`.put("uintName", recordsBeanList!![i].unitName)
                `object`.put("quantityIn", recordsBeanList!![i].number)
                `object`.put("giveNum", recordsBeanList!![i].giveNum)
                `object`.put("artCode", recordsBeanList!![i].artCode)
                `object`.put("barCode", recordsBeanList!![i].barCode)
                `object`.put("categoryIds", recordsBeanList!![i].categoryIds)
                `object`.put("exportExcel", false)
                `object`.put("name", recordsBeanList!![i].name)
                `object`.put("pageNum", recordsBeanList!![i].pageNum)
                `object`.put("pageSize", recordsBeanList!![i].pageSize)
                // Prices are converted back with changeY2F, which reverses the changeF2Y applied
                // when rows were loaded.
                `object`.put("costPrice", PriceUtil.changeY2F(recordsBeanList!![i].costPrice))
                `object`.put("skuId", recordsBeanList!![i].skuId)
                `object`.put("spuId", recordsBeanList!![i].spuId)
                `object`.put("unitId", recordsBeanList!![i].unitId)
                `object`.put("locationId", recordsBeanList!![i].locationId)
                `object`.put("costDiscountRate", recordsBeanList!![i].costDiscountRate)
                `object`.put("sortField", "")
                `object`.put("sortOrder", "asc")
                `object`.put("stock", recordsBeanList!![i].stock)
                `object`.put("discountRate", recordsBeanList!![i].discountRate)
                `object`.put("discountPrice", PriceUtil.changeY2F(recordsBeanList!![i].discountPrice))
                // A supplier already on the row wins; the screen's supplier is used only as a
                // fallback.
                if (!TextUtils.isEmpty(recordsBeanList!![i].supplierId)) {
                    `object`.put("supplier", recordsBeanList!![i].supplier)
                    `object`.put("supplierId", recordsBeanList!![i].supplierId)
                } else if (!TextUtils.isEmpty(supplierID)) {
                    `object`.put("supplier", supplierName)
                    `object`.put("supplierId", supplierID)
                }
                // Stock change is the purchased quantity plus the free quantity, for example 5 +
                // 1.
                `object`.put("changeStock",
                    PriceUtil.add("" + recordsBeanList!![i].number, "" + recordsBeanList!![i].giveNum))
                // Only the final submit in batch mode requires a cost price; an empty cost or one
                // equal to 0 stops the export.
                if (isForce && enableBatch) {
                    if (TextUtils.isEmpty(recordsBeanList!![i].costPrice) || PriceUtil.compareTo(
                            recordsBeanList!![i].costPrice,
                            "0") == 0
                    ) {
                        toast("您当前已开启批次计算进货成本，进货价不能为空或0")
                        stockRestockAdapter!!.setFlag(true, i)
                        stockRestockAdapter!!.notifyItemChanged(i)
                        return null
                    }
                }
                // A row may have zero bought or zero free items, but not both.
                if (recordsBeanList!![i].giveNum == 0 && recordsBeanList!![i].number == 0) {
                    toast("进货数量和赠送数量不能同时为0")
                    return null
                }
                if (TextUtils.isEmpty(recordsBeanList!![i].barCode)) {
                    ToastUtils.show("请填写商品条码")
                    stockRestockAdapter!!.setFlag(true, i)
                    stockRestockAdapter!!.notifyItemChanged(i)
                    return null
                }
                if (TextUtils.isEmpty(recordsBeanList!![i].name)) {
                    ToastUtils.show("请填写商品名称")
                    stockRestockAdapter!!.setFlag(true, i)
                    stockRestockAdapter!!.notifyItemChanged(i)
                    return null
                }
                // The sale price must compare greater than zero; "0.00", a negative price or an
                // empty price all fail.
                if (TextUtils.isEmpty(recordsBeanList!![i].salePrice) || PriceUtil.compareTo(
                        recordsBeanList!![i].salePrice,
                        "0") != 1
                ) {
                    ToastUtils.show("请填写正确单价")
                    stockRestockAdapter!!.setFlag(true, i)
                    stockRestockAdapter!!.notifyItemChanged(i)
                    return null
                }
                // salePrice is added only after every check on the row has passed, and the object
                // is appended last.
                `object`.put("salePrice", PriceUtil.changeY2F(recordsBeanList!![i].salePrice))
                array.put(`object`)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // When a JSONException occurs, the rows built before it are still returned.
        return array
    }

    /**
     * 计算出总单价和总数量
     */
    fun calculateTotalPrice() {
        // Footer totals: the row count, the pieces (bought plus free), and the sum of each row's
        // total. Rows of (2+1, "7.00") and (1+0, "3.5") give 2 rows, 4 pieces and 10.50.
        try {
            var pieceNum = 0
            var totalPrice = BigDecimal("0.00")
            if (recordsBeanList!!.size > 0) {
                tvPieceNum!!.text = "" + recordsBeanList!!.size
                for (i in 0 until recordsBeanList!!.size) {
                    pieceNum =
                        pieceNum + (recordsBeanList!![i].number + recordsBeanList!![i].giveNum)
                    // Each total string is parsed with BigDecimal, so a non-numeric total stops
                    // the loop and jumps to the catch below.
                    totalPrice = totalPrice.add(BigDecimal(recordsBeanList!![i].total))
                }
                tvPieceNum.text = "" + pieceNum
                tvTotalNum!!.text = "" + recordsBeanList!!.size
                tvTotalPrice.text = "" + totalPrice
            } else {
                tvTotalNum!!.text = "0"
                tvPieceNum.text = "0"
                tvTotalPrice!!.text = "0"
            }
        } catch (e: Exception) {
            // After a parse failure only the row count label is reset; the other labels keep
            // whatever they last showed.
            tvTotalNum!!.text = "0"
        }
    }

    //选择分类
    private fun showSelectCategory() {
        // Category picker for the title bar action. The selection is stored for future goods and
        // applied to current rows that have no category.
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .dismissOnTouchOutside(true)
            .asCustom(InventoryGoodsClassifyPopupView(context,
                object : InventoryGoodsClassifyPopupView.OnSelectCallBack {
                    override fun onSelect(bean: MutableList<GoodsGetClassificationApi.Bean>) {
                        // The callback reads the first two entries of the selection, so the popup
                        // must return at least two category levels.
                        categoryIDs = "${bean[0].id},${bean[1].id}"
                        categoryNames = bean[0].name + "," + bean[1].name
                        // When rate is not enabled on the second level, the rate falls back to
                        // "100".
                        if (bean[1].categoryRateEnable) {
                            categoryRate = bean[1].categoryRate
                        } else {
                            categoryRate = "100"
                        }
                        //将所选分类应用到尚无分类的商品上
                        for (i in recordsBeanList!!.indices) {
                            // Rows that already carry category ids are left untouched.
                            if (TextUtils.isEmpty(recordsBeanList!![i].categoryIds)) { //如果该商品已有分类就不做修改
                                recordsBeanList!![i].categoryName = categoryNames
                                recordsBeanList!![i].categoryIds = categoryIDs
                                if (bean[1].categoryRateEnable) {
                                    recordsBeanList!![i].categoryRate = categoryRate
                                    recordsBeanList!![i].discountRate = categoryRate
                                }
                                // The discount price is recomputed from the sale price even when
                                // the row's discountRate was not updated above.
                                if (!TextUtils.isEmpty(recordsBeanList!![i].salePrice)) recordsBeanList!![i].discountPrice =
                                    "" + PriceUtil.multiply(recordsBeanList!![i].salePrice,
                                        "" + PriceUtil.divide(categoryRate, "100"))
                            }
                        }
                        // The adapter is refreshed in full because any number of rows may have
                        // changed; the totals stay the same because no row total is changed.
                        stockRestockAdapter!!.notifyDataSetChanged()
                    }
                }))
            .show()
    }

    /**
     * Reads the barcode configuration only to learn whether batch cost mode is on; when the
     * response has no data, the flag stays false.
     */
    private fun getQueryConfigBarcode() {
        EasyHttp.get(this)
            .api(MineQueryConfigBarcodeApi())
            .request(object : HttpCallback<HttpData<MineQueryConfigBarcodeApi.Bean?>?>(this@StockRestockActivity) {
                override fun onSucceed(data: HttpData<MineQueryConfigBarcodeApi.Bean?>?) {
                    enableBatch = data?.data?.enableBatch == true
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {
                }

                override fun onStart(call: Call?) {
                }
            })
    }

    /**
     * 添加无码商品时获取条码
     */
    private fun getBarcode() {
        // Asks the server for one new barcode for goods that have none.
        EasyHttp.get(this)
            .api(GoodsCreateBarCodeApi().setNums("1"))
            .request(object : HttpCallback<HttpData<List<String>>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<List<String>>?) {
                    if (CollectionUtils.isNotEmpty(data?.data)) {
                        // The generated code goes through the same lookup as typed or scanned
                        // text.
                        initInventoryList(0, data!!.data[0]) //商品库存检索
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 获取单据详情
     */
    private fun getCheckStockDetail() {
        // Loads the saved lines of an existing order of type "30" and turns each one into a list
        // row.
        EasyHttp.post(this)
            .api(
                StockDetailsApi()
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setType("30")
                    .setStatus(false)
            )
            .request(object : HttpCallback<HttpData<StockDetailsApi.Bean?>?>(this@StockRestockActivity) {
                override fun onSucceed(data: HttpData<StockDetailsApi.Bean?>?) {
                    // Detail fields are mapped onto RecordsBean. Prices go through changeF2Y like
                    // fresh lookups, so initJSONarray converts them back in the same way.
                    if (CollectionUtils.isNotEmpty(data?.data?.infoAppVOS)) {
                        for (infoAppVOSBean in data?.data!!.infoAppVOS) {
                            val selldetailInfoStorageBean = InbentoryInquiryApi.Bean.RecordsBean()
                            selldetailInfoStorageBean.costPrice =
                                PriceUtil.changeF2Y(infoAppVOSBean.costPrice)
                            selldetailInfoStorageBean.salePrice =
                                PriceUtil.changeF2Y(infoAppVOSBean.salePrice)
                            selldetailInfoStorageBean.total =
                                PriceUtil.changeF2Y(infoAppVOSBean.totalPrice)
                            selldetailInfoStorageBean.artCode = infoAppVOSBean.artCode
                            selldetailInfoStorageBean.skuId = infoAppVOSBean.skuId
                            selldetailInfoStorageBean.spuId = infoAppVOSBean.spuId
                            selldetailInfoStorageBean.barCode = infoAppVOSBean.barCode
                            selldetailInfoStorageBean.name = infoAppVOSBean.name
                            selldetailInfoStorageBean.categoryIds = infoAppVOSBean.categoryIds
                            selldetailInfoStorageBean.categoryName = infoAppVOSBean.categoryDetail
                            selldetailInfoStorageBean.changeStock = infoAppVOSBean.changeStock
                            selldetailInfoStorageBean.supplier = infoAppVOSBean.supplier
                            selldetailInfoStorageBean.unitName = infoAppVOSBean.unitName
                            selldetailInfoStorageBean.unitId = infoAppVOSBean.unitId
                            selldetailInfoStorageBean.locationId = infoAppVOSBean.locationId
                            selldetailInfoStorageBean.location = infoAppVOSBean.location
                            // quantityIn and afterStock are mapped to the row's number and stock
                            // fields.
                            selldetailInfoStorageBean.number = infoAppVOSBean.quantityIn
                            selldetailInfoStorageBean.giveNum = infoAppVOSBean.giveNum
                            selldetailInfoStorageBean.discountRate = infoAppVOSBean.discountRate
                            selldetailInfoStorageBean.stock = "" + infoAppVOSBean.afterStock
                            selldetailInfoStorageBean.discountPrice =
                                PriceUtil.changeF2Y(infoAppVOSBean.price)
                            selldetailInfoStorageBean.costDiscountRate =
                                infoAppVOSBean.costDiscountRate
                            // Rows are appended to the existing list without clearing it first.
                            recordsBeanList!!.add(selldetailInfoStorageBean)
                        }
                    }
                    // The adapter and totals are refreshed even when the order has no lines, which
                    // shows the empty view and zero totals.
                    stockRestockAdapter!!.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * The title bar's back arrow and the system back button both go through saveRemind instead of
     * closing directly.
     */
    override fun onLeftClick(titleBar: TitleBar) {
        saveRemind()
    }

    override fun onBackPressed() {
        saveRemind()
    }

    /**
     * When the list is empty, the screen closes without asking. Otherwise the user chooses between
     * saving a draft and leaving without saving.
     */
    private fun saveRemind() {
        if (recordsBeanList!!.size > 0) {
            XPopup.Builder(context)
                .autoOpenSoftInput(false)
                .asCustom(ReconfirmPopupView(context,
                    "是否保存单据？",
                    object : ReconfirmPopupView.OnSelectCallBack {
                        override fun onSave() {
                            // Saving goes through the draft button's click path, so the same
                            // validation applies, and the screen closes only when the save
                            // succeeds.
                            onClick(spSaveDraft!!)
                        }

                        // Leaving discards the rows that have not been saved.
                        override fun onClose() {
                            finish()
                        }
                    }))
                .show()
        } else {
            finish()
        }
    }
}
