/*
 * Builds the request for adding or updating a customer on the merchant web API. Each setter stores
 * its value and returns the same instance, so a caller chains the setters it needs and passes the
 * object on. The merchant id is read from Hawk storage when the object is created. getApi gives
 * the fixed endpoint path, and Bean describes the customer record that comes back.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class EditAddCustomerApi : IRequestApi {
    private var name: String? = null//顾客姓名
    private var contacts: String? = null//联系人
    private var mobile: String? = null//电话
    private var phone: String? = null//联系人电话
    private var addr: String? = null//地址
    private var districtStr: String? = null//省市区code[010101]
    private var addressDetail: String? = null//详细地址
    private var email: String? = null//邮箱
    private var supplierIntroduction: String? = null//供应商介绍
    private var status: String? = null//状态
    private var remark: String? = null//备注
    /**
     * Read once, at construction, from the basics info saved under AppConfig.basics_info. The !!
     * throws a NullPointerException if that info is not stored or its merchantId is null, so build
     * this request only after the info has been saved.
     */
    private var merchantId: Int =
        Hawk.get<AccountBasicsInfoApi.Bean?>(AppConfig.basics_info)?.merchantId!!
    /**
     * The only field without a note. It is set through setId.
     */
    private var id: String? = null

    /**
     * Every setter stores its argument unchanged, including null, and returns this. Setters can be
     * called in any order, and a repeated call overwrites the earlier value.
     */
    fun setId(id: String?): EditAddCustomerApi {
        this.id = id
        return this
    }

    fun contacts(contacts: String?): EditAddCustomerApi {
        this.contacts = contacts
        return this
    }

    fun phone(phone: String?): EditAddCustomerApi {
        this.phone = phone
        return this
    }

    fun addr(addr: String?): EditAddCustomerApi {
        this.addr = addr
        return this
    }

    fun setName(name: String?): EditAddCustomerApi {
        this.name = name
        return this
    }

    /**
     * Fills mobile. The phone field is separate and is filled only by phone().
     */
    fun setMmobile(mobile: String?): EditAddCustomerApi {
        this.mobile = mobile
        return this
    }

    fun setEmail(email: String?): EditAddCustomerApi {
        this.email = email
        return this
    }

    fun setDistrictStr(districtStr: String?): EditAddCustomerApi {
        this.districtStr = districtStr
        return this
    }

    fun setDdressDetail(addressDetail: String?): EditAddCustomerApi {
        this.addressDetail = addressDetail
        return this
    }

    fun setStatus(status: String?): EditAddCustomerApi {
        this.status = status
        return this
    }

    fun remark(remark: String?): EditAddCustomerApi {
        this.remark = remark
        return this
    }

    /**
     * Writes supplierIntroduction, even though the method is named setDescribe.
     */
    fun setDescribe(supplierIntroduction: String?): EditAddCustomerApi {
        this.supplierIntroduction = supplierIntroduction
        return this
    }

    /**
     * The same relative path is returned whatever id holds.
     */
    override fun getApi(): String {
        return "/merchant-webapi/api/merchant/customer-addOrupdate"
    }


    /**
     * Gson maps JSON keys by their SerializedName. Every property has a default, so a missing key
     * keeps its default: a plain Any() for the Any? fields, an empty string or 0 for the others.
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
