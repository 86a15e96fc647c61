package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 系统中分类动态获取（供应链商品分类）
 * The category tree of the supply-chain mall; the reply is a JSON array of top categories, each
 * with its children.
 */
class SupplierClassifyListApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.SUPPLIER_CLASSIFY_LIST
    }

    /**
     * Extends ArrayList so Gson fills it straight from the JSON array.
     */
    class Bean : ArrayList<Bean.BeanItem>() {

        /**
         * Every parameter has a default, so Gson can build it through the no-argument
         * constructor. isClick is the page's own highlight and never comes from the server.
         */
        data class BeanItem(
            @SerializedName("children")
            var children: List<Children> = emptyList(),
            @SerializedName("code")
            var code: String = "",
            @SerializedName("createTime")
            var createTime: String = "",
            @SerializedName("id")
            var id: String = "",
            @SerializedName("name")
            var name: String = "",
            @SerializedName("parentId")
            var parentId: String = "",
            @SerializedName("path")
            var path: String = "",
            @SerializedName("pictureUrl")
            var pictureUrl: String = "",
            @SerializedName("remark")
            var remark: String = "",
            @SerializedName("sort")
            var sort: String = "",
            @SerializedName("status")
            var status: String = "",
            var isClick: Boolean = false
        ) {
            data class Children(
                @SerializedName("id")
                var id: String = "",
                @SerializedName("name")
                var name: String = "",
                @SerializedName("parentId")
                var parentId: String = "",
                @SerializedName("path")
                var path: String = "",
                var isClick: Boolean = false
            )
        }
    }
}
