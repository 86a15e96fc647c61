/*
 * Builds the request that updates a product brand: each setter stores one field and returns the
 * same instance so calls can be chained, any field never set stays null, and getApi gives the
 * relative path. The nested Bean holds only an id and a name.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsUpdateBrandApi: IRequestApi {
    private var id:String? = null
    private var name:String? = null
    private var companyName:String? = null
    private var brandType:String? = null
    private var brandPicture:String? = null
    private var remark:String? = null
    fun setId(id:String?):GoodsUpdateBrandApi{
        this.id = id
        return this
    }
    fun setName(name:String?):GoodsUpdateBrandApi{
        this.name = name
        return this
    }
    fun setCompanyName(companyName:String?):GoodsUpdateBrandApi{
        this.companyName = companyName
        return this
    }
    fun setBrandType(brandType:String?):GoodsUpdateBrandApi{
        this.brandType = brandType
        return this
    }
    /**
     * This is the only setter that fills brandPicture.
     */
    fun setVrandPicture(brandPicture:String?):GoodsUpdateBrandApi{
        this.brandPicture = brandPicture
        return this
    }
    fun setRemark(remark:String?):GoodsUpdateBrandApi{
        this.remark = remark
        return this
    }
    override fun getApi(): String {
        return "/api-product/brand/update"
    }
    class Bean(){
        var id:String? = null
        var name:String? = null
    }
}
