package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 单位添加
 * Bean is also the reply type read after saving or updating a category, brand or unit.
 */
class GoodsSaveUnitApi : IRequestApi {

    private var name: String? = null
    private var describe: String? = null

    fun setName(name: String?): GoodsSaveUnitApi {
        this.name = name
        return this
    }

    fun setDescribe(describe: String?): GoodsSaveUnitApi {
        this.describe = describe
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_SAVE_UNIT
    }

    /**
     * id and name default to "" so callers can hand them on as non-null Strings.
     */
    class Bean {
        var id: String = ""
        var name: String = ""
        var parentId: String? = null
    }
}
