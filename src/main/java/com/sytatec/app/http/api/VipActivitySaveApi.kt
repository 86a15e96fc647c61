/*
 * Builds the request that saves a marketing activity through the activity save path. The init
 * block gives almost every field a non-null default, namely empty strings, false for the two flags
 * and "0" for amountLimit, so unset values hold empty rather than null; only activityDetail starts
 * null. Chained setters then overwrite single fields and return this, in any order. Most setters
 * store their argument as is, so passing null clears a default back to null, while shopId and
 * amountLimit convert through toString first.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import org.json.JSONArray

class VipActivitySaveApi : IRequestApi {
    private var activityEnd: String? = null
    private var activityBegin: String? = null
    /**
     * Gets no default in init, so it stays null until activityDetail is called.
     */
    private var activityDetail: JSONArray? = null
    private var activityObj: String? = null
    private var activityProduct: Boolean? = null
    private var activityScene: String? = null
    private var activityType: String? = null
    private var amountLimit: String? = null
    private var endTime: String? = null
    private var eveDayMemMax: String? = null
    private var eveMemTotalMax: String? = null
    private var id: String? = null
    private var monthDay: String? = null
    private var mutexCoupon: Boolean? = null
    private var name: String? = null
    private var productDetail: String? = null
    private var shopId: String? = null
    private var startTime: String? = null
    private var status: String? = null
    private var type: String? = null
    private var weekDay: String? = null

    /**
     * Runs after the null property initializers above, so these values replace them at
     * construction.
     */
    init {
        activityBegin = ""
        activityEnd = ""
        activityObj = ""
        activityProduct = false
        activityScene = ""
        activityType = ""
        endTime = ""
        eveDayMemMax = ""
        eveMemTotalMax = ""
        id = ""
        monthDay = ""
        mutexCoupon = false
        name = ""
        productDetail = ""
        shopId = ""
        startTime = ""
        status = ""
        type = ""
        weekDay = ""
        // The only non-empty default: a request built without calling amountLimit carries "0".
        amountLimit = "0"
    }

    fun activityDetail(activityDetail: JSONArray?): VipActivitySaveApi {
        this.activityDetail=activityDetail
        return this
    }

    /**
     * toString on a nullable String turns null into the text "null", so shopId(null) stores "null"
     * while name(null) stores a real null.
     */
    fun shopId(shopId: String?): VipActivitySaveApi {
        this.shopId = shopId.toString()
        return this
    }

    /**
     * Same conversion as shopId: amountLimit(null) replaces the "0" default with "null", and
     * amountLimit("50") stores "50".
     */
    fun amountLimit(amountLimit: String?): VipActivitySaveApi {
        this.amountLimit = amountLimit.toString()
        return this
    }

    override fun getApi(): String {
        return "/api-market/activity/save"
    }

    fun activityBegin(activityBegin: String?): VipActivitySaveApi {
        this.activityBegin = activityBegin
        return this
    }

    fun activityEnd(activityEnd: String?): VipActivitySaveApi {
        this.activityEnd = activityEnd
        return this
    }

    fun activityObj(activityObj: String?): VipActivitySaveApi {
        this.activityObj = activityObj
        return this
    }

    /**
     * Accepts null, which replaces the false set in init.
     */
    fun activityProduct(activityProduct: Boolean?): VipActivitySaveApi {
        this.activityProduct = activityProduct
        return this
    }

    fun activityType(activityType: String?): VipActivitySaveApi {
        this.activityType = activityType
        return this
    }

    fun activityScene(activityScene: String?): VipActivitySaveApi {
        this.activityScene = activityScene
        return this
    }

    fun eveDayMemMax(eveDayMemMax: String?): VipActivitySaveApi {
        this.eveDayMemMax = eveDayMemMax
        return this
    }

    fun endTime(endTime: String?): VipActivitySaveApi {
        this.endTime = endTime
        return this
    }

    fun eveMemTotalMax(eveMemTotalMax: String?): VipActivitySaveApi {
        this.eveMemTotalMax = eveMemTotalMax
        return this
    }

    fun monthDay(monthDay: String?): VipActivitySaveApi {
        this.monthDay = monthDay
        return this
    }

    fun id(id: String?): VipActivitySaveApi {
        this.id = id
        return this
    }

    fun mutexCoupon(mutexCoupon: Boolean?): VipActivitySaveApi {
        this.mutexCoupon = mutexCoupon
        return this
    }

    fun name(name: String?): VipActivitySaveApi {
        this.name = name
        return this
    }

    fun productDetail(productDetail: String?): VipActivitySaveApi {
        this.productDetail = productDetail
        return this
    }

    fun status(status: String?): VipActivitySaveApi {
        this.status = status
        return this
    }

    fun weekDay(weekDay: String?): VipActivitySaveApi {
        this.weekDay = weekDay
        return this
    }

    fun startTime(startTime: String?): VipActivitySaveApi {
        this.startTime = startTime
        return this
    }

    fun type(type: String?): VipActivitySaveApi {
        this.type = type
        return this
    }
}
