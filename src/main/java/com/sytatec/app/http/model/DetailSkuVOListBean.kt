/*
 * Serializable SKU detail model. It holds nullable string prices, stock and barcode fields, plus a
 * list of barcode bindings, each naming sku, merchant and shop ids.
 */
package com.sytatec.app.http.model

import java.io.Serializable

class DetailSkuVOListBean : Serializable{
    var barCode : String? = null
    var attributeDesc : String? = null
    var salePrice : String? = null
    var costPrice : String? = null
    var originalPrice : String? = null
    var productBarcodeDtoList : List<DetailSpuVOBean>? = null
    var memberPrice : String? = null
    var weight : String? = null
    var discountPrice : String? = null
    var discountRate : String? = null
    var stock : String? = null
    var stockWarn : Int = 0

   /**
    * allowSale can only be reached through the accessors below; getAllowSale returns it boxed as
    * Any, so callers must cast it to Boolean.
    */
   private var allowSale : Boolean = false
    fun getAllowSale() : Any{
        return allowSale
    }
    fun setAllowSale(allow : Boolean){
        allowSale = allow
    }
    class DetailSpuVOBean : Serializable {
        var barCode : String? = null
        var skuId : String? = null
        var merchantId : String? = null
        var shopId : String? = null
    }
}
