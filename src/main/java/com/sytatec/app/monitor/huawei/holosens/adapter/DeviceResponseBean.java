/*
 * DevicesBean has getters only, with no constructor or setter, so its four string fields stay null
 * unless something outside this class sets them.
 */
package com.sytatec.app.monitor.huawei.holosens.adapter;

/**
 * Camera devices, as parsed from a device list response.
 */
public class DeviceResponseBean extends BaseBean {

    public static class DevicesBean {
        private String device_id;
        private String device_name;
        private String device_state;
        private String device_type;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_state() {
            return device_state;
        }

        public String getDevice_type() {
            return device_type;
        }
    }
}
