/*
 * Builds the request that adds a member through the mem-info add path. Each setter stores one
 * value and returns this for chaining, in any order. The Int fields default to 0, so one left
 * unset holds 0 rather than being absent, while the String fields start null. The Bean is empty
 * and maps no reply fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class VipAddVipApi : IRequestApi {
    private var mobile: String? = null
    private var nickname: String? = null
    private var gender: String? = null
    private var birthDate: String? = null
    private var email: String? = null
    private var score: String? = null
    private var remark: String? = null
    /**
     * A plain Int defaulting to 0 that can never be null, unlike the nullable strings;
     * setMemberType takes a plain Int.
     */
    private var memberType = 0
    private var memberLevel = 0
    private var companyName: String? = null
    private var createTime: String? = null
    /**
     * Also an Int defaulting to 0, like bookPeriod, id and addressId below.
     */
    private var allotedTime = 0
    private var status: String? = null
    private var source: String? = null
    private var bookPeriod = 0
    private var id = 0
    private var addressId = 0

    fun setAddressId(addressId: Int): VipAddVipApi {
        this.addressId = addressId
        return this
    }

    fun setRemark(remark: String?): VipAddVipApi {
        this.remark= remark
        return this
    }

    fun setCompanyName(companyName: String?): VipAddVipApi {
        this.companyName = companyName
        return this
    }

    fun setAllotedTime(allotedTime: Int): VipAddVipApi {
        this.allotedTime = allotedTime
        return this
    }

    fun setBookPeriod(bookPeriod: Int): VipAddVipApi {
        this.bookPeriod = bookPeriod
        return this
    }

    fun setMemberType(memberType: Int): VipAddVipApi {
        this.memberType = memberType
        return this
    }

    fun setBirthDate(birthDate: String?): VipAddVipApi {
        this.birthDate= birthDate
        return this
    }

    fun setCreateTime(createTime: String?): VipAddVipApi {
        this.createTime= createTime
        return this
    }

    fun setEmail(email: String?): VipAddVipApi {
        this.email = email
        return this
    }

    fun setGender(gender: String?): VipAddVipApi {
        this.gender = gender
        return this
    }

    fun setMobile(mobile: String?): VipAddVipApi {
        this.mobile = mobile
        return this
    }

    fun setNickname(nickname: String?): VipAddVipApi {
        this.nickname = nickname
        return this
    }

    fun setScore(score: String?): VipAddVipApi {
        this.score = score
        return this
    }

    fun setSource(source: String?): VipAddVipApi {
        this.source = source
        return this
    }

    fun setStatus(status: String?): VipAddVipApi {
        this.status = status
        return this
    }

    /**
     * If this is never called, id keeps its default of 0.
     */
    fun setId(id: Int): VipAddVipApi {
        this.id = id
        return this
    }

    fun setMemberLevel(memberLevel: Int): VipAddVipApi {
        this.memberLevel = memberLevel
        return this
    }

    override fun getApi(): String {
        return "/api-member/mem-info/add"
    }

    class Bean
}
