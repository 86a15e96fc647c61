/*
 * Builds a purchase-return order: items are found by typing or scanning a code, collected in
 * recordsBeanList, and sent to the server as a draft or as a final return. Search text made only
 * of letters and digits goes straight to the inventory query; other text opens a search popup.
 * Either path ends in addGoodsList, which checks stock and may first call the unpack request in
 * doGoodsTear before adding or incrementing a row. Every change to the list is mirrored into
 * purchaseReturnAdapter and followed by calculateTotalPrice, which refreshes the footer totals.
 * When started with an id, the existing order lines are loaded first, and both save paths send
 * that id back.
 */
package com.sytatec.app.ui.activity

import android.Manifest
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
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsTearApi
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.PurAndWhoInApi
import com.sytatec.app.http.api.StockDetailsApi
import com.sytatec.app.http.api.StockInOutSaveApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.PurchaseReturnAdapter
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.PurchaseReturnsPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockPurchaseSurePopupView
import java.math.BigDecimal
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *    desc   : 采购退货
 */
class PurchaseReturnsActivity : AppActivity(), View.OnClickListener {
    private lateinit var llTop: LinearLayout
    private lateinit var tbTitle: TitleBar
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivScan: ImageView
    private lateinit var rvView: RecyclerView
    private lateinit var tvTotalNum: TextView
    private lateinit var tvPieceNum: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var spSaveDraft: ShapeTextView
    private lateinit var spSave: ShapeTextView
    /**
     * Created once in showSearch and reused after that; getCode closes it if it is showing.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null
    lateinit var purchaseReturnAdapter: PurchaseReturnAdapter
    /**
     * Working list of return lines. It is the source for the footer totals and for the JSON sent
     * by both saves, and the adapter is rebound to it with setList. Positions in this list are
     * kept in step with adapter positions, so removals and replacements touch both at the same
     * index.
     */
    var recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = ArrayList()
    /**
     * Filled from the intent in initData and may become null there; when not empty, the existing
     * order is loaded and the same id is sent with both save requests.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            id: String?,
            stockOrderNo: String?,
        ) {
            // initData reads both values back under the same "id" and "stockOrderNo" keys; either
            // may be null.
            val intent = Intent(context, PurchaseReturnsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase_returns
    }

    override fun initView() {
        llTop = findViewById(R.id.ll_top)
        tbTitle = findViewById(R.id.tb_title)
        ivSearch = findViewById(R.id.iv_search)
        etSearch = findViewById(R.id.et_search)
        ivScan = findViewById(R.id.iv_scan)
        rvView = findViewById(R.id.rv_view)
        tvTotalNum = findViewById(R.id.tv_total_num)
        tvPieceNum = findViewById(R.id.tv_piece_num)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        spSaveDraft = findViewById(R.id.sp_save_draft)
        spSave = findViewById(R.id.sp_save)
        rvView.setLayoutManager(LinearLayoutManager(this.getContext()))
        purchaseReturnAdapter = PurchaseReturnAdapter(this)
        rvView.setAdapter(purchaseReturnAdapter)

        // Swiping is switched off on the draggable module, so the row removal in
        // onItemSwipeListener runs only if swiping is turned on again.
        purchaseReturnAdapter.draggableModule.isSwipeEnabled = false
        purchaseReturnAdapter.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        // Limits swipe movement to left and right.
        purchaseReturnAdapter.draggableModule.itemTouchHelperCallback
            .setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)//设置只能向左右滑动
        // The no_data layout is shown while the adapter holds no rows.
        purchaseReturnAdapter.setEmptyView(R.layout.no_data)

        // Rows report in-place price edits through this listener. The whole adapter data is copied
        // back into recordsBeanList so the totals and the saved JSON use the edited values in the
        // adapter's order.
        purchaseReturnAdapter.onPriceChangesListener = object :
            PurchaseReturnAdapter.OnPriceChangesListener {
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(purchaseReturnAdapter.data)
                calculateTotalPrice()
            }
        }

        // ll_item opens the edit popup for that row, ll_cancel deletes the row, and ll_settop
        // returns the row's swipe menu to its resting state.
        purchaseReturnAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_item -> {
                    // The popup receives the whole list and the tapped row. Its callback writes
                    // the returned record into the same position in both the adapter and
                    // recordsBeanList. Totals are recomputed only when isRefresh is true.
                    XPopup.Builder(this.getContext())
                        .autoOpenSoftInput(true)
                        .asCustom(
                            PurchaseReturnsPopupView(
                                this.getContext(),
                                "采购退货",
                                purchaseReturnAdapter.data,
                                purchaseReturnAdapter.data[position],
                                object : PurchaseReturnsPopupView.OnSelectCallBack {
                                    override fun onSelect(
                                        recordsBean: InbentoryInquiryApi.Bean.RecordsBean,
                                        isRefresh: Boolean,
                                    ) {
                                        purchaseReturnAdapter.setData(position, recordsBean)
                                        recordsBeanList[position] = recordsBean
                                        if (isRefresh) {
                                            calculateTotalPrice()
                                        }
                                    }
                                }
                            )
                        )
                        .show()
                }
                // The row is removed from recordsBeanList before the adapter at the same index, so
                // both lists stay aligned; the totals are then recomputed.
                R.id.ll_cancel -> {
                    recordsBeanList.removeAt(position)
                    purchaseReturnAdapter.removeAt(position)
                    purchaseReturnAdapter.notifyItemChanged(position)
                    calculateTotalPrice()
                }
                R.id.ll_settop -> {
                    (purchaseReturnAdapter.getViewByPosition(
                        position,
                        R.id.easySwipeMenuLayout
                    ) as EasySwipeMenuLayout).resetStatus()
                }
            }
        }

        // On the keyboard's search action, text of letters and digits, such as a barcode, is
        // queried on the server directly, while text with other characters, such as a product
        // name, opens the search popup. An empty box also matches the pattern, so it goes to
        // initInventoryList. The check uses the trimmed text, while the query sends the text as
        // typed.
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!isNumeric(etSearch.getText().toString().trim())) {
                        showSearch(etSearch)
                    } else {
                        initInventoryList(0, etSearch.getText().toString())
                    }
                    hideKeyboard(etSearch)
                    handled = true
                }
                // Only the search action is reported as handled; other editor actions return false
                // and keep their default handling.
                return handled
            }
        })
    }

    /**
     * Without an id the list starts empty; with one, the stored lines of that order are fetched
     * and shown.
     */
    override fun initData() {
        id = getIntent().getStringExtra("id")
        stockOrderNo = getIntent().getStringExtra("stockOrderNo")

        if (!TextUtils.isEmpty(id)) {
            getCheckStockDetail()
        }
    }

