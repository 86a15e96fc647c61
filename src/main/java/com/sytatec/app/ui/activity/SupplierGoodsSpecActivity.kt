/*
 * Shows a sheet anchored to the bottom of the screen where the user picks a quantity and a unit
 * for each on-shelf SKU of one supplier product, then adds them all to the cart in one request.
 * start passes the product bean, the packaging text and the supplier id as extras. initData reads
 * them, drops off-shelf SKUs, and fills the header, the tier-price grid and the spec list. The
 * spec adapter's callback records each row's count and unit and refreshes the running totals. The
 * confirm button checks the total against the minimum order and then calls addCar, which posts
 * every row with a positive count; a touch outside the window closes the sheet.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AddCarApi
import com.sytatec.app.http.api.SupplierGoodsDetailListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.SupplierGoodsDetailJietiAdapter
import com.sytatec.app.ui.adapter.SupplierGoodsSpecAdapter
import kotlinx.android.synthetic.main.activity_supplier_goods_spec.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

class SupplierGoodsSpecActivity : AppActivity() {
    /**
     * Copied into every cart line that addCar builds.
     */
    private var supplierId:String? = null
    private var specAdapter: SupplierGoodsSpecAdapter? = null
    private var jietiAdapter:SupplierGoodsDetailJietiAdapter?=null
    private var unitPosition = 0
    /**
     * Maps a spec row position to the unit index chosen in that row; rows the user never touched
     * are absent and read as 0 in addCar.
     */
    private val unitPositions = HashMap<Int, Int>()
    private var goodsBean: SupplierGoodsDetailListApi.Bean? = null
    companion object {
        @Log
        fun start(context: Context, goodsBean: SupplierGoodsDetailListApi.Bean?, text: String,supplierId:String) {
            // The three extra keys must match the ones initData reads back; goodsBean is restored
            // with getSerializableExtra.
            val intent = Intent(context, SupplierGoodsSpecActivity::class.java)
            intent.putExtra("goodsBean", goodsBean)
            intent.putExtra("baozhuang", text)
            intent.putExtra("supplierId", supplierId)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        //获取窗口对象
        val window = window
        //设置输入法模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return R.layout.activity_supplier_goods_spec
    }

    override fun initView() {
        // Slides the sheet in from the bottom; finish plays the matching exit animation.
        overridePendingTransition(R.anim.window_bottom_in, R.anim.window_bottom_out)
        hideKeyboard(currentFocus)

        val manager = windowManager
        val d = manager.defaultDisplay
        val p = window.attributes
        // The sheet keeps eight ninths of the display height, e.g. 1800 - 1800/9 = 1600 px, and is
        // pinned to the bottom at full width.
        p.height = d.height - d.height/9
        p.width = d.width
        p.gravity = Gravity.BOTTOM
        window.attributes = p
    }

    override fun initData() {
        supplierId = intent.getStringExtra("supplierId")
        tv_baozhuang.text = intent.getStringExtra("baozhuang")
        // The packaging row is hidden when the extra is null or empty, so no blank label is left
        // showing.
        if (StringUtils.isEmpty(intent.getStringExtra("baozhuang"))){
            ll_baozhuang.visibility = View.GONE
        }
        goodsBean = intent.getSerializableExtra("goodsBean") as SupplierGoodsDetailListApi.Bean?
        //下架的不需要显示了
        goodsBean?.skus?.run {
            val iterator: MutableIterator<SupplierGoodsDetailListApi.Bean.Sku> =
                this.iterator()
            while (iterator.hasNext()) {
                val next: SupplierGoodsDetailListApi.Bean.Sku = iterator.next()
                when (next.shelves) {
                    "0" -> {
                        iterator.remove()
                    }
                }
            }
        }
        tv_name.text = goodsBean?.spu?.productName
        // The header price comes from the first remaining SKU's first detail; getOrNull passes
        // null instead of throwing when either list is empty.
        tv_sale_price.text = "¥" + PriceUtil.changeNew2And4(goodsBean?.skus?.getOrNull(0)?.skuDetails?.getOrNull(0)?.unitPrice)
        tv_qipi.text = "${goodsBean?.spu?.minOrderQuantity}${goodsBean?.spu?.unitName}起批"
        tv_unit.text = goodsBean?.spu?.unitName
        // Uses the first image when its type is "1"; otherwise it falls back to the second image
        // if one exists, else no image is loaded.
        when (goodsBean?.spuImages?.size!! > 0 && goodsBean?.spuImages?.get(0)?.type=="1") {
            true -> {
                LoadImgUtils.loadImageFourRound(
                    this@SupplierGoodsSpecActivity,
                    goodsBean?.spuImages?.get(0)?.path,
                    iv_img
                )
            }
            false -> {
                when (goodsBean?.spuImages?.size!! > 1){
                    true ->  LoadImgUtils.loadImageFourRound(
                        this@SupplierGoodsSpecActivity,
                        goodsBean?.spuImages?.get(1)?.path,
                        iv_img
                    )
                    else -> {}
                }
            }
        }

        // 阶梯价是否启用  1 是
        when (goodsBean?.spu?.enabledTieredPrice == "1"){
            true -> {
                if (goodsBean?.spuTiereds?.size!! > 0) {
                    rv_jieti.visibility = View.VISIBLE
                    val size = goodsBean?.spuTiereds?.size
                    // 不超过4个时一行显示全部，超过4个时列数为数量减一
                    rv_jieti.layoutManager = if (size!! > 4){GridLayoutManager(this,size-1)}else{GridLayoutManager(this,size)}
                    jietiAdapter = SupplierGoodsDetailJietiAdapter()
                    rv_jieti.adapter = jietiAdapter
                    jietiAdapter?.setJietiUnit(goodsBean?.spu?.unitName)
                    jietiAdapter?.setList(goodsBean?.spuTiereds)
                }

            }
            else -> {}
        }
        // One slot per spec row, starting at zero; four are made here and the callback adds more
        // for later rows. The price list starts as a copy of the same zeros.
        val valList = arrayListOf<BigDecimal>()
        val valPriceList = arrayListOf<BigDecimal>()
        valList.add(BigDecimal("0"))
        valList.add(BigDecimal("0"))
        valList.add(BigDecimal("0"))
        valList.add(BigDecimal("0"))
        valPriceList.addAll(valList)
        specAdapter = SupplierGoodsSpecAdapter(this,object :SupplierGoodsSpecAdapter.OnGoodsCheckPriceCallBack{
            override fun onGoodsAloneCheckPrice(
                position: Int?,
                minNum: BigDecimal?,
                etNum: BigDecimal?,
                price: BigDecimal?,
                unitPos: Int
            ) {
                //主要是记住选中规格单位
                specAdapter?.data?.get(position!!)?.totalCount = etNum.toString()
                // The unit index is kept per row. addCar applies each row's chosen one to that
                // row's skuDetails.
                this@SupplierGoodsSpecActivity.unitPosition = unitPos
                // Written on every callback, so the last unit picked in a row is the one sent to
                // the cart.
                unitPositions[position!!] = unitPos
                var totalNum = BigDecimal("0")
                var totalPrice = BigDecimal("0")
                // Grows both lists in step so index position is valid for rows beyond the first
                // four.
                while (valList.size <= position!!) {
                    valList.add(BigDecimal("0"))
                    valPriceList.add(BigDecimal("0"))
                }
                // The row's slot is replaced rather than added to, so editing the same row again
                // does not count it twice. Example: row 0 set to 2, then row 2 to 3, then row 0 to
                // 5 gives a total of 8.
                valList[position!!] = minNum!!
                valList.forEach {
                    totalNum = totalNum.add(it)!!
                }
                tv_total_num.text = totalNum.toString()
                // The price total uses the same replace-then-sum pattern, fed by the callback's
                // price value.
                valPriceList[position] = price!!
                valPriceList.forEach {
                    totalPrice = totalPrice.add(it)!!
                }
                tv_total_price.text = "¥" + PriceUtil.changeNew2And4(totalPrice.toString())
            }

            override fun onGoodsCheckPrice(position: Int?, value: BigDecimal?) {

            }

            override fun onGoodsDefaultCheckPrice(
                position: Int?,
                value: BigDecimal?,
                price: BigDecimal?
            ) {

            }

        })
        rv_spec.layoutManager = LinearLayoutManager(this)
        rv_spec.adapter = specAdapter
        // The bean is handed over before the rows, so the adapter has it when it binds them.
        specAdapter?.setGoodsBean(goodsBean)
        specAdapter?.setList(goodsBean?.skus)
    }

    override fun addClick() {
        tv_all_goods.onClick {
            //获取单品数量
            val totalNum = tv_total_num.text.toString()
            // Reads the total from the label the callback writes; BigDecimal parses that text.
            val ajNum = BigDecimal(totalNum)
            // Example: with a minimum of 10 and a total of 8, the toast shows and no request is
            // sent.
            if (ajNum < BigDecimal(goodsBean?.spu?.minOrderQuantity)){
                toast("当前商品${goodsBean?.spu?.minOrderQuantity}${goodsBean?.spu?.unitName}起批")
                return@onClick
            }
            addCar()
        }
        tv_guige.onClick {
            if (tv_guige==null)return@onClick
            val inputMethodManager = tv_guige
                .context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                ?: return@onClick
            inputMethodManager .hideSoftInputFromWindow(tv_guige.windowToken,2)
        }
    }


    private fun addCar() {
        //防止快速点击添加多个
        tv_all_goods.isEnabled = false
        val jsonArray = JSONArray()
        specAdapter?.data!!.forEachIndexed { index, it ->
            if (it.totalCount!=null && BigDecimal(it.totalCount)>BigDecimal("0")){
                val jsonObject = JSONObject().apply {
                    put("supplierId", supplierId)
                    put("skuId", it.id)
                    // Picks the skuDetail at the unit index chosen for this row, or the first
                    // detail when the row has no entry.
                    put("skuDetailId", it.skuDetails[unitPositions[index] ?: 0].id)
                    put("count", it.totalCount)
                }
                jsonArray.put(jsonObject)
            }
        }
        EasyHttp.post(this)
            .api(AddCarApi())
            .body(JsonBody(jsonArray))
            .request(object : HttpCallback<HttpData<AddCarApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<AddCarApi.Bean>) {
                    tv_all_goods.isEnabled = true
                    toast("加购成功")
                    // Broadcasts an event with this fixed code and an empty payload before the
                    // sheet closes.
                    EventBusUtil.sendEvent(
                        Event(
                            1118530,
                            ""
                        )
                    )
                    finish()
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    tv_all_goods.isEnabled = true
                    hideDialog()
                }

            })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a press that starts outside the window closes the sheet
        // at once and consumes the event.
        if (event.action == MotionEvent.ACTION_DOWN && isOutOfBounds(
                this,
                event
            )
        ) {
            // BottomDialog 的外部处理
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun isOutOfBounds(
        context: Activity,
        event: MotionEvent
    ): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        // The system window touch slop gives a small margin around the window, so near-edge taps
        // still count as inside.
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = context.window.decorView
        // Event coordinates are relative to the window, so anything negative or past the decor
        // view's size is outside. Example: with a slop of 16, y = -20 is outside but y = -10 is
        // not.
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun finish() {
        super.finish()
        // Runs on every close path, including after a successful add and after a touch outside.
        overridePendingTransition(R.anim.window_top_in, R.anim.window_bottom_out)
    }
}
