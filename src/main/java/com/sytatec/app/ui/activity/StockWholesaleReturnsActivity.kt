/*
 * Edits a wholesale-return document whose goods rows are held both in recordsBeanList and in the
 * adapter. Rows come from search, scan or loading an existing order; the document is then saved as
 * a draft or submitted as a return. Lookups go through initInventoryList, which either adds a
 * single hit through addGoodsList or opens the search popup. Every change to the rows or to the
 * price mode ends in calculateTotalPrice. The price mode in type picks which per-row price is
 * totalled, and it is pushed to the adapter before each refresh. Submitting first runs
 * initJSONarray, which checks the rows and returns null to stop the request, then hands the array
 * to initSaveRestock or, after a confirm popup, to initRestock.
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
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.permissions.OnPermissionCallback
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
import com.sytatec.app.ui.adapter.InventorypWholesaleReturnsAdapter
import com.sytatec.app.ui.popup.InventoryGoodsClassifyPopupView
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockClientSurePopupView
import com.sytatec.app.ui.popup.StockWholesaleReturnsPopupView

import java.math.BigDecimal
import java.util.regex.Pattern

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *    desc   : 所有单据下的批发退货
 */
class StockWholesaleReturnsActivity : AppActivity(), View.OnClickListener {

    private lateinit var llTop: LinearLayout
    private lateinit var tbTitle: TitleBar
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivScan: ImageView
    private lateinit var rvView: RecyclerView
    /**
     * Filled by calculateTotalPrice: tvTotalNum receives the number of rows, tvPieceNum the sum of
     * number plus giveNum over all rows, and tvTotalPrice the amount for the current price mode.
     */
    private lateinit var tvTotalNum: TextView            //总数量
    private lateinit var tvPieceNum: TextView            //总件数
    private lateinit var tvTotalPrice: TextView          //总价钱

    private lateinit var spSaveDraft: ShapeTextView//保存
    private lateinit var spSave: ShapeTextView//批发退货

    /**
     * Check mark, label and tap target for price mode 1; ll_jinhuo toggles the mode in onClick.
     */
    private lateinit var tv_jinhuo : TextView
    private lateinit var iv_jinhuo : ImageView
    private lateinit var ll_jinhuo : LinearLayout

    /**
     * The same trio for price mode 3; tv_pifa_item is made visible only while type is 3.
     */
    private lateinit var tv_pifa : TextView
    private lateinit var iv_pifa : ImageView
    private lateinit var ll_pifa : LinearLayout
    private lateinit var tv_pifa_item : TextView

    /**
     * Built lazily by showSearch on first use and reused afterwards; getCode dismisses it if it is
     * showing.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null

    private var categoryID: String? = null
    /**
     * Set together by the category picker. categoryIDs holds the first two picked ids joined by a
     * comma, and categoryNames holds the matching names. categoryRate is the second level's rate,
     * which is divided by 100 before use. addGoodsList and the picker copy these into rows that
     * have no category.
     */
    private var categoryIDs: String? = null
    private var categoryNames: String? = null
    private var categoryRate: String? = null
    /**
     * Read from the "supplierID" and "supplierName" intent extras in initView; when the extras are
     * absent they stay null, and addGoodsList then leaves a row's supplier as it came.
     */
    private var supplierID: String? = null
    private var supplierName: String? = null
    /**
     * Public so that RecordSelectCallback can write an edited row back at its adapter position.
     */
    lateinit var inventorypWholesaleReturnsAdapter: InventorypWholesaleReturnsAdapter
    /**
     * Rows that totals, validation and the JSON body are built from; edits remove or insert at the
     * same index here and in the adapter so that positions match.
     */
    var recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = ArrayList()
    /**
     * Set from the server's barcode configuration by getQueryConfigBarcode.
     */
    private var enableBatch = false

