package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * APP获取OSS临时token信息
 * The upload credentials for the image uploads; dir is the folder the files go into.
 */
class GetOSSInfoApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.GET_OSS_INFO
    }

    class Bean {
        var accessKeyId: String? = null
        var secretAccessKey: String? = null
        var dir: String? = null
    }
}
