/*
 * Request for updating a shop's stock warning settings: a low-stock and a high-stock rule, each
 * with an on flag, a day value and a threshold, plus an id, all set through chaining setters.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class SaveWarningRuleApi:IRequestApi {

    /**
     * Every field is nullable and each setter stores its argument unchanged, so passing null
     * clears a default rather than keeping it.
     */
    private var id:String?=""
    private var isOpenStockLessWarn:Boolean?=false
    private var isOpenStockMoreWarn:Boolean?=false
    private var stockLessWarnDay:String?=""
    private var stockMoreWarnDay:String?=""
    private var stockLessWarnThreshold:String?=""
    private var stockMoreWarnThreshold:String?=""
    /**
     * Each setter returns this, so one expression can set any subset of fields in a single chain.
     */
    fun id(id:String?):SaveWarningRuleApi{
        this.id=id
        return this
    }
    fun isOpenStockLessWarn(isOpenStockLessWarn:Boolean?):SaveWarningRuleApi{
        this.isOpenStockLessWarn=isOpenStockLessWarn
        return this
    }
    fun isOpenStockMoreWarn(isOpenStockMoreWarn:Boolean?):SaveWarningRuleApi{
        this.isOpenStockMoreWarn=isOpenStockMoreWarn
        return this
    }
    fun stockLessWarnDay(stockLessWarnDay:String?):SaveWarningRuleApi{
        this.stockLessWarnDay=stockLessWarnDay
        return this
    }
    fun stockMoreWarnDay(stockMoreWarnDay:String?):SaveWarningRuleApi{
        this.stockMoreWarnDay=stockMoreWarnDay
        return this
    }
    fun stockLessWarnThreshold(stockLessWarnThreshold:String?):SaveWarningRuleApi{
        this.stockLessWarnThreshold=stockLessWarnThreshold
        return this
    }
    fun stockMoreWarnThreshold(stockMoreWarnThreshold:String?):SaveWarningRuleApi{
        this.stockMoreWarnThreshold=stockMoreWarnThreshold
        return this
    }
    override fun getApi(): String {
        return "/merchant-appapi/config/update-shop-warn-config"
    }
}
