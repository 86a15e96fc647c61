/*
 * Loads the wipe-zero configuration into the merchant settings screen and also stores the zero
 * type on the activity. onSucceed first sets the two switches, the wipe-zero and auto-erase radio
 * buttons, and the max-amount text. It then reads the sb_receipt_four switch back to decide
 * whether the four dependent views are shown or hidden. That read must come after the switch is
 * set from enable, or visibility would follow the old switch state.
 */
package com.sytatec.app.ui.activity

import android.view.View
import android.widget.LinearLayout

import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryConfigZeroApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

class GetQueryConfigZeroCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<MineQueryConfigZeroApi.Bean>>(activity) {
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

    override fun onSucceed(result: HttpData<MineQueryConfigZeroApi.Bean>) {
        // Data and both flags are unwrapped with `!!` and must be non-null.
        activity.findViewById<SwitchButton>(R.id.sb_receipt_three).setChecked(result.data!!.allDiscount!!)
        activity.findViewById<SwitchButton>(R.id.sb_receipt_four).setChecked(result.data!!.enable!!)
        // The zero type is stored as text on the activity's verifyType field. For example,
        // zeroType 1 becomes "1".
        activity.verifyType = result.data!!.zeroType.toString()
        // Only the button to check is set here: 0 checks rb_wipe_zero_two, and any other value
        // checks rb_wipe_zero_one.
        if (result.data!!.zeroType == 0) {
            activity.findViewById<ShapeRadioButton>(R.id.rb_wipe_zero_two).setChecked(true)
        } else {
            activity.findViewById<ShapeRadioButton>(R.id.rb_wipe_zero_one).setChecked(true)
        }
        // True checks rb_zd_zero_one; false checks rb_zd_zero_two.
        if (result.data!!.autoErase!!) {
            activity.findViewById<ShapeRadioButton>(R.id.rb_zd_zero_one).setChecked(true)
        } else {
            activity.findViewById<ShapeRadioButton>(R.id.rb_zd_zero_two).setChecked(true)
        }
        // maxMoney is turned into a string, passed through PriceUtil.changeF2Y, and the result
        // fills the max-amount field.
        activity.findViewById<ShapeEditText>(R.id.se_max_amount)
            .setText(PriceUtil.changeF2Y(result.data!!.maxMoney.toString()))
        // If enable is false, the wipe-zero, auto-erase and max-amount rows and the amount field
        // are hidden. If it is true, all four are shown.
        if (!activity.findViewById<SwitchButton>(R.id.sb_receipt_four).isChecked()) {
            activity.findViewById<LinearLayout>(R.id.ll_wipe_zero).setVisibility(View.GONE)
            activity.findViewById<LinearLayout>(R.id.ll_auto_erase).setVisibility(View.GONE)
            activity.findViewById<LinearLayout>(R.id.ll_max_amount)
                .setVisibility(View.GONE)
            activity.findViewById<ShapeEditText>(R.id.se_max_amount)
                .setVisibility(View.GONE)
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_wipe_zero)
                .setVisibility(View.VISIBLE)
            activity.findViewById<LinearLayout>(R.id.ll_auto_erase)
                .setVisibility(View.VISIBLE)
            activity.findViewById<LinearLayout>(R.id.ll_max_amount)
                .setVisibility(View.VISIBLE)
            activity.findViewById<ShapeEditText>(R.id.se_max_amount)
                .setVisibility(View.VISIBLE)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
