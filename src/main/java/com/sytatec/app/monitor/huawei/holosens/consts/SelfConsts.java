/*
 * Integer WHAT codes, each equal to BASE_ID 0x1000 plus an offset. For example, WHAT_ON_SCREEN_ON
 * is 0x1000 + 0x211 = 0x1211 (4625).
 */
package com.sytatec.app.monitor.huawei.holosens.consts;

public class SelfConsts {
    public static final int BASE_ID = 0x1000;
    public static final int WHAT_PLAY_DISPLAY_NAV_BTN = BASE_ID + 0x105;
    public static final int WHAT_REMOTE_DOWNLOAD_FILE = BASE_ID + 0x003;
    public static final int WHAT_REMOTE_PLAY_AT_INDEX = BASE_ID + 0x00D;

    public static final int WHAT_ON_SCREEN_OFF = BASE_ID + 0x210;
    public static final int WHAT_ON_SCREEN_ON = BASE_ID + 0x211;
}
