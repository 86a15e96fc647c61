/*
 * Builds the request that edits a member's profile. A caller creates it with no arguments and
 * chains the setters; each setter stores one value and returns the same instance, and getApi gives
 * the edit path. Any field that is never set keeps its default of 0 or null. The request therefore
 * carries those defaults for untouched fields. The nested Bean declares no properties.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class VipEditVipApi(): IRequestApi{
    override fun getApi(): String {
        return "/api-member/mem-info/edit"
    }
    /**
     * Fields are private and have no getters. From outside, the setters below are the only way to
     * change them.
     */
    private  var addressId  = 0
    private  var  allotedTime = 0
    private  var  avatarUrl: String? = null
    private  var birthDate: String? = null
    private  var bookPeriod = 0
    private  var companyName : String? = null
    private  var createTime : String? = null
    private  var email : String? = null
    private  var gender : String? = null
    private  var memberLevel = 0
    private  var mobile : String? = null
    private  var nickName : String? = null
    private  var score : String? = null
    private  var source : String? = null
    private  var status : String? = null
    private  var id = 0
    private  var memberType = 0
    private  var memberId = 0
    private  var remark : String? = null

    /**
     * Has no properties, so parsing a reply into it keeps none of the body's data.
     */
    class Bean() {

    }
    /**
     * Returns this so calls chain. For example, VipEditVipApi().setMemberId(7).setNickName("A")
     * yields one instance with memberId 7, nickName "A" and every other field at its default.
     */
    fun setMemberId( memberId : Int): VipEditVipApi {
        this.memberId=memberId
        return this
    }

    fun setAvatarUrl( avatarUrl : String?): VipEditVipApi {
        this.avatarUrl=avatarUrl
        return this
    }
    fun setAddressId( addressId : Int): VipEditVipApi {
        this.addressId=addressId
        return this
    }
    fun setRemark( remark : String?): VipEditVipApi {
        this.remark=remark
        return this
    }
    fun setCompanyName( companyName : String?): VipEditVipApi {
        this.companyName=companyName
        return this
    }
    fun setAllotedTime( allotedTime : Int): VipEditVipApi {
        this.allotedTime=allotedTime
        return this
    }
    fun setBookPeriod( bookPeriod : Int): VipEditVipApi {
        this.bookPeriod=bookPeriod
        return this
    }
    fun setMemberType( memberType : Int): VipEditVipApi {
        this.memberType=memberType
        return this
    }
    fun setBirthDate( birthDate : String?): VipEditVipApi {
        this.birthDate=birthDate
        return this
    }
    fun setCreateTime( createTime : String?): VipEditVipApi {
        this.createTime=createTime
        return this
    }
    fun setEmail( email : String?): VipEditVipApi {
        this.email=email
        return this
    }

    /**
     * gender, score and status take nullable strings here. A caller holding the Int values from
     * VipDetailsApi.Bean must convert them first.
     */
    fun setGender( gender : String?): VipEditVipApi {
        this.gender=gender
        return this
    }
    fun setMobile( mobile : String?): VipEditVipApi {
        this.mobile=mobile
        return this
    }
    fun setNickName( nickName : String?): VipEditVipApi {
        this.nickName=nickName
        return this
    }
    fun setScore( score : String?): VipEditVipApi {
        this.score=score
        return this
    }
    fun setSource( source : String?): VipEditVipApi {
        this.source=source
        return this
    }
    fun setStatus( status : String?): VipEditVipApi {
        this.status=status
        return this
    }
    /**
     * id and memberId are separate fields; setting one leaves the other at 0.
     */
    fun setId( id : Int): VipEditVipApi {
        this.id=id
        return this
    }
    fun setMemberLevel( memberLevel : Int): VipEditVipApi {
        this.memberLevel=memberLevel
        return this
    }
}
