/*
 * Fills three amount fields of HomeNewFragment's view from one HomeBillApi response, each
 * converted by PriceUtil.changeF2Y. The fragment's dialog is shown in onStart and hidden in onEnd.
 */
package com.sytatec.app.ui.fragment

import android.widget.TextView

import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBillApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil

import okhttp3.Call

class GetHomeBillListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<HomeBillApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    /**
     * The dialog is hidden whatever the outcome. After a failure the fields keep their old text,
     * since only onSucceed writes them.
     */
    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    /**
     * Each field is looked up on its own and is skipped through ?. when the fragment has no view.
     */
    override fun onSucceed(data: HttpData<HomeBillApi.Bean>) {
        // When data.data is null, toString() yields the text "null", so changeF2Y receives that
        // string rather than null. The same holds for all three amounts.
        fragment.view?.findViewById<TextView>(R.id.tv_code_receipt)
            ?.apply {
                text = PriceUtil.changeF2Y(
                    data.data?.scanMoney.toString()
                )
            }
        fragment.view?.findViewById<TextView>(R.id.tv_cash_receipt)
            ?.apply {
                text = PriceUtil.changeF2Y(
                    data.data?.cashMoney.toString()
                )
            }
        fragment.view?.findViewById<TextView>(R.id.tv_return_price)
            ?.apply {
                text = PriceUtil.changeF2Y(
                    data.data?.exchangeMoney.toString()
                )
            }
    }
}
