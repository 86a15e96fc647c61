/*
 * Builds a request that saves a customer for the current merchant. Fluent setters fill private
 * nullable fields and return the same instance, so calls can be chained in any order. The merchant
 * id is read once, at construction, from the account info cached in Hawk. The nested Bean models a
 * saved customer, with every field optional and defaulted.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class AddCustomerApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-webapi/api/merchant/customer-save"
    }

    private var id: String? = null

    private var name: String? = null

    private var mobile: String? = null

    private var email: String? = null

    private var districtStr: String? = null

    private var addressDetail: String? = null

    private var status: String? = null

    private var supplierIntroduction: String? = null

    /**
     * Each setter stores its argument as given, null included, and returns this; fields left unset
     * stay null.
     */
    fun setId(id: String?): AddCustomerApi {
        this.id = id
        return this
    }

    fun setName(name: String?): AddCustomerApi {
        this.name = name
        return this
    }

    fun setMmobile(mobile: String?): AddCustomerApi {
        this.mobile = mobile
        return this
    }

    fun setEmail(email: String?): AddCustomerApi {
        this.email = email
        return this
    }

    fun setDistrictStr(districtStr: String?): AddCustomerApi {
        this.districtStr = districtStr
        return this
    }

    fun setDdressDetail(addressDetail: String?): AddCustomerApi {
        this.addressDetail = addressDetail
        return this
    }

    fun setStatus(status: String?): AddCustomerApi {
        this.status = status
        return this
    }

    fun remark(remark: String?): AddCustomerApi {
        this.remark = remark
        return this
    }

    /**
     * This initializer runs before the init block below, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    private var remark: String? = null

    fun setDescribe(supplierIntroduction: String?): AddCustomerApi {
        this.supplierIntroduction = supplierIntroduction
        return this
    }

    /**
     * There is no initializer here because the init block below assigns a value.
     */
    private var merchantId: Int

    init {
        // The merchant id comes from the account info cached in Hawk; it must be present
        val basicsInfo = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // If Hawk holds no entry or merchantId is null, the !! throws NullPointerException and the
        // object is never built.
        merchantId = basicsInfo?.merchantId!!
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
     * these defaults for keys missing from the JSON.
     */
    data class Bean(
        @SerializedName("addr")
        var addr: String? = "",
        @SerializedName("contacts")
        var contacts: String? = "",
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("merchantId")
        var merchantId: String? = "",
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("phone")
        var phone: String? = "",
        @SerializedName("remark")
        var remark: String? = "",
        @SerializedName("userId")
        var userId: Any? = Any()
    )


}
