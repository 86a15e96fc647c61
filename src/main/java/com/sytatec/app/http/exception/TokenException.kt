package com.sytatec.app.http.exception

import com.hjq.http.exception.HttpException

/**
 *    desc   : Token 失效异常
 * RequestHandler throws it for errcode 300401; requestFail then logs the user out.
 */
class TokenException(message: String?) : HttpException(message)
