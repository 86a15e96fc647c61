/*
 * Fills two home sections from the supply reply, each from the first group of its list: the
 * time-limited list (cool) and the middle banner image (middle). A section shows only when that
 * first group has items and is hidden otherwise. A loading dialog covers the request.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplyBigApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils

import okhttp3.Call

class GetHomeSupplyBigListener(private val fragment: HomeNewFragment) :
    HttpCallback<HttpData<HomeSupplyBigApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeSupplyBigApi.Bean>) {
        if (CollectionUtils.isNotEmpty(data.data?.cool)) {
            val items = data.data?.cool?.get(0)?.items
            if (CollectionUtils.isNotEmpty(items)) {
                fragment.view?.findViewById<LinearLayout>(R.id.sl_xs)!!.visibility = View.VISIBLE
                // Skipped when the fragment has no timelimited adapter yet, though the row still
                // shows.
                fragment.homeTimelimitedAdapter?.setList(items)
            } else {
                fragment.view?.findViewById<LinearLayout>(R.id.sl_xs)!!.visibility = View.GONE
            }

        } else {
            fragment.view?.findViewById<LinearLayout>(R.id.sl_xs)!!.visibility = View.GONE
        }

        if (CollectionUtils.isNotEmpty(data.data?.middle)) {
            val items = data.data?.middle?.get(0)?.items
            if (CollectionUtils.isNotEmpty(items)) {
                fragment.view?.findViewById<ImageView>(R.id.iv_md_zsgyl)!!.visibility = View.VISIBLE
                // Only the first item of the first middle group is drawn.
                val url=data.data?.middle?.get(0)?.items?.get(0)?.url
                LoadImgUtils.loadImage(
                    fragment.context,
                    url,
                    fragment.view?.findViewById<ImageView>(R.id.iv_md_zsgyl)
                )
                // Stored on the fragment for the banner; when the middle list is empty the image
                // hides, but this field keeps its earlier value.
                fragment.middle = data.data?.middle?.get(0)?.items?.get(0)
            } else {
                fragment.view?.findViewById<ImageView>(R.id.iv_md_zsgyl)!!.visibility = View.GONE
            }
        } else {
            fragment.view?.findViewById<ImageView>(R.id.iv_md_zsgyl)!!.visibility = View.GONE
        }
    }
}
