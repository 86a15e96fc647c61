/*
 * Builds the update request for the shop's freight settings. Callers chain the setters to fill the
 * free and normal freight amounts and the delivery region name and code. The request library then
 * sends these fields to the update path.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商城配送设置
 */
class MallDistributionSettingApi : IRequestApi {

    /**
     * Every field starts empty, and each setter may store null.
     */
    private var id: String? = ""
    private var freeFreight: String? = ""
    private var normalFreight: String? = ""
    private var deliveryRegionName: String? = ""
    private var deliveryRegionCode: String? = ""

    /**
     * Each setter returns this so calls can be chained.
     */
    fun id(id: String?): MallDistributionSettingApi {
        this.id = id
        return this
    }

    fun freeFreight(freeFreight: String?): MallDistributionSettingApi {
        this.freeFreight = freeFreight
        return this
    }

    fun normalFreight(normalFreight: String?): MallDistributionSettingApi {
        this.normalFreight = normalFreight
        return this
    }

    fun deliveryRegionName(deliveryRegionName: String?): MallDistributionSettingApi {
        this.deliveryRegionName = deliveryRegionName
        return this
    }

    fun deliveryRegionCode(deliveryRegionCode: String?): MallDistributionSettingApi {
        this.deliveryRegionCode = deliveryRegionCode
        return this
    }

    override fun getApi(): String {
        return "/api-merchant/shop/update-shop-config-by-freight"
    }
}
