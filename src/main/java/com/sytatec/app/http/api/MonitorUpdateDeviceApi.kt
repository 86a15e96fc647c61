/*
 * Describes a device update request: the three constructor values are copied into private fields,
 * and getApi gives the path the request is sent to.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MonitorUpdateDeviceApi(channelName: String, deviceName: String, id: String) : IRequestApi {
    private  var channelName: String = ""
    private  var deviceName : String = ""
    private  var id : String = ""
    init {
        this.channelName = channelName
        this.deviceName = deviceName
        this.id = id
    }

    override fun getApi(): String {
        return "/api-pub/hw-ivm/update-device"
    }

}
