/*
 * Describes one SKU of a product, with separate price, sales and listing fields for the cash
 * register and the mall as well as general ones. Prices, counts and stock are held as strings, so
 * callers must parse them before doing arithmetic.
 */
package com.sytatec.app.http.model

import java.io.Serializable

/**
 * For Java serialization of this object to succeed, every list element must itself be
 * Serializable.
 */
class SkuDtoList : Serializable {
    /**
     * 属性描述
     */
    var attributeDesc: String? = null

    /**
     * 商品条码
     */
    var barCode: String? = null

    /**
     * 商品归属
     */
    var belong = 0

    /**
     * 收银折扣价格
     */
    var cashDiscountPrice: String? = null

    /**
     * 收银销售价格
     */
    var cashSalePrice: String? = null

    /**
     * 收银真实销量
     */
    var cashSellNum: String? = null

    /**
     * 收银是否上架
     */
    var cashShelves: Boolean? = null

    /**
     * 成本价
     */
    var costPrice: String? = null

    /**
     * 折扣价格
     */
    var discountPrice: String? = null

    /**
     * 折扣率
     */
    var discountRate: String? = null
    /**
     * These are the mall-side counterparts of the cash fields, and they stay null until set.
     */
    var mallDiscountPrice: String? = null
    var mallSalePrice: String? = null
    var mallSellNum: String? = null
    var mallShelves: Boolean? = null

    /**
     * 商品会员价格
     */
    var memberPrice: String? = null

    /**
     * 商品条码列表
     */
    var productBarcodeDtoList: List<DetailSkuVOListBean.DetailSpuVOBean>? = null

    /**
     * 商品销售价格
     */
    var salePrice: String? = null

    /**
     * skuId
     */
    var skuId: String? = null

    /**
     * 商品库存
     */
    var stock: String? = null

    /**
     * 商品预警数
     */
    var stockWarn: String? = null

    /**
     * 商品重量
     */
    var weight: String? = null
}
