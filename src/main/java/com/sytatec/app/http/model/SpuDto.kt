/*
 * Mutable data holder whose properties are all nullable and start as null, so an instance begins
 * empty and callers set only the fields they have. Each Boolean flag therefore has three states,
 * with null meaning unset.
 */
package com.sytatec.app.http.model

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization, so any property added
 * here must be serializable too.
 */
class SpuDto : Serializable {


    var shopId :Int?=null

    var spuId :String?=null
    var belong :String?=null

    var unitId :String?=null
    var unitName :String?=null

    var artCode :String?=null

    var supplierId :String?=null
    
    var supplier :String?=null

    var skuId :String?=null
    var mallShelves :Boolean?=null
    var cashShelves :Boolean?=null

    /**
     * Stored as a String, so callers must parse it before doing arithmetic.
     */
    var productSellNum :String?=null
    var remark :String?=null
    var name :String?=null
    var brandName :String?=null
    var brandId :String?=null
    var categoryIds :String?=null
    var barCode :String?=null
    var isFreePackage :Boolean?=null
    var notPostage :Boolean?=null
    var productDesc :String?=null
    var serviceDesc :String?=null
    var isPoolUnitId :Boolean?=null
    var isPoolCategoryId :Boolean?=null
    var isPoolBrandId :Boolean?=null

    var shelves :Boolean?=null

    var allowSale :Boolean?=null

    var poolCheckAttr :String?=null    //公共资源池不过的原因
    var checkAttr :String?=null     //私有池不过的原因
}
