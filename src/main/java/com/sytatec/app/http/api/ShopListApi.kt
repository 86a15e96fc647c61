package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 门店列表
 * The shops of the logged-in merchant, read right after login and by the shop pickers.
 */
class ShopListApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.SHOP_LIST
    }

    /**
     * Extends ArrayList so Gson fills it straight from the JSON array of shops.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        /**
         * deleted doubles as the picked flag in the store pickers.
         */
        data class BeanItem(
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("name")
            var name: String = "",
            @SerializedName("code")
            var code: String = "",
            @SerializedName("deleted")
            var deleted: Boolean = false
        )
    }
}
