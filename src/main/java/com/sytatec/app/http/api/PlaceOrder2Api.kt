package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * 购物车生成订单（订单内容）
 * The order built from the purchase cart: one Items per supplier, its Spu and Sku lines below.
 * The cart sends it as the JSON body of the order check, the confirm screen (which receives it in
 * an Intent) as the body of the order itself. The nested classes are inner classes, built as
 * PlaceOrder2Api().Items().Spu().Sku().
 */
class PlaceOrder2Api : IRequestApi, Serializable {

    override fun getApi(): String {
        return AppUrlConfig.CAR_SURE_PLACE_ORDER
    }

    /** 订单总金额 */
    var totalAmount: String? = null

    var items: List<Items>? = null

    inner class Items : Serializable {
        var supplierId: String? = null
        var supplierName: String? = null
        var totalAmount: String? = null
        var contactPerson: String? = null
        var contactPhone: String? = null
        var receiveDetailAddress: String? = null
        /** 付款方式 */
        var paymentType: String? = null
        /** 买家留言 */
        var remark: String? = null
        var spus: List<Spu>? = null

        inner class Spu : Serializable {
            var spuId: String? = null
            var productName: String? = null
            var spuPicture: String? = null
            /** 计价方式 */
            var valuationType: String? = null
            var skus: List<Sku>? = null

            /**
             * amount is the unit price, totalAmount the line's total, also reachable as totalPrice.
             */
            inner class Sku : Serializable {
                var skuId: String? = null
                var attributeName: String? = null
                var skuPath: String? = null
                var unitId: String? = null
                var count: String? = null
                var amount: String? = null
                var totalAmount: String? = null
                var totalPrice: String?
                    get() = totalAmount
                    set(value) { totalAmount = value }
            }
        }
    }
}
