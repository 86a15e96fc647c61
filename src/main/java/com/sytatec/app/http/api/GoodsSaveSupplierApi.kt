/*
 * Describes the request that saves a supplier, collecting contact, address, status, name and
 * introduction fields through chained setters that each return the same instance. Bean gives the
 * shape of a supplier record as Gson reads it.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 *    @desc   : 供应商新增
 */
class GoodsSaveSupplierApi : IRequestApi {

    override fun getApi(): String {
        return "/api-product/supplier/save"
    }

    private var name: String? = null
    private var mobile: String? = null
    private var email: String? = null
    private var districtStr: String? = null
    private var addressDetail: String? = null
    private var status: String? = null
    private var supplierName: String? = null
    private var supplierIntroduction: String? = null

    fun setName(name: String?): GoodsSaveSupplierApi{
        this.name = name
        return this
    }

    /**
     * Despite its spelling, this setter fills the mobile field.
     */
    fun setMmobile(mobile: String?): GoodsSaveSupplierApi{
        this.mobile = mobile
        return this
    }

    fun setEmail(email: String?): GoodsSaveSupplierApi{
        this.email = email
        return this
    }

    fun setDistrictStr(districtStr: String?): GoodsSaveSupplierApi{
        this.districtStr = districtStr
        return this
    }

    /**
     * Stores its argument in addressDetail.
     */
    fun setDdressDetail(addressDetail: String?): GoodsSaveSupplierApi{
        this.addressDetail = addressDetail
        return this
    }

    fun setStatus(status: String?): GoodsSaveSupplierApi{
        this.status = status
        return this
    }

    fun setSupplierName(supplierName: String?): GoodsSaveSupplierApi{
        this.supplierName = supplierName
        return this
    }

    /**
     * Stores its argument in supplierIntroduction, not in a field named describe.
     */
    fun setDescribe(supplierIntroduction: String?): GoodsSaveSupplierApi{
        this.supplierIntroduction = supplierIntroduction
        return this
    }

    /**
     * Because every parameter has a default, Kotlin generates a no-argument constructor, so keys
     * missing from the JSON keep these defaults. Those defaults are a bare Any() for the loosely
     * typed fields and "" or 0 for the others. Gson fills each Any? field with a generic value: a
     * JSON number such as 3 becomes a Double 3.0, text becomes a String, and an object becomes a
     * map.
     */
    data class Bean(
        @SerializedName("addressDetail")
        var addressDetail: Any? = Any(),
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("deleted")
        var deleted: Any? = Any(),
        @SerializedName("districtStr")
        var districtStr: Any? = Any(),
        @SerializedName("email")
        var email: Any? = Any(),
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("mobile")
        var mobile: Any? = Any(),
        @SerializedName("name")
        var name: Any? = Any(),
        @SerializedName("status")
        var status: Any? = Any(),
        @SerializedName("supplierIntroduction")
        var supplierIntroduction: Any? = Any(),
        @SerializedName("supplierName")
        var supplierName: String? = "",
        @SerializedName("updateTime")
        var updateTime: String? = "",
        @SerializedName("usedNum")
        var usedNum: Any? = Any()
    )
}
