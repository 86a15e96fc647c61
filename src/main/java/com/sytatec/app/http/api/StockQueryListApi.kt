package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 查询库存（库存查询列表）
 * One page of the goods' stock in a shop ("0" = every shop), sorted by orderByType (1 库存数量,
 * 2 库存金额) in the direction sort ("asc" / "desc"). The reply also carries the totals of the whole
 * query. Amounts are in fen.
 */
class StockQueryListApi(
    // 页码
    private var current: Int,
    // 商品名称、条码
    private var keyword: String?,
    // 门店 id
    private var shopId: String?,
    // 排序类型
    private var orderByType: String?,
    // 排序方式
    private var sort: String?
) : IRequestApi {

    // 每页条数
    private var size: Int = 10

    override fun getApi(): String {
        return AppUrlConfig.INVENTORY_QUERY
    }

    class Bean {
        var productStockInfoVoPage: ProductStockInfoVoPage? = null

        /** 库存总数量 */
        var stockTotalQty: String? = null

        /** 库存总金额 */
        var stockTotalPrice: String? = null

        override fun toString(): String {
            return "Bean(stockTotalQty=$stockTotalQty, stockTotalPrice=$stockTotalPrice)"
        }

        class ProductStockInfoVoPage {
            var current: Int? = 0
            var pages: Int? = 0
            var total: Int? = 0
            var records: MutableList<Record>? = null

            class Record {
                var skuId: String? = null
                var productName: String? = null
                var shopName: String? = null
                var qty: String? = null
                var totalPrice: String? = null

                override fun toString(): String {
                    return "Record(skuId=$skuId, productName=$productName, qty=$qty)"
                }
            }
        }
    }
}
