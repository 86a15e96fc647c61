/*
 * Holds one record's picture, attribute, category, brand, unit and pool fields as mutable
 * properties, and being Serializable it can be passed whole wherever Java serialization is used.
 */
package com.sytatec.app.http.model

import java.io.Serializable

class ImageRecordsBean : Serializable {
    var pictureType: String? = null
    var pictureUrl: String? = null
    /**
     * Unlike most fields here, url and type are non-null and start empty, so readers need no null
     * check.
     */
    var url: String = ""
    var type: String = ""
    var attributeNameValue: String?=null
    var  attributeDesc:String?=null
    var  checkAttr:String?=null
    var categoryName1: String? = null
    var categoryName2: String? = null
    var categoryName3: String? = null
    var categoryId: Int? = null
    var categoryIds: String? = null
    var name: String? = null
    var unitName: String? = null
    var brandName: String? = null

    var barCode: String? = null
    var brandId: Int? = null
    var poolSpuId: Int? = null

    var unitId: Int? = null
    var upBelong: Int? = null

    var artCode: String? = null
    var poolSkuId: Int? = null
    var isSelect: Boolean = false

    var fullName: String? = null
}
