/*
 * Builds a sales data ranking request for one shop. The shop and merchant ids come from Hawk
 * storage when the object is created, and chained setters fill belong, date and the time range
 * before the call. Bean holds the sales sum plus category and product entries, each a name with an
 * integer proportion.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ShopCatergoryProductAnalyzingChartsApi : IRequestApi {

    private val shopId: String = Hawk.get(AppConfig.shop_id)
    /**
     * Throws NullPointerException at construction if no basics info bean is stored in Hawk, so
     * that info must be saved before this request is built.
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    private var belong:String ?= ""
    private var date:String ?= ""
    private var endTime :String ?= ""
    private var startTime :String ?= ""


    /**
     * Each setter returns this so calls can be chained, and passing null clears the field.
     */
    fun belong(belong: String ?): ShopCatergoryProductAnalyzingChartsApi {
        this.belong = belong
        return this
    }

    fun date(date:String ?) : ShopCatergoryProductAnalyzingChartsApi{
        this.date = date
        return this
    }

    fun endTime(endTime:String ?) : ShopCatergoryProductAnalyzingChartsApi{
        this.endTime = endTime
        return this
    }

    fun startTime(startTime:String ?) : ShopCatergoryProductAnalyzingChartsApi{
        this.startTime = startTime
        return this
    }

    override fun getApi(): String {
        return "/api-product/sale/data-ranking"
    }

    data class Bean(
        @SerializedName("selaSum")  var selaSum :Int ?= 0,
        @SerializedName("categoryData") var categoryData: List<CategoryData>?= emptyList(),
        @SerializedName("productData") var productData: List<ProductData>?= emptyList()
    ){
        data class ProductData(
            @SerializedName("name")  var name :String ?= "",
            @SerializedName("proportion") var proportion: Int ?= 0
        )

        data class CategoryData(
            @SerializedName("name")  var name :String ?= "",
            @SerializedName("proportion") var proportion: Int ?= 0
        )
    }
}
