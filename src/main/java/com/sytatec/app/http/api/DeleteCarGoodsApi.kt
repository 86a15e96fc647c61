/*
 * A request with no fields for deleting supplier-cart goods, sent as a form body because
 * getBodyType returns BodyType.FORM.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

class DeleteCarGoodsApi : IRequestApi ,IRequestType{

    override fun getBodyType(): BodyType {
        return BodyType.FORM
    }



    override fun getApi(): String {
        return "/merchant-appapi/api-order/supplier-cart/delete"
    }


}
