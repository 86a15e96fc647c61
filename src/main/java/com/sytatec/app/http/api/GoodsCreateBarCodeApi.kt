package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 创建 barcode
 * Asks for nums new in-store barcodes; the reply is a JSON array of strings.
 */
class GoodsCreateBarCodeApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.GOODS_CREATE_BARCODE
    }

    private var nums: String? = null

    fun setNums(nums: String?): GoodsCreateBarCodeApi {
        this.nums = nums
        return this
    }
}
