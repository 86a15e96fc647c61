/*
 * Request that saves barcode settings to save-config-barcode. Callers chain the setter methods to
 * fill only the flags they need. Each setter assigns one flag and returns the same instance.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/*
 * 开启条码功能
 */
class MineSaveConfigBarcodeApi : IRequestApi {

    var enableProduct: Boolean? = null //商品
    var enableBatch: Boolean? = null
    var enableHang: Boolean? = null
    var oneToMany : Boolean? = null  //一对多
    var manyToOne : Boolean? = null // 多对一
    /**
     * The other five flags start as null until they are set, but this one starts as false.
     */
    var enableProductStandard : Boolean? = false

    /**
     * Returning this lets calls such as enableProduct(true).enableBatch(false) run in a chain on
     * one instance.
     */
    fun enableProductStandard(enableProductStandard: Boolean): MineSaveConfigBarcodeApi {
        this.enableProductStandard = enableProductStandard
        return this
    }

    fun manyToOne(manyToOne: Boolean) : MineSaveConfigBarcodeApi {
        this.manyToOne = manyToOne
        return this
    }

    fun oneToMany(oneToMany: Boolean) : MineSaveConfigBarcodeApi {
        this.oneToMany = oneToMany
        return this
    }

    fun enableHang(enableHang: Boolean): MineSaveConfigBarcodeApi {
        this.enableHang = enableHang
        return this
    }
    fun enableBatch(enableBatch: Boolean): MineSaveConfigBarcodeApi {
        this.enableBatch = enableBatch
        return this
    }

    fun enableProduct(enableProduct: Boolean): MineSaveConfigBarcodeApi {
        this.enableProduct = enableProduct
        return this
    }

    override fun getApi(): String {
        return "/api-merchant/config/save-config-barcode"
    }
}
