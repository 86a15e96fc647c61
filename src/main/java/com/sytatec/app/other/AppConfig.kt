/*
 * Gathers the app's fixed settings in one singleton: string key constants and build values such as
 * version, debug and log switches, and the server address. Each property is read directly on the
 * object, with no setup call needed.
 */
package com.sytatec.app.other

/**
 * 配置
 */
object AppConfig {

    /**
     * Keys declared with var can be reassigned at runtime, unlike the const val keys below.
     */
    var IS_GUIDE: String = "IS_GUIDE"
    var HAS_AGREE_PRIVACY_AGREEMENT: String = "HAS_AGREE_PRIVACY_AGREEMENT"
    var user_account: String="USER_ACCOUNT"
    var password: String="PASS_WORD"
    var is_Record: String="IS_RECORD"
    var isLogin: String="IS_lOGIN"
    var token: String="TOKEN"
    var tokenHead: String="TOKENHEAD"
    var basics_info: String="BASICS_INFO"
    var shop_list: String="SHOP_LIST"
    var shop2_list: String="SHOP2_LIST"
    var shop_id: String="SHOP_ID"
    var shop_name: String="SHOP_NAME"
    const val STOCK_PERMISSION="stock_permission"
    const val AMOUNT_CONSUMPTION="amountConsumption"
    var ZERO_ON_OFF="ZERO_ON_OFF"
    const val INTERFACE_ADDRESS="INTERFACE_ADDRESS"
    const val save_inventory_check="save_inventory_check"
    /**
     * The value ends with a trailing space, so it differs from "save_inventory_restock".
     */
    const val save_inventory_restock="save_inventory_restock "

    /** 版本名  */
    val versionName: String
        get() = "3.3.5"

    /** 版本码  */
    val versionCode: Int
        get() = 35

    /** 是否是 Debug 模式  */
   val isDebug: Boolean
        get() = false

    /**
     * BUILT (0) and EDIT (1) hold distinct values, so the two can be told apart.
     */
    val BUILT = 0

    val EDIT = 1

    /** 是否输出日志  */
      val isLogEnable: Boolean
        get() = false

    /** 编译类型  */
    val buildType: String
        get() = "release"

    val packageName: String
        get() = "com.sytatec.app"

    /** 接口地址: the system property app.host points the app at another server */
    val hostUrl: String
        get() = System.getProperty("app.host", "https://api.shop.example")


    /** buglyID  */
      val buglyId: String
        get() = "YOUR_BUGLY_APP_ID"
}
