package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品属性列表（规格）
 * The reply is a JSON array of Bean; value holds the attribute's values joined by "|".
 */
class GoodsGetSpecDataApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.ATTRIBUTE_QUERY_LIST
    }

    class Bean {
        var id: String? = null
        var name: String? = null
        var value: String? = null
    }
}
