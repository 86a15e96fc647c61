package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 门店列表（调拨选择调入门店）
 * The reply is a JSON array; callers read it as HttpData<List<StockShopListApi.Bean>>.
 */
class StockShopListApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_SHOP_LIST
    }

    /**
     * isSelect is local state of the picker and never comes from the server.
     */
    class Bean {
        var id: Int? = null
        var name: String? = null
        var isSelect: Boolean? = false
    }
}
