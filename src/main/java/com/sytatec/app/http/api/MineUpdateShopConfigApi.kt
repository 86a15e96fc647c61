/*
 * A fluent request builder for the shop-config update path at
 * "/merchant-appapi/config/update-shop-config". Each setter assigns one private field and returns
 * the same instance, so calls can be chained in any order. If a setter is called twice, the later
 * value wins. Fields whose setter is never called keep the defaults declared below.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineUpdateShopConfigApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/config/update-shop-config"
    }

    /**
     * The three flags start as false. Text fields start as an empty string, and isOpenSf starts at
     * 0, so an untouched builder still holds a value for every field.
     */
    private var enableAttrMulti: Boolean = false
    private var enableMall : Boolean = false
    private var enableSyncProduct : Boolean = false
    /**
     * Unlike saleTimeStart and saleTimeEnd, id is nullable, so setId(null) replaces the empty
     * default with null.
     */
    private var id : String? = ""
    private var saleTimeEnd : String = ""

    private var saleTimeStart : String = ""
    /**
     * isOpenSf is an Int, not a Boolean, and accepts null, which overwrites its 0 default.
     */
    private var isOpenSf: Int? = 0
    private var sfShopId: String? = ""
    private var sfAppId: String? = ""
    private var sfAppKey: String? = ""
    private var freeFreight: String? = ""
    private var normalFreight: String? = ""
    private var deliveryRegionName: String? = ""
    private var deliveryRegionCode: String? = ""
    /**
     * The setters without a "set" prefix work the same way as the prefixed ones. Passing null
     * stores null rather than keeping the empty-string default.
     */
    fun freeFreight(freeFreight: String?): MineUpdateShopConfigApi{
        this.freeFreight = freeFreight
        return this
    }
    fun normalFreight(normalFreight: String?): MineUpdateShopConfigApi{
        this.normalFreight = normalFreight
        return this
    }

    fun deliveryRegionName(deliveryRegionName: String?): MineUpdateShopConfigApi{
        this.deliveryRegionName = deliveryRegionName
        return this
    }

    fun deliveryRegionCode(deliveryRegionCode: String?): MineUpdateShopConfigApi{
        this.deliveryRegionCode = deliveryRegionCode
        return this
    }
    fun isOpenSf(isOpenSf: Int?): MineUpdateShopConfigApi{
        this.isOpenSf = isOpenSf
        return this
    }
    fun sfAppKey(sfAppKey: String?): MineUpdateShopConfigApi{
        this.sfAppKey = sfAppKey
        return this
    }

    fun sfAppId(sfAppId: String?): MineUpdateShopConfigApi{
        this.sfAppId = sfAppId
        return this
    }

    fun sfShopId(sfShopId: String?): MineUpdateShopConfigApi{
        this.sfShopId = sfShopId
        return this
    }



    fun setEnableAttrMulti(enableAttrMulti: Boolean) : MineUpdateShopConfigApi {
        this.enableAttrMulti = enableAttrMulti
        return this
    }

    fun setEnableMall(enableMall: Boolean) : MineUpdateShopConfigApi {
        this.enableMall = enableMall
        return this
    }

    fun setEnableSyncProduct(enableSyncProduct: Boolean):
            MineUpdateShopConfigApi {
        this.enableSyncProduct = enableSyncProduct
        return this
    }

    fun setId(id: String?): MineUpdateShopConfigApi {
        this.id = id
        return this
    }

    /**
     * saleTimeEnd and saleTimeStart take a non-null String, so a caller with no time has to pass a
     * value such as "" instead of null.
     */
    fun setSaleTimeEnd(saleTimeEnd: String): MineUpdateShopConfigApi {
        this.saleTimeEnd = saleTimeEnd
        return this
    }

    fun setSaleTimeStart(saleTimeStart: String): MineUpdateShopConfigApi {
        this.saleTimeStart = saleTimeStart
        return this
    }
}
