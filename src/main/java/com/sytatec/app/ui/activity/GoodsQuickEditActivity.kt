/*
 * Screen for quickly editing the SKUs of one product, sharing its state through the adapter's row
 * list and the `enableBatch` flag. `start` passes the chosen list record, and `initView` takes its
 * SPU and SKU ids and sets up the list. `initData` then fires the batch-number config request and
 * the detail request. The detail response is converted per row and handed to the adapter. Saving
 * runs `examine`, which validates and fills blanks in the adapter rows before `quickEdit` copies
 * them, converts prices back, submits, broadcasts an event and closes.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.GoodsOperateProductShelvesApi
import com.sytatec.app.http.api.GoodsProductInfoDetailApi
import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adap.GoodsQuickEditListAdapter
import kotlinx.android.synthetic.main.activity_goods_quick_edit.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 商品快速编辑
 */
class GoodsQuickEditActivity : AppActivity() {
    // 快速编辑apdater
    private var goodsQuickEditListAdapter: GoodsQuickEditListAdapter? = null

    //商品详情数据
    private var goodsData: GoodsQueryProductInfoDetailApi.Bean? = null
    private var spuId = ""
    private var skuId = ""
    /**
     * Only `getQueryConfigBarcode` sets this; `examine` reads it to decide whether a cost price is
     * mandatory.
     */
    private var enableBatch = false //是否启用批号

