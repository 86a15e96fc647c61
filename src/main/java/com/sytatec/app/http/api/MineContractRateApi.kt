/*
 * Fetches the merchant's contract rates, reading the merchant id from Hawk storage at
 * construction; the reply is an array of rate and type pairs.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

//合同费率列表
class MineContractRateApi : IRequestApi {
    private var merchantId:Int
    init {
        val accountBasicsInfoBean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // Throws a NullPointerException if Hawk holds no basics info or no merchantId, so that
        // info must be stored first.
        merchantId=accountBasicsInfoBean?.merchantId!!
    }
    override fun getApi(): String {
       return "/api-merchant/info/contract-rate"
    }
    class Bean : ArrayList<Bean.BeanItem>(){
        data class BeanItem(
            @SerializedName("rate")
            var rate: String = "",

            @SerializedName("type")
            var type: Int = 0)
    }

}
