/*
 * Builds the request for saving a brand at /api-product/brand/save, and models the reply as a Bean
 * carrying id and name. Each setter stores its value and returns the same instance, so calls
 * chain; fields left unset stay null.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsSaveBrandApi : IRequestApi {
    private var name: String? = null
    private var companyName: String? = null
    private var brandType:String? = null
    private var brandPicture:String? = null
    private var remark:String? = null

    fun setName(name: String?): GoodsSaveBrandApi {
        this.name = name
        return this
    }
    fun setCompanyName(companyName: String?): GoodsSaveBrandApi {
        this.companyName = companyName
        return this
    }
    fun setBrandType(brandType: String?): GoodsSaveBrandApi {
        this.brandType = brandType
        return this
    }
    /**
     * Stores its argument into brandPicture.
     */
    fun setVrandPicture(brandPicture: String?): GoodsSaveBrandApi {
        this.brandPicture = brandPicture
        return this
    }
    fun setRemark(remark: String?): GoodsSaveBrandApi {
        this.remark = remark
        return this
    }

    override fun getApi(): String {
        return "/api-product/brand/save"
    }

    class Bean  {
        var id:String?=null
        var name:String?=null
    }
}
