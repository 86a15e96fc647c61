/*
 * Applies a shop choice from ShopSelectPopupView to a CouponAddEditActivity. Any state other than
 * "0" picks one shop: code becomes the label and state becomes shopId. State "0" takes every entry
 * of stateSelectBeanList after the first and joins their titles and statuses with commas.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.popup.ShopSelectPopupView
import java.util.stream.Collectors

class ShopSelectCallback(private var activity: CouponAddEditActivity) : ShopSelectPopupView.OnSelectCallBack {
    override fun onChange(state: String?, code: String?, position: Int?) {
        if (!state.equals("0")) {
            activity.findViewById<TextView>(R.id.tv_applicable_stores).text = code
            activity.shopId = state.toString()
        } else {
            activity.selectList.addAll(activity.stateSelectBeanList)
            // With titles [X, A, B], the label becomes "A,B".
            activity.selectList.removeAt(0)
            activity.findViewById<TextView>(R.id.tv_applicable_stores).text =
                activity.selectList.stream().map(StateSelectBean::title).collect(Collectors.joining(","))
            activity.shopId = activity.selectList.stream().map(StateSelectBean::status).collect(Collectors.joining(","))
            // Emptied so the next call does not append to leftover entries.
            activity.selectList.clear()
        }
    }
}
