package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 添加分类
 * level 1 is a top category; a lower level needs the parentId of its parent.
 */
class GoodsSaveClassificationApi : IRequestApi {

    private var id: String? = null
    private var name: String? = null
    private var level: Int? = null
    private var parentId: String? = null
    private var remark: String? = null

    fun setId(id: String?): GoodsSaveClassificationApi {
        this.id = id
        return this
    }

    fun setName(name: String?): GoodsSaveClassificationApi {
        this.name = name
        return this
    }

    fun setLevel(level: Int?): GoodsSaveClassificationApi {
        this.level = level
        return this
    }

    fun setParentId(parentId: String?): GoodsSaveClassificationApi {
        this.parentId = parentId
        return this
    }

    fun setRemark(remark: String?): GoodsSaveClassificationApi {
        this.remark = remark
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_SAVE_CATEGORY
    }

    /**
     * The saved category; non-null defaults so the picker can hand them on as they are.
     */
    class Bean {
        var id: Int = 0
        var name: String = ""
        var level: Int = 0
        var parentId: String = ""
    }
}
