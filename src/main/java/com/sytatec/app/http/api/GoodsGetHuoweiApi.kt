package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 货位列表
 * The reply is a JSON array read as List<GoodsAttributesBean> (id and name of each location).
 */
class GoodsGetHuoweiApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.GOODS_GET_HUOWEI
    }
}
