/*
 * Loads the group-pay configuration into the merchant settings screen and shows the activity's
 * dialog while the request runs. On success, the two platform checkboxes mirror the cashier and
 * pay-mall flags, and the sb_receipt_one switch shows whether both are enabled.
 */
package com.sytatec.app.ui.activity

import androidx.appcompat.widget.AppCompatCheckBox

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.MineGetGroupPayConfigApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetGroupPayCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<MineGetGroupPayConfigApi.Bean>>(activity) {
    private val activity: MineMerchantSettingsActivity

    init {
        this.activity = activity
    }

    override fun onStart(call: Call) {
        activity.showDialog()
    }

    override fun onEnd(call: Call) {
        activity.hideDialog()
    }

    override fun onSucceed(result: HttpData<MineGetGroupPayConfigApi.Bean>) {
        // Expects data to be present, because `!!` throws a NullPointerException before any view
        // is updated.
        activity.findViewById<AppCompatCheckBox>(R.id.rb_platform_one).setChecked(result.data!!
            .cashierEnableGroupPay)
        activity.findViewById<AppCompatCheckBox>(R.id.rb_platform_two).setChecked(result.data!!
            .payMallEnableGroupPay)
        // The master switch turns on only when both flags are true. For example, cashier true with
        // pay-mall false leaves it off.
        if (result.data!!.cashierEnableGroupPay && result.data!!.payMallEnableGroupPay) {
            activity.findViewById<SwitchButton>(R.id.sb_receipt_one).setChecked(true)
        } else {
            activity.findViewById<SwitchButton>(R.id.sb_receipt_one).setChecked(false)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
