/*
 * A chainable builder for the extended shop-config update path. Each setter stores one value and
 * returns the same instance. It holds the same six fields as the earlier part of
 * MineUpdateShopConfigApi, but it has none of the freight, delivery-region or "sf" fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineUpdateShopConfigExtendApi : IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/shop/update-shop-config-extend"
    }

    private var enableAttrMulti: Boolean = false
    private var enableMall: Boolean = false
    private var enableSyncProduct: Boolean = false
    /**
     * id is a non-null String here, unlike the nullable id in MineUpdateShopConfigApi, so setId
     * cannot be given null.
     */
    private var id: String = ""
    private var saleTimeEnd: String = ""

    private var saleTimeStart: String = ""

    fun setEnableAttrMulti(enableAttrMulti: Boolean): MineUpdateShopConfigExtendApi {
        this.enableAttrMulti = enableAttrMulti
        return this
    }

    fun setEnableMall(enableMall: Boolean): MineUpdateShopConfigExtendApi {
        this.enableMall = enableMall
        return this
    }

    fun setEnableSyncProduct(enableSyncProduct: Boolean):
            MineUpdateShopConfigExtendApi {
        this.enableSyncProduct = enableSyncProduct
        return this
    }

    fun setId(id: String): MineUpdateShopConfigExtendApi {
        this.id = id
        return this
    }

    fun setSaleTimeEnd(saleTimeEnd: String): MineUpdateShopConfigExtendApi {
        this.saleTimeEnd = saleTimeEnd
        return this
    }

    fun setSaleTimeStart(saleTimeStart: String): MineUpdateShopConfigExtendApi {
        this.saleTimeStart = saleTimeStart
        return this
    }
}
