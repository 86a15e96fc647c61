/*
 * Fetches the member-privacy setting and mirrors it on the sb_member_privacy switch, showing the
 * activity's dialog while the request runs.
 */
package com.sytatec.app.ui.activity

import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.SwitchButton
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMemberPrivacyApi
import com.sytatec.app.http.model.HttpData

import okhttp3.Call

class GetMemberPrivacyCallback(activity: MineMerchantSettingsActivity) :
    HttpCallback<HttpData<MineQueryMemberPrivacyApi.Bean>>(activity) {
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

    override fun onSucceed(result: HttpData<MineQueryMemberPrivacyApi.Bean>) {
        // Comparing with true makes a null data or a null flag show as unchecked instead of
        // throwing.
        activity.findViewById<SwitchButton>(R.id.sb_member_privacy).setChecked(result.data?.memberPrivacy == true)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