    /**
     * Logs swipe positions. A completed swipe removes the item from recordsBeanList and recomputes
     * the totals.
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
            purchaseReturnAdapter.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean,
        ) {
            // Fills the whole canvas with the blue color while a row is being dragged.
            canvas.drawColor(resources.getColor(R.color.blue_1F9EFF))
        }
    }

    override fun addClick() {
        ivSearch.setOnClickListener(this)
        ivScan.setOnClickListener(this)
        spSaveDraft.setOnClickListener(this)
        spSave.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Same search routing as the keyboard search action above.
            R.id.iv_search -> {
                if (!isNumeric(etSearch.getText().toString().trim())) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.getText().toString())
                }
                hideKeyboard(etSearch)
            }

            R.id.iv_scan -> {
                // Asks for camera permission and opens ScanActivity only when every requested
                // permission is granted; a denial does nothing here. The scanned text is passed to
                // getCode.
                XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                ScanActivity.start(
                                    this@PurchaseReturnsActivity,
                                    object : ScanActivity.ScanListener {
                                        override fun onScan(result: String) {
                                            getCode(result)
                                        }
                                    }
                                )
                            }
                        }
                    })
            }

            // Requires at least one row. initJSONarray returns null when any quantity is below 1,
            // after showing its own toast, and in that case nothing is sent.
            R.id.sp_save_draft -> {
                hideKeyboard(etSearch)
                if (recordsBeanList.size > 0) {
                    val jsonArray = initJSONarray()
                    if (jsonArray != null) {
                        initSaveRestock(jsonArray)
                    }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }

            // The JSON is built before the confirm popup, so a zero quantity stops the flow before
            // any dialog appears. The popup receives the footer texts as they stand: tvPieceNum
            // holds the summed quantity, tvTotalNum the row count, and tvTotalPrice the total. Its
            // callback passes the remark, objectId and settlementType chosen there on to
            // initRestock.
            R.id.sp_save -> {
                hideKeyboard(etSearch)
                if (recordsBeanList.size > 0) {
                    val jsonArray = initJSONarray()
                    if (jsonArray != null) {
                        XPopup.Builder(this.getContext())
                            .autoOpenSoftInput(false)
                            .dismissOnTouchOutside(true)
                            .asCustom(
                                StockPurchaseSurePopupView(
                                    this.getContext(),
                                    "采购退货",
                                    tvPieceNum.getText().toString(),
                                    tvTotalNum.getText().toString(),
                                    tvTotalPrice.getText().toString(),
                                    object : StockPurchaseSurePopupView.OnSelectCallBack {
                                        override fun onSelect(
                                            isConfirm: Boolean,
                                            remark: String?,
                                            objectId: String?,
                                            settlementType: Int,
                                        ) {
                                            initRestock(remark, jsonArray, objectId, settlementType)
                                        }
                                    }
                                )
                            )
                            .show()
                    }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }
        }
    }

    /**
     * Closes the search popup if it is visible so the scan result is not left behind it. It then
     * queries the server with the scanned code and puts that code into the search box.
     */
    private fun getCode(result: String) {
        if (inventoryGoodsSearchPopupView != null) {
            if (inventoryGoodsSearchPopupView!!.isShow()) {
                inventoryGoodsSearchPopupView!!.dismiss()
            }
        }
        LogUtils.e(result)
        initInventoryList(0, result)
        etSearch.setText(result)
        KeyboardUtils.hideSoftInput(this)
    }

