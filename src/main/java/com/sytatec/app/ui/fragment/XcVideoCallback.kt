/*
 * Fills the video preview area of HomeServiceFragment from a HomeXcVideoApi response, showing a
 * busy dialog around the call. On a non-empty result it copies all records into
 * fragment.xcVideoList and loads the first three records' images into three fixed slots. The
 * second and third slots are shown only when enough records exist. An empty or missing result
 * hides the whole area.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils
import okhttp3.Call

class XcVideoCallback(private val fragment: HomeServiceFragment) : HttpCallback<HttpData<HomeXcVideoApi.Bean>>(fragment) {
    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    override fun onEnd(call: Call) {
        fragment.hideDialog()
    }

    override fun onSucceed(data: HttpData<HomeXcVideoApi.Bean>) {
        if (data.data?.records?.isNotEmpty() == true) {
            // Slots 2 and 3 are hidden before they are filled, so a shorter result does not leave
            // an earlier thumbnail showing. For example, after a 3-record load, a 1-record load
            // leaves both slots invisible while INVISIBLE keeps their layout space.
            fragment.requireView().findViewById<FrameLayout>(R.id.fl_play02).visibility = View.INVISIBLE
            fragment.requireView().findViewById<FrameLayout>(R.id.fl_play03).visibility = View.INVISIBLE

            // The list is cleared first so it holds only this response. Records past the third
            // stay in the list but get no slot.
            fragment.xcVideoList.clear()
            fragment.xcVideoList.addAll(data.data?.records!!)
            if (data.data?.records!!.size >= 1) {
                LoadImgUtils.loadImageFourRound2(
                    fragment.context,
                    data.data?.records!![0].imges,
                    2f,
                    fragment.requireView().findViewById<ImageView>(R.id.iv_play01)
                )
            }
            if (data.data?.records!!.size >= 2) {
                LoadImgUtils.loadImageFourRound2(
                    fragment.context,
                    data.data?.records!![1].imges,
                    2f,
                    fragment.requireView().findViewById<ImageView>(R.id.iv_play02)
                )
                fragment.requireView().findViewById<FrameLayout>(R.id.fl_play02).visibility = View.VISIBLE
            }

            if (data.data?.records!!.size >= 3) {
                LoadImgUtils.loadImageFourRound2(
                    fragment.context,
                    data.data?.records!![2].imges,
                    2f,
                    fragment.requireView().findViewById<ImageView>(R.id.iv_play03)
                )
                fragment.requireView().findViewById<FrameLayout>(R.id.fl_play03).visibility = View.VISIBLE
            }
            // Both containers are made visible on every non-empty result, since an earlier empty
            // result may have set them to GONE.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_play00).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_fl_play00).visibility = View.VISIBLE
        } else {
            // A null or empty records list collapses both containers but leaves xcVideoList
            // holding the previous records.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_play00).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_fl_play00).visibility = View.GONE
        }
    }
}
