/*
 * Loads the barcode and product configuration and copies six boolean flags onto six switches of
 * the merchant settings screen, one flag per switch. The activity's dialog is shown during the
 * request. Nothing is derived or combined, so each switch simply mirrors its own flag.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryConfigBarcodeApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetQueryConfigBarcodeCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<MineQueryConfigBarcodeApi.Bean>>(activity) {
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

    override fun onSucceed(result: HttpData<MineQueryConfigBarcodeApi.Bean>) {
        // Every flag is unwrapped with `!!`, so data and all six fields must be present. If one is
        // missing, it throws at that point, and the switches after it keep their previous state.
        activity.findViewById<SwitchButton>(R.id.sb_multiple_barcodes).setChecked(result.data!!
            .oneToMany!!)
        activity.findViewById<SwitchButton>(R.id.sb_multi_product).setChecked(result.data!!
            .manyToOne!!)
        activity.findViewById<SwitchButton>(R.id.sb_batch).setChecked(result.data!!
            .enableBatch!!)
        activity.findViewById<SwitchButton>(R.id.sb_pending_order).setChecked(result.data!!
            .enableHang!!)
        activity.findViewById<SwitchButton>(R.id.sb_stockIn_sync).setChecked(result.data!!
            .enableProduct!!)
        activity.findViewById<SwitchButton>(R.id.sb_no_code_goods).setChecked(result.data!!
            .enableProductStandard!!)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
