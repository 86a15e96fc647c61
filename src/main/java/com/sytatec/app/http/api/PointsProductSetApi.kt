package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 积分商城配置（保存积分商品）
 * The caller fills list and sends this object as its JSON body; the whole list replaces the
 * saved one. Rows are built with PointsProductSetApi().Lists().
 */
class PointsProductSetApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.POINTS_PRODUCT_SAVE
    }

    var list: List<Lists>? = null

    /**
     * One goods of the points mall: score is its price in points, sort its 1-based position.
     */
    inner class Lists {
        var id: String? = null
        var skuId: String? = null
        var score: String? = null
        var sort: String? = null
    }
}
