/*
 * Sends a scanned payment code to initScanCodePay when saveGoodsBean holds goods, and otherwise to
 * initNoGoodsScanPay.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils

class AddClick7ScanListener(private val owner: CashierPayActivity) : ScanActivity.ScanListener {
    override fun onScan(paymentCode: String) {
        if (CollectionUtils.isNotEmpty(owner.saveGoodsBean)!!) {
          owner.initScanCodePay(paymentCode.toString())
        } else {
          owner.initNoGoodsScanPay(paymentCode.toString())
        }
    }

}
