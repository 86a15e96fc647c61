/*
 * Names the endpoint that queries merchant packages, with Bean for its reply.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class SetMealApi  : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-merchant/query-mer-package"
    }

    /**
     * Bean extends ArrayList so that a top-level JSON array maps straight onto it, one BeanItem
     * per element.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        data class BeanItem(
            var amount: String ?= "",
            var id: String ?= "",
            var name: String ?= "",
            var url: String ?= "",
            var isSelest:Boolean ?= false
        )
    }
}
