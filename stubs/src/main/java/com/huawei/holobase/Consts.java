// Stand-in for the Huawei HoloSens SDK (camera cloud; can't be reached here): the cloud API host,
// taken from the system property "holosens.server".
package com.huawei.holobase;

public class Consts {
    public static String serverPath = System.getProperty("holosens.server", "http://127.0.0.1/");
}
