/*
 * Describes a request for the stock-check detail path: id and type are set through setters that
 * each return the same instance, so calls chain, and Bean holds one returned record.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 库单详情查询
 */
class StockOrderDetailsInquiryApi: IRequestApi {
    /**
     * Returns a fixed path; id and type are not appended to it here.
     */
    override fun getApi(): String {
        return  "/merchant-appapi/api-store/get-check-stock-detail"
    }

    /**
     * Stays empty until id() is called, and nothing here checks that it was set.
     */
    private var id: String = ""
    fun id(id: String): StockOrderDetailsInquiryApi {
        this.id = id
        return this
    }

    /**
     * Defaults to "0" if type() is never called; a later call overwrites it.
     */
    private var type: String =  "0"
    fun type(type: String): StockOrderDetailsInquiryApi {
        this.type = type
        return this
    }


    /**
     * Every field is non-null, and all are String except skuId and spuId, which are Int.
     */
    data class Bean(
        val afterStock: String,
        val amtType: String,
        val artCode: String,
        val barCode: String,
        val beforeStock: String,
        val categoryDetail: String,
        val categoryIds: String,
        val changeStock: String,
        val costPrice: String,
        val createTime: String,
        val createUser: String,
        val discountPrice: String,
        val discountRate: String,
        val giveNum: String,
        val inShopName: String,
        val name: String,
        val phone: String,
        val price: String,
        val qrCode: String,
        val remark: String,
        val retailPric: String,
        val shopAddress: String,
        val shopId: String,
        val shopName: String,
        val skuId: Int,
        val spuId: Int,
        val state: String,
        val stockOrderNo: String,
        val supplier: String,
        val totalPrice: String,
        val username: String
    )

}
