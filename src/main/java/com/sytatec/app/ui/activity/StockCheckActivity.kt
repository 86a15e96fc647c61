/*
 * Runs a stock-check screen in which goods are collected into recordsBeanList, the list is shown
 * through StockCheckAdapter, and a running gain/loss summary is kept. Rows arrive by typed search,
 * camera scan or, when an id extra is present, from an earlier record fetched by
 * getCheckStockDetail. Every change to the list is mirrored into the adapter and followed by
 * calculateTotalPrice, which rewrites the summary TextViews. Save and submit serialize the same
 * list into a JSON array and post it with id and stockOrderNo. On success they clear the list,
 * post an Event and finish. initView must run before initData and the click handlers, because all
 * views and the adapter are lateinit fields set there.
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
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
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
import com.sytatec.app.http.api.GetCheckStockDetailApi
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.InventoryCheckApi
import com.sytatec.app.http.api.SaveCheckApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.StockCheckAdapter
import com.sytatec.app.ui.dialog.MessageDialog
import com.sytatec.app.ui.dialog.StockCheckPopupView
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockCheckMorePopupView
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Back, the left title button and the save prompt all go through saveRemind, so unsaved rows are
 * offered for saving before the screen closes.
 */
class StockCheckActivity : AppActivity(), View.OnClickListener {

    private lateinit var etSearch: EditText
    private lateinit var ivSearch: ImageView
    private lateinit var ivScan: ImageView
    private lateinit var rvView: RecyclerView
    private lateinit var tvRawStock: TextView
    private lateinit var tvProfit: TextView
    private lateinit var tvProfitNum: TextView
    private lateinit var tvProfitType: TextView  // 盈亏类型 亏 盈
    private lateinit var tvMoney: TextView
    private lateinit var spSave: ShapeTextView
    private lateinit var spSubmit: ShapeTextView
    /**
     * Built lazily by showSearch on its first call and reused afterwards; getCode dismisses it
     * when a scan result arrives while it is showing.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null
    lateinit var stockCheckAdapter: StockCheckAdapter
    /**
     * Working list of check rows, kept index for index in step with the adapter's data; after
     * every add, remove or replace, calculateTotalPrice recomputes the summary.
     */
    var recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = ArrayList()
    /**
     * Filled from the intent in initData; an empty value skips the detail load, and both id and
     * stockOrderNo are sent with every save, submit and detail request.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_inventory_check
    }

    companion object {

        /**
         * Puts the two extras that initData later reads back under the same "id" and
         * "stockOrderNo" keys.
         */
        @JvmStatic
        fun start(context: Context, id: String?, stockOrderNo: String?) {
            val intent = Intent(context, StockCheckActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(intent)
        }
    }

    /**
     * onItemSwiped removes the swiped row from recordsBeanList and recomputes the totals;
     * onItemSwipeMoving paints the row's canvas blue while it is dragged.
     */
    val onItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(holder: ViewHolder, pos: Int) {
            Log.e("11111", pos.toString() + "")
        }

        override fun clearView(holder: ViewHolder, pos: Int) {
            Log.e("22222", pos.toString() + "")
        }

        override fun onItemSwiped(holder: ViewHolder, pos: Int) {
            Log.e("33333", pos.toString() + "")
            recordsBeanList.removeAt(pos)
            stockCheckAdapter.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        override fun onItemSwipeMoving(
            canvas: Canvas, holder: ViewHolder, dX: Float,
            dY: Float, isCurrentlyActive: Boolean,
        ) {
            canvas.drawColor(resources.getColor(R.color.blue_1F9EFF))
        }
    }

