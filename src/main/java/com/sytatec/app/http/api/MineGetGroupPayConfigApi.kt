/*
 * Names the endpoint that returns the group-purchase payment settings. Bean receives the two flags
 * from the response data.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

//获取团购配置/api-merchant/settle/get-group-pay-config
class MineGetGroupPayConfigApi : IRequestApi {

    /**
     * Bean has defaults for all its parameters, which gives it a no-argument constructor, so a
     * flag missing from the JSON stays false.
     */
    override fun getApi(): String {
        return "/api-merchant/settle/get-group-pay-config"
    }

    /**
     * 数据类用于解析接口返回的 data 对象
     */
    data class Bean(
        // 使用 @SerializedName 注解确保字段与JSON键名匹配
        @SerializedName("cashierEnableGroupPay")
        var cashierEnableGroupPay: Boolean = false,

        @SerializedName("payMallEnableGroupPay")
        var payMallEnableGroupPay: Boolean = false
    )
}
