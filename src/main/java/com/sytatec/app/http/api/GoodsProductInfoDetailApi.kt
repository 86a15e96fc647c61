/*
 * Builds the product-detail request for one SPU and SKU pair, filling the shop and merchant ids
 * from Hawk-cached values at construction.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class GoodsProductInfoDetailApi(spuId:String,skuId:String) : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-product/query-product-detail"
    }

    private var skuId: String ?= ""

    private var spuId: String ?= ""

    init {
        this.spuId = spuId
        this.skuId = skuId
    }

    /**
     * chooseId and oneId sit above shopId because property initializers run top to bottom and
     * shopId reads both.
     */
    private var chooseId: String = Hawk.get(AppConfig.shop_id)

    /**
     * If the cached account info or its shopId is absent, the !! throws while constructing.
     */
    private var oneId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopId!!

    // "0" means no shop chosen, so fall back to the account's own shop
    private var shopId: String ?= if ("0" == chooseId) oneId.toString() else chooseId

    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
}
