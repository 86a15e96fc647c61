/*
 * Request that saves zero settings to save-config-zero. All five values are given at construction
 * and copied into mutable properties.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/*
 * 抹零配置
 */
class MineSaveConfigZeroApi(allDiscount: Boolean, autoErase: Boolean, enable: Boolean, maxMoney: String, verifyType: String) : IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/config/save-config-zero"
    }
    var allDiscount = false
    var autoErase = false
    var enable = false
    //设置价格
    var maxMoney: String = ""

    var verifyType: String = ""

    /**
     * The constructor parameters are plain arguments, not properties, so this block copies each
     * one into the property of the same name.
     */
    init {
        this.allDiscount = allDiscount
        this.autoErase = autoErase
        this.enable = enable
        this.maxMoney = maxMoney
        this.verifyType = verifyType
    }

    /**
     * Shared verifyType strings. They are var, so a reassignment affects every caller.
     */
    companion object {
        var verifyType2: String = "0"
        var verifyType1: String = "1"
    }

}
