/*
 * Describes one EasyHttp request to the ptz-spin endpoint of a single device channel. A caller
 * chains the setters, and the library then reads getHost, getApi and getBodyType to build the call
 * with a JSON body. The access token goes out as a header, and the URL path is filled from the
 * stored user id plus the device and channel ids set on this object. The nested Bean maps a
 * response or payload with device_id and channel_id keys.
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

public final class PtzSpinApi	implements IRequestServer, IRequestType, IRequestApi {

    /**
     * Sent as an HTTP header under the name Access-Token, because a Java field name cannot hold a
     * hyphen.
     */
    @HttpHeader
    @HttpRename("Access-Token")
    private String Access_Token;

    private String deviceId;
    private String channelId;
    private String method;
    /**
     * Typed as Object, so any value Gson can serialize can be passed as the spin parameters.
     */
    private Object params;

    private String control_lock;
    @Override
    public BodyType getBodyType(){
        return BodyType.JSON;
    }

    /**
     * Each setter returns this so a request can be built in one chain. deviceId and channelId must
     * be set before getApi is called.
     */
    public PtzSpinApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public PtzSpinApi setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public PtzSpinApi setMethod(String method) {
        this.method = method;
        return this;
    }

    public PtzSpinApi setParams(Object params) {
        this.params = params;
        return this;
    }

    public PtzSpinApi setControl_lock(String control_lock) {
        this.control_lock = control_lock;
        return this;
    }

    public PtzSpinApi setAccess_Token(String access_Token) {
        this.Access_Token = access_Token;
        return this;
    }


    @Override
    public String getApi(){
        // Replaces the three placeholders in order. String.replace throws NullPointerException if
        // the stored userId, deviceId or channelId is null. For example, user u1, device d2 and
        // channel 3 give /v1/u1/devices/d2/channels/3/ptz-spin.
        return        "/v1/{user_id}/devices/{device_id}/channels/{channel_id}/ptz-spin"
                .replace("{user_id}",MySharedPreference.getString("userId"))
                .replace("{device_id}",deviceId)
                .replace("{channel_id}",channelId);
    }

    @Override
    public String getHost() {

        // Read on every call, so a changed Consts.serverPath applies to requests built afterwards.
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
