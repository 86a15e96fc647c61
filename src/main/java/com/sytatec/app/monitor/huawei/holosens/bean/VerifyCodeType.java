/*
 * Integer codes from 1 to 3 that name the purpose of a verification code.
 */
package com.sytatec.app.monitor.huawei.holosens.bean;

public class VerifyCodeType {
    public static final int REGISTER = 1;
    public static final int PASSWORD = 2;
    public static final int ACCOUNT = 3;
}