    /**
     * Sent as amtType on both the save and the return requests and given to the adapter;
     * getOrderList replaces it with the stored order's value.
     */
    private var type = 2   //1进货价 2折后价 3批发价
    /**
     * Both are read from intent extras in initData; a non-empty id means an existing order is
     * being edited, so it is loaded and its id is sent back with each save.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StockWholesaleReturnsActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, id: String?, stockOrderNo: String?) {
            val intent = Intent(context, StockWholesaleReturnsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_wholesale_returns
    }

    @SingleClick(3000)
    private fun initRestock(
        remark: String,
        jsonArray: JSONArray,
        objectId: String,
        settlementType: Int
    ) {
        // Submits the return with the rows, the remark, the client id as objectId and the
        // settlement type chosen in the confirm popup, plus the price mode as amtType and the
        // order id and number. The same "20" type string is used by the save and detail requests,
        // and RestockCallback closes the screen on success.
        EasyHttp.post(this)
            .api(
                InventoryRestockApi()
                    .setRemark(remark)
                    .setInStockInfoList(jsonArray)
                    .setObjectId(objectId)
                    .setId(id)
                    .setAmtType(type)
                    .setSettlementType(settlementType)
                    .setStockOrderNo(stockOrderNo)
                    .setType("20")
            )
            .request(RestockCallback(this, this))
    }

    /**
     * 保存和入库
     * jsonArray 数据
     */
    @SingleClick(3000)
    private fun initSaveRestock(jsonArray: JSONArray?) {
        // Saves the rows as a draft with the current price mode.
        val api = StockInOutSaveApi() //保存api
        api.setType("20")
        api.setInOutStockInfoReqDtos(jsonArray)
        // The id and order number are attached only when the screen was opened for an existing
        // order, so a fresh document sends neither.
        if (!TextUtils.isEmpty(id)) {
            api.setId(id)
            api.setStockOrderNo(stockOrderNo)
        }
        // SaveOrderCallback shows the loading dialog during the call and finishes the activity
        // once the save succeeds.
        EasyHttp.post(this)
            .api(api.setAmtType(type))
            .request(SaveOrderCallback(this, this))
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

        tv_jinhuo = findViewById(R.id.tv_jinhuo)
        iv_jinhuo = findViewById(R.id.iv_jinhuo)
        ll_jinhuo = findViewById(R.id.ll_jinhuo)

        tv_pifa = findViewById(R.id.tv_pifa)
        iv_pifa = findViewById(R.id.iv_pifa)
        ll_pifa = findViewById(R.id.ll_pifa)
        tv_pifa_item = findViewById(R.id.tv_pifa_item)

        // Neither start overload puts these extras, so they are set only when a caller adds them
        // to the intent.
        supplierName = intent.getStringExtra("supplierName")
        supplierID = intent.getStringExtra("supplierID")

        rvView.layoutManager = LinearLayoutManager(context)
        inventorypWholesaleReturnsAdapter = InventorypWholesaleReturnsAdapter()
        rvView.adapter = inventorypWholesaleReturnsAdapter
        // The adapter needs the price mode before it binds rows, so the mode is set right after
        // attaching and again whenever type changes.
        inventorypWholesaleReturnsAdapter.setType(type)
        // Swiping is switched off here, so onItemSwipeListener acts only if this flag is turned
        // on; the move flags would then allow swipes in both horizontal directions.
        inventorypWholesaleReturnsAdapter.draggableModule.isSwipeEnabled = false //不能拖动
        inventorypWholesaleReturnsAdapter.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        inventorypWholesaleReturnsAdapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(
            ItemTouchHelper.START or ItemTouchHelper.END
        )

        inventorypWholesaleReturnsAdapter.setEmptyView(R.layout.no_data)

        // When the adapter reports a price change, recordsBeanList is refilled from adapter.data,
        // so the totals are computed from what the adapter holds.
        inventorypWholesaleReturnsAdapter.setOnPriceChangesListener(object :
            InventorypWholesaleReturnsAdapter.OnPriceChangesListener {
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(inventorypWholesaleReturnsAdapter.data)
                calculateTotalPrice()
            }
        })
        inventorypWholesaleReturnsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    // The row is removed at the same position from both the list and the adapter
                    // so their indexes stay aligned, and the totals are then recalculated.
                    recordsBeanList.removeAt(position)
                    inventorypWholesaleReturnsAdapter.removeAt(position)
                    inventorypWholesaleReturnsAdapter.notifyItemChanged(position)
                    calculateTotalPrice()

