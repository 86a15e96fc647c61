package com.sytatec.app.http.model

/**
 *    desc   : http 请求成功实体
 */
open class HttpData<T> {
    // {"errcode":300200,"errmsg":"请求成功","data":[]}
    // 请求返回码
    var errcode = 0
        /**
         * Setters are private; outside code can read these fields but not assign them.
         */
        private set

    // 请求返回信息
    var errmsg: String? = null
        private set

    // 请求返回数据
    var data: T? = null
        private set

    // 是否请求成功
    val isRequestSucceed: Boolean
        get() = errcode == 300200

    // 是否 token 失效
    val isTokenFailure: Boolean
        get() = errcode == 300401
}
