/*
 * Passes both prices chosen in the retail lookup popup to initCashierPay, keeping their order.
 */
package com.sytatec.app.ui.activity

import com.sytatec.app.ui.dialog.FindARetailPopup

class AddClick9Callback(private val owner: CashierPayActivity) : FindARetailPopup.OnSelectCallBack {

    override fun onSelect(newPrice: String, newMlPrice: String) {
        owner.initCashierPay(newPrice.toString(), newMlPrice.toString())
    }

}
