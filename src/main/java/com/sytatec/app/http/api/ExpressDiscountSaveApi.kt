/*
 * Builds a request to save an express discount. The constructor reads the cached account basics
 * from Hawk to fix merchantId. The chained setters, each returning this, then fill in the other
 * fields before the object goes to the HTTP layer, which takes the path from getApi.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ExpressDiscountSaveApi() : IRequestApi {

    private var merchantId: Int = 0

    init {
        val merchantId = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // Throws a NullPointerException if nothing is stored under AppConfig.basics_info or its
        // merchantId is null, so the basics info must be cached before this request is built.
        this.merchantId = merchantId?.merchantId!!
    }

    private var categoryDetail: String? = ""

    private var discount: String = ""

    private var id: String? = ""

    private var name: String? = ""

    private var shopId: String? = ""

    private var status: Boolean? = false

    fun categoryDetail(categoryDetail: String?): ExpressDiscountSaveApi {
        this.categoryDetail = categoryDetail
        return this
    }

    fun discount(discount: String?): ExpressDiscountSaveApi {
        this.discount = discount.toString()
        return this
    }

    fun id(id: String?): ExpressDiscountSaveApi {
        this.id = id
        return this
    }

    fun name(name: String?): ExpressDiscountSaveApi {
        this.name = name
        return this
    }

    fun shopId(shopId: String?): ExpressDiscountSaveApi {
        this.shopId = shopId
        return this
    }

    fun status(status: Boolean?): ExpressDiscountSaveApi {
        this.status = status
        return this
    }

    override fun getApi(): String {
        return "/api-product/discount/save"
    }
}
