package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 查询库存（选择积分商品）
 * The same goods search as InbentoryInquiryApi, with the cashier shelf flag as a filter. name
 * matches name, barcode and art code; prices come back in fen.
 */
class InbentoryInquiry2Api : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INVENTORY_QUERY
    }

    // 页码
    private var pageNum: Int? = null

    // 每页条数
    private var pageSize: Int? = null

    // 收银上架状态
    private var cashShelves: Boolean? = null

    // 名称、条码或货号
    private var name: String? = null

    fun setPageNum(pageNum: Int): InbentoryInquiry2Api {
        this.pageNum = pageNum
        return this
    }

    fun setPageSize(pageSize: Int): InbentoryInquiry2Api {
        this.pageSize = pageSize
        return this
    }

    fun setCashShelves(cashShelves: Boolean?): InbentoryInquiry2Api {
        this.cashShelves = cashShelves
        return this
    }

    fun setName(name: String?): InbentoryInquiry2Api {
        this.name = name
        return this
    }

    class Bean {
        var current: Int = 0
        var pages: Int = 0
        var total: Int = 0
        var records: List<RecordsBean>? = null

        /**
         * One goods; the texts default to "" so the points list can take them as they are.
         * select is the picker's own state, also read as isSelect; clone() is shallow.
         */
        class RecordsBean : Cloneable {
            var skuId: String? = null
            var spuId: String? = null
            var name: String? = null
            var newName: String = ""
            var barCode: String = ""
            var salePrice: String = ""
            var costPrice: String = ""
            var discountPrice: String = ""
            var select: Boolean = false

            val isSelect: Boolean
                get() = select

            public override fun clone(): RecordsBean {
                return super.clone() as RecordsBean
            }

            override fun toString(): String {
                return "RecordsBean(skuId=$skuId, name=$name, barCode=$barCode)"
            }
        }
    }
}
