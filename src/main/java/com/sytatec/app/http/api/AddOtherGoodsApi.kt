/*
 * Request object for the ADD_OTHER_GOODS address that carries a barcode, a name and a sale price
 * as optional strings. Each setter stores one value and returns the same object, so calls chain,
 * and any value never set stays null.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 添加商品（收银时录入无码或云端商品）
 * The reply is the saved goods as a CashierScanGoodsApi.Bean.Record. salePrice is in fen.
 */
class AddOtherGoodsApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.ADD_OTHER_GOODS
    }

    private var barCode: String? = null

    private var name: String? = null

    private var salePrice: String? = null

    fun setBarCode(barCode: String?): AddOtherGoodsApi {
        this.barCode = barCode
        return this
    }

    fun setName(name: String?): AddOtherGoodsApi {
        this.name = name
        return this
    }

    fun setSalePrice(salePrice: String?): AddOtherGoodsApi {
        this.salePrice = salePrice
        return this
    }
}
