/*
 * Request for saving the merchant's secondary card settings, built by passing a JSONArray to the
 * chaining setter.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

class SaveVipCardSettingApi : IRequestApi {

    private var secondaryCardDtoList: JSONArray? = null

    /**
     * Returns this for chaining; null is kept.
     */
    fun secondaryCardDtoList(secondaryCardDtoList: JSONArray?): SaveVipCardSettingApi {
        this.secondaryCardDtoList = secondaryCardDtoList
        return  this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-market/secondary-card/add-or-update-secondary-card-by-merchant-id"
    }
}