    //点击EditText以外的地方关闭键盘
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event then goes through normal dispatch. Other actions go to the
        // window first and fall back to onTouchEvent when the window does not consume them.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val inputMethodManager =
                    this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                if (inputMethodManager != null) {
                    // v is not null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    inputMethodManager.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * 判断触摸点是否在获得焦点的输入框之外
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if ((v != null) && (v is EditText)) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * The popup is built on the first call, anchored to etName, and reused afterwards. Each call
     * reloads its search text from etSearch before showing it. A record picked in the popup goes
     * through clone(), has its returnPrice set to its costPrice, and is then handed to
     * addGoodsList.
     */
    private fun showSearch(etName: View?) {
        if (inventoryGoodsSearchPopupView == null) {
            inventoryGoodsSearchPopupView = XPopup.Builder(this)
                .atView(etName)
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)
                .asCustom(
                    InventoryGoodsSearchPopupView(
                        this,
                        object : InventoryGoodsSearchPopupView.OnSelectCallBack {
                            override fun onSelect(recordsBean: InbentoryInquiryApi.Bean.RecordsBean) {
                                val clone = recordsBean.clone()
                                clone.returnPrice = clone.costPrice
                                addGoodsList(clone)
                            }
                        }
                    )
                ) as InventoryGoodsSearchPopupView
        }
        inventoryGoodsSearchPopupView!!.setSearch_name(etSearch.getText().toString())
        inventoryGoodsSearchPopupView!!.show()
    }

