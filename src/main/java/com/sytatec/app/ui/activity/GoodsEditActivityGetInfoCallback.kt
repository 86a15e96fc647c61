/*
 * Handles the product detail response for GoodsEditActivity. The activity's dialog is shown when
 * the call starts and hidden when it ends. On success, every SKU in the response has its price and
 * text fields rewritten in place. The data is then stored on the activity before getDefault is
 * called.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.StringUtils
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import okhttp3.Call

internal class GoodsEditActivityGetInfoCallback(private val activity: GoodsEditActivity) :
    HttpCallback<HttpData<GoodsQueryProductInfoDetailApi.Bean?>>(activity as OnHttpListener<*>) {
    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(data: HttpData<GoodsQueryProductInfoDetailApi.Bean?>) {
        // data.data and its skuVoList must be non-null here, since the !! throws otherwise. Each
        // SKU is changed in place, so the list the activity receives holds the adjusted values.
        for (i in data.data!!.skuVoList!!.indices) {
            // Each of these eight price fields is replaced by PriceUtil.changeF2Y's result for the
            // value read from the same SKU.
            data.data?.skuVoList?.get(i)?.costPrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.costPrice)
            data.data?.skuVoList?.get(i)?.discountPrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.discountPrice)
            data.data?.skuVoList?.get(i)?.mallSalePrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.mallSalePrice)
            data.data?.skuVoList?.get(i)?.originalPrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.originalPrice)
            data.data?.skuVoList?.get(i)?.mallDiscountPrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.mallDiscountPrice)
            data.data?.skuVoList?.get(i)?.salePrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.salePrice)
            data.data?.skuVoList?.get(i)?.cashSalePrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.cashSalePrice)
            data.data?.skuVoList?.get(i)?.cashDiscountPrice = PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.cashDiscountPrice)
            // StringUtils.isEmpty is true for both null and "", so both become "". Any other value
            // is kept as its string.
            data.data?.skuVoList?.get(i)?.stockCordon = if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.stockCordon)) {
                ""
            } else {
                data.data?.skuVoList?.get(i)?.stockCordon.toString()
            }
            // A null location becomes "".
            data.data?.skuVoList?.get(i)?.location = data.data?.skuVoList?.get(i)?.location ?: ""
            // This follows the same rule as stockCordon. The !! in the else branch runs only after
            // isEmpty has found a non-empty value.
            data.data?.skuVoList?.get(i)?.locationId = if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.locationId)) {
                ""
            } else {
                data.data?.skuVoList?.get(i)?.locationId!!
            }
            // Unlike the eight prices above, a null or empty wholesalePrice is stored as ""
            // without calling changeF2Y. A non-empty value goes through changeF2Y.
            data.data?.skuVoList?.get(i)?.wholesalePrice = if (StringUtils.isEmpty(data.data?.skuVoList?.get(i)?.wholesalePrice)) {
                ""
            } else {
                PriceUtil.changeF2Y(data.data?.skuVoList?.get(i)?.wholesalePrice)
            }
        }
        // getDefault is called only after goodsData holds the adjusted SKU values.
        activity.goodsData = data.data
        activity.getDefault()
    }

}
