/*
 * Builds the save request for a supplier on the cashier web API. The region is held as separate
 * province, city and area codes and names. Each setter has its field's name, stores the value and
 * returns the same instance for chaining. Unlike the customer request, this one reads nothing from
 * storage, so every value comes from the caller. Bean carries only a creation time.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class EditAddSupplierApi : IRequestApi {
    /**
     * Marked as optional; it stays null unless id() is called.
     */
    private var id: String? = null//非必须
    private var name: String? = null//联系人姓名
    private var mobile: String? = null//电话
    private var email: String? = null//邮箱
    private var addressDetail: String? = null//详细地址
    private var supplierName: String? = null//供应商名称
    /**
     * Codes and names are set independently, and nothing here keeps a code matching its name. A
     * caller that changes one should also set the other.
     */
    private var provinceId: String? = null//省编码
    private var cityId: String? = null//市编码
    private var areaId: String? = null//区编码
    private var provinceName: String? = null//省名称
    private var cityName: String? = null//市名称
    private var areaName: String? = null//区名称
    private var remark: String? = null//备注
    /**
     * Stores the value, null included, and returns this so calls can be chained.
     */
    fun id(id: String?): EditAddSupplierApi {
        this.id = id
        return this
    }

    fun name(name: String?): EditAddSupplierApi {
        this.name = name
        return this
    }

    fun mobile(mobile: String?): EditAddSupplierApi {
        this.mobile = mobile
        return this
    }

    fun email(email: String?): EditAddSupplierApi {
        this.email = email
        return this
    }

    fun addressDetail(addressDetail: String?): EditAddSupplierApi {
        this.addressDetail = addressDetail
        return this
    }

    fun supplierName(supplierName: String?): EditAddSupplierApi {
        this.supplierName = supplierName
        return this
    }

    fun provinceId(provinceId: String?): EditAddSupplierApi {
        this.provinceId = provinceId
        return this
    }

    fun cityId(cityId: String?): EditAddSupplierApi {
        this.cityId = cityId
        return this
    }

    fun areaId(areaId: String?): EditAddSupplierApi {
        this.areaId = areaId
        return this
    }

    fun provinceName(provinceName: String?): EditAddSupplierApi {
        this.provinceName = provinceName
        return this
    }

    fun cityName(cityName: String?): EditAddSupplierApi {
        this.cityName = cityName
        return this
    }

    fun areaName(areaName: String?): EditAddSupplierApi {
        this.areaName = areaName
        return this
    }

    fun remark(remark: String?): EditAddSupplierApi {
        this.remark = remark
        return this
    }

    /**
     * Fixed relative path, with no parameters appended.
     */
    override fun getApi(): String {
        return "/cashier-webapi/api-product/supplier-save"
    }

    /**
     * Only createTime is modelled. It defaults to an empty string when absent.
     */
    data class Bean(
        var createTime: String? = "",
    )
}
