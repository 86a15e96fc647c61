package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 二屏广告保存
 * The caller fills shopIds and path, sends this object as its JSON body and reads the saved
 * setting back into the same class.
 */
class SecScreenApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.SEC_SCREEN_SET
    }

    /** 展示门店 id */
    var shopIds: List<String>? = null

    /** 广告图片地址 */
    var path: String? = null
}
