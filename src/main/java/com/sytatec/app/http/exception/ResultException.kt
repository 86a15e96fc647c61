/*
 * Exception for a server reply that reports a failed operation; it carries the parsed HttpData so
 * handlers can read the returned response.
 */
package com.sytatec.app.http.exception

import com.hjq.http.exception.HttpException
import com.sytatec.app.http.model.HttpData

/**
 *    des   : 服务器返回执行错误异常
 */
class ResultException : HttpException {

    /** 请求返回实体  */
    val httpData: HttpData<*>

    constructor(message: String?, data: HttpData<*>) : super(message) {
        httpData = data
    }

    constructor(message: String?, t: Throwable?, data: HttpData<*>) : super(message, t) {
        httpData = data
    }
}