    /**
     * Filled only from the intent extra written by `start`; may be null if the extra is missing.
     */
    private var goodsListData: GoodsQueryPageProductMangeApi.Bean.Record? = null //列表中选择之后的数据
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_quick_edit
    }

    override fun initView() {
        // The key must match the one used in `start`.
        goodsListData =
            intent.getParcelableExtra<GoodsQueryPageProductMangeApi.Bean.Record>("goodsListData")
        // Both ids are built with `toString()` on a nullable, so a missing record or id yields the
        // text "null", not an empty string.
        spuId = goodsListData?.spuId.toString()
        skuId = goodsListData?.skuId.toString()
        //快速编辑的adapter
        goodsQuickEditListAdapter = GoodsQuickEditListAdapter()
        rv_quick_editing.layoutManager = LinearLayoutManager(this)
        rv_quick_editing.adapter = goodsQuickEditListAdapter
        //适配器动画
        goodsQuickEditListAdapter?.adapterAnimation = CustomAnimation2()
        // 是否只有第一次启用动画效果
        goodsQuickEditListAdapter?.isAnimationFirstOnly = true
    }

    /**
     * The two requests run independently and may finish in either order; the barcode config only
     * flips a flag on the adapter and redraws, so it works whether or not rows are loaded yet.
     */
    override fun initData() {
        getQueryConfigBarcode()
        getInfo()
    }

    override fun addClick() {
        tv_save.onClick {
            //保存
            examine()
        }
    }

    private fun getInfo() {
        EasyHttp.post(this)
            .api(
                GoodsProductInfoDetailApi(
                    spuId,
                    skuId
                )
            )
            .request(object : HttpCallback<HttpData<GoodsQueryProductInfoDetailApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Each SkuVo is mutated in place before the list reaches the adapter, so every
                // price the user sees has gone through `changeF2Y`; the loop requires `skuVoList`
                // to be non-null.
                override fun onSucceed(data: HttpData<GoodsQueryProductInfoDetailApi.Bean>) {
                    // 价格由分转为元
                    for (i in 0 until data.data?.skuVoList!!.size) {
                        data.data?.skuVoList?.get(i)?.costPrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.costPrice)
                        data.data?.skuVoList?.get(i)?.discountPrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.discountPrice)
                        data.data?.skuVoList?.get(i)?.mallSalePrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.mallSalePrice)
                        data.data?.skuVoList?.get(i)?.originalPrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.originalPrice)
                        data.data?.skuVoList?.get(i)?.mallDiscountPrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.mallDiscountPrice)
                        data.data?.skuVoList?.get(i)?.salePrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.salePrice)
                        data.data?.skuVoList?.get(i)?.cashSalePrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.cashSalePrice)
                        data.data?.skuVoList?.get(i)?.cashDiscountPrice =
                            PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.cashDiscountPrice)
                        // Every row gets the SPU's name, which must be non-null here.
                        data.data?.skuVoList?.get(i)?.name = data.data?.spuVo?.name!!
                        // `StringUtils.isEmpty` is true for null or zero length, so these branches
                        // turn a missing value into "" and leave a present one as it is, keeping
                        // the row free of nulls for the editor.
                        if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.stockCordon)) {
                            data.data?.skuVoList?.get(i)?.stockCordon = ""
                        } else {
                            data.data?.skuVoList?.get(i)?.stockCordon =
                                data.data?.skuVoList?.get(i)?.stockCordon.toString()
                        }
                        // Wholesale price is optional: blank stays "", and only a present value is
                        // converted.
                        if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.wholesalePrice)) {
                            data.data?.skuVoList?.get(i)?.wholesalePrice =
                                ""
                        } else {
                            data.data?.skuVoList?.get(i)?.wholesalePrice =
                                PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.wholesalePrice)
                        }
                        if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.location)) {
                            data.data?.skuVoList?.get(i)?.location =
                                ""
                        } else {
                            data.data?.skuVoList?.get(i)?.location =
                                data.data?.skuVoList?.get(i)?.location!!
                        }
                        if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.locationId)) {
                            data.data?.skuVoList?.get(i)?.locationId =
                                ""
                        } else {
                            data.data?.skuVoList?.get(i)?.locationId =
                                data.data?.skuVoList?.get(i)?.locationId!!
                        }
                    }
                    goodsData = data.data
                    // `setList` replaces the adapter's rows; `examine` and `quickEdit` later read
                    // and edit these same objects.
                    goodsQuickEditListAdapter?.setList(goodsData?.skuVoList)
                }
            })
    }

    /**
     * 快速编辑
     */
    fun quickEdit() {
        val smsList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo> = ArrayList()
        // Each row is copied, so converting the copy to fen leaves the adapter's displayed yuan
        // values untouched if the request fails and the user retries.
        for (i in 0 until goodsQuickEditListAdapter?.data!!.size) {
            // 价格由元转为分
            val skuUpdateDto = goodsQuickEditListAdapter?.data!![i].copy()
            // `discountPrice` is derived from the cash discount price, not from its own field, so
            // both end up with the same converted value.
            skuUpdateDto.discountPrice =
                PriceUtil.changeY2F(skuUpdateDto.cashDiscountPrice)
            skuUpdateDto.cashDiscountPrice =
                PriceUtil.changeY2F(skuUpdateDto.cashDiscountPrice)
            skuUpdateDto.mallDiscountPrice =
                PriceUtil.changeY2F(skuUpdateDto.mallDiscountPrice.trim { it <= ' ' })
            skuUpdateDto.costPrice =
                PriceUtil.changeY2F(skuUpdateDto.costPrice.trim { it <= ' ' })
            skuUpdateDto.originalPrice =
                PriceUtil.changeY2F(skuUpdateDto.originalPrice.trim { it <= ' ' })
            skuUpdateDto.salePrice =
                PriceUtil.changeY2F(skuUpdateDto.salePrice.trim { it <= ' ' })
            skuUpdateDto.mallSalePrice =
                PriceUtil.changeY2F(skuUpdateDto.mallSalePrice.trim { it <= ' ' })
            skuUpdateDto.cashSalePrice =
                PriceUtil.changeY2F(skuUpdateDto.cashSalePrice.trim { it <= ' ' })
            skuUpdateDto.spuId = spuId
            skuUpdateDto.stockCordon = skuUpdateDto.stockCordon.trim { it <= ' ' }
            // Whitespace is trimmed first, so a value of only spaces is sent as "".
            if (StringUtils.isEmpty(skuUpdateDto.wholesalePrice.trim { it <= ' ' })) {
                skuUpdateDto.wholesalePrice = ""
            } else {
                skuUpdateDto.wholesalePrice =
                    PriceUtil.changeY2F(skuUpdateDto.wholesalePrice.trim { it <= ' ' })
            }
            // Fallback: if the converted cash discount is blank, both discount fields take the
            // already converted cash sale price. `examine` normally fills this field beforehand.
            if (TextUtils.isEmpty(skuUpdateDto.cashDiscountPrice.trim { it <= ' ' })) {
                skuUpdateDto.discountPrice =
                    skuUpdateDto.cashSalePrice
                skuUpdateDto.cashDiscountPrice =
                    skuUpdateDto.cashSalePrice
            }
            // Here `mallSalePrice` has already been converted above, so the fallback copies a fen
            // value.
            if (TextUtils.isEmpty(skuUpdateDto.mallDiscountPrice)) {//线上折扣价为空时使用线上售价
                skuUpdateDto.mallDiscountPrice =
                    skuUpdateDto.mallSalePrice.trim { it <= ' ' }
            }
            smsList.add(skuUpdateDto)
        }
        // A stored shop id of "0" makes the request use the shop id from the saved basics info
        // instead. That info must be stored, or the `!!` throws.
        val shopId: String = Hawk.get<String>(AppConfig.shop_id)
        val basicsShopId = Hawk.get<AccountBasicsInfoApi.Bean?>(AppConfig.basics_info)?.shopId!!
        EasyHttp.post(this)
            .api(
                GoodsOperateProductShelvesApi()
                    .setShopId(if ("0" == shopId) basicsShopId.toString() else shopId)
                    .setSkuUpdateDtoList(
                        smsList
                    )
            )
            .request(object : HttpCallback<HttpData<Any?>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any?>) {
                    // On success an Event with this code and no payload is posted, then the screen
                    // closes.
                    EventBusUtil.sendEvent(Event(1118502, null))
                    finish()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 获取批号配置
     */
    private fun getQueryConfigBarcode() {
        EasyHttp.get(this)
            .api(MineQueryConfigBarcodeApi())
            .request(object : HttpCallback<HttpData<MineQueryConfigBarcodeApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<MineQueryConfigBarcodeApi.Bean>) {
                    // Anything but an explicit true, including a null body, counts as batch
                    // numbers disabled.
                    enableBatch = data.data?.enableBatch == true
                    goodsQuickEditListAdapter?.enableBatch = enableBatch
                    // The full redraw is needed because rows may already be bound with the old
                    // flag.
                    goodsQuickEditListAdapter?.notifyDataSetChanged()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }
            })
    }

    /**
     * 检验提交数据
     */
    private fun examine() {
        // Rows are checked in order, and the first failure shows a toast and returns without
        // submitting. Passing rows may already have had blanks filled in place in the adapter
        // data.
        for (i in 0 until goodsQuickEditListAdapter?.data!!.size) {
            if (enableBatch) {
                // With batch numbers on, a cost price is rejected unless `compareTo` against "0"
                // returns 1, so zero, negatives and blanks fail.
                if (PriceUtil.compareTo(
                        goodsQuickEditListAdapter?.data!![i].costPrice,
                        "0"
                    ) != 1
                ) {
                    ToastUtils.show("请输入进货价")
                    return
                }
            }
            // A row on the cash-register shelf needs a cash sale price that compares greater than
            // "0".
            if (goodsQuickEditListAdapter?.data!![i].cashShelves == true) {
                if (PriceUtil.compareTo(
                        goodsQuickEditListAdapter?.data!![i].cashSalePrice,
                        "0"
                    ) != 1
                ) {
                    ToastUtils.show("请输入收银单价")
                    return
                }
            }
            // An off-shelf row with a blank cash price gets "0". A null `cashShelves` matches
            // neither this branch nor the one above.
            if (goodsQuickEditListAdapter?.data!![i].cashShelves == false) {
                if (TextUtils.isEmpty(goodsQuickEditListAdapter?.data!![i].cashSalePrice)) {
                    goodsQuickEditListAdapter?.data!![i]?.cashSalePrice = "0"
                }
            }
            // A blank cash discount copies the cash sale price. For example, sale "10" with
            // discount "" becomes discount "10"; the next check sees equal values and passes.
            if (TextUtils.isEmpty(goodsQuickEditListAdapter?.data!![i].cashDiscountPrice)) {
                goodsQuickEditListAdapter?.data!![i]?.cashDiscountPrice =
                    goodsQuickEditListAdapter?.data!![i].cashSalePrice.toString()
            }
            // Only a discount greater than the sale price is rejected; equal is allowed.
            if (PriceUtil.compareTo(
                    goodsQuickEditListAdapter?.data!![i].cashDiscountPrice,
                    goodsQuickEditListAdapter?.data!![i]?.cashSalePrice
                ) == 1
            ) {
                ToastUtils.show("收银折扣价不能大于收银单价")
                return
            }
        }
        // This is reached only after every row has passed.
        quickEdit()
    }

    companion object {
        @Log
        fun start(context: Activity, goodsListData: GoodsQueryPageProductMangeApi.Bean.Record?) {
            val intent = Intent(
                context,
                GoodsQuickEditActivity::class.java
            )
            intent.putExtra("goodsListData", goodsListData)
            context.startActivityForResult(intent, 1)
        }
    }
}
