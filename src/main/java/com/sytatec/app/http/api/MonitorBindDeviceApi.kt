/*
 * Describes the request that binds a device to a shop, built from a shop id, a device id and a
 * verification code.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MonitorBindDeviceApi (shopId: String, deviceId: String, verificationCode: String): IRequestApi {
    override fun getApi(): String {
        return "/api-pub/hw-ivm/bind-device"
    }
    private val shopId=shopId
    private val deviceId=deviceId
    private val verificationCode=verificationCode
    /**
     * channelType is always "1". It is not a constructor argument, so every instance carries the
     * same value.
     */
    private val channelType="1"

}
