/*
 * Describes the paged brand-list query and the shape of its reply. The constructor takes the page
 * number and a brand-name filter, and the init block fixes the other query fields: ten rows per
 * page, sortOrder "asc", an empty sortField and no export. Gson maps the reply onto Bean. Bean's
 * records list holds Record items, and each Record also carries an itemType so a multi-type list
 * adapter can show it.
 */
package com.sytatec.app.http.api

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

//品牌列表
class MineBrandListApi(private var pageNum :Int = 1, private var brandName :String = "") : IRequestApi {
    override fun getApi(): String {
        return "/api-product/brand/query-page"
    }
    /**
     * These are declared without initializers, so Kotlin requires the init block below to assign
     * each one. Nothing outside the class can change them, so only pageNum and brandName differ
     * between requests.
     */
    private var sortOrder :String
    private var sortField :String
    private var exportExcel :Boolean
    private var pageSize :Int
    /**
     * With this pageSize of 10, a pageNum of 3 asks for the third page of up to ten rows.
     */
    init {
        exportExcel=false
        sortField=""
        sortOrder="asc"
        pageSize=10
    }
    /**
     * Every constructor parameter has a default, so Kotlin emits a no-arg constructor that Gson
     * can use. Keys missing from the reply keep these defaults, while an explicit JSON null still
     * sets the nullable Int fields to null.
     */
    data class Bean(
        /**
         * current : 0
         * pages : 0
         * records : [{"brandPicture":{},"brandType":{},"addressDetail":"","companyName":{},"areaName":"","createTime":"","id":0,"name":"","remark":"","createUsername":"","describe":"","supplierName":"","supplierIntroduction":"","createUser":"","sort":{},"mobile":"","email":"","cityName":"","districtStr":"","provinceName":""}]
         * size : 0
         * total : 0
         */
        @SerializedName("current")
        var current: Int? = 0,

        @SerializedName("pages")
        var pages: Int? = 0,

        @SerializedName("records")
        var records: List<Record> = emptyList(),

        @SerializedName("size")
        var size: Int? = 0,

        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * Gson creates each record through its implicit no-arg constructor and then fills the
         * mutable properties. itemType is read from the reply when present and otherwise stays 0,
         * the value the multi-item adapter switches on.
         */
        class Record : MultiItemEntity {
            /**
             * brandPicture : {}
             * brandType : {}
             * addressDetail :
             * companyName : {}
             * areaName :
             * createTime :
             * id : 0
             * name :
             * remark :
             * createUsername :
             * describe :
             * supplierName :
             * supplierIntroduction :
             * createUser :
             * sort : {}
             * mobile :
             * email :
             * cityName :
             * districtStr :
             * provinceName :
             */
            @SerializedName("itemType")
            override var itemType: Int = 0

            /**
             * brandPicture, brandType, companyName and sort are typed Any? because the sample
             * shows them as objects. Gson stores whatever JSON it finds there, such as a map for
             * an object, and the Any() default survives only when the key is absent.
             */
            @SerializedName("brandPicture")
            var brandPicture: Any? = Any()

            @SerializedName("brandType")
            var brandType: Any? = Any()

            @SerializedName("companyName")
            var companyName: Any? = Any()

            @SerializedName("createTime")
            var createTime: String? = ""

            @SerializedName("id")
            var id: Int? = 0

            @SerializedName("name")
            var name: String? = ""

            @SerializedName("remark")
            var remark: String? = ""

            @SerializedName("createUsername")
            var createUsername: String? = ""

            @SerializedName("describe")
            var describe: String? = ""

            @SerializedName("supplierName")
            var supplierName: String? = ""

            @SerializedName("supplierIntroduction")
            var supplierIntroduction: String? = ""

            @SerializedName("createUser")
            var createUser: String? = ""

            @SerializedName("sort")
            var sort: Any? = Any()

            @SerializedName("mobile")
            var mobile: String? = ""

            @SerializedName("email")
            var email: String? = ""

            @SerializedName("districtStr")
            var districtStr: String? = ""

            @SerializedName("addressDetail")
            var addressDetail: String? = ""

            /*
          * 供应商信息
          * */
            var contacts: String? = ""
            var phone: String? = ""
            var addr: String? = ""
            var provinceId: String? = ""
            var cityId: String? = ""
            var areaId: String? = ""
            var provinceName: String? = ""
            var cityName: String? = ""
            var areaName: String? = ""

        }
    }

}