    /**
     * An item whose skuId is already listed is checked against that row. If the row has unpack
     * info and one more unit would exceed its stock, the item goes to doGoodsTear with the row
     * index. Otherwise, if the item does not allow sale and would exceed stock, a toast says stock
     * is short. In all other cases the row is incremented. New items get the same checks against
     * their own number and stock, using -1 as the index. For example, a row with number 3 and
     * stock "3" gives 4 > 3, so it is unpacked or refused. Stock must parse as an integer, or
     * toInt() throws.
     */
    private fun addGoodsList(recordsBean: InbentoryInquiryApi.Bean.RecordsBean) {
        var isContain = false
        if (recordsBeanList.size > 0) {
            for (i in recordsBeanList.indices) {
                if (recordsBeanList[i].skuId == recordsBean.skuId) {
                    isContain = true
                    //判断一拆多是否含有单拆单品
                    if ((recordsBeanList[i].productUnpackDto != null) && ((recordsBeanList[i].number + 1) > recordsBeanList[i].stock.toInt())
                    ) {
                        doGoodsTear(recordsBean, i)
                    } else {
                        // The allowSale flag comes from the incoming record, while the number and
                        // stock come from the existing row.
                        if (!recordsBean.isAllowSale() && ((recordsBeanList[i].number + 1) > recordsBeanList[i].stock.toInt())) {
                            ToastUtils.show("库存不足")
                            return
                        }
                        jisuanOneGoods(i)
                    }
                    // Only the first row with a matching skuId is handled.
                    break
                }
            }
            if (!isContain) {
                if ((recordsBean.productUnpackDto != null) && ((recordsBean.number + 1) > recordsBean.stock.toInt())
                ) {
                    doGoodsTear(recordsBean, -1)
                    return
                }
                if (!recordsBean.isAllowSale() && ((recordsBean.number + 1) > recordsBean.stock.toInt())) {
                    ToastUtils.show("库存不足")
                    return
                }
                jisuanNewGoods(recordsBean)
            }
        } else {
            //判断一拆多是否含有单拆单品
            if ((recordsBean.productUnpackDto != null) && ((recordsBean.number + 1) > recordsBean.stock.toInt())
            ) {
                doGoodsTear(recordsBean, -1)
                return
            }
            if (!recordsBean.isAllowSale() && ((recordsBean.number + 1) > recordsBean.stock.toInt())) {
                ToastUtils.show("库存不足")
                return
            }
            jisuanNewGoods(recordsBean)
        }
    }

    /**
     * Adds one to the quantity and moves the row to the top. For example, with [A, B, C] and index
     * 2, C's number goes up by 1 and the list becomes [C, A, B]. The adapter is then rebound, the
     * list scrolls to the top, and the totals are refreshed.
     */
    private fun jisuanOneGoods(index: Int) {
        recordsBeanList[index].number += 1
        val recordsBean = recordsBeanList[index]
        recordsBeanList.removeAt(index)
        recordsBeanList.add(0, recordsBean)
        purchaseReturnAdapter.setList(recordsBeanList)
        rvView.smoothScrollToPosition(0)
        calculateTotalPrice()
    }

    /**
     * Always starts a new row at quantity 1, whatever number the record carried. newPrice takes
     * discountPrice when PriceUtil.compareTo against "0" returns 1, otherwise salePrice. For
     * example, a discount of "8.50" is used, while "0" falls back to the sale price. The row is
     * inserted at the top.
     */
    private fun jisuanNewGoods(recordsBean: InbentoryInquiryApi.Bean.RecordsBean) {
        recordsBean.number = 1
        if (PriceUtil.compareTo(recordsBean.discountPrice, "0") == 1) {
            recordsBean.newPrice = recordsBean.discountPrice
        } else {
            recordsBean.newPrice = recordsBean.salePrice
        }
        recordsBeanList.add(0, recordsBean)
        purchaseReturnAdapter.setList(recordsBeanList)
        rvView.smoothScrollToPosition(0)
        calculateTotalPrice()
    }

    /**
     * Request state for doGoodsTear, reset at the start of every call. The x_ fields are filled
     * from the unpack's main product (productUnpackDto) and the s_ fields from its item
     * (productUnpackItemDto). Counts and isMain flags are kept as strings.
     */
    private var x_id = ""
    private var s_id = ""
    private var x_count: String? = "0"
    private var s_count: String? = "0"
    private var x_isMain: String? = "1"
    private var s_isMain: String? = "0"

