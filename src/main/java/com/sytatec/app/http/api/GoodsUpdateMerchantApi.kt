/*
 * Builds the request that updates a merchant's product: the caller fills the spu, spu detail and
 * sku list parts and a pool spu id through chained setters, while the shop id and type are fixed
 * at construction from Hawk storage.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class GoodsUpdateMerchantApi: IRequestApi {
    private var spuUpdateDto: GoodsQueryProductInfoDetailApi.Bean.SpuVo? = null
    private var spuDetailUpdateDto: GoodsQueryProductInfoDetailApi.Bean.SpuDetailVo? = null
    private var skuUpdateDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>? = null
    private val shopId: String
    private var poolSpuId: String? = null
    private var chooseId: String = Hawk.get(AppConfig.shop_id)
    /**
     * The !! throws if no basics info is stored, even when this value ends up unused.
     */
    private var oneId:Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.shopId!!
    private var type:String? = null
    init {
        // Both ids were already read by the field initializers above; with chooseId "0" and a
        // stored shopId of 12, shopId becomes "12", and with any other chooseId that value is used
        // as is.
        shopId = if ("0" == chooseId) {
            oneId
        } else {
            chooseId
        }.toString()
        type = "90"
    }
    fun setSpuDetailUpdateDto(spuDetailUpdateDto: GoodsQueryProductInfoDetailApi.Bean.SpuDetailVo): GoodsUpdateMerchantApi {
         this.spuDetailUpdateDto = spuDetailUpdateDto
        return this
    }
    fun setSkuUpdateDtoList(skuUpdateDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?): GoodsUpdateMerchantApi {
        this.skuUpdateDtoList = skuUpdateDtoList
        return this
    }
    fun setPoolSpuId(poolSpuId: String?): GoodsUpdateMerchantApi {
        this.poolSpuId = poolSpuId
        return this
    }
    fun setSpuUpdateDto(spuUpdateDto: GoodsQueryProductInfoDetailApi.Bean.SpuVo?): GoodsUpdateMerchantApi {
        this.spuUpdateDto = spuUpdateDto
        return this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-product/update"
    }
}
