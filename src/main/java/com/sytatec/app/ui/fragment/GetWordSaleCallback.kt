/*
 * Fills the word-sale XBanner of a HomeServiceFragment from a paged video response. The loading
 * dialog spans the request through onStart and onEnd. On success with records, wordSaleList is
 * replaced and the banner is set up for a one-item or many-item layout. The banner is then given
 * the list with home_word_case_item_layout and its containers are shown. Otherwise the banner, its
 * container and the two side views are hidden.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.LinearLayout
import com.hjq.http.listener.HttpCallback
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.transformers.Transformer
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class GetWordSaleCallback(private val fragment: HomeServiceFragment) :
    HttpCallback<HttpData<HomeXcVideoApi.Bean?>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeXcVideoApi.Bean?>) {
        if (fragment.view == null) return
        if (data.data?.records?.isNotEmpty() == true) {
            fragment.wordSaleList.clear()
            fragment.wordSaleList.addAll(data.data!!.records)
            fragment.view!!.findViewById<XBanner>(R.id.banner_word).setOverlapStyle(true)
            fragment.view!!.findViewById<XBanner>(R.id.banner_word).setPageTransformer(Transformer.Default);
            // A single item turns clip-children mode off and shows view_right and view_top. Two or
            // more items turn it on and hide those views. The flag is set on every success, so a
            // refresh that goes from 1 item to 3 undoes the single-item layout.
            if (fragment.wordSaleList.size == 1) {
                fragment.view!!.findViewById<XBanner>(R.id.banner_word).setIsClipChildrenMode(false);
                fragment.view!!.findViewById<View>(R.id.view_right).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(R.id.view_top).visibility = View.VISIBLE
            } else {
                fragment.view!!.findViewById<XBanner>(R.id.banner_word).setIsClipChildrenMode(true);
                fragment.view!!.findViewById<View>(R.id.view_right).visibility = View.GONE
                fragment.view!!.findViewById<View>(R.id.view_top).visibility = View.GONE
            }
            // The banner is bound to wordSaleList, which at this point holds the same records as
            // the response.
            fragment.view!!.findViewById<XBanner>(R.id.banner_word).setBannerData(
                R.layout.home_word_case_item_layout,
                fragment.wordSaleList
            )
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_banner_word).visibility = View.VISIBLE
            fragment.view!!.findViewById<XBanner>(R.id.banner_word).visibility = View.VISIBLE
        } else {
            // view_right and view_top are hidden here too, so a single-item layout left from an
            // earlier response does not remain after an empty one.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_banner_word).visibility = View.GONE
            fragment.view!!.findViewById<XBanner>(R.id.banner_word).visibility = View.GONE
            fragment.view!!.findViewById<View>(R.id.view_right).visibility = View.GONE
            fragment.view!!.findViewById<View>(R.id.view_top).visibility = View.GONE
        }
    }

}
