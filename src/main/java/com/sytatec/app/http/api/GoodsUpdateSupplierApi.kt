/*
 * Builds the request that updates a supplier: each setter stores one field and returns the same
 * instance for chaining, any field not set stays null, and getApi gives the relative path. The
 * nested Bean holds only an id and a name.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsUpdateSupplierApi: IRequestApi {
    private var id:String? = null
    private var name:String? = null
    private var supplierName:String? = null
    private var mobile:String? = null
    private var email:String? = null
    private var districtStr:String? = null
    private var addressDetail:String? = null
    private var supplierIntroduction:String? = null
    /**
     * Status is kept as a string and sent as given; no value is checked here.
     */
    private var status:String? = null
    fun setId(id:String?):GoodsUpdateSupplierApi{
        this.id = id
        return this
    }
    fun setName(name:String?):GoodsUpdateSupplierApi{
        this.name = name
        return this
    }
    /**
     * setMmobile is the setter for mobile.
     */
    fun setMmobile(mobile:String?):GoodsUpdateSupplierApi{
        this.mobile = mobile
        return this
    }
    fun setEmail(email:String?):GoodsUpdateSupplierApi{
        this.email = email
        return this
    }
    fun setDistrictStr(districtStr:String?):GoodsUpdateSupplierApi{
        this.districtStr = districtStr
        return this
    }
    /**
     * setDdressDetail is the setter for addressDetail.
     */
    fun setDdressDetail(addressDetail:String?):GoodsUpdateSupplierApi{
        this.addressDetail = addressDetail
        return this
    }
    fun setStatus(status:String?):GoodsUpdateSupplierApi{
        this.status = status
        return this
    }
    fun setSupplierName(supplierName:String?):GoodsUpdateSupplierApi{
        this.supplierName = supplierName
        return this
    }
    /**
     * setDescribe is the only way to fill supplierIntroduction.
     */
    fun setDescribe(supplierIntroduction:String?):GoodsUpdateSupplierApi{
        this.supplierIntroduction = supplierIntroduction
        return this
    }
    override fun getApi(): String {
        return "/api-product/supplier/update"
    }
    class Bean(){
        var id:String? = null
        var name:String? = null
    }
}
