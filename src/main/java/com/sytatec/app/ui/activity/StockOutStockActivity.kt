/*
 * Builds an outbound stock document in which products go into recordsBeanList from a typed search,
 * a camera scan or a search popup, and StockOutStockAdapter shows that list. The totals bar is
 * recomputed after each change. Two mutually exclusive toggles set type, and type decides which
 * price field feeds the total and the wholesalePrice sent. When a product would go above its stock
 * and carries unpack data, doGoodsTear first asks the server to unpack it and then updates stock
 * before adding. Saving serialises the rows through getJSONArray: the draft path posts
 * StockInOutSaveApi directly, and the final path posts PurAndWhoInApi after a confirmation popup.
 * Opening the screen with an id first loads that document through StockDetailsApi. Rows in
 * recordsBeanList and adapter positions are matched by index throughout.
 */
package com.sytatec.app.ui.activity

import android.Manifest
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
import com.sytatec.app.ui.adapter.StockOutStockAdapter
import com.sytatec.app.ui.popup.InventoryGoodsSearchPopupView
import com.sytatec.app.ui.popup.ReconfirmPopupView
import com.sytatec.app.ui.popup.StockClientSurePopupView
import com.sytatec.app.ui.popup.StockOutStockPopupView

import java.math.BigDecimal
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.Call

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen hooks getLayoutId, initView, initData and addClick come from AppActivity, and onClick
 * receives every click registered in addClick.
 */
