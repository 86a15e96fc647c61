/*
 * Request for saving card config detail, built with chaining setters that each store one value and
 * return the same instance; string setters and guideFlag convert or unwrap their argument before
 * storing.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

class SaveVipStoredLadderSettingApi: IRequestApi {

    private var cardConfigDetail: JSONArray? = null
    private var verifyCode: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    private var guideFlag: Boolean = false

    fun cardConfigDetail(cardConfigDetail: JSONArray?): SaveVipStoredLadderSettingApi {
        this.cardConfigDetail = cardConfigDetail
        return this
    }

    fun verifyCode(verifyCode: String?): SaveVipStoredLadderSettingApi {
        // A null argument becomes the text "null" via toString(), not an empty string.
        this.verifyCode = verifyCode.toString()
        return this
    }

    fun shopId(shopId: String?): SaveVipStoredLadderSettingApi {
        this.shopId = shopId.toString()
        return this
    }

    fun shopName(shopName: String?): SaveVipStoredLadderSettingApi {
        this.shopName = shopName.toString()
        return this
    }

    fun guideFlag(guideFlag: Boolean?): SaveVipStoredLadderSettingApi {
        // The !! throws on null, so callers must pass a value.
        this.guideFlag = guideFlag!!
        return this
    }

    override fun getApi(): String {
        return "/api-member/mem-mer/card-config-save"
    }

}
