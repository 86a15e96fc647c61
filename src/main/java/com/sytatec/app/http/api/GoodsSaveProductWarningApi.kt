package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 设置库存警告（保存商品前校验条码）
 * Sends the barcodes about to be saved; the reply lists the goods that already use one of them,
 * an empty list when none does.
 */
class GoodsSaveProductWarningApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.SAVE_PRODUCT_WARNING
    }

    private var barcodeDto: List<Bean>? = null

    fun setBarcodeDto(barcodeDto: List<Bean>?): GoodsSaveProductWarningApi {
        this.barcodeDto = barcodeDto
        return this
    }

    /**
     * A barcode, with the skuId it belongs to when the goods is edited (its own barcode is no
     * duplicate).
     */
    class Bean {
        var barCode: String? = null
        var skuId: String? = null
        var name: String? = null
    }
}