    /**
     * Builds one JSON object per row, with changeStock taken from the row's total and costPrice
     * passed through PriceUtil.changeY2F, then posts it with InventoryCheckApi and the remark
     * entered in StockCheckPopupView. A JSONException while building skips the request entirely.
     */
    @SingleClick(value = 3000)
    private fun initRestock(remark: String?) {
        try {
            val array = JSONArray()
            for (i in 0 until recordsBeanList.size) {
                val jsonObject = JSONObject()
                jsonObject.put("spuId", recordsBeanList[i].spuId)
                jsonObject.put("skuId", recordsBeanList[i].skuId)
                jsonObject.put("barCode", recordsBeanList[i].barCode)
                jsonObject.put("name", recordsBeanList[i].name)
                jsonObject.put("costPrice",
                    PriceUtil.changeY2F(recordsBeanList[i].costPrice))
                jsonObject.put("changeStock", recordsBeanList[i].total)
                array.put(jsonObject)
            }
            EasyHttp.post(this)
                .api(InventoryCheckApi()
                    .setRemark(remark)
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setCheckStockInfoDTO(array)
                )
                .request(object : HttpCallback<HttpData<*>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<*>) {
                        // Clears the list before finishing, so the save prompt in saveRemind has
                        // nothing left to ask about.
                        recordsBeanList.clear()
                        // Posts an Event with a fixed code through EventBusUtil before the screen
                        // closes.
                        EventBusUtil.sendEvent(Event<Any>(1118489))
                        finish()
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same per-row payload as initRestock through SaveCheckApi with an empty remark, and
     * follows the same success path: clear, post the event, finish.
     */
    @SingleClick(value = 3000)
    private fun saveRestock() {
        try {
            val array = JSONArray()
            for (i in 0 until recordsBeanList.size) {
                val jsonObject = JSONObject()
                jsonObject.put("spuId", recordsBeanList[i].spuId)
                jsonObject.put("skuId", recordsBeanList[i].skuId)
                jsonObject.put("barCode", recordsBeanList[i].barCode)
                jsonObject.put("name", recordsBeanList[i].name)
                jsonObject.put("costPrice",
                    PriceUtil.changeY2F(recordsBeanList[i].costPrice))
                jsonObject.put("changeStock", recordsBeanList[i].total)
                array.put(jsonObject)
            }
            EasyHttp.post(this)
                .api(SaveCheckApi()
                    .setRemark("")
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setCheckStockInfoDTO(array)
                )
                .request(object : HttpCallback<HttpData<*>>(this) {

                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<*>) {
                        recordsBeanList.clear()
                        EventBusUtil.sendEvent(Event<Any>(1118489))
                        finish()
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Binds every lateinit view and wires the adapter; the other methods rely on these fields
     * being set first.
     */
    override fun initView() {
        ivSearch = findViewById(R.id.iv_search)
        etSearch = findViewById(R.id.et_search)
        ivScan = findViewById(R.id.iv_scan)
        rvView = findViewById(R.id.rv_view)
        tvRawStock = findViewById(R.id.tv_raw_stock)
        tvProfit = findViewById(R.id.tv_profit)
        tvProfitNum = findViewById(R.id.tv_profit_num)
        tvProfitType = findViewById(R.id.tv_profit_type)
        tvMoney = findViewById(R.id.tv_money)
        spSave = findViewById(R.id.sp_save)
        spSubmit = findViewById(R.id.sp_submit)
        setTitleBarPadding()

        rvView.setLayoutManager(LinearLayoutManager(context))
        stockCheckAdapter = StockCheckAdapter()
        rvView.adapter = stockCheckAdapter

        // Swiping is switched off here, although the swipe listener and START/END move flags are
        // still registered on the draggable module.
        stockCheckAdapter.draggableModule.isSwipeEnabled = false
        stockCheckAdapter.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        stockCheckAdapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        stockCheckAdapter.setEmptyView(R.layout.no_data)

        // After an edit inside a row, recordsBeanList is rebuilt from the adapter's data, so the
        // adapter's values become the source the totals are computed from.
        stockCheckAdapter.onPriceChangesListener = object : StockCheckAdapter.OnPriceChangesListener {
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(stockCheckAdapter.data)
                calculateTotalPrice()
            }
        }

        stockCheckAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.ll_item -> {
                    // Opens the detail popup for row i; the bean it returns replaces position i in
                    // both the adapter and recordsBeanList, keeping the two aligned.
                    XPopup.Builder(context)
                        .asCustom(StockCheckMorePopupView(context,
                            "盘点",
                            stockCheckAdapter.data[i],
                            object : StockCheckMorePopupView.OnSelectCallBack {
                                override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                                    stockCheckAdapter.setData(i, bean)
                                    recordsBeanList[i] = bean
                                    calculateTotalPrice()
                                }
                            })).show()
                }
                // 删除按钮
                R.id.iv_del -> {
                    // The row is removed from both lists at the same index so later positions
                    // still match.
                    recordsBeanList.removeAt(i)
                    stockCheckAdapter.removeAt(i)
                    stockCheckAdapter.notifyItemChanged(i)
                    calculateTotalPrice()
                }
                R.id.iv -> {
                    // Closes the swipe menu of the row at position i.
                    val easySwipeMenuLayout =
                        stockCheckAdapter.getViewByPosition(i, R.id.easySwipeMenuLayout) as EasySwipeMenuLayout
                    easySwipeMenuLayout.resetStatus()
                }
            }
        }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var flag = false
                // Only the search action key is handled. All-digit text such as "6901234" is
                // queried directly, while text like "cola" opens the search popup. An empty box
                // also matches the digit pattern and is queried with an empty name. Returning true
                // marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!isNumeric(etSearch.text.toString().trim())) {
                        showSearch(etSearch)
                    } else {
                        initInventoryList(0, etSearch.text.toString())
                    }
                    hideKeyboard(etSearch)
                    flag = true
                }
                return flag
            }
        })
    }

    /**
     * Asks for confirmation before emptying the list; with no rows it only shows a toast.
     */
    override fun onRightClick(bar: TitleBar?) {
        super.onRightClick(bar)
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
                override fun onConfirm(dialog: BaseDialog?) { // 确定按钮轻触发
                    // Clears the list, pushes it to the adapter and resets the summary through
                    // calculateTotalPrice.
                    recordsBeanList.clear()
                    stockCheckAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onCancel(dialog: BaseDialog?) { // 取消按钮轻触发
                }
            })
            .show()
    }

    /**
     * Runs after initView; detail rows are appended to recordsBeanList, so whatever is already in
     * the list stays.
     */
    override fun initData() {
        id = intent.getStringExtra("id")
        stockOrderNo = intent.getStringExtra("stockOrderNo")

        if (!TextUtils.isEmpty(id)) {
            getCheckStockDetail()
        }
    }

    override fun addClick() {
        ivSearch.setOnClickListener(this)
        ivScan.setOnClickListener(this)
        spSave.setOnClickListener(this)
        spSubmit.setOnClickListener(this)

    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_scan -> {
                // The scanner starts only when every requested permission is granted; each scan
                // result is routed to getCode.
                XXPermissions.with(this)
                    .permission(Permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) { // 允许相机权限
                                ScanActivity.start(this@StockCheckActivity, object : ScanActivity.ScanListener {
                                    override fun onScan(result: String) {
                                        getCode(result)
                                    }
                                })
                            }
                        }
                    })
            }
            R.id.iv_search -> {
                // Same routing as the keyboard search action: digit-only text is queried directly,
                // and any other text opens the search popup.
                if (!isNumeric(etSearch.text.toString().trim())) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.text.toString())
                }
                hideKeyboard(etSearch)
            }
            // Save and submit both require at least one row; otherwise a toast is shown and
            // nothing is sent.
            R.id.sp_save -> {
                hideKeyboard(etSearch)
                if (recordsBeanList != null && recordsBeanList!!.size > 0) {
                    saveRestock()
                } else {
                    ToastUtils.show("请先选择盘点商品")
                }
            }
            R.id.sp_submit -> {
                hideKeyboard(etSearch)
                if (recordsBeanList != null && recordsBeanList!!.size > 0) {
                    // The submit popup is given the current summary texts as they stand, and
                    // selecting in it sends initRestock with the entered remark.
                    XPopup.Builder(context)
                        .autoOpenSoftInput(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(StockCheckPopupView(context, tvProfit.text.toString(),
                            tvProfitNum.text.toString(),
                            tvProfitType.text.toString(),
                            tvMoney.text.toString(),
                            object : StockCheckPopupView.OnSelectCallBack {
                                override fun onSelect(isSelected: Boolean, remark: String?) {
                                    initRestock(remark)
                                }
                            })).show()
                } else {
                    ToastUtils.show("请先选择盘点商品")
                }
            }
        }
    }

    /**
     * Handles a scanned code like a numeric search: it closes an open search popup, queries with
     * the code and mirrors it into the search box.
     */
    private fun getCode(code: String?) {
        if (inventoryGoodsSearchPopupView != null && inventoryGoodsSearchPopupView!!.isShow) {
            inventoryGoodsSearchPopupView!!.dismiss()
        }
        LogUtils.e(code)
        initInventoryList(0, code)
        etSearch.setText(code)
        KeyboardUtils.hideSoftInput(this)
    }


    /**
     * On ACTION_DOWN, the soft keyboard is hidden when the focused view is an EditText and the
     * touch falls outside it; the event is then dispatched normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideInput(view, event)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view!!.windowToken, 0)
                }
            }
            return super.dispatchTouchEvent(event)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(event)) {
            true
        } else onTouchEvent(event)
    }

    /**
     * Compares the touch point with the EditText's window bounds, using strict inequalities. For a
     * box at left 20, top 100, size 300 by 50, a touch at (150,120) returns false and one at
     * (150,200) returns true. A touch exactly on an edge counts as outside. A non-EditText or null
     * focus always returns false.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * The popup is anchored to the view passed in on its first creation only; later calls just
     * refresh the search text and show it again.
     */
    private fun showSearch(view: View) {
        if (inventoryGoodsSearchPopupView == null) {
            inventoryGoodsSearchPopupView = XPopup.Builder(this).atView(view)
                .isViewMode(true).isRequestFocus(false).dismissOnTouchOutside(true)
                .autoOpenSoftInput(false).asCustom(InventoryGoodsSearchPopupView(
                    this, object : InventoryGoodsSearchPopupView.OnSelectCallBack {
                        override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                            // The selected bean is passed through clone() before it is added to
                            // the list.
                            val bean1 = bean.clone()
                            addGoodsList(bean1!!)
                        }
                    })) as InventoryGoodsSearchPopupView?
        }
        inventoryGoodsSearchPopupView!!.setSearch_name(etSearch.text.toString())
        inventoryGoodsSearchPopupView!!.show()
    }

    /**
     * Merges a bean into the list by skuId and moves the affected row to the top. For a match,
     * number goes up by one and total becomes number times costPrice. A row at costPrice "2.50"
     * and number 3 becomes number 4 with total "10.00". Only the first matching row is updated. A
     * new bean starts at number 1 with total equal to its costPrice, or "0" when costPrice is
     * empty.
     */
    private fun addGoodsList(bean: InbentoryInquiryApi.Bean.RecordsBean) {

        if (recordsBeanList != null && recordsBeanList.size > 0) {
            var isTrue = false
            for (i in 0 until recordsBeanList.size) {
                if (recordsBeanList[i].skuId == bean.skuId) {
                    isTrue = true
                    recordsBeanList[i]
                        .number = recordsBeanList[i]
                        .number + 1
                    // Defaults used when parsing fails. Because number has already been
                    // incremented, an unparsable costPrice leaves price at 0 and total at "0".
                    var number = BigDecimal(0)
                    var price = BigDecimal(0)
                    try {
                        number = BigDecimal(recordsBeanList[i].number)
                        price = BigDecimal(recordsBeanList[i].costPrice)
                    } catch (e: Exception) {
                    }

                    var total = number * price
                    recordsBeanList[i].total = "" + total

                    // Takes the updated row out and reinserts it at index 0, then refreshes the
                    // adapter, so the latest scanned item is shown first.
                    val temDate: InbentoryInquiryApi.Bean.RecordsBean = recordsBeanList[i]
                    recordsBeanList.removeAt(i) // 删除原数据
                    recordsBeanList.add(0, temDate) // 将修改过的值插入
                    stockCheckAdapter.setList(recordsBeanList)
                    //滑动到顶部
                    rvView.smoothScrollToPosition(0)
                    break
                }
            }
            // The loop found no matching skuId, so the bean is inserted as a new row at the top.
            if (!isTrue) {
                bean.number = 1
                var total = "0"
                if (!bean.costPrice.equals("")) {
                    total = bean.costPrice
                }
                bean.total = total
                recordsBeanList.add(0, bean)
                stockCheckAdapter.setList(recordsBeanList)
                //滑动到顶部
                rvView.smoothScrollToPosition(0)
            }
        } else {
            // With an empty list, the bean is added the same way as an unmatched one, but without
            // scrolling.
            bean.number = 1
            var total = "0"
            if (!bean.costPrice.equals("")) {
                total = bean.costPrice
            }
            bean.total = total
            recordsBeanList.add(0, bean)
            stockCheckAdapter.setList(recordsBeanList)
        }
        calculateTotalPrice()
    }

    /**
     * Matches the whole string against "[0-9]*", so "123" and "" return true while "12a", "-5" and
     * " 12" return false. Callers trim first. Pattern.matcher throws on a null argument.
     */
    fun isNumeric(str: String?): Boolean {
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val isNum: Matcher = pattern.matcher(str)
        return isNum.matches()
    }

    //    查询商品
    private fun initInventoryList(index: Int, search_name: String?) {
        EasyHttp.post(this)
            .api(InbentoryInquiryApi()
                .setPageSize(10)
                .setPageNum(1)
                .setName(search_name)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean>>(this) {


                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean>) {
                    if (CollectionUtils.isNotEmpty(data.data.records)) {
                        // Exactly one match is added straight to the list; several matches open
                        // the search popup so the user can pick one; none shows a toast.
                        if (data.data.records.size == 1) {
                            // Price fields are converted with PriceUtil.changeF2Y only on this
                            // single-match path, before addGoodsList uses costPrice to compute the
                            // total.
                            data.data.records[0].costPrice =
                                PriceUtil.changeF2Y(data.data.records[0].costPrice)
                            data.data.records[0].salePrice =
                                PriceUtil.changeF2Y(data.data.records[0].salePrice)
                            data.data.records[0].total =
                                PriceUtil.changeF2Y(data.data.records[0].total)
                            data.data.records[0].discountPrice =
                                PriceUtil.changeF2Y(data.data.records[0].discountPrice)

                            addGoodsList(data.data.records[0])
                        } else {
                            etSearch.setText(search_name)
                            showSearch(etSearch)
                            hideKeyboard(etSearch)
                        }
                    } else {
                        ToastUtils.show("没有查询到商品")
                    }
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    //详情
    private fun getCheckStockDetail() {
        EasyHttp.post(this)
            .api(GetCheckStockDetailApi()
                .setId(id)
                .setStockOrderNo(stockOrderNo)
                .setType("50")
            )
            .request(object : HttpCallback<HttpData<List<GetCheckStockDetailApi.Bean>>>(this) {

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onSucceed(data: HttpData<List<GetCheckStockDetailApi.Bean>>) {
                    // Field mapping: beforeStock becomes stock, afterStock becomes number (the
                    // counted quantity), changeStock becomes total, and totalPrice becomes
                    // profitLoss. All price fields pass through changeF2Y.
                    for (i in 0 until data.data.size) {
                        val recordsBean = InbentoryInquiryApi.Bean.RecordsBean()
                        recordsBean.barCode = data.data[i].barCode
                        recordsBean.name = data.data[i].name
                        recordsBean.stock = data.data[i].beforeStock
                        recordsBean.number = data.data[i].afterStock
                        recordsBean.total = data.data[i].changeStock
                        recordsBean.costPrice = PriceUtil.changeF2Y(data.data[i].costPrice)
                        recordsBean.discountPrice = PriceUtil.changeF2Y(data.data[i].discountPrice)
                        recordsBean.salePrice = PriceUtil.changeF2Y(data.data[i].retailPric)
                        recordsBean.profitLoss = PriceUtil.changeF2Y(data.data[i].totalPrice)
                        recordsBean.orderRemark = data.data[i].remark

                        recordsBean.spuId = data.data[i].spuId
                        recordsBean.skuId = data.data[i].skuId

                        recordsBeanList.add(recordsBean)
                    }
                    stockCheckAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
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
     * For each row, the difference is number minus stock, and the money amount is that difference
     * times costPrice. The displayed quantity sums number, not stock. Example: a row with stock
     * 10, number 7 and costPrice 2.00, plus a row with stock 5, number 6 and costPrice 1.50, give
     * a net difference of -2, which shows as loss 2. The money total is -4.50, which shows as
     * "-￥4.50". The quantity shown is 13.
     */
    fun calculateTotalPrice() {
        try {
            var totalPrice = BigDecimal("0.00")
            var profitLoss = BigDecimal("0")
            var rawStock = BigDecimal("0")
            if (recordsBeanList.size > 0) {
                for (i in 0 until recordsBeanList.size) {
                    // Any row whose stock, number or costPrice cannot be parsed by BigDecimal
                    // throws, and the catch at the end replaces the whole summary with zeros.
                    var rawStockNum = BigDecimal(recordsBeanList[i].stock)
                    var físico = BigDecimal(recordsBeanList[i].number)
                    var profitLossSize = físico.subtract(rawStockNum)
                    var total = profitLossSize.multiply(BigDecimal(recordsBeanList[i].costPrice))
                    profitLoss = profitLossSize.add(profitLoss)
                    totalPrice = totalPrice.add(total)
                    // tvRawStock ends up holding the sum of the counted quantities (number) across
                    // all rows.
                    rawStock = rawStock.add(físico)
                }
                // A negative net difference is shown without its sign under the loss label; zero
                // falls into the gain label with "0".
                if (profitLoss.signum() < 0) {
                    tvProfit.setText("盘亏：")
                    tvProfitNum.setText(profitLoss.toString().replace("-", ""))
                } else if (profitLoss.signum() > 0) {
                    tvProfit.setText("盘盈：")
                    tvProfitNum.setText("" + profitLoss)
                } else {
                    tvProfit.setText("盘盈：")
                    tvProfitNum.setText("0")
                }

                // Branches on PriceUtil.compareTo returning -1 or 1; any other result shows "￥0".
                if (PriceUtil.compareTo("" + totalPrice, "0").equals(-1)) {
                    tvProfitType.setText("亏：")
                    // Turns "-4.50" into "-￥4.50" by putting the currency sign after the minus.
                    tvMoney.setText(totalPrice.toString().replace("-", "-￥"))
                } else if (PriceUtil.compareTo("" + totalPrice, "0").equals(1)) {
                    tvProfitType.setText("盈：")
                    tvMoney.setText("￥" + totalPrice)
                } else {
                    tvProfitType.setText("盈：")
                    tvMoney.setText("￥0")
                }
                tvRawStock.setText(rawStock.toString())
            } else {
                tvProfit.setText("盘盈：")
                tvProfitNum.setText("0")
                tvProfitType.setText("盈：")
                tvMoney.setText("￥0")
                tvRawStock.setText("0")
            }
        } catch (e: Exception) {
            tvProfit.setText("盘盈:")
            tvProfitNum.setText("0")
            tvProfitType.setText("盈:")
            tvMoney.setText("0")
            tvRawStock.setText("0")
        }
    }

    override fun onLeftClick(bar: TitleBar?) {
        saveRemind()
    }

    /**
     * The system back key is routed to saveRemind instead of the default back handling, so the
     * screen closes only through finish.
     */
    override fun onBackPressed() {
        saveRemind()
    }

    /**
     * When rows exist, a prompt is shown: saving goes through onClick(spSave), which runs the
     * sp_save branch and saveRestock, while closing finishes without sending anything. With no
     * rows the screen just closes.
     */
    private fun saveRemind() {
        if (recordsBeanList != null && recordsBeanList!!.size > 0) {
            XPopup.Builder(context).autoOpenSoftInput(false)
                .asCustom(ReconfirmPopupView(
                    context,
                    "是否保存单据？",
                    object : ReconfirmPopupView.OnSelectCallBack {
                        override fun onSave() {
                            onClick(spSave)
                        }

                        override fun onClose() {
                            finish()
                        }
                    })).show()
        } else {
            finish()
        }
    }
}
