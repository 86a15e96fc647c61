/*
 * Holds only the category sort-update path and declares no request fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

//设置排序
class MineCategoryUpdateSortApi : IRequestApi {
    override fun getApi(): String {
        return "/api-product/category/update-sort"
    }
}
