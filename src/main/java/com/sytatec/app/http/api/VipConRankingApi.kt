/*
 * Describes a paged query for member spending records, sent to the fixed merchant path that getApi
 * returns. Callers chain setters on one instance to fill in the filters, paging and sort order.
 * Bean and its nested classes describe the JSON reply, which Gson maps by the SerializedName keys.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipConRankingApi : IRequestApi {
    override fun getApi() = "/merchant-appapi/api-member/queryMemberSpendingRecord"

    /**
     * pageNum starts at 1, and pageSize has no setter, so every request asks for pages of 20
     * records.
     */
    private var pageNum = 1
    private var pageSize = 20
    /**
     * Filters and orderBy start as empty strings when they are not set.
     */
    private var mobile = ""
    private var startTime = ""
    private var endTime = ""
    private var orderBy = ""
    /**
     * orderByRule defaults to "DESC" unless orderByRule() replaces it.
     */
    private var orderByRule = "DESC"

    /**
     * Each setter overwrites one field and returns this, so calls chain, e.g.
     * VipConRankingApi().pageNum(2).mobile(m).
     */
    fun pageNum(pageNum: Int): VipConRankingApi {
        this.pageNum = pageNum
        return this
    }

    fun mobile(mobile: String): VipConRankingApi {
        this.mobile = mobile
        return this
    }

    fun startTime(startTime: String): VipConRankingApi {
        this.startTime = startTime
        return this
    }

    fun endTime(endTime: String): VipConRankingApi {
        this.endTime = endTime
        return this
    }

    fun orderBy(orderBy: String): VipConRankingApi {
        this.orderBy = orderBy
        return this
    }

    fun orderByRule(orderByRule: String): VipConRankingApi {
        this.orderByRule = orderByRule
        return this
    }

    /**
     * errcode and errmsg come back alongside data in every reply shape modelled here.
     */
    data class Bean(
        @SerializedName("data")
        val `data`: Data,
        @SerializedName("errcode")
        val errcode: Int,
        @SerializedName("errmsg")
        val errmsg: String
    ) {
        /**
         * current, pages, size and total describe the paging, and records holds the rows of one
         * page.
         */
        data class Data(
            @SerializedName("current")
            val current: Int,
            @SerializedName("pages")
            val pages: Int,
            @SerializedName("records")
            val records: List<Record>,
            @SerializedName("size")
            val size: Int,
            @SerializedName("total")
            val total: Int
        ) {
            /**
             * Every amount, count and score is a String, so callers must parse values before doing
             * arithmetic or sorting by number.
             */
            data class Record(
                @SerializedName("amountConsumption")
                val amountConsumption: String,
                @SerializedName("balance")
                val balance: String,
                @SerializedName("consumptionCount")
                val consumptionCount: String,
                @SerializedName("mobile")
                val mobile: String,
                @SerializedName("nickName")
                val nickName: String,
                @SerializedName("rechargeAmount")
                val rechargeAmount: String,
                @SerializedName("rechargeCount")
                val rechargeCount: String,
                @SerializedName("cardScore")
                val cardScore: String
            )
        }
    }
}
