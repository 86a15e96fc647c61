/*
 * Shows one product's details, combining the list record passed in the start intent with a detail
 * response fetched by spu and sku id, and lets the user edit or delete the product. initView must
 * run before initData, because initData sends the detail request with the ids that initView copies
 * from the record. An edit screen opened with request code 1 that comes back with RESULT_OK makes
 * onActivityResult reload the details and set editType, so the back button then also returns
 * RESULT_OK. A confirmed delete returns RESULT_OK and closes the screen, and an event with one
 * specific code reloads the details.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsDeleteApi
import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.widget.tablbeview.SpecificationBean
import com.sytatec.app.widget.tablbeview.TableView
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsDetailsActivity : AppActivity() {
    companion object {
        @Log
        fun start(
            context: Activity,
            goodsListData: GoodsQueryPageProductMangeApi.Bean.Record,
        ) {
            // The record travels as a parcelable extra under the key that initView reads, and
            // request code 1 lets the caller learn through RESULT_OK that the product was deleted
            // or edited.
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("goodsListData", goodsListData)
            context.startActivityForResult(intent, 1)
        }
    }

    /**
     * Stays null if the extra is missing; the edit actions then do nothing, and the detail fields
     * read from it show empty text.
     */
    var goodsListData: GoodsQueryPageProductMangeApi.Bean.Record? = null
    /**
     * Both ids come from the record through toString, so a missing record or id becomes the text
     * "null" and is sent as-is in the detail and delete requests.
     */
    var spuId = ""
    var skuId = ""
    /**
     * Set only after an edit screen opened with request code 1 returns RESULT_OK, and read when
     * the user leaves through the title bar's back button.
     */
    var editType = false

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_details
    }

    override fun initView() {
        goodsListData = intent.getParcelableExtra("goodsListData")

        spuId = goodsListData?.spuId.toString()
        skuId = goodsListData?.skuId.toString()
    }

    override fun initData() {
        // The request is asynchronous, so the table below is filled before any detail data arrives
        // and does not depend on it.
        getInfo()
        // Builds 10 rows of 5 cells each, every row holding the texts "0" to "4".
        val tableContent = ArrayList<MutableList<String?>>()
        for (i in 0..9) {
            val data = ArrayList<String?>()
            for (j in 0..4) {
                data.add(j.toString())
            }
            tableContent.add(data)
        }
        // Seven column titles, from custom attribute through price, stock and weight to barcode,
        // all with a null first argument.
        val tableTitle = ArrayList<SpecificationBean>()
        tableTitle.add(SpecificationBean(null, "自定义属性"))
        tableTitle.add(SpecificationBean(null, "进价"))
        tableTitle.add(SpecificationBean(null, "售价"))
        tableTitle.add(SpecificationBean(null, "折扣价"))
        tableTitle.add(SpecificationBean(null, "库存"))
        tableTitle.add(SpecificationBean(null, "重量"))
        tableTitle.add(SpecificationBean(null, "条码"))
        // Nine flags in the order added: the first two false and the other seven true, passed to
        // the table alongside titles and rows.
        val statuList = ArrayList<Boolean>()
        statuList.add(false)
        statuList.add(false)
        statuList.add(true)
        statuList.add(true)

        statuList.add(true)
        statuList.add(true)
        statuList.add(true)
        statuList.add(true)

        statuList.add(true)

        findViewById<TableView>(R.id.tableLayout)
            .setData(tableTitle, tableContent, statuList)
    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.stv_delete).onClick {
            showDelete()
        }
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            // Does nothing until a record has been received, so the edit screen never gets a null
            // record.
            val data = goodsListData ?: return@onClick

            // Opened with request code 1, the only code onActivityResult acts on, so a saved edit
            // here triggers a reload.
            GoodsEditActivity.start(
                this@GoodsDetailsActivity,
                1,
                true,
                data,
            )
        }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        val data = goodsListData ?: return
        // Uses request code 2, which onActivityResult ignores, so returning from this edit screen
        // neither reloads the details nor sets editType.
        GoodsEditActivity.start(
            this@GoodsDetailsActivity,
            2,
            true,
            data,
        )
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        super.onLeftClick(titleBar)
        // Both branches close the screen; only after a successful edit does the caller also
        // receive RESULT_OK with this screen's own intent.
        if (editType) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            finish()
        }
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun getInfo() {
        // The loading dialog opens in onStart and closes in onEnd, around both success and
        // failure.
        EasyHttp.post(this)
            .api(GoodsQueryProductInfoDetailApi(spuId, skuId))
            .request(object : HttpCallback<HttpData<GoodsQueryProductInfoDetailApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<GoodsQueryProductInfoDetailApi.Bean>) {
                    // Any exception thrown while filling the views is caught and logged, so the
                    // views set before it keep their values.
                    try {
                        findViewById<TextView>(R.id.tv_name).text = data.data?.spuVo?.name
                        findViewById<TextView>(R.id.tv_name).text = data.data?.spuVo?.name
                        // Category, brand, unit and the three switch texts come from the list
                        // record passed at start, not from the response, so a reload does not
                        // change them.
                        findViewById<TextView>(R.id.tv_sort).text =
                            goodsListData?.categoryNames

                        findViewById<TextView>(R.id.tv_brand).text =
                            goodsListData?.brandName
                        findViewById<TextView>(R.id.tv_unit).text =
                            goodsListData?.unitName
                        findViewById<TextView>(R.id.tv_supplier).text =
                            data.data?.spuVo?.supplier
                        // Each switch shows "已开启"/"上架" only when the flag is exactly true; a null
                        // flag or a missing record gives the off text.
                        findViewById<TextView>(R.id.tv_retail_inventory).text =
                            if (goodsListData?.allowSale == true) "已开启" else "已关闭"
                        findViewById<TextView>(R.id.tv_cashier_state).text =
                            if (goodsListData?.cashShelves == true) "上架" else "下架"
                        findViewById<TextView>(R.id.tv_mall_state).text =
                            if (goodsListData?.mallShelves == true) "上架" else "下架"
                        // The belong value picks which sections are visible; any value other than
                        // 1, 2 or 3, or null, leaves the text and the visibility as the layout
                        // sets them.
                        when (data.data?.spuVo?.belong) {
                            1 -> {
                                //收银 商城
                                findViewById<TextView>(R.id.tv_category).text = "收银,商城"
                                findViewById<LinearLayout>(R.id.ll_mall).isVisible = true
                                findViewById<LinearLayout>(R.id.ll_multicode).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_cashier).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_cashier_state).isVisible = true
                                findViewById<LinearLayout>(R.id.ll_mall_state).isVisible = true
                            }
                            2 -> {
                                //收银
                                findViewById<TextView>(R.id.tv_category).text = "收银"

                                findViewById<LinearLayout>(R.id.ll_mall).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_cashier).isVisible = true
                                // Only the first SKU is read. The multi-code row is hidden when
                                // its barcode list is missing or empty.
                                if (data.data!!.skuVoList?.get(0)?.productBarcodeDtoList.isNullOrEmpty()) {
                                    findViewById<LinearLayout>(R.id.ll_multicode).isVisible = false

                                } else {
                                    findViewById<LinearLayout>(R.id.ll_multicode).isVisible = true
                                    var strResult: String = ""
                                    // Each barcode is appended with a leading comma, so the codes
                                    // A and B build ",A,B", and removing the first character gives
                                    // "A,B". A null code is appended as the text "null".
                                    for (i in 0 until data.data!!.skuVoList!![0].productBarcodeDtoList!!.size) {
                                        strResult += "," + data.data?.skuVoList?.get(0)
                                            ?.productBarcodeDtoList?.get(i)?.barCode
                                    }
                                    // drop the leading comma
                                    findViewById<TextView>(R.id.tv_multicode).text =
                                        strResult.substring(1)
                                }

                                // Every SKU value below is read from the first SKU, and a null
                                // value or a null SKU shows as the text "null", because toString
                                // is called on a nullable value.
                                findViewById<TextView>(R.id.tv_code).text =
                                    data.data?.skuVoList?.get(0)?.barCode.toString()
                                // Each price is converted to text first and then passed to
                                // PriceUtil.changeF2Y, which returns the text that is shown.
                                findViewById<TextView>(R.id.tv_purchase_price).text =
                                    PriceUtil.changeF2Y(data.data?.skuVoList?.get(0)?.costPrice.toString())
                                findViewById<TextView>(R.id.tv_selling_price).text =
                                    PriceUtil.changeF2Y(data.data?.skuVoList?.get(0)?.salePrice.toString())
                                findViewById<TextView>(R.id.tv_discount_price).text =
                                    PriceUtil.changeF2Y(data.data?.skuVoList?.get(0)?.discountPrice.toString())
                                findViewById<TextView>(R.id.tv_stock).text =
                                    data.data?.skuVoList?.get(0)?.stock.toString()

                                findViewById<LinearLayout>(R.id.ll_cashier_state).isVisible = true
                                findViewById<LinearLayout>(R.id.ll_mall_state).isVisible = false
                                // Loads the first info picture, showing the placeholder while
                                // loading and on error. CenterCrop runs before RoundedCorners, so
                                // the 8-pixel corners are cut from the cropped image.
                                GlideApp.with(this@GoodsDetailsActivity)
                                    .load(data.data?.spuDetailVo?.infoPictureList?.get(0)?.pictureUrl)
                                    .placeholder(R.mipmap.img_placeholder_ic)
                                    .error(R.mipmap.img_placeholder_ic)
                                    .transform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            RoundedCorners(8)
                                        )
                                    )
                                    .into(findViewById<ImageView>(R.id.iv_cashier))
                            }

                            3 -> {
                                //商城
                                findViewById<TextView>(R.id.tv_category).text = "商城"

                                findViewById<LinearLayout>(R.id.ll_mall).isVisible = true
                                findViewById<LinearLayout>(R.id.ll_multicode).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_cashier).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_cashier_state).isVisible = false
                                findViewById<LinearLayout>(R.id.ll_mall_state).isVisible = true
                            }
                        }

                    } catch (e: Exception) {
                        android.util.Log.e("GoodsDetailsActivity", "Failed to show goods details", e)
                    }
                }
            })
    }

    private fun deleteGoods() {
        EasyHttp.post(this)
            .api(GoodsDeleteApi(spuId, skuId))
            .request(object : HttpCallback<HttpData<Any?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any?>) {
                    // The confirm popup is dismissed before the screen finishes, and the caller
                    // gets RESULT_OK so it can refresh its list.
                    popupView?.dismiss()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }

    /**
     * Holds the latest confirm popup so deleteGoods can close it after a successful delete.
     */
    var popupView: BasePopupView? = null
    private fun showDelete() {
        // The confirm button calls deleteGoods, the cancel button has no listener, and the popup
        // is destroyed when dismissed.
        popupView = XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .isTouchThrough(true)
            .asConfirm(
                "删除商品", "确认删除该商品？",
                "取消", "确定",
                {
                    deleteGoods()
                }, null, false
            ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request code 2, and cancelled edits, are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getInfo()
            editType = true
        }
    }

    override fun receiveEvent(event: Event<Any>?) {
        // A null event or any other code is ignored.
        if (event?.code == 1118502) {
            getInfo()
        }
    }
}
