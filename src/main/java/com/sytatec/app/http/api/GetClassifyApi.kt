/*
 * Describes the request for a product category tree and the shape of its reply, which is parsed as
 * a list of top-level categories. The reply nests three levels: BeanItem holds Children, and
 * Children holds Children_2. Each level is a BaseExpandNode, so the tree can be shown as an
 * expandable node list. Every node starts collapsed, the two upper levels hand their children to
 * the node API through childNode, and the lowest level reports no children. The isSelect,
 * isSelectItem and isFold flags sit beside the server fields as plain mutable properties, each
 * defaulting to false.
 */
package com.sytatec.app.http.api

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * Carries only the endpoint path and declares no fields of its own.
 */
class GetClassifyApi : IRequestApi {
    override fun getApi(): String {
        return "/api-product/category/query-tree"
    }

    /**
     * The reply is a JSON array, so Bean is itself the list. Fixing the element type in the
     * superclass keeps BeanItem visible at runtime when the reply is parsed into Bean.
     */
    class Bean:ArrayList<Bean.BeanItem>() {
        /**
         * Top level of the tree. Nullable server fields default to 0, "" or false, and children
         * defaults to an empty list. Here categoryRate and pictureUrl are typed Any?, so they hold
         * whatever the parser builds for that JSON rather than a number or string.
         */
        data class BeanItem(
            @SerializedName("belong")
            var belong: Int? = 0,
            @SerializedName("categoryLevel")
            var categoryLevel: Int? = 0,      /*分类等级*/
            @SerializedName("categoryRate")
            var categoryRate: Any? = Any(),    /*分佣比例*/
            @SerializedName("children")
            var children: List<Children> = emptyList(),
            @SerializedName("createTime")
            var createTime: String? = "",/*创建时间*/
            @SerializedName("createUser")
            var createUser: Int? = 0,  /*创建用户*/
            @SerializedName("createUsername")
            var createUsername: String? = "",/*创建用户名*/
            @SerializedName("describe")
            var describe: String? = "",/*分类描述*/
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("isGainScore")
            var isGainScore: Boolean? = false,/*是否贡献积分*/
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("parentId")
            var parentId: Int? = 0,
            @SerializedName("parentName")
            var parentName: String? = "",/*父级分类名称*/
            @SerializedName("pictureUrl")
            var pictureUrl: Any? = Any(),/*分类图标链接*/
            @SerializedName("remark")
            var remark: String? = "",
            @SerializedName("sort")
            var sort: Int? = 0,
            @SerializedName("status")
            var status: Boolean? = false,
            @SerializedName("isSelect")
             var isSelect:Boolean = false,
            @SerializedName("isSelectItem")
            var isSelectItem:Boolean = false,
            @SerializedName("synMerchant")
            var synMerchant: Boolean? = false,/*同步商户端*/
            @SerializedName("isFold")
            var isFold:Boolean = false,
        ) : BaseExpandNode(){
            // Expansion state lives in the base class, outside the data-class properties, so it
            // plays no part in equals, hashCode or copy. A copy() runs this init again and comes
            // back collapsed even if the source node was expanded.
            init {
                // 默认是折叠的
                isExpanded = false
            }

            // Builds a new mutable list from children on every read, so changes made to the
            // returned list never reach children. An empty children list yields an empty list, not
            // null.
            override val childNode: MutableList<BaseNode>?
                get() = children.toMutableList()

            // Second level, with the same fields as BeanItem except that pictureUrl is a String?
            // here. Its children are Children_2 leaves.
            data class Children(
                @SerializedName("belong")
                var belong: Int? = 0,
                @SerializedName("categoryLevel")
                var categoryLevel: Int? = 0,/*分类等级*/
                @SerializedName("categoryRate")
                var categoryRate: Any? = Any(),/*分佣比例*/
                @SerializedName("children")
                var children: List<Children_2> = emptyList(),
                @SerializedName("createTime")
                var createTime: String? = "",/*创建时间*/
                @SerializedName("createUser")
                var createUser: Int? = 0,/*创建用户*/
                @SerializedName("createUsername")
                var createUsername: String? = "",/*创建用户名*/
                @SerializedName("describe")
                var describe: String? = "",/*分类描述*/
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("isGainScore")
                var isGainScore: Boolean? = false,/*是否贡献积分*/
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("parentId")
                var parentId: Int? = 0,
                @SerializedName("parentName")
                var parentName: String? = "",/*父级分类名称*/
                @SerializedName("pictureUrl")
                var pictureUrl: String? = "",/*分类图标链接*/
                @SerializedName("remark")
                var remark: String? = "",   /*备注*/
                @SerializedName("sort")
                var sort: Int? = 0,/*排序*/
                @SerializedName("status")
                var status: Boolean? = false,/*是否启用*/
                @SerializedName("isSelect")
                var isSelect:Boolean = false,
                @SerializedName("isSelectItem")
                var isSelectItem:Boolean = false,
                @SerializedName("synMerchant")
                var synMerchant: Boolean? = false,/*同步商户端*/
                @SerializedName("isFold")
                var isFold:Boolean = false,
            ) : BaseExpandNode(){
                init {
                    // Starts collapsed like the top level, so a newly built second-level node
                    // hides its leaves until it is expanded.
                    isExpanded = false
                }

                // As at the top level, this returns a fresh copy on each read, with the element
                // type widened from Children_2 to BaseNode.
                override val childNode: MutableList<BaseNode>?
                    get() = children.toMutableList()

                // Leaf level. Here categoryRate is Int?, while describe and pictureUrl are Any?.
                // Its children field is an Any? that the node API never reads, because childNode
                // ignores it.
                data class Children_2(
                    @SerializedName("belong")
                    var belong: Int? = 0,
                    @SerializedName("categoryLevel")
                    var categoryLevel: Int? = 0,/*分类等级*/
                    @SerializedName("categoryRate")
                    var categoryRate: Int? = 0,/*分佣比例*/
                    @SerializedName("children")
                    var children: Any? = Any(),
                    @SerializedName("createTime")
                    var createTime: String? = "",/*创建时间*/
                    @SerializedName("createUser")
                    var createUser: Int? = 0,/*创建用户*/
                    @SerializedName("createUsername")
                    var createUsername: String? = "",/*创建用户名*/
                    @SerializedName("describe")
                    var describe: Any? = Any(),/*分类描述*/
                    @SerializedName("id")
                    var id: Int? = 0,
                    @SerializedName("isGainScore")
                    var isGainScore: Boolean? = false,/*是否贡献积分*/
                    @SerializedName("name")
                    var name: String? = "",/*分类名称*/
                    @SerializedName("parentId")
                    var parentId: Int? = 0,
                    @SerializedName("parentName")
                    var parentName: String? = "",/*父级分类名称*/
                    @SerializedName("pictureUrl")
                    var pictureUrl: Any? = Any(),/*分类图标链接*/
                    @SerializedName("remark")
                    var remark: String? = "",/*备注*/
                    @SerializedName("sort")
                    var sort: Int? = 0,/*排序*/
                    @SerializedName("status")
                    var status: Boolean? = false,/*是否启用*/
                    @SerializedName("isSelect")
                     var isSelect:Boolean = false,
                    @SerializedName("isSelectItem")
                    var isSelectItem:Boolean = false,
                    @SerializedName("synMerchant")
                    var synMerchant: Boolean? = false/*同步商户端*/
                ) : BaseExpandNode(){
                    init {
                        // Collapsed like the other levels, although with a null childNode there is
                        // nothing to expand.
                        isExpanded = false
                    }

                    // 最底层分类，没有子节点
                    override val childNode: MutableList<BaseNode>?
                        get() = null

                    // Replaces the generated data-class toString and prints all twenty constructor
                    // properties by name, in declaration order.
                    override fun toString(): String {
                        // The Any? fields print through their own toString, so a field still
                        // holding its default Any() shows as java.lang.Object@ followed by a hash.
                        return "Children(belong=$belong, categoryLevel=$categoryLevel, categoryRate=$categoryRate, " +
                                "children=$children, createTime=$createTime, createUser=$createUser, " +
                                "createUsername=$createUsername, describe=$describe, id=$id, " +
                                "isGainScore=$isGainScore, name=$name, parentId=$parentId, parentName=$parentName, " +
                                "pictureUrl=$pictureUrl, remark=$remark, sort=$sort, status=$status, " +
                                "isSelect=$isSelect, isSelectItem=$isSelectItem, synMerchant=$synMerchant)"
                    }
                }
            }
        }

    }

}
