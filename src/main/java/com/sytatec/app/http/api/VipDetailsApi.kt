/*
 * Describes the request that fetches one member's details, and the shape of the reply. Building it
 * stores the given member id and reads the stored shop id; getApi gives the path. The reply maps
 * onto Bean, whose recentRecords list holds RecentRecord entries.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 会员详情
 */
class VipDetailsApi(id:String):IRequestApi{
    override fun getApi(): String {
        return "/api-member/mem-info/query-detail"
    }
    /**
     * Read from Hawk once, at construction. An instance keeps the shop id that was stored when it
     * was built, even if the stored value changes later.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id) // 企业ID

    private var id:String="" //会员id

    /**
     * Overwrites the empty default declared above with the constructor argument. The declaration
     * runs first, so the field ends up holding the argument.
     */
    init {
        this.id=id
    }
    /**
     * Every property has a default, so Kotlin gives the class a no-argument constructor. Gson then
     * leaves a field at its default when the reply omits it. For example, a missing recentRecords
     * stays an empty list.
     */
    data  class Bean(
        @SerializedName("avatarUrl") var avatarUrl: String = "",
        @SerializedName("balance") var balance: Int = 0,
        @SerializedName("score") var score :Int = 0,
        @SerializedName("birthDate") var birthDate: String = "",
        @SerializedName("cardNo") var cardNo: String = "",
        @SerializedName("email") var email: String = "",
        @SerializedName("gender") var gender: Int = 0,
        @SerializedName("memberId") var memberId: Int = 0,
        @SerializedName("mobile") var mobile: String = "",
        @SerializedName("nickname") var nickname: String = "",
        @SerializedName("recentRecords") var recentRecords: List<RecentRecord> = emptyList(),
        @SerializedName("rechargeAmt") var rechargeAmt: Int = 0,
        @SerializedName("resumeAmt") var resumeAmt: Int = 0,
        @SerializedName("status") var status: Int = 0
    ) {
        data class RecentRecord(
            @SerializedName("changeAmount") var changeAmount: String = "",
            @SerializedName("createTime") var createTime: String = "",
            @SerializedName("currentBalance") var currentBalance: String = "",
            @SerializedName("id") var id: Int = 0,
            @SerializedName("orderNo") var orderNo: String = "",
            @SerializedName("orderNums") var orderNums: Int = 0,
            @SerializedName("priceTotal") var priceTotal: Int = 0,
            @SerializedName("remark") var remark: String = "",
            @SerializedName("shopId") var shopId: Int = 0,
            @SerializedName("shopName") var shopName: String = "",
            @SerializedName("type") var type: Int = 0
        )
    }
}
