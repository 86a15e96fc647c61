/*
 * Models a paged list response whose ListBean fields can be read anywhere but assigned only inside
 * it.
 */
package com.sytatec.app.http.model

import kotlin.math.ceil

class HttpListData<T> : HttpData<HttpListData.ListBean<T>>() {

    /** 分页列表基类  */
    class ListBean<T> {
        /** 数据类型  */
        var items: List<T>? = null

            private set
        /** 总条数  */
        var totalNumber: Int = 0

            private set
        /** 当前页数  */
        var pageIndex: Int = 0

            private set
        /** 每页多少条  */
        var pageSize: Int = 0

            /**
             * isLastPage rounds totalNumber/pageSize up, so 45 items at 20 per page give 3 pages
             * and pageIndex 3 or more counts as last.
             */
            private set

        /** 是否是最后一页  */
        val isLastPage: Boolean
            get() = ceil(totalNumber.toFloat() / pageSize) <= pageIndex
    }
}