class StockOutStockActivity : AppActivity() {
    private lateinit var titleBarLayout: LinearLayout
    private lateinit var llBack: LinearLayout
    private lateinit var iv_pifa: ImageView
    private lateinit var iv_jinhuo: ImageView
    private lateinit var tv_pifa: TextView
    private lateinit var tv_jinhuo: TextView
    private lateinit var tv_pifa_item: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvRight: TextView
    private lateinit var ivRight: ImageView
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivScan: ImageView
    private lateinit var rvView: RecyclerView
    private lateinit var tvTotalNum: TextView
    private lateinit var tvPieceNum: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var spSaveDraft: ShapeTextView
    private lateinit var spSave: ShapeTextView
    private lateinit var ll_pifa: LinearLayout
    private lateinit var ll_jinhuo: LinearLayout
    /**
     * Toggle state for ll_pifa and ll_jinhuo; the click handlers always clear the other flag, so
     * at most one is true.
     */
    private var isChoosePifa = false
    private var isChooseJinhuo = false
    /**
     * Price mode: 2 when neither toggle is on, 3 with ll_pifa on and 1 with ll_jinhuo on. It is
     * also overwritten from amtType when a saved document loads. It is sent as amtType and selects
     * the price in calculateTotalPrice.
     */
    private var type = 2
    /**
     * Document id and number from the launching intent; both stay null or empty when started
     * through the no-argument start.
     */
    private var id: String? = ""
    private var stockOrderNo: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_stock_out_stock
    }

    override fun initView() {
        titleBarLayout = findViewById(R.id.title_bar_layout)
        llBack = findViewById(R.id.ll_back)
        iv_pifa = findViewById(R.id.iv_pifa)
        iv_jinhuo = findViewById(R.id.iv_jinhuo)
        tv_pifa = findViewById(R.id.tv_pifa)
        tv_jinhuo = findViewById(R.id.tv_jinhuo)
        tv_pifa_item = findViewById(R.id.tv_pifa_item)
        tvTitle = findViewById(R.id.tv_title)
        tvRight = findViewById(R.id.tv_right)
        ivRight = findViewById(R.id.iv_right)
        ivSearch = findViewById(R.id.iv_search)
        etSearch = findViewById(R.id.et_search)
        ivScan = findViewById(R.id.iv_scan)
        rvView = findViewById(R.id.rv_view)
        tvTotalNum = findViewById(R.id.tv_total_num)
        tvPieceNum = findViewById(R.id.tv_piece_num)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        spSaveDraft = findViewById(R.id.sp_save_draft)
        spSave = findViewById(R.id.sp_save)
        ll_pifa = findViewById(R.id.ll_pifa)
        ll_jinhuo = findViewById(R.id.ll_jinhuo)
        setTitleBarPadding()
        tvTitle.text = "批发出库"
        rvView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the initial type 2 before any toggle or loaded document changes it.
        stockOutStockAdapter = StockOutStockAdapter(this)
        rvView.adapter = this@StockOutStockActivity.stockOutStockAdapter
        stockOutStockAdapter.setType(type)
        //关闭侧滑
        stockOutStockAdapter.draggableModule.isSwipeEnabled = false
        //监听事件
        stockOutStockAdapter.draggableModule.setOnItemSwipeListener(onItemSwipeListener)
        // Swipe directions are configured even though swiping is switched off just above, so
        // onItemSwipeListener only acts if isSwipeEnabled is turned on.
        stockOutStockAdapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        stockOutStockAdapter.setEmptyView(R.layout.no_data)
        // After the adapter edits a row, recordsBeanList is refilled from adapter.data so both
        // hold the same rows in the same order before totals are recomputed.
        stockOutStockAdapter.onPriceChangesListener = object :
            StockOutStockAdapter.OnPriceChangesListener {
            override fun onPriceChanges() {
                recordsBeanList.clear()
                recordsBeanList.addAll(stockOutStockAdapter.data)
                calculateTotalPrice()
            }
        }

        stockOutStockAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // This numeric view id removes the row at position from both the adapter and
                // recordsBeanList, keeping their indices aligned, and then recomputes totals.
                2131298312 -> {
                    stockOutStockAdapter.removeAt(position)
                    recordsBeanList?.removeAt(position)
                    stockOutStockAdapter.notifyItemChanged(position)
                    calculateTotalPrice()
                }
                // Tapping a row opens an editor popup over the adapter's current rows with the
                // tapped row as the one to edit.
                R.id.ll_item -> {
                    XPopup.Builder(context)
                        .asCustom(
                            StockOutStockPopupView(
                                context,
                                "批发出库",
                                type,
                                this@StockOutStockActivity.stockOutStockAdapter.data,
                                stockOutStockAdapter.data[position],
                                object : StockOutStockPopupView.OnSelectCallBack {
                                    override fun onSelect(
                                        bean: InbentoryInquiryApi.Bean.RecordsBean,
                                        isRecalculate: Boolean
                                    ) {
                                        // The edited bean replaces the row at the same position in
                                        // both lists; totals are recomputed only when the popup
                                        // reports isRecalculate.
                                        stockOutStockAdapter.setData(position, bean)
                                        recordsBeanList[position] = bean
                                        if (isRecalculate) {
                                            calculateTotalPrice()
                                        }
                                    }
                                })
                        )
                        .show()
                }
                // This numeric view id closes the swipe menu of the row at position without
                // changing any data.
                2131298226 -> {

                    (stockOutStockAdapter.getViewByPosition(
                        position,
                        R.id.easySwipeMenuLayout
                    ) as EasySwipeMenuLayout)
                        .resetStatus()
                }
            }
        }
        // The keyboard search action follows the same rule as the search icon, and returning true
        // consumes the action so the keyboard does not handle it again.
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Digits-only text such as "6901" goes straight to a server query, while text such
                // as "cola" opens the search popup. Empty text also matches the digit pattern and
                // is queried.
                if (!isNumeric(etSearch.text.toString().trim { it <= ' ' })) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.text.toString())
                }
                hideKeyboard(etSearch)
                return@OnEditorActionListener true
            }
            false
        })


    }

    override fun initData() {
        // A non-empty id means an existing document is being reopened, so its rows and price mode
        // are fetched; otherwise the screen starts with an empty list.
        id = intent.getStringExtra("id")
        stockOrderNo = intent.getStringExtra("stockOrderNo")
        if (!TextUtils.isEmpty(id)) {
            getOrderList()
        }
    }

    override fun addClick() {
        llBack.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        ivScan.setOnClickListener(this)
        ll_pifa.setOnClickListener(this)
        spSaveDraft.setOnClickListener(this)
        spSave.setOnClickListener(this)
        ll_jinhuo.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Back through the title bar goes through the same save prompt as the system back
            // button.
            R.id.ll_back -> {
                saveRemind()
            }
            R.id.ll_pifa -> {
                // Each tap flips the flag. Checked sets type 3 and shows tv_pifa_item; unchecked
                // falls back to type 2. In both cases ll_jinhuo is shown unchecked. The adapter is
                // fully rebound with the new type and totals are recomputed, because type changes
                // which price is summed.
                isChoosePifa = !isChoosePifa
                if (isChoosePifa) {
                    iv_pifa.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                    tv_pifa.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                    tv_pifa_item.visibility = View.VISIBLE
                    type = 3
                } else {
                    iv_pifa.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_pifa.setTextColor(resources.getColor(R.color.gray_999999))
                    tv_pifa_item.visibility = View.GONE
                    type = 2
                }
                isChooseJinhuo = false
                iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                tv_jinhuo.setTextColor(resources.getColor(R.color.gray_999999))
                stockOutStockAdapter.setType(type)
                stockOutStockAdapter.notifyDataSetChanged()
                calculateTotalPrice()
            }
            R.id.ll_jinhuo -> {
                // Mirrors the ll_pifa branch: checked sets type 1 and unchecked sets type 2,
                // ll_pifa is cleared and tv_pifa_item hidden, then the adapter rebinds and totals
                // are recomputed.
                isChooseJinhuo = !isChooseJinhuo
                if (isChooseJinhuo) {
                    iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                    tv_jinhuo.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                    type = 1
                } else {
                    iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                    tv_jinhuo.setTextColor(resources.getColor(R.color.gray_999999))
                    type = 2
                }
                isChoosePifa = false
                tv_pifa_item.visibility = View.GONE
                iv_pifa.setBackgroundResource(R.mipmap.checkbox_unchecked_round_ic)
                tv_pifa.setTextColor(resources.getColor(R.color.gray_999999))
                stockOutStockAdapter.setType(type)
                stockOutStockAdapter.notifyDataSetChanged()
                calculateTotalPrice()
            }
            R.id.iv_search -> {
                if (!isNumeric(etSearch.text.toString().trim { it <= ' ' })) {
                    showSearch(etSearch)
                } else {
                    initInventoryList(0, etSearch.text.toString())
                }
                hideKeyboard(etSearch)
            }
            R.id.iv_scan -> {
                // Scanning starts only when the camera permission request reports every requested
                // permission granted; on success the scanned text is handed to getCode.
                XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            if (all) {
                                ScanActivity.start(this@StockOutStockActivity, object :
                                    ScanActivity.ScanListener {
                                    override fun onScan(result: String) {
                                        getCode(result)
                                    }
                                })
                            }
                        }


                    })
            }

            R.id.sp_save_draft -> {
                hideKeyboard(etSearch)
                // An empty list is rejected with a toast before any request is built.
                if (recordsBeanList == null || recordsBeanList.size <= 0) {
                    ToastUtils.show("请先选择商品")
                    return
                }
                // getJSONArray returns null after showing its own toast when a row has quantity 0,
                // and then nothing is saved.
                var inStockInfoList = getJSONArray() ?: return
                saveStockOut(inStockInfoList)
            }
            R.id.sp_save -> {
                hideKeyboard(etSearch)
                if (recordsBeanList == null || recordsBeanList.size <= 0) {
                    ToastUtils.show("请先选择商品")
                    return
                }
                // The confirmation popup shows the current piece, row and price texts from the
                // totals bar. Its callback supplies remark, objectId and settlementType for the
                // final save, and the row array is rebuilt at that moment so later edits are
                // included.
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .asCustom(
                        StockClientSurePopupView(
                            context,
                            "批发出库",
                            tvPieceNum.text.toString(),
                            tvTotalNum.text.toString(),
                            tvTotalPrice.text.toString(),
                            object : StockClientSurePopupView.OnSelectCallBack {
                                override fun onSelect(
                                    isCredit: Boolean,
                                    remark: String,
                                    objectId: String,
                                    settlementType: Int
                                ) {
                                    var inStockInfoList = getJSONArray() ?: return
                                    initStockOut(inStockInfoList, remark, objectId, settlementType)
                                }

                            })
                    )
                    .show()
            }
        }
    }

    /**
     * A scan result is handled like a numeric search: any open search popup is dismissed, the code
     * is queried, copied into the search box and the keyboard is hidden.
     */
    private fun getCode(result: String) {
        if (inventoryGoodsSearchPopupView != null && inventoryGoodsSearchPopupView!!.isShow()) {
            inventoryGoodsSearchPopupView!!.dismiss()
        }
        LogUtils.e(result)
        initInventoryList(0, result)

        etSearch.setText(result)

        KeyboardUtils.hideSoftInput(this)

    }

    /**
     * 点软键盘外收起软键盘
     *
     * @param ev
     * @return
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN, a touch outside the focused EditText hides the soft keyboard and the
        // event is passed on normally. Every other action goes to the window first and falls back
        // to onTouchEvent when the window does not consume it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Edges count as outside because the comparisons are strict. Example: an EditText
     * at left 0, top 200, 500 wide and 100 high gives false for a touch at (250, 250) and true for
     * one at (250, 400).
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Created on first use and kept for the life of the screen, so later searches reuse the same
     * popup.
     */
    private var inventoryGoodsSearchPopupView: InventoryGoodsSearchPopupView? = null
    /**
     * The popup is anchored under the given view, does not take focus or open the keyboard, and
     * closes on an outside touch. Each call refreshes its search text from etSearch before showing
     * it.
     */
    private fun showSearch(v: View) {
        if (null == inventoryGoodsSearchPopupView) {

            //További paraméterek hozzáadása
            inventoryGoodsSearchPopupView = XPopup.Builder(this)
                .atView(v)
                .isViewMode(true)
                .isRequestFocus(false)
                .dismissOnTouchOutside(true)
                .autoOpenSoftInput(false)

                .asCustom(InventoryGoodsSearchPopupView(this, object :
                    InventoryGoodsSearchPopupView.OnSelectCallBack {
                    override fun onSelect(bean: InbentoryInquiryApi.Bean.RecordsBean) {

                        // The row added is the object returned by clone(), not the bean the popup
                        // passed in.
                        var beanCopy = bean.clone()
                        addGoodsList(beanCopy)
                    }

                })) as InventoryGoodsSearchPopupView

        }
        inventoryGoodsSearchPopupView!!.setSearch_name(etSearch.text.toString())
        inventoryGoodsSearchPopupView!!.show()
    }

    /**
     * Matches by skuId against existing rows. A match with unpack data whose quantity plus one
     * exceeds stock is sent to doGoodsTear with its index. A match that is not allowed to sell
     * beyond stock only shows a toast, and any other match is incremented. An unmatched sku
     * follows the same three checks with index -1. Example: a row with number 3, stock "3" and
     * unpack data goes to unpacking, while stock "5" lets it become 4. stock must parse as an Int.
     */
    private fun addGoodsList(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        var flag = false
        if (recordsBeanList != null && recordsBeanList!!.size > 0) {
            for ((index, item) in recordsBeanList!!.withIndex()) {
                if (recordsBeanList.get(index).skuId == bean.skuId) {
                    /**
                     * 有拆包信息 并且 数量+1超过库存  进行拆包 其他情况不进行拆包
                     */
                    if ((recordsBeanList.get(index).productUnpackDto != null && recordsBeanList.get(index).number + 1 > recordsBeanList.get(index).stock.toInt())) {
                        flag = true
                        doGoodsTear(bean, index)
                        break
                    } else if (!bean.isAllowSale && (recordsBeanList.get(index).number + 1 > recordsBeanList.get(index).stock.toInt())) {
                        flag = true
                        ToastUtils.show("库存不足")
                        break
                    } else {
                        flag = true
                        jisuanOneGoods(index)
                        break
                    }
                }
            }
            // No existing row had this skuId, so the incoming bean's own number and stock are
            // checked.
            if (!flag) {
                /**
                 * 新商品有拆包信息 并且 数量+1超过库存  进行拆包 其他情况不进行拆包
                 */
                if (bean.productUnpackDto != null && bean.number + 1 > bean.stock.toInt()) {
                    doGoodsTear(bean, -1)
                } else if (!bean.isAllowSale && bean.number + 1 > bean.stock.toInt()) {
                    ToastUtils.show("库存不足")
                } else {
                    jisuanNewGoods(bean)
                }
            }

        } else {
            // With an empty list every product is new, so the checks match the unmatched-sku case
            // above.
            if (bean.productUnpackDto != null && bean.number + 1 > bean.stock.toInt()) {
                doGoodsTear(bean, -1)
            } else if (!bean.isAllowSale && bean.number + 1 > bean.stock.toInt()) {
                ToastUtils.show("库存不足")
            } else {
                jisuanNewGoods(bean)
            }
        }
    }

    /**
     * Increments the row, moves it to the top and hands the reordered list to the adapter, so
     * adapter position 0 is the most recently added product.
     */
    private fun jisuanOneGoods(i: Int) {
        recordsBeanList[i].number = recordsBeanList[i].number + 1
        var bean = recordsBeanList[i]
        recordsBeanList.removeAt(i)
        recordsBeanList.add(0, bean)
        stockOutStockAdapter.setType(type)
        stockOutStockAdapter.setList(recordsBeanList)
        rvView.smoothScrollToPosition(0)
        calculateTotalPrice()
    }

    /**
     * A new row starts at quantity 1 with newPrice and total copied from salePrice, and is
     * inserted at the top like an incremented row.
     */
    private fun jisuanNewGoods(bean: InbentoryInquiryApi.Bean.RecordsBean) {
        bean.number = 1
        bean.newPrice = bean.salePrice
        bean.total = bean.newPrice
        recordsBeanList.add(0, bean)
        stockOutStockAdapter.setType(type)
        stockOutStockAdapter.setList(recordsBeanList)
        rvView.smoothScrollToPosition(0)
        calculateTotalPrice()
    }

    /**
     * Request fields for doGoodsTear; every call resets them before filling them, so nothing
     * carries over between unpack requests.
     */
    private var s_id: String? = null
    private var s_count: String? = null
    private var s_isMain: String? = null
    private var x_id: String? = null
    private var x_count: String? = null
    private var x_isMain: String? = null

    // 拆包：x_ 对应主商品，s_ 对应拆包子商品
    fun doGoodsTear(recordsBean: InbentoryInquiryApi.Bean.RecordsBean, pos: Int) {

        // Defaults sent when the scanned sku matches neither side of its unpack data: empty ids,
        // zero counts, main side flagged.
        x_id = ""
        s_id = ""
        x_count = "0"
        s_count = "0"
        x_isMain = "1"
        s_isMain = "0"

        if (recordsBean.productUnpackDto == null) {
            return
        } else {
            // The scanned sku is the main side. x_count becomes its current row quantity plus one,
            // or 1 if no row exists yet. The sub side's id and quantity come from another row that
            // shares the same unpack id. Example: main row number 2 and sub row number 5 give
            // x_count "3" and s_count "5".
            if (recordsBean.productUnpackDto.skuId.equals("" + recordsBean.skuId)) {
                if (recordsBeanList != null && recordsBeanList.size > 0) {
                    x_count = "1"
                    for (index in recordsBeanList.indices) {

                        if (recordsBean.skuId == recordsBeanList.get(index).skuId) {
                            x_count = "" + (recordsBeanList.get(index).number + 1)
                        }
                        // A row counts as the sub side only if it carries an item dto, has the
                        // same unpack id and is a different sku from the scanned one.
                        if (recordsBeanList.get(index).productUnpackDto != null && recordsBeanList.get(
                                index
                            ).productUnpackDto.productUnpackItemDto != null
                            && recordsBeanList.get(index).productUnpackDto.id.equals(
                                recordsBean.productUnpackDto.id
                            )
                            && recordsBean.skuId != recordsBeanList.get(index).skuId
                        ) {
                            s_id = recordsBeanList.get(index).productUnpackDto.productUnpackItemDto.id
                            s_count = "" + recordsBeanList.get(index).number
                        }
                    }
                } else {
                    x_count = "1"
                }

                x_id = recordsBean.productUnpackDto.id
                x_isMain = "1"
                s_isMain = "0"

            } else if (recordsBean.productUnpackDto.productUnpackItemDto != null
                && recordsBean.productUnpackDto.productUnpackItemDto.skuId.equals("" + recordsBean.skuId)
            ) {
                // The scanned sku is the sub item. s_count takes its row quantity plus one, or 1,
                // and the main side's id and quantity are taken from the other row sharing the
                // unpack id.
                if (recordsBeanList != null && recordsBeanList.size > 0) {
                    s_count = "1"
                    for (index in recordsBeanList.indices) {

                        if (recordsBean.skuId == recordsBeanList.get(index).skuId) {
                            s_count = "" + (recordsBeanList.get(index).number + 1)
                        }
                        if (recordsBeanList.get(index).productUnpackDto != null && recordsBeanList.get(
                                index
                            ).productUnpackDto.id.equals(
                                recordsBean.productUnpackDto.id
                            )
                            && recordsBean.skuId != recordsBeanList.get(index).skuId
                        ) {
                            x_id = recordsBeanList.get(index).productUnpackDto.id
                            x_count = "" + recordsBeanList.get(index).number
                        }
                    }

                } else {
                    s_count = "1"
                }
                s_id = recordsBean.productUnpackDto.productUnpackItemDto.id
                // The main flags flip so the request marks the sub side as the one being added.
                x_isMain = "0"
                s_isMain = "1"

            }
        }
        // The sub side travels as a nested JSON object, while the main side uses the api's own
        // setters. A JSONException is rethrown unchecked.
        var gson = JSONObject()
        try {
            gson.put("id", s_id)
            gson.put("count", s_count)
            gson.put("isMain", s_isMain)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

        EasyHttp.post(this)
            .api(
                GoodsTearApi()
                    .setId(x_id)
                    .setCount(x_count)
                    .setIsMain(x_isMain)
                    .setUnpackProductItemBySkuIdDto(gson)
            )
            .request(object : HttpCallback<HttpData<GoodsTearApi.DataDTO?>>(this) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsTearApi.DataDTO?>) {
                    if (data.getData() == null) {
                        return
                    }
                    // The row index is looked up again by skuId rather than reusing pos, since the
                    // list can be reordered between the call and the response. A new product stays
                    // at -1.
                    val curPos = if (pos == -1) -1 else recordsBeanList.indexOfFirst { it.skuId == recordsBean.skuId }
                    // The product counts as unavailable when the returned count for the scanned
                    // sku is zero or less on either side, or when the response names neither side.
                    // In that case it is only added when isAllowSale permits selling beyond stock,
                    // otherwise a toast is shown.
                    if (data.getData()!!.count != null && data.getData()!!.skuId.equals("" + recordsBean.skuId) && data.getData()!!.count.toInt() <= 0
                        || data.getData()!!.itemProductBySkuIdVo != null && data.getData()!!.itemProductBySkuIdVo.skuId.equals(
                            "" + recordsBean.skuId
                        )
                        && data.getData()!!.itemProductBySkuIdVo.count.toInt() <= 0
                        || data.getData()!!.skuId == null && data.getData()!!.itemProductBySkuIdVo == null
                    ) {
                        if (recordsBean.isAllowSale) {
                            if (curPos == -1) {
                                jisuanNewGoods(recordsBean)
                            } else {
                                jisuanOneGoods(curPos)
                            }
                        } else {
                            ToastUtils.show("库存不足")
                        }
                        return
                    }

                    // When both sides come back, every row whose skuId matches either side gets
                    // the returned stock. With only one side, just the scanned sku's row is updated. A
                    // new bean (pos -1) gets no stock update here.
                    if (!StringUtils.isEmpty(data.getData()!!.count) && data.getData()!!.itemProductBySkuIdVo != null) {
                        for (i in recordsBeanList.indices) {
                            if (data.getData()!!.skuId.equals("" + recordsBeanList.get(i).skuId)) {
                                recordsBeanList[i].stock = data.getData()!!.count
                            }
                            if (data.getData()!!.itemProductBySkuIdVo.skuId.equals(
                                    "" + recordsBeanList.get(
                                        i
                                    ).skuId
                                )
                            ) {
                                recordsBeanList[i].stock = data.getData()!!.itemProductBySkuIdVo.count
                            }
                        }

                    } else if (!StringUtils.isEmpty(data.getData()!!.count) && curPos >= 0) {
                        recordsBeanList[curPos].stock = data.getData()!!.count
                    } else if (data.getData()!!.itemProductBySkuIdVo != null && curPos >= 0) {
                        recordsBeanList[curPos].stock = data.getData()!!.itemProductBySkuIdVo.count
                    }
                    // Once stock is refreshed, the product is added as a new row or its existing
                    // row is incremented, the same as in addGoodsList.
                    if (curPos == -1) {
                        jisuanNewGoods(recordsBean)
                    } else {
                        jisuanOneGoods(curPos)
                    }

                }

                override fun onEnd(call: Call) {
                }
            })

    }

    /**
     * Only onItemSwiped changes data: it drops the swiped row from recordsBeanList and recomputes
     * totals. The other callbacks log, and onItemSwipeMoving paints the background colour behind a
     * moving row.
     */
    var onItemSwipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(holder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("11111", "" + pos)
        }

        override fun clearView(holder: RecyclerView.ViewHolder?, pos: Int) {
            Log.e("22222", "" + pos)
        }

        override fun onItemSwiped(holder: RecyclerView.ViewHolder, pos: Int) {
            Log.e("33333", "" + pos)
            recordsBeanList.removeAt(pos)
            stockOutStockAdapter.notifyItemChanged(pos)
            calculateTotalPrice()
        }

        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {
            canvas.drawColor(
                getResources().getColor(R.color.blue_1F9EFF)
            )
        }
    }


    /**
     * Rows of the document in display order. This list is handed to the adapter through setList
     * and rebuilt from adapter.data after price edits, so index i must describe adapter position
     * i.
     */
    var recordsBeanList: MutableList<InbentoryInquiryApi.Bean.RecordsBean> = ArrayList()
    lateinit var stockOutStockAdapter: StockOutStockAdapter


    /**
     * Final save: the document is posted with type 10, the current type as amtType and the
     * intent's id and number, which are absent for a new document.
     */
    @SingleClick(3000)
    private fun initStockOut(
        inStockInfoList: JSONArray,
        remark: String?,
        objectId: String?,
        settlementType: Int
    ) {
        EasyHttp.post(this)
            .api(
                PurAndWhoInApi()
                    .setRemark(remark)
                    .setObjectId(objectId)
                    .setType(10)
                    .setAmtType(type)
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setSettlementType(settlementType)
                    .setInStockInfoList(inStockInfoList)
            )
            .request(object : HttpCallback<HttpData<*>>(this) {
                override fun onStart(call: Call) {
                    // The loading dialog spans the request, shown in onStart and hidden in onEnd
                    // whatever the result.
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<*>) {
                    // On success an Event with this code is posted, the same code saveStockOut
                    // posts, then a toast is shown and the screen closes.
                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    ToastUtils.show("批发出库成功")

                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Loads a saved document. The stored amtType restores type and ticks the matching toggle; any
     * other value leaves both unticked. Each returned row is converted to a RecordsBean and
     * appended to recordsBeanList, then the adapter is refreshed and totals recomputed.
     */
    private fun getOrderList() {

        EasyHttp.post(this)
            .api(
                StockDetailsApi()
                    .setId(id)
                    .setStockOrderNo(stockOrderNo)
                    .setType("10")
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
                    type = data.getData().amtType


                    if (type == 1) {
                        isChooseJinhuo = true
                        iv_jinhuo.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                        tv_jinhuo.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                    } else if (type == 3) {
                        isChoosePifa = true
                        iv_pifa.setBackgroundResource(R.mipmap.checkbox_checked_round_ic)
                        tv_pifa.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                        tv_pifa_item.visibility = View.VISIBLE
                    }


                    if (CollectionUtils.isNotEmpty(data.getData().infoAppVOS)) {
                        data.getData().infoAppVOS.forEach {
                            var bean = InbentoryInquiryApi.Bean.RecordsBean()
                            // Every price field passes through PriceUtil.changeF2Y, the same
                            // conversion applied to search results, and getJSONArray applies
                            // changeY2F before sending.
                            bean.costPrice = PriceUtil.changeF2Y(it.costPrice)
                            // newPrice and salePrice both start from the stored salePrice, so both
                            // match the saved value until a row is edited.
                            bean.newPrice = PriceUtil.changeF2Y(it.salePrice)
                            bean.salePrice = PriceUtil.changeF2Y(it.salePrice)
                            bean.total = PriceUtil.changeF2Y(it.totalPrice)

                            bean.artCode = it.artCode
                            bean.skuId = it.skuId
                            bean.spuId = it.spuId
                            bean.barCode = it.barCode
                            bean.name = it.name
                            bean.categoryIds = it.categoryIds
                            bean.categoryName = it.categoryDetail
                            // The saved changeStock becomes the row quantity and afterStock
                            // becomes the row's stock, both used by addGoodsList when the same sku
                            // is added again.
                            bean.number = it.changeStock.toInt()
                            bean.stock = "" +it.afterStock
                            bean.wholesalePrice = PriceUtil.changeF2Y(it.wholesalePrice)
                            bean.discountPrice = PriceUtil.changeF2Y(it.price)
                            bean.discountRate = it.discountRate
                            bean.isAllowSale = it.isAllowSale
                            recordsBeanList.add(bean)
                        }
                    }
                    stockOutStockAdapter.setType(type)
                    stockOutStockAdapter.setList(recordsBeanList)
                    calculateTotalPrice()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Requires the whole string to match zero or more digits, so "123" and "" are numeric while
     * "12a" and "1.5" are not.
     */
    fun isNumeric(str: String): Boolean {
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val isNum: Matcher = pattern.matcher(str) //matcher是全匹配
        return if (!isNum.matches()) {
            false
        } else {
            true
        }
    }

    /**
     * Queries the first page of at most 10 products by name or code. Exactly one hit has its
     * prices converted with changeF2Y and is added directly. Several hits put the text into the
     * search box and open the search popup so the user can pick one. No hits shows a toast. The
     * first parameter is not read.
     */
    private fun initInventoryList(i: Int, result: String?) {

        EasyHttp.post(this)
            .api(
                InbentoryInquiryApi()
                    .setPageSize(10)
                    .setPageNum(1)

                    .setName(result)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean>>(this) {
                override fun onStart(call: Call) {

                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean>) {

                    if (CollectionUtils.isNotEmpty(data.getData().records)) {
                        if (data.getData().records.size == 1) {
                            data.getData().records.get(0).costPrice =
                                PriceUtil.changeF2Y(data.getData().records.get(0).costPrice)
                            data.getData().records.get(0).salePrice =
                                PriceUtil.changeF2Y(data.getData().records.get(0).salePrice)
                            data.getData().records.get(0).total =
                                PriceUtil.changeF2Y(data.getData().records.get(0).total)
                            data.getData().records.get(0).discountPrice =
                                PriceUtil.changeF2Y(data.getData().records.get(0).discountPrice)
                            data.getData().records.get(0).wholesalePrice =
                                PriceUtil.changeF2Y(data.getData().records.get(0).wholesalePrice)
                            addGoodsList(data.getData().records.get(0))
                        } else {
                            // The popup reads its search text from etSearch, so the text has to be
                            // set before showSearch runs.
                            etSearch.setText(result)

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
            })
    }


    /**
     * Draft save: posts the rows with type "10" and the current type. The id and number are
     * attached only for a reopened document, so a new document is created otherwise. On success
     * the same Event code as initStockOut is posted and the screen closes without a toast.
     */
    @SingleClick(3000)
    private fun saveStockOut(inStockInfoList: JSONArray) {
        var api = StockInOutSaveApi()
        api.setType("10")
            .setAmtType(type)
            .setInOutStockInfoReqDtos(inStockInfoList)

        if (!TextUtils.isEmpty(id)) {
            api.setId(id)
                .setStockOrderNo(stockOrderNo)
        }
        EasyHttp.post(this)
            .api(api)
            .request(object : HttpCallback<HttpData<*>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<*>) {

                    EventBusUtil.sendEvent(Event<Any>(1118489))
                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Serialises every row for both save paths. It stops at the first row with quantity 0, shows a
     * toast and returns null, and callers then skip saving. Prices pass through changeY2F, with
     * salePrice taken from newPrice and price taken from discountPrice. A JSONException is
     * rethrown unchecked.
     */
    private fun getJSONArray(): JSONArray? {
        try {
            val inStockInfoList = JSONArray()
            for (i in recordsBeanList.indices) {
                if (recordsBeanList[i].number == 0) {
                    ToastUtils.show("出库数量不能为0")
                    return null
                }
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
                jsonObject.put("salePrice", PriceUtil.changeY2F(recordsBeanList[i].newPrice))
                jsonObject.put("price", PriceUtil.changeY2F(recordsBeanList[i].discountPrice))
                jsonObject.put("discountRate", recordsBeanList[i].discountRate)
                // wholesalePrice carries a value only when type is 3; any other type sends an
                // empty string.
                if (type == 3) {
                    jsonObject.put(
                        "wholesalePrice",
                        PriceUtil.changeY2F(recordsBeanList[i].wholesalePrice)
                    )
                } else {
                    jsonObject.put("wholesalePrice", "")
                }
                // This put replaces the "0" stored earlier under the same key, so changeStock ends
                // up as the row quantity.
                jsonObject.put("changeStock", recordsBeanList[i].number)
                jsonObject.put("skuId", recordsBeanList[i].skuId)
                jsonObject.put("spuId", recordsBeanList[i].spuId)
                jsonObject.put("sortField", "")
                jsonObject.put("sortOrder", "asc")
                // stock is sent as the quantity being moved, not the row's stock field.
                jsonObject.put("stock", recordsBeanList[i].number)
                jsonObject.put("supplier", recordsBeanList[i].supplier)
                jsonObject.put("allowSale", recordsBeanList[i].isAllowSale)

                inStockInfoList.put(jsonObject)
            }
            return inStockInfoList
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Fills the totals bar: tvPieceNum gets the sum of quantities, tvTotalNum the row count and
     * tvTotalPrice the sum of price times quantity. The price is costPrice for type 1,
     * wholesalePrice for type 3 and discountPrice otherwise. Example: two rows with quantities 4
     * and 1 give pieces "5" and rows "2". An empty list or any exception shows zeros everywhere.
     */
    fun calculateTotalPrice() {

        try {

            var itemPrice = BigDecimal("0.00")
            if (recordsBeanList.size > 0) {
                tvPieceNum.text = "" + recordsBeanList.size
                var stockNum = 0
                for (i in recordsBeanList.indices) {
                    stockNum = stockNum + recordsBeanList[i].number
                    if (type == 1) {
                        itemPrice = itemPrice.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].costPrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    } else if (type == 3) {
                        // A missing wholesalePrice is filled in on the row from discountPrice, so
                        // the filled value is also what getJSONArray later sends for type 3.
                        if (StringUtils.isEmpty(recordsBeanList[i].wholesalePrice)) {
                            recordsBeanList[i].wholesalePrice = recordsBeanList[i].discountPrice
                        }
                        itemPrice = itemPrice.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].wholesalePrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    } else {
                        itemPrice = itemPrice.add(
                            PriceUtil.multiply(
                                recordsBeanList[i].discountPrice,
                                "" + recordsBeanList[i].number
                            )
                        )
                    }
                }
                // This replaces the row count written to tvPieceNum at the start of the block with
                // the quantity sum.
                tvPieceNum.text = "" + stockNum
                tvTotalNum.text = "" + recordsBeanList.size
                tvTotalPrice.text = "" + itemPrice
            } else {
                tvTotalNum.text = "0"
                tvPieceNum.text = "0"
                tvTotalPrice.text = "0"
            }

        } catch (e: Exception) {
            tvTotalNum.text = "0"
            tvPieceNum.text = "0"
            tvTotalPrice.text = "0"
        }
    }


    override fun onBackPressed() {
        saveRemind()
    }

    /**
     * Closes at once when there are no rows. Otherwise a popup asks whether to save: saving runs
     * the same path as the draft button, which keeps the screen open if a row has quantity 0, and
     * closing discards the rows.
     */
    private fun saveRemind() {
        if (recordsBeanList == null || recordsBeanList.size <= 0) {
            finish()
            return
        }
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .asCustom(
                ReconfirmPopupView(
                    context,
                    "是否保存单据？",
                    object : ReconfirmPopupView.OnSelectCallBack {
                        override fun onSave() {

                            // Calling onClick with the draft button reuses its checks and request
                            // rather than duplicating them.
                            onClick(spSaveDraft)
                        }

                        override fun onClose() {
                            finish()
                        }

                    })
            )
            .show()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StockOutStockActivity::class.java)
            context.startActivity(starter)
        }

        @JvmStatic
        fun start(context: Context, id: String?, stockOrderNo: String?) {
            val starter = Intent(context, StockOutStockActivity::class.java)
            starter.putExtra("id", id)
            starter.putExtra("stockOrderNo", stockOrderNo)
            context.startActivity(starter)
        }
    }
}
