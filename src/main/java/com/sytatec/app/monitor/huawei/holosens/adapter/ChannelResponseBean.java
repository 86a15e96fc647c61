/*
 * Holds one ChannelsBean per camera channel. DeviceListFragment builds these from server records
 * and hands one to the settings screen. Every field is a String, which keeps the object
 * serializable. Only the channel name can change after construction.
 */
package com.sytatec.app.monitor.huawei.holosens.adapter;

import java.io.Serializable;

/**
 * Camera channels. A channel travels between screens as a Serializable extra.
 */
public class ChannelResponseBean extends BaseBean {

    public static class ChannelsBean implements Serializable {
        /** Record id on the app's server (used to rename). */
        private String id;
        private String device_id;
        private String device_name;
        private String channel_id;
        private String channel_name;
        /**
         * The empty-string defaults are always overwritten by the constructor, even with null.
         */
        private String channel_state = "";
        private String channel_system_state = "";

        public ChannelsBean(String id, String device_id, String device_name, String channel_id, String channel_name,
                            String channel_state, String channel_system_state) {
            this.id = id;
            this.device_id = device_id;
            this.device_name = device_name;
            this.channel_id = channel_id;
            this.channel_name = channel_name;
            this.channel_state = channel_state;
            this.channel_system_state = channel_system_state;
        }

        public String getId() {
            return id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        /**
         * The only setter, so a renamed channel can be updated in place without rebuilding the
         * bean.
         */
        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_state() {
            return channel_state;
        }

        public String getChannel_system_state() {
            return channel_system_state;
        }
    }
}
