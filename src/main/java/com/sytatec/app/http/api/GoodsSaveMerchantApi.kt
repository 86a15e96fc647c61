/*
 * Describes the merchant request that saves a product, holding the SKU list, SPU detail, SPU and
 * pool SPU id. Each setter returns the same instance, so calls can be chained. The shop id and
 * type are fixed when the object is built, from values already stored in Hawk.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

import java.util.ArrayList

/**
 *    @desc   : 商品新增
 */
class GoodsSaveMerchantApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-product/save"
    }

    private var skuSaveDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>? = null
    private var spuDetailSaveDto: GoodsQueryProductInfoDetailApi.Bean.SpuDetailVo? = null
    private var spuSaveDto: GoodsQueryProductInfoDetailApi.Bean.SpuVo? = null
    private var poolSpuId: String? = null

    fun setSpuDetailSaveDto(spuDetailSaveDto: GoodsQueryProductInfoDetailApi.Bean.SpuDetailVo?): GoodsSaveMerchantApi{
        this.spuDetailSaveDto = spuDetailSaveDto
        return this
    }

    fun  setSkuSaveDtoList(skuSaveDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?): GoodsSaveMerchantApi{
        this.skuSaveDtoList = skuSaveDtoList
        return this
    }

    fun setPoolSpuId(poolSpuId: String?): GoodsSaveMerchantApi{
        this.poolSpuId = poolSpuId
        return this
    }

    fun setSpuSaveDto(spuSaveDto: GoodsQueryProductInfoDetailApi.Bean.SpuVo?): GoodsSaveMerchantApi{
        this.spuSaveDto = spuSaveDto
        return this
    }

    private var chooseId: String = Hawk.get(AppConfig.shop_id)
    /**
     * The !! makes construction throw when no basics info is stored or its shopId is null, even
     * when chooseId is not "0".
     */
    private var oneId: Int =
        Hawk.get<AccountBasicsInfoApi.Bean?>(AppConfig.basics_info)?.shopId!!///默认商铺id
    /**
     * Relies on chooseId and oneId being set first, since initializers run in declaration order.
     * For example, chooseId "0" with a stored shopId of 12 gives "12", while chooseId "35" gives
     * "35".
     */
    private val shopId: String = if ("0".equals(chooseId)) oneId.toString() else chooseId///切换服务需用的商铺id
    private var type: String = "70"

}
