/*
 * Holds one product's detail, covering pictures, shipping, description, sales and flags. Gson
 * fills it from JSON, where lists start empty and flags start false.
 */
package com.sytatec.app.http.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *商品详情
 */
class SpuDetailDto :Serializable{
    /**
     * Elements must be Serializable for this object to serialize.
     */
    @SerializedName("mainPictureList")//主图
    var mainPictureList: List<ImageRecordsBean>? = ArrayList()
    @SerializedName("infoPictureList")//详情图
    var infoPictureList: List<ImageRecordsBean>? = ArrayList()
    @SerializedName("isFreePackage")//是否包邮
    var isFreePackage: Boolean? = false
    @SerializedName("productDesc")//商品简介
    var productDesc: String? = ""
    /**
     * The total sales figure is kept as text.
     */
    @SerializedName("productSellNum")//商品总销量
    var productSellNum: String? = ""
    @SerializedName("recommend")
    var recommend: Boolean? = false //是否是推荐产品
    @SerializedName("serviceDesc")//服务描述
    var serviceDesc: String? = ""
    @SerializedName("special")
    var special:  Boolean? = false//是否是特惠产品
}
