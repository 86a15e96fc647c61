/*
 * Gives the HTTP library its base host and JSON body type. When AppConfig.isDebug is set, the host
 * comes from a Hawk value under INTERFACE_ADDRESS, defaulting to AppConfig.hostUrl.
 */
package com.sytatec.app.http.model

import com.hjq.http.config.IRequestServer
import com.hjq.http.model.BodyType
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class RequestServer : IRequestServer {


    override fun getHost(): String {
        return if (AppConfig.isDebug) {
            //调试时读取切换后的接口地址
            Hawk.get("INTERFACE_ADDRESS", AppConfig.hostUrl)
        } else {
            AppConfig.hostUrl
        }
    }

    override fun getBodyType(): BodyType {
        return BodyType.JSON
    }

}
