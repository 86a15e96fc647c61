/*
 * Reads a yes/no answer for CouponAddEditActivity and shows the integral-exchange row when it is
 * true or hides it when false.
 */
package com.sytatec.app.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class GetCheckCouponListener(private var activity: CouponAddEditActivity) :
    HttpCallback<HttpData<Boolean>>(activity) {
    /**
     * Left empty, so this check runs without a wait dialog.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<Boolean>) {
        if (data.data!!) {
            activity.findViewById<LinearLayout>(R.id.ll_integral_exchange).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_integral_exchange).visibility = View.GONE
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }
}