                    // 删除项
                }
                R.id.ll_item -> {
                    // Opens the row editor on this row's bean; on confirm, RecordSelectCallback
                    // puts the result at the same position in the adapter and the list and
                    // refreshes the totals.
                    XPopup.Builder(getContext())
                        .autoOpenSoftInput(true)
                        .asCustom(
                            StockWholesaleReturnsPopupView(
                                getContext(),
                                "批发退货",
                                type,
                                adapter.data[position] as InbentoryInquiryApi.Bean.RecordsBean,
                                RecordSelectCallback(this, position)
                            )
                        )
                        .show()
                }
                R.id.tv_goods_action_cancel -> {
                    // Closes this row's swipe menu; the cast expects the row layout to contain an
                    // EasySwipeMenuLayout with that id.
                    val easySwipeMenuLayout =
                        adapter.getViewByPosition(
                            position,
                            R.id.easySwipeMenuLayout
                        ) as EasySwipeMenuLayout
                    easySwipeMenuLayout.resetStatus()
                }
            }
        }


        // The keyboard's search key does the same as tapping ivSearch. Trimmed text made only of
        // letters and digits goes straight to a lookup, and anything else, such as Chinese text or
        // text with inner spaces, opens the search popup. Returning true consumes the action.
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!isNumeric(etSearch.text.toString().trim { it <= ' ' })) {
                        showSearch(etSearch)
                    } else {
                        initInventoryList(0, etSearch.text.toString())
                    }
                    hideKeyboard(etSearch)
                    return true
                }
                return false
            }
        })
    }

    /**
     * 拖动事件
     */
    var onItemSwipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
        // The start and clear callbacks only log the position.
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("11111", "" + pos)
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("22222", "" + pos)
        }

        // A row swiped away leaves recordsBeanList at pos, and the totals are recomputed from what
        // remains.
        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("33333", "" + pos)
            recordsBeanList.removeAt(pos)
            inventorypWholesaleReturnsAdapter.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {
            // While a row is being swiped, the canvas behind it is filled with the blue colour
            // resource.
            canvas.drawColor(resources.getColor(R.color.blue_1F9EFF))
        }
    }


    override fun initData() {
        // Only a non-empty id triggers loading the stored order; otherwise the document starts
        // empty.
        id = intent.getStringExtra("id")
        stockOrderNo = intent.getStringExtra("stockOrderNo")
        if (!TextUtils.isEmpty(id)) {
            getOrderList()
        }
    }

    private fun getOrderList() {
        // Loads an existing order's rows with type "20" and status false and rebuilds each row as
        // a RecordsBean. Incoming prices are converted with PriceUtil.changeF2Y, while outgoing
        // prices in initJSONarray go through changeY2F.
        EasyHttp.post(this)
            .api(
                StockDetailsApi()
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setType("20")
                    .setStatus(false)
            )
            .request(object : HttpCallback<HttpData<StockDetailsApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<StockDetailsApi.Bean>) {
                    // The stored mode replaces the default 2. Only modes 1 and 3 need a check mark
                    // lit, because mode 2 is shown by both options being unchecked.
                    type = data.data.amtType
                    if (type == 1) {
                        iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                        tv_jinhuo.setTextColor(getResources().getColor(R.color.blue_1F9EFF))
                    } else if (type == 3) {
                        iv_pifa.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                        tv_pifa.setTextColor(getResources().getColor(R.color.blue_1F9EFF))
                        tv_pifa_item.setVisibility(View.VISIBLE)
                    }

                    // Rows are appended to recordsBeanList, which is still empty at this point
                    // unless goods were added before the response arrived.
                    if (CollectionUtils.isNotEmpty(data.data.infoAppVOS)) {
                        for (value in data.data.infoAppVOS) {
                            val bean = InbentoryInquiryApi.Bean.RecordsBean()
                            bean.setCostPrice(PriceUtil.changeF2Y(value.costPrice))
                            // newPrice and salePrice both take the stored salePrice. The stored
                            // price becomes discountPrice, changeStock becomes the row's number,
                            // and afterStock is kept as text in stock.
                            bean.setNewPrice(PriceUtil.changeF2Y(value.salePrice))
                            bean.setSalePrice(PriceUtil.changeF2Y(value.salePrice))
                            bean.setArtCode(value.artCode)
                            bean.setCategoryIds(value.categoryIds)
                            bean.setCategoryName(value.categoryDetail)
                            bean.setUnitName(value.unitName)
                            bean.setUnitId(value.unitId)
                            bean.setSkuId(value.skuId)
                            bean.setSpuId(value.spuId)
                            bean.setBarCode(value.barCode)
                            bean.setTotal(PriceUtil.changeF2Y(value.totalPrice))
                            bean.setName(value.name)
                            bean.setCategoryIds(value.categoryIds)
                            bean.setCategoryName(value.categoryDetail)
                            bean.setNumber(Integer.valueOf(value.changeStock))
                            bean.setWholesalePrice(PriceUtil.changeF2Y(value.wholesalePrice))
                            bean.setStock("" + value.afterStock)
                            bean.setDiscountPrice(PriceUtil.changeF2Y(value.price))
                            bean.setDiscountRate(value.discountRate)
                            recordsBeanList.add(bean)
                        }
                    }
                    // The adapter receives the loaded mode before the list, so the rows bind with
                    // that mode.
                    inventorypWholesaleReturnsAdapter.setType(type)
                    inventorypWholesaleReturnsAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }


    override fun onRightClick(titleBar: TitleBar) {
        // The title bar's right button opens the category picker.
        super.onRightClick(titleBar)
        showSelectCategory()
    }

    override fun addClick() {
        ivSearch.setOnClickListener(this)
        ivScan.setOnClickListener(this)
        spSaveDraft.setOnClickListener(this)
        spSave.setOnClickListener(this)

        ll_jinhuo.setOnClickListener(this)
        ll_pifa.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        // Branches compare view instances, so only the views registered in addClick reach them.
        when (view) {
            ivSearch -> {
                if (!isNumeric(etSearch.text.toString().trim { it <= ' ' })) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.text.toString())
                }
                hideKeyboard(etSearch)
            }
            ivScan -> {
                // The scanner opens only when the camera permission was granted in full; the
                // scanned text then goes through getCode like a typed search.
                XXPermissions.with(this).permission("android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                ScanActivity.start(
                                    this@StockWholesaleReturnsActivity,
                                    object : ScanActivity.ScanListener {
                                        override fun onScan(result: String) {
                                            getCode(result)
                                        }
                                    })
                            }
                        }
                    })
            } //打开扫码能力，扫码后返回条码值
            spSaveDraft -> { //保存
                hideKeyboard(etSearch)
                // The draft path runs the same checks in initJSONarray. A null result means a row
                // failed and has already been flagged, so nothing is sent.
                if (recordsBeanList != null && recordsBeanList.size > 0) {
                    val jsonArray = initJSONarray(false)
                    if (jsonArray != null) {
                        initSaveRestock(jsonArray)
                    }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }
            spSave -> { //批发退货
                hideKeyboard(etSearch)
                if (recordsBeanList != null && recordsBeanList.size > 0) {
                    val jsonArray = initJSONarray(true)
                    if (jsonArray != null) {
                        // The confirm popup shows the three footer texts. It returns the remark,
                        // client id and settlement type, which become the return request's remark,
                        // objectId and settlementType.
                        XPopup.Builder(getContext())
                            .autoOpenSoftInput(false)
                            .dismissOnTouchOutside(true)
                            .asCustom(
                                StockClientSurePopupView(
                                    getContext(),
                                    "批发退货",
                                    tvPieceNum.text.toString(),
                                    tvTotalNum.text.toString(),
                                    tvTotalPrice.text.toString(),
                                    object: StockClientSurePopupView.OnSelectCallBack {
                                        override fun onSelect(
                                            select: Boolean,
                                            remark: String,
                                            clientID: String,
                                            clientType: Int
                                        ) {
                                            initRestock(remark, jsonArray, clientID, clientType)
                                        }
                                    }
                                ))
                            .show()
                    }
                } else {
                    ToastUtils.show("请先选择商品")
                }
            }
            ll_jinhuo -> {
                // The mode-1 option toggles between mode 1 and the default 2, and choosing 1 also
                // clears the mode-3 option, so at most one option is lit. For example, in mode 3 a
                // tap gives mode 1, unchecks the other option and hides tv_pifa_item.
                if (type == 1) {
                    type = 2
                    iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_jinhuo.setTextColor(getResources().getColor(R.color.gray_999999))
                } else {
                    type = 1
                    iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                    tv_jinhuo.setTextColor(getResources().getColor(R.color.blue_1F9EFF))
                    iv_pifa.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_pifa.setTextColor(getResources().getColor(R.color.gray_999999))
                    tv_pifa_item.setVisibility(View.GONE)
                }
                // The adapter must learn the new mode and redraw every row, and the totals switch
                // to the matching price field.
                inventorypWholesaleReturnsAdapter.setType(type)
                inventorypWholesaleReturnsAdapter.notifyDataSetChanged()
                calculateTotalPrice()
            }

            ll_pifa -> {
                // This mirrors the branch above for the mode-3 option: it toggles between 3 and 2,
                // and choosing 3 clears the mode-1 option.
                if (type == 3) {
                    type = 2
                    iv_pifa.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_pifa.setTextColor(getResources().getColor(R.color.gray_999999))
                    tv_pifa_item.setVisibility(View.GONE)
                } else {
                    type = 3
                    iv_pifa.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                    tv_pifa.setTextColor(getResources().getColor(R.color.blue_1F9EFF))
                    tv_pifa_item.setVisibility(View.VISIBLE)
                    iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_jinhuo.setTextColor(getResources().getColor(R.color.gray_999999))
                }
                inventorypWholesaleReturnsAdapter.setType(type)
                inventorypWholesaleReturnsAdapter.notifyDataSetChanged()
                calculateTotalPrice()
            }
        }
    }

    /**
     * 扫码或者输入商品搜索
     *
     * @param code
     */
    private fun getCode(code: String) {
        // An open search popup is dismissed first. The lookup then either adds a single hit as a
        // row or reopens the popup with this code as its search text.
        if (inventoryGoodsSearchPopupView != null && inventoryGoodsSearchPopupView!!.isShow()) {
            inventoryGoodsSearchPopupView!!.dismiss()
        }
        LogUtils.e(code)
        initInventoryList(0, code)
        // The code is placed in the search field so that a later search popup starts from it.
        etSearch.setText(code)
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 如果焦点在EditText上，隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each finger-down, a touch outside the focused EditText hides the soft keyboard before
        // the event goes on to normal dispatch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(ev)) {
            // Events other than finger-down go to the window first and fall back to onTouchEvent
            // when the window does not consume them.
            true
        } else onTouchEvent(ev)
    }

    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Returns true only when v is an EditText and the touch lies strictly outside its
        // rectangle in window coordinates. For example, for a field at left 20 and top 100 of size
        // 200 by 40, a touch at (250, 110) has x not below 220, so the result is true. A touch
        // exactly on an edge also counts as outside.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 显示商品搜索弹窗
     *
     * @param view
     */
    private fun showSearch(view: View) {
        // The popup is built once, anchored to the view passed on the first call, and reused
        // afterwards.
        if (inventoryGoodsSearchPopupView == null) {
            inventoryGoodsSearchPopupView = XPopup.Builder(this)
                .atView(view)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true) //点击外部弹窗消失
                .autoOpenSoftInput(false)
                .asCustom(
                    InventoryGoodsSearchPopupView(
                        this,
                        object : InventoryGoodsSearchPopupView.OnSelectCallBack {
                            override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {
                                // The picked bean is cloned because addGoodsList writes number,
                                // total, supplier and category into it, and the clone leaves the
                                // popup's own item untouched.
                                val cloneBean = bean.clone()
                                addGoodsList(cloneBean)
                            }
                        })) as InventoryGoodsSearchPopupView
        }
        // Each show refreshes the popup's search text from etSearch.
        inventoryGoodsSearchPopupView!!.setSearch_name(etSearch.text.toString())
        inventoryGoodsSearchPopupView!!.show()
    }

    /**
     * 添加改变list集合 （已有的商品数量加一，否则新增）
     *
     * @param bean
     */
    private fun addGoodsList(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        // A supplier is stamped onto the row only when the screen was given one.
        if (!TextUtils.isEmpty(supplierID)) {
            bean.setSupplierId(supplierID)
            bean.setSupplier(supplierName)
        }

        // A category picked earlier overrides the bean's own category, and its discountPrice
        // becomes salePrice times categoryRate / 100; for example, salePrice 20 with rate 80 gives
        // 16.
        if (!TextUtils.isEmpty(categoryIDs)) {
            bean.setCategoryRate(categoryRate)
            if (!TextUtils.isEmpty(bean.salePrice)) {
                bean.setDiscountPrice(
                    "" + PriceUtil.multiply(bean.salePrice, "" + PriceUtil.divide(categoryRate, "100"))
                )
            }
            bean.setCategoryIds(categoryIDs)
            bean.setCategoryName(categoryNames)
        }
        if (recordsBeanList != null && recordsBeanList.size > 0) {
            var isChanged = false
            // An existing row is matched by skuId when the incoming bean has a non-zero one, and
            // by barCode otherwise. The first match gains one unit and moves to the top.
            for (i in recordsBeanList.indices) {
                if (bean.skuId != 0) {
                    if (recordsBeanList[i].skuId == bean.skuId) {
                        recordsBeanList[i].number = recordsBeanList[i].number + 1
                        // total becomes number times costPrice, or 0 when either value cannot be
                        // turned into a BigDecimal; for example, number 2 going to 3 at costPrice
                        // 5.00 gives 15.00.
                        val amount = try {
                            (BigDecimal(recordsBeanList[i].number)
                                .multiply(BigDecimal(recordsBeanList[i].costPrice)))
                        } catch (e: Exception) {
                            (BigDecimal(0).multiply(BigDecimal(0)))
                        }
                        recordsBeanList[i].total = "$amount"
                        val entity = recordsBeanList[i]
                        // The row is moved to index 0 so the most recently added goods show first,
                        // and break stops the index loop before it runs over the reordered list.
                        recordsBeanList.removeAt(i)
                        recordsBeanList.add(0, entity)
                        inventorypWholesaleReturnsAdapter.setType(type)
                        inventorypWholesaleReturnsAdapter.setList(recordsBeanList)
                        rvView.smoothScrollToPosition(0)
                        isChanged = true
                        break
                    }
                } else {
                    if (recordsBeanList[i].barCode.equals(bean.barCode)) {
                        recordsBeanList[i].number = recordsBeanList[i].number + 1
                        val amount = try {
                            (BigDecimal(recordsBeanList[i].number)
                                .multiply(BigDecimal(recordsBeanList[i].costPrice)))
                        } catch (e: Exception) {
                            (BigDecimal(0).multiply(BigDecimal(0)))
                        }
                        recordsBeanList[i].total = "$amount"
                        val entity = recordsBeanList[i]
                        recordsBeanList.removeAt(i)
                        recordsBeanList.add(0, entity)
                        inventorypWholesaleReturnsAdapter.setType(type)
                        inventorypWholesaleReturnsAdapter.setList(recordsBeanList)
                        rvView.smoothScrollToPosition(0)
                        isChanged = true
                        break
                    }
                }
            }
            // With no match, the bean becomes a new row of quantity 1 at the top. Its total is
            // discountPrice unless costPrice is the empty string, in which case the total is "0".
            if (!isChanged) {
                if (!TextUtils.isEmpty(supplierName)) {
                    bean.setSupplier(supplierName)
                }
                bean.setNumber(1)
                bean.total = if (!bean.costPrice .equals("")) {
                    bean.discountPrice
                } else {
                    "0"
                }
                recordsBeanList.add(0, bean)
                inventorypWholesaleReturnsAdapter.setType(type)
                inventorypWholesaleReturnsAdapter.setList(recordsBeanList)
                rvView.smoothScrollToPosition(0)
            }
        } else {
            // The same as the no-match case, for an empty list.
            if (!TextUtils.isEmpty(supplierName)) {
                bean.setSupplier(supplierName)
            }
            bean.setNumber(1)
            bean.total = if (!bean.costPrice .equals("")) {
                bean.discountPrice
            } else {
                "0"
            }
            recordsBeanList.add(0, bean)
            inventorypWholesaleReturnsAdapter.setType(type)
            inventorypWholesaleReturnsAdapter.setList(recordsBeanList)
        }
        calculateTotalPrice()
    }


    fun isNumeric(str: String?): Boolean {
        // Returns true when str consists only of ASCII letters and digits, empty included. So
        // "ABC123" and "" pass, while "12.5" or Chinese text fail, and a null argument throws at
        // the !!.
        val numPattern = Pattern.compile("[a-z0-9A-Z]*")
        val isChar = numPattern.matcher(str!!)
        return if (!isChar.matches()) {
            false
        } else true
    }

    /**
     * 扫码或者手动输入后根据输入条件除获取商品数据 (先调接口校验)
     *
     * @param index
     * @param name
     */
    private fun initInventoryList(index: Int, name: String) {
        // Queries the first page of up to 10 goods matching name.
        EasyHttp.post(this)
            .api(
                InbentoryInquiryApi()
                    .setPageSize(10)
                    .setPageNum(1)
                    .setName(name)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean?>?) {
                    // Exactly one hit has five price fields converted with PriceUtil.changeF2Y and
                    // is added as a row. Several hits put name in the search field and open the
                    // popup for a choice. No hits show a not-found toast.
                    if (CollectionUtils.isNotEmpty(data!!.data!!.records)) {
                        if (data!!.data!!.records!!.size == 1) {
                            data!!.data!!.records!![0].setCostPrice(
                                PriceUtil.changeF2Y(
                                    data!!.data!!.records!![0].getCostPrice()
                                )
                            )
                            data!!.data!!.records!![0].setSalePrice(
                                PriceUtil.changeF2Y(
                                    data!!.data!!.records!![0].getSalePrice()
                                )
                            )
                            data.data!!.records!![0].setTotal(
                                PriceUtil.changeF2Y(
                                    data.data!!.records!![0].getTotal()
                                )
                            )
                            data.data!!.records!![0].setDiscountPrice(
                                PriceUtil.changeF2Y(
                                    data.data!!.records!![0].getDiscountPrice()
                                )
                            )
                            data.data!!.records!![0].setWholesalePrice(
                                PriceUtil.changeF2Y(
                                    data.data!!.records!![0].getWholesalePrice()
                                )
                            )
                            addGoodsList(data.data!!.records!![0])
                        } else {
                            etSearch.setText(name)
                            showSearch(etSearch)
                            hideKeyboard(etSearch)
                        }
                    } else {
                        ToastUtils.show("暂无此商品")
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 拼装 jsonarray，校验不通过时返回 null
     */
    private fun initJSONarray(status: Boolean): JSONArray? {
        // Builds one JSON object per row, in list order. A JSONException ends the loop, and the
        // objects built so far are returned.
        val requestArray = JSONArray()
        var requestObject: JSONObject
        try {
            for (i in recordsBeanList.indices) {
                requestObject = JSONObject()
                // categoryId is taken from the comma-separated path: "5,12,40" gives 40 and "5,12"
                // gives 12. A single id or more than three ids gives the first one. Rows without
                // categoryIds send no categoryId.
                if (!TextUtils.isEmpty(recordsBeanList[i].categoryIds)) {
                    val categoryDresse = recordsBeanList[i].categoryIds.split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    val category = listOf<String>(*categoryDresse)
                    if (CollectionUtils.isNotEmpty(category) && category.size == 3) {
                        requestObject.put("categoryId", category[2])
                    } else if (CollectionUtils.isNotEmpty(category) && category.size == 2) {
                        requestObject.put("categoryId", category[1])
                    } else {
                        if (CollectionUtils.isNotEmpty(category)) {  //最少一级
                            requestObject.put("categoryId", category[0])
                        }
                    }
                }
                requestObject.put("categoryNames", recordsBeanList[i].categoryName)
                requestObject.put("uintName", recordsBeanList[i].unitName)
                requestObject.put("artCode", recordsBeanList[i].artCode)
                requestObject.put("barCode", recordsBeanList[i].barCode)
                requestObject.put("categoryIds", recordsBeanList[i].categoryIds)
                requestObject.put("exportExcel", false)
                requestObject.put("name", recordsBeanList[i].name)
                requestObject.put("giveNum", recordsBeanList[i].giveNum)
                requestObject.put("pageNum", recordsBeanList[i].pageNum)
                requestObject.put("pageSize", recordsBeanList[i].pageSize)
                // Prices are sent after PriceUtil.changeY2F, and discountPrice goes out under the
                // key price.
                requestObject.put("costPrice", PriceUtil.changeY2F(recordsBeanList[i].costPrice))
                requestObject.put("skuId", recordsBeanList[i].skuId)
                requestObject.put("spuId", recordsBeanList[i].spuId)
                requestObject.put("sortField", "")
                requestObject.put("sortOrder", "asc")
                requestObject.put("stock", recordsBeanList[i].stock)
                requestObject.put("supplier", recordsBeanList[i].supplier)
                requestObject.put("price", PriceUtil.changeY2F(recordsBeanList[i].discountPrice))
                requestObject.put("discountRate", recordsBeanList[i].discountRate)
                // wholesalePrice carries a value only in mode 3 and is an empty string otherwise.
                if (type == 3) {
                    requestObject.put(
                        "wholesalePrice",
                        PriceUtil.changeY2F(recordsBeanList[i].wholesalePrice)
                    )
                } else {
                    requestObject.put("wholesalePrice", "")
                }
                // changeStock is the quantity plus the free quantity; for example, number 3 and
                // giveNum 1 send 4.
                requestObject.put(
                    "changeStock",
                    PriceUtil.add("" + recordsBeanList[i].number, "" + recordsBeanList[i].giveNum)
                )
                // These checks run after the object is filled but before it is added to the array.
                // At the first failing row the method flags and redraws that row, shows a toast
                // naming the problem and returns null, so the caller sends nothing.
                if (recordsBeanList[i].giveNum == 0 && recordsBeanList[i].number == 0) {
                    toast("批发退货数量不能为0")
                    inventorypWholesaleReturnsAdapter.setFlag(true, i)
                    inventorypWholesaleReturnsAdapter.notifyItemChanged(i)
                    return null
                }

                if (!TextUtils.isEmpty(recordsBeanList[i].barCode)) {
                } else {
                    ToastUtils.show("请填写商品条码")
                    inventorypWholesaleReturnsAdapter.setFlag(true, i)
                    inventorypWholesaleReturnsAdapter.notifyItemChanged(i)
                    return null
                }
                if (!TextUtils.isEmpty(recordsBeanList[i].name)) {
                } else {
                    ToastUtils.show("请填写商品名称")
                    inventorypWholesaleReturnsAdapter.setFlag(true, i)
                    inventorypWholesaleReturnsAdapter.notifyItemChanged(i)
                    return null
                }
                if (!TextUtils.isEmpty(recordsBeanList[i].salePrice)) {
                } else {
                    ToastUtils.show("请填写正确单价")
                    inventorypWholesaleReturnsAdapter.setFlag(true, i)
                    inventorypWholesaleReturnsAdapter.notifyItemChanged(i)
                    return null
                }
                // salePrice is added only after its emptiness check passes.
                requestObject.put("salePrice", PriceUtil.changeY2F(recordsBeanList[i].salePrice))
                LogUtils.e(" adasdsadad" + PriceUtil.changeY2F(recordsBeanList[i].salePrice))
                requestArray.put(requestObject)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestArray
    }

    /**
     * 计算
     */
    fun calculateTotalPrice() {
        // Recomputes the footer from recordsBeanList in the current mode. Mode 1 sums costPrice ×
        // number, mode 3 sums wholesalePrice × number, and any other mode sums discountPrice ×
        // number. giveNum counts toward the quantity but not the amount. For example, in mode 2,
        // rows at 12.50 × 2 and 3.00 × 1 give 28.00, with 2 rows and 3 pieces.
        try {
            var amount = BigDecimal("0.00")
            if (recordsBeanList.size > 0) {
                // This value is overwritten below with the quantity sum, and the row count ends up
                // in tvTotalNum.
                tvPieceNum.text = "" + recordsBeanList.size
                var totalNum = 0
                for (i in recordsBeanList.indices) {
                    totalNum = totalNum + recordsBeanList[i].number + recordsBeanList[i].giveNum
                    if (type == 1) { //进货价
                        amount = amount.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].costPrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    } else if (type == 3) {//批发价
                        // In mode 3, a row without a wholesale price takes its discountPrice. This
                        // is written into the row itself, so a later submit in mode 3 sends it as
                        // the wholesale price.
                        if (StringUtils.isEmpty(recordsBeanList[i].wholesalePrice)) {
                            recordsBeanList[i].wholesalePrice = recordsBeanList[i].discountPrice
                        }
                        amount = amount.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].wholesalePrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    } else {//折后价
                        amount = amount.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].discountPrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    }
                }
                tvPieceNum.text = "" + totalNum
                tvTotalNum.text = "" + recordsBeanList.size
                tvTotalPrice.text = "" + amount
            } else {
                tvTotalNum.text = "0"
                tvPieceNum.text = "0"
                tvTotalPrice.text = "0"
            }
        } catch (e: Exception) {
            // If a price fails to parse, only tvTotalNum is reset, and the other two views keep
            // their previous text.
            tvTotalNum.text = "0"
        }
    }


    /**
     * 选择分类
     */
    private fun showSelectCategory() {
        // Opens the category picker, whose result also applies to goods added later through
        // addGoodsList.
        XPopup.Builder(getContext())
            .autoOpenSoftInput(false)
            .dismissOnTouchOutside(true)
            .asCustom(
                InventoryGoodsClassifyPopupView(
                    getContext(),
                    object : InventoryGoodsClassifyPopupView.OnSelectCallBack {
                        override fun onSelect(list: MutableList<GoodsGetClassificationApi.Bean>) {
                            // The callback reads list[0] and list[1], so it needs a selection of
                            // at least two levels; the rate comes from the second level.
                            categoryIDs = "${list!![0]!!.id},${list[1]!!.id}"
                            categoryNames = list!![0]!!.name + "," + list!![1]!!.name
                            categoryRate = list!![1]!!.categoryRate
                            // Rows that have a salePrice get discountPrice = salePrice × rate /
                            // 100; for example, 50 at rate 90 gives 45. Rows that already have a
                            // category keep their values.
                            for (i in 0 until recordsBeanList.size) {  //选择分类后 需要给列表赋值  没有分类的
                                if (TextUtils.isEmpty(recordsBeanList[i].categoryIds)) {
                                    recordsBeanList[i].setCategoryName(categoryNames)
                                    recordsBeanList[i].setCategoryIds(categoryIDs)
                                    recordsBeanList[i].setCategoryRate(categoryRate)
                                    if (!TextUtils.isEmpty(recordsBeanList[i].salePrice)) {
                                        recordsBeanList[i].discountPrice = "" + PriceUtil.multiply(
                                            recordsBeanList[i].salePrice,
                                            "" + PriceUtil.divide(categoryRate, "100")
                                        )
                                    }
                                }
                            }
                            // Every row is redrawn because any of them may have changed, and then
                            // the totals are refreshed.
                            inventorypWholesaleReturnsAdapter.notifyDataSetChanged()
                            calculateTotalPrice()
                        }
                    }))
            .show()
    }

    /**
     * 获取特殊单号配置
     */
    private fun getQueryConfigBarcode() {
        // Fetches the barcode configuration and stores its enableBatch flag; the !! calls throw if
        // the body or the flag is missing.
        EasyHttp.get(this)
            .api(MineQueryConfigBarcodeApi())
            .request(object :
                HttpCallback<HttpData<MineQueryConfigBarcodeApi.Bean?>?>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onSucceed(data: HttpData<MineQueryConfigBarcodeApi.Bean?>?) {
                    enableBatch = data!!.data!!.enableBatch!!
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 获取单号返回列表
     */
    private fun getBarcode() {
        // Requests one generated barcode and, when the returned list is non-empty, runs the goods
        // lookup with its first entry, which adds the goods if exactly one matches.
        EasyHttp.get(this)
            .api(GoodsCreateBarCodeApi().setNums("1"))
            .request(object : HttpCallback<HttpData<List<String?>?>?>(getContext() as OnHttpListener<*>?) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<List<String?>?>?) {
                    if (CollectionUtils.isNotEmpty(data!!.data)) {
                        initInventoryList(0, data!!.data!!.get(0)!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }


    override fun onLeftClick(titleBar: TitleBar) {
        // Both the title bar's back button and the system back key go through saveRemind instead
        // of closing at once.
        saveRemind()
    }

    override fun onBackPressed() {
        saveRemind()
    }

    /**
     * 退出前提醒保存
     */
    private fun saveRemind() {
        // With rows present, a popup asks whether to save. Saving reuses the draft button's
        // onClick path, which closes the screen only after SaveOrderCallback succeeds and not at
        // all when a row fails the checks. Closing the popup discards the rows. With no rows, the
        // screen closes directly.
        if (recordsBeanList != null && recordsBeanList.size > 0) {
            XPopup.Builder(getContext())
                .autoOpenSoftInput(false)
                .asCustom(
                    ReconfirmPopupView(
                        getContext(),
                        "是否保存单据？",
                        object: ReconfirmPopupView.OnSelectCallBack {
                            override fun onSave() {
                                onClick(spSaveDraft)
                            }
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
