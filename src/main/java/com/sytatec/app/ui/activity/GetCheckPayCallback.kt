/*
 * Fetches the merchant's check settings and shows them on MineMerchantSettingsActivity. onStart
 * and onEnd show and hide the activity's loading dialog around the request. On success, the
 * sb_receipt_two switch follows the enable flag, and one of three verify radio buttons is checked
 * according to verifyType.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeRadioButton
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.MineCheckApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetCheckPayCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<MineCheckApi.Bean>>(activity) {
    /**
     * Kept so every callback method can reach the activity's views and its dialog methods.
     */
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

    override fun onSucceed(result: HttpData<MineCheckApi.Bean>) {
        // When data is null, the switch keeps whatever state it already had.
        if (result.data != null) {
            val enable: Boolean = result.data.enable
            activity.findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked = enable
        }
        // This is null when data or verifyType is missing, so none of the branches below run and
        // all three radio buttons stay as they were.
        val verifyType = if (result.data?.verifyType == null) null else result.data
            .verifyType
        // The mapping is: 0 checks rb_verify_two, 1 checks rb_verify_one, and 2 checks
        // rb_verify_three. Each branch also clears the other two buttons, so exactly one stays
        // checked. Any other value, such as 3, changes nothing.
        if (verifyType != null && verifyType == 0) {
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_one).setChecked(false)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_two).setChecked(true)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_three).setChecked(false)
        } else if (verifyType != null && verifyType == 1) {
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_one).setChecked(true)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_two).setChecked(false)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_three).setChecked(false)
        } else if (verifyType != null && verifyType == 2) {
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_one).setChecked(false)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_two).setChecked(false)
            activity.findViewById<ShapeRadioButton>(R.id.rb_verify_three).setChecked(true)
        }
    }

    /**
     * Failure handling is left to the base HttpCallback, so no views change.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
