/*
 * Applies a ShopSelectPopupView choice to the add/edit screen by setting both the
 * applicable-stores text and activity.shopId.
 */
package com.sytatec.app.ui.activity

import android.widget.TextView
import com.sytatec.app.R
import com.sytatec.app.ui.popup.ShopSelectPopupView
import java.util.stream.Collectors

class ShowSelectPopupCallback(private val activity: VipActivityAddEditActivity) :
    ShopSelectPopupView.OnSelectCallBack {

    override fun onChange(s: String?, title: String?, position: Int?) {
        // Any id other than "0" is a single shop, so its title and id are stored as they are. "0"
        // selects every listed shop instead.
        if (!s.equals("0")) {
            activity.findViewById<TextView>(R.id.tv_applicable_stores).text = title
            activity.shopId = s.toString()
        } else {
            // Copies stateSelectBeanList and drops its first entry. For example, entries [first,
            // A(status 5), B(status 7)] give the text "A,B" and the shopId "5,7".
            activity.selectList.addAll(activity.stateSelectBeanList)
            activity.selectList.removeAt(0)
            activity.findViewById<TextView>(R.id.tv_applicable_stores).text = activity.selectList.stream()
                .map<String> { it.title }.collect(Collectors.joining(","))
            activity.shopId = activity.selectList.stream().map<String> { it.status }
                .collect(Collectors.joining(","))
            // Emptied so the next "0" choice does not append to leftover entries.
            activity.selectList.clear()
        }
    }
}
