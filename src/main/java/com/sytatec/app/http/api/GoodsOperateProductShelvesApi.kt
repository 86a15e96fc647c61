/*
 * Describes a request to the quick product endpoint. Callers chain the setters, each of which
 * stores one field and returns the same instance, then pass the object to the HTTP library, which
 * takes the path from getApi.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import java.util.ArrayList

class GoodsOperateProductShelvesApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-product/product-quick"
    }

    private var shopId: String? = null

    fun setShopId(shopId: String?): GoodsOperateProductShelvesApi {
        this.shopId = shopId
        return this
    }

    private var spuId: String? = null

    fun setSpuId(spuId: String?): GoodsOperateProductShelvesApi {
        this.spuId = spuId
        return this
    }

    /**
     * Holds SKU entries typed as the detail query's SkuVo; passing null leaves the list unset.
     */
    private var skuUpdateDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>? = null

    fun setSkuUpdateDtoList(skuUpdateDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?): GoodsOperateProductShelvesApi {
        this.skuUpdateDtoList = skuUpdateDtoList
        return this
    }

    private var poolSpuId: String? = null

}
