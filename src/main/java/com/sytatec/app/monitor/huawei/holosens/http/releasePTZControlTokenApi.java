/*
 * Describes one EasyHttp request to the control-lock endpoint of a single device channel. It is
 * built by chaining the setters, and the library then calls getHost, getApi and getBodyType to
 * send it with a JSON body. The token travels in the Access-Token header. The path combines the
 * stored user id with device_id and channel_id, and Bean maps device_id and channel_id JSON keys
 * onto Java fields.
 */
package com.sytatec.app.monitor.huawei.holosens.http;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.huawei.holobase.Consts;
import com.huawei.holobasic.utils.MySharedPreference;

public final class releasePTZControlTokenApi implements IRequestServer, IRequestType, IRequestApi {
    @HttpHeader
    @HttpRename("Access-Token")
    private String Access_Token;

    private String device_id;
    private String channel_id;
    @Override
    public BodyType getBodyType(){
        return BodyType.JSON;
    }

    /**
     * The device_id and channel_id setters must both run before getApi is called, since the path
     * needs both values.
     */
    public releasePTZControlTokenApi setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public releasePTZControlTokenApi setChannel_id(String channel_id) {
        this.channel_id = channel_id;
        return this;
    }

    public releasePTZControlTokenApi setAccess_Token(String access_Token) {
        this.Access_Token = access_Token;
        return this;
    }

    @Override
    public String getApi(){
        // String.replace throws NullPointerException when the stored userId, device_id or
        // channel_id is null. For example, user u1, device d2 and channel 3 give
        // /v1/u1/devices/d2/channels/3/control-lock.
        return        "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/control-lock"
                .replace("{user_id}", MySharedPreference.getString("userId"))
                .replace("{device_id}",device_id)
                .replace("{channel_id}",channel_id);
    }

    @Override
    public String getHost() {

        // Returns the current Consts.serverPath, so this request always targets the same host as
        // PtzSpinApi.
        return Consts.serverPath;

    }
    public static final class Bean {

        /** 设备ID */
        @SerializedName("device_id")
        private String deviceId;

        /** 通道ID */
        @SerializedName("channel_id")
        private String channelId;



        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

    }
}
