/*
 * Applies prices entered in the receivable-price popup: newPrice goes to editReceivablePrice, and
 * newMlPrice goes to yuanPrice, mlPrice and the tv_zero label.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView

import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.ui.dialog.EditReceivablePricePopup

class AddClick6Callback(private val owner: CashierPayActivity) : EditReceivablePricePopup.OnSelectCallBack {

    override fun onSelect(newPrice: String, newMlPrice: String) {
        if (owner.findViewById<SwitchButton>(R.id.sb_wipe_zero_switch).isChecked) {
          owner.findViewById<SwitchButton>(R.id.sb_wipe_zero_switch).isChecked = false
        }
        owner.editReceivablePrice = newPrice.toString()
        owner.yuanPrice = newMlPrice.toString()
        owner.findViewById<TextView>(R.id.tv_zero).text = owner.yuanPrice
        owner.mlPrice = owner.yuanPrice
        // Because the switch was unchecked above, this assignment always moves it from off to on.
        owner.findViewById<SwitchButton>(R.id.sb_wipe_zero_switch).isChecked = true
    }

}