    //商品拆分
    fun doGoodsTear(recordsBean: InbentoryInquiryApi.Bean.RecordsBean, pos: Int) {
        x_id = ""
        s_id = ""
        x_count = "0"
        s_count = "0"
        x_isMain = "1"
        s_isMain = "0"
        if (recordsBean.productUnpackDto == null) {
            return
        }
        if (recordsBean.productUnpackDto!!.skuId == "" + recordsBean.skuId) {
            //主产品
            if (recordsBeanList.size > 0) {
                x_count = "1"
                for (i in recordsBeanList.indices) {
                    if (recordsBean.skuId == recordsBeanList[i].skuId) {
                        x_count = "" + (recordsBeanList[i].number + 1)
                    }
                    // There is no break, so if several rows match, the last one sets s_id and
                    // s_count.
                    if ((recordsBeanList[i].productUnpackDto != null) && (recordsBeanList[i].productUnpackDto!!.productUnpackItemDto != null) && (recordsBeanList[i].productUnpackDto!!.id == recordsBean.productUnpackDto!!.id) && (recordsBean.skuId != recordsBeanList[i].skuId)
                    ) {
                        //说明含有子商品
                        s_id = recordsBeanList[i].productUnpackDto!!.productUnpackItemDto!!.id
                        s_count = "" + recordsBeanList[i].number
                    }
                }
            } else {
                x_count = "1"
            }
            x_id = recordsBean.productUnpackDto!!.id
            x_isMain = "1"
            s_isMain = "0"
        } else if ((recordsBean.productUnpackDto!!.productUnpackItemDto != null) && (recordsBean.productUnpackDto!!.productUnpackItemDto!!.skuId == "" + recordsBean.skuId)
        ) {
            //子商品
            if (recordsBeanList.size > 0) {
                s_count = "1"
                for (i in recordsBeanList.indices) {
                    if (recordsBean.skuId == recordsBeanList[i].skuId) {
                        s_count = "" + (recordsBeanList[i].number + 1)
                    }
                    if ((recordsBeanList[i].productUnpackDto != null) && (recordsBeanList[i].productUnpackDto!!.id == recordsBean.productUnpackDto!!.id) && (recordsBean.skuId != recordsBeanList[i].skuId)
                    ) {
                        //说明含有主商品
                        x_id = recordsBeanList[i].productUnpackDto!!.id
                        x_count = "" + recordsBeanList[i].number
                    }
                }
            } else {
                s_count = "1"
            }
            s_id = recordsBean.productUnpackDto!!.productUnpackItemDto!!.id
            x_isMain = "0"
            s_isMain = "1"
        }
        // The item side travels as a nested JSON object, while the main side is sent in the api's
        // top-level fields.
        val param = JSONObject()
        try {
            param.put("id", s_id)
            param.put("count", s_count)
            param.put("isMain", s_isMain)
        } catch (e: JSONException) {
            // A JSON error here is rethrown, so no request is sent.
            throw RuntimeException(e)
        }

        EasyHttp.post(this)
            .api(
                GoodsTearApi()
                    .setId(x_id)
                    .setCount(x_count)
                    .setIsMain(x_isMain)
                    .setUnpackProductItemBySkuIdDto(param)
            )
            .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO?>?>(this) {
                // A null payload adds nothing. For a listed item, the row is found again by skuId
                // when the reply arrives rather than reusing pos. A list reordered in the meantime
                // still resolves to the right row, and -1 adds the item as new.
                override fun onSucceed(data: HttpData<GoodsTearApi.DataDTO?>?) {
                    if (data!!.getData() == null) {
                        return
                    }
                    val curPos = if (pos == -1) -1 else recordsBeanList.indexOfFirst { it.skuId == recordsBean.skuId }
                    // Unpacking gives no stock when the reply shows the scanned skuId with a count
                    // of 0 or less, on either the main or the item side, or when the reply has
                    // neither a skuId nor an item. In that case the item is added only if its
                    // record allows sale; otherwise a toast reports short stock. For example, a
                    // reply with skuId equal to the scanned one and count "0" takes this branch.
                    if ((((data.getData()!!.count != null) && (data.getData()!!.skuId == "" + recordsBean.skuId) && (data.getData()!!.count!!.toInt() <= 0)) ||
                                ((data.getData()!!.itemProductBySkuIdVo != null) && (data.getData()!!.itemProductBySkuIdVo!!.skuId == "" + recordsBean.skuId) && (data.getData()!!.itemProductBySkuIdVo!!.count!!.toInt() <= 0)) ||
                                ((data.getData()!!.skuId == null) && (data.getData()!!.itemProductBySkuIdVo == null)))
                    ) {
                        if (recordsBean.isAllowSale()) {
                            if (curPos == -1) {
                                jisuanNewGoods(recordsBean)
                            } else {
                                jisuanOneGoods(curPos)
                            }
                        } else {
                            ToastUtils.show("库存不足")
                        }
                    } else {
                        // With both sides in the reply, every row whose skuId matches either side
                        // gets its stock replaced. With only one side, only the scanned item's row is
                        // updated, and a new item (pos == -1) updates no row. The item is then
                        // added or incremented as usual.
                        if (!StringUtils.isEmpty(data.getData()!!.count) && (data.getData()!!.itemProductBySkuIdVo != null)
                        ) {
                            for (x in recordsBeanList.indices) {
                                if (data.getData()!!.skuId == "" + recordsBeanList[x].skuId) {
                                    recordsBeanList[x].stock = data.getData()!!.count
                                }
                                if (data.getData()!!.itemProductBySkuIdVo!!.skuId == "" + recordsBeanList[x].skuId) {
                                    recordsBeanList[x].stock =
                                        data.getData()!!.itemProductBySkuIdVo!!.count
                                }
                            }
                        } else if (!StringUtils.isEmpty(data.getData()!!.count) && (curPos >= 0)) {
                            recordsBeanList[curPos].stock = data.getData()!!.count
                        } else if ((data.getData()!!.itemProductBySkuIdVo != null) && (curPos >= 0)) {
                            recordsBeanList[curPos].stock = data.getData()!!.itemProductBySkuIdVo!!.count
                        }
                        if (curPos == -1) {
                            jisuanNewGoods(recordsBean)
                        } else {
                            jisuanOneGoods(curPos)
                        }
                    }
                }

                // Unlike the detail and save requests, these hooks call neither showDialog nor
                // hideDialog.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * 用找数字或者字母，匹配到则为条码，未匹配到为汉字
     *
     * @param str
     * @return false表示有汉字和，true代表全是数字和字母
     */
    fun isNumeric(str: String): Boolean {
        val pattern: Pattern = Pattern.compile("[a-z0-9A-Z]*") // 确定正则
        val isNum: Matcher = pattern.matcher(str) // 对应的匹配器
        return isNum.matches()
    }

    /**
     * Asks for page 1, with 10 results per page, of inventory matching the text. Exactly one hit
     * is added directly: its prices go through PriceUtil.changeF2Y, matching the changeY2F applied
     * when saving, and returnPrice defaults to costPrice. Two or more hits put the text into the
     * box and open the search popup, and no hits show a toast. Both data and its payload are
     * dereferenced with !!, so a null reply throws.
     */
    private fun initInventoryList(posotion: Int, barcode: String?) {
        EasyHttp.post(this)
            .api(
                InbentoryInquiryApi()
                    .setPageSize(10)
                    .setPageNum(1)
                    .setName(barcode)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean?>?>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean?>?) {
                    if (CollectionUtils.isNotEmpty(data!!.getData()!!.records)) {
                        if (data.getData()!!.records!!.size == 1) {
                            val recordsBean = data.getData()!!.records!![0]
                            recordsBean.costPrice = PriceUtil.changeF2Y(recordsBean.costPrice)
                            recordsBean.salePrice = PriceUtil.changeF2Y(recordsBean.salePrice)
                            recordsBean.total = PriceUtil.changeF2Y(recordsBean.total)
                            recordsBean.discountPrice = PriceUtil.changeF2Y(recordsBean.discountPrice)
                            recordsBean.returnPrice = recordsBean.costPrice
                            addGoodsList(recordsBean)
                        } else {
                            etSearch.setText(barcode)
                            showSearch(etSearch)
                            hideKeyboard(etSearch)
                        }
                    } else {
                        ToastUtils.show("没有查询到商品")
                    }
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    @SingleClick(3000)
    private fun initSaveRestock(jsonArray: JSONArray) {
        // Saves the draft with type "40", the current id and stockOrderNo, and the line array. A
        // loading dialog covers the call. On success the list is cleared, an Event with code
        // 1118489 is posted (initRestock posts the same one), and the screen closes.
        EasyHttp.post(this)
            .api(
                StockInOutSaveApi()
                    .setType("40")
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setInOutStockInfoReqDtos(jsonArray)
            )
            .request(object : HttpCallback<HttpData<Any?>?>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any?>?) {
                    recordsBeanList.clear()
                    purchaseReturnAdapter.notifyDataSetChanged()
                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Turns each row into one JSON line. Prices go through PriceUtil.changeY2F. changeStock is
     * first set to "0" and then overwritten with the row's number once the quantity check passes,
     * and stock carries that same number. Any row with a number below 1 shows a toast and returns
     * null, so the whole save is dropped. For example, a row with number 2 and returnPrice "3.50"
     * yields changeStock 2, stock 2 and price changeY2F("3.50").
     */
    private fun initJSONarray(): JSONArray? {
        val jsonArray = JSONArray()
        try {
            for (i in recordsBeanList.indices) {
                val jsonObject = JSONObject()
                jsonObject.put("artCode", recordsBeanList[i].artCode)
                jsonObject.put("barCode", recordsBeanList[i].barCode)
                jsonObject.put("categoryId", recordsBeanList[i].categoryId)
                jsonObject.put("categoryIds", recordsBeanList[i].categoryIds)
                jsonObject.put("exportExcel", false)
                jsonObject.put("changeStock", "0")
                jsonObject.put("name", recordsBeanList[i].name)
                jsonObject.put("pageNum", recordsBeanList[i].pageNum)
                jsonObject.put("pageSize", recordsBeanList[i].pageSize)
                jsonObject.put("costPrice", PriceUtil.changeY2F(recordsBeanList[i].costPrice))
                jsonObject.put("salePrice", PriceUtil.changeY2F(recordsBeanList[i].salePrice))
                jsonObject.put("skuDiscountPrice", PriceUtil.changeY2F(recordsBeanList[i].newPrice))
                jsonObject.put("price", PriceUtil.changeY2F(recordsBeanList[i].returnPrice))

                if (recordsBeanList[i].number < 1) {
                    ToastUtils.show("退货数量不能为0")
                    return null
                }
                jsonObject.put("changeStock", recordsBeanList[i].number)
                jsonObject.put("skuId", recordsBeanList[i].skuId)
                jsonObject.put("spuId", recordsBeanList[i].spuId)
                jsonObject.put("sortField", "")
                jsonObject.put("sortOrder", "asc")
                jsonObject.put("stock", recordsBeanList[i].number)
                jsonObject.put("supplier", recordsBeanList[i].supplier)
                jsonObject.put("allowSale", recordsBeanList[i].isAllowSale())
                jsonArray.put(jsonObject)
            }
        } catch (e: JSONException) {
            // A JSONException is only printed, and the array built so far is still returned.
            e.printStackTrace()
        }
        return jsonArray
    }

    @SingleClick(3000)
    private fun initRestock(remark: String?, jsonArray: JSONArray, objectId: String?, settlementType: Int) {
        // Final submission of the return, with the remark, objectId and settlementType picked in
        // the confirm popup and type 40 passed as an Int. On success it shows a toast, then
        // clears, notifies and closes the same way the draft save does.
        EasyHttp.post(this)
            .api(
                PurAndWhoInApi()
                    .setRemark(remark)
                    .setInStockInfoList(jsonArray)
                    .setObjectId(objectId)
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setSettlementType(settlementType)
                    .setType(40)
            )
            .request(object : HttpCallback<HttpData<Any?>?>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any?>?) {
                    ToastUtils.show("采购退货成功")
                    recordsBeanList.clear()
                    purchaseReturnAdapter.notifyDataSetChanged()
                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun getCheckStockDetail() {
        // Loads the stored lines of an existing order with status false and type "40". Each line
        // becomes a RecordsBean: prices go through changeF2Y, the quantity comes from changeStock,
        // the stock from afterStock, and returnPrice from price. The rows are appended to
        // recordsBeanList, and the adapter and totals are refreshed even when no lines come back.
        EasyHttp.post(this)
            .api(
                StockDetailsApi()
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setType("40")
                    .setStatus(false)
            )
            .request(object : HttpCallback<HttpData<StockDetailsApi.Bean?>?>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockDetailsApi.Bean?>?) {
                    if (CollectionUtils.isNotEmpty(data!!.getData()!!.infoAppVOS)) {
                        for (bean in data.getData()!!.infoAppVOS) {
                            val recordsBean: InbentoryInquiryApi.Bean.RecordsBean =
                                InbentoryInquiryApi.Bean.RecordsBean()
                            recordsBean.costPrice = PriceUtil.changeF2Y(bean.costPrice)
                            recordsBean.newPrice = PriceUtil.changeF2Y(bean.skuDiscountPrice)
                            recordsBean.salePrice = PriceUtil.changeF2Y(bean.salePrice)
                            recordsBean.total = PriceUtil.changeF2Y(bean.totalPrice)

                            recordsBean.artCode = bean.artCode
                            recordsBean.skuId = bean.skuId
                            recordsBean.spuId = bean.spuId
                            recordsBean.barCode = bean.barCode
                            recordsBean.name = bean.name
                            recordsBean.categoryIds = bean.categoryIds
                            recordsBean.categoryName = bean.categoryDetail

                            // changeStock must print as an integer, or toInt() throws.
                            recordsBean.number = bean.changeStock.toString().toInt()
                            recordsBean.stock = "" + bean.afterStock
                            recordsBean.returnPrice = PriceUtil.changeF2Y(bean.price)

                            recordsBean.setAllowSale(bean.isAllowSale)
                            recordsBeanList.add(recordsBean)
                        }
                    }
                    purchaseReturnAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * pieceNum sums the row quantities, tvTotalNum shows the row count, and tvTotalPrice shows the
     * sum of returnPrice × number, computed with PriceUtil.multiply and BigDecimal. For example,
     * rows 2 × 3.50 and 1 × 10 give 3 pieces, 2 rows and a total of 17. An empty list shows "0" in
     * all three views. If an exception is thrown, only tvTotalNum is reset, and the other views
     * keep whatever they last showed.
     */
    public fun calculateTotalPrice() {
        try {
            var pieceNum = 0
            var allPrice = BigDecimal("0.00")
            if (recordsBeanList.size > 0) {
                tvPieceNum.setText("" + recordsBeanList.size)
                for (j in recordsBeanList.indices) {
                    pieceNum = pieceNum + recordsBeanList[j].number
                    allPrice = allPrice.add(
                        PriceUtil.multiply(
                            recordsBeanList[j].returnPrice,
                            "" + recordsBeanList[j].number
                        )
                    )
                }
                tvPieceNum.setText("" + pieceNum)
                tvTotalNum.setText("" + recordsBeanList.size)
                tvTotalPrice.setText("" + allPrice)
            } else {
                tvTotalNum.setText("0")
                tvPieceNum.setText("0")
                tvTotalPrice.setText("0")
            }
        } catch (e: Exception) {
            tvTotalNum.setText("0")
        }
    }

    /**
     * The title bar's back button and the system back key both go through saveRemind.
     */
    override fun onLeftClick(titleBar: TitleBar) {
        saveRemind()
    }

    override fun onBackPressed() {
        saveRemind()
    }

    /**
     * With rows present, the user is asked whether to save the document. Choosing save runs the
     * same path as the draft button, including its quantity check, and choosing close leaves
     * without saving. With no rows, the screen closes at once.
     */
    private fun saveRemind() {
        if (recordsBeanList.size > 0) {
            XPopup.Builder(this.getContext())
                .autoOpenSoftInput(false)
                .asCustom(
                    ReconfirmPopupView(
                        this.getContext(),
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
        } else {
            finish()
        }
    }
}
