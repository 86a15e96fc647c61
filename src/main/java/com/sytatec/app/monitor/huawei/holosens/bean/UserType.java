/*
 * Integer user and account-type codes, where USER is 0 and both ADMIN and ORG equal 1.
 */
package com.sytatec.app.monitor.huawei.holosens.bean;

public class UserType {
    public static final int ADMIN = 1;     //企业主账户
    public static final int COMMON_USER = 2;  //普通用户
    public static final int USER = 0;   //个人用户
    public static final int ORG = 1;    //组织账号
}
