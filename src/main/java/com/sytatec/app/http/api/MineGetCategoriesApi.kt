/*
 * Defines a form-encoded request for the business-category tree, filtered by category name, and
 * the node type its response is read into. BeanItem extends BaseExpandNode, so the parsed tree can
 * feed an expandable list directly. Each item exposes its children as childNode, which lets the
 * adapter walk the nested levels.
 */
package com.sytatec.app.http.api

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType
import java.io.Serializable

/**
 * 说明：经营类目查询
 */
class MineGetCategoriesApi(pageNum: Int, categoryName: String) : IRequestApi, IRequestType {

    private var categoryName: String = ""

    init {
        this.categoryName = categoryName
    }

    /**
     * FORM sends the request parameters as a form-encoded body, not as JSON.
     */
    override fun getBodyType(): BodyType {
        return BodyType.FORM
    }

    override fun getApi(): String {
        return "/api-product/category/query-tree-by-name"
    }




    class BeanItem : BaseExpandNode(), Serializable {

        /**
         * Every node starts collapsed, so its children appear only after the adapter expands it.
         */
        init {
            isExpanded = false
        }

        /**
         * BeanItem has a no-argument constructor, so Gson runs these initialisers and a key
         * missing from the JSON keeps its default. An explicit JSON null still sets the field to
         * null.
         */
        @SerializedName("belong")
        var belong: Int? = 0


        @SerializedName("categoryLevel")
        var categoryLevel: Int? = 0

        @SerializedName("categoryRate")
        var categoryRate: Int? = 0

        // Mutable default so getChildNode can hand it out as a MutableList
        @SerializedName("children")
        var children: List<BeanItem>? = arrayListOf()

        @SerializedName("createUser")
        var createUser: Int? = 0

        @SerializedName("createUsername")
        var createUsername: String? = ""

        @SerializedName("describe")
        var describe: String? = ""

        @SerializedName("id")
        var id: Int? = 0

        @SerializedName("isGainScore")
        var isGainScore: Boolean? = false

        @SerializedName("name")
        var name: String? = ""

        @SerializedName("parentId")
        var parentId: Int? = 0

        @SerializedName("parentName")
        var parentName: String? = ""

        @SerializedName("pictureUrl")
        var pictureUrl: String? = ""

        @SerializedName("remark")
        var remark: String? = ""

        @SerializedName("sort")
        var sort: Int? = 0

        @SerializedName("status")
        var status: Boolean? = false

        @SerializedName("synMerchant")
        var synMerchant: Boolean? = false

        /**
         * When children is null, each read returns a new empty list, so anything added to that
         * list is lost.
         */
        override val childNode: MutableList<BaseNode>? get() {
            return children?.let { it as MutableList<BaseNode> } ?: arrayListOf()
        }
    }
}
