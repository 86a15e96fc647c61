/*
 * Fills one of four case sections of a HomeServiceFragment from a paged list response. The section
 * is chosen by the videoType string given at construction. onStart shows the fragment's loading
 * dialog. onEnd hides it and ends the refresh and load-more states of refreshLayout. onSucceed
 * copies the records into the fragment's list for that section, passes them to the section's
 * adapter or image slots, and shows or hides the section's container. The fragment's lists and
 * views are therefore shared state that each request overwrites.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeXcVideoApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.LoadImgUtils
import okhttp3.Call

/** 获取案例列表 */
class GetCaseListCallback(private val fragment: HomeServiceFragment, private val videoType: String) :
    HttpCallback<HttpData<HomeXcVideoApi.Bean?>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    /**
     * onEnd runs after success and failure alike, so the pull indicators stop whatever the result.
     * The safe calls do nothing when the fragment has no view or no refreshLayout.
     */
    override fun onEnd(call: Call) {
        fragment.hideDialog()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onSucceed(data: HttpData<HomeXcVideoApi.Bean?>) {
        // Without a view there is nothing to fill.
        if (fragment.view == null) return
        // Any videoType other than "1" to "4" falls to the empty else, so the response is dropped
        // and no list or view changes.
        when (videoType) {
            "1" -> {
                // An empty or missing records list only hides the section. caseList and the
                // adapter keep the items from the previous response while it is hidden.
                if (data.data?.records?.isNotEmpty() == true) {
                    // Clearing first makes a refresh replace the items rather than append them.
                    // The adapter is then cleared and given the same list, so its contents match
                    // caseList.
                    fragment.caseList.clear()
                    fragment.caseList.addAll(data.data!!.records)
                    fragment.caseAdapter?.clearData()
                    fragment.caseAdapter?.addData(fragment.caseList)
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view1_case).visibility = View.VISIBLE
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view1_case).visibility = View.GONE
                }
            }
            "2" -> {
                // Same replace-then-show pattern as "1", using case02List, case02Adapter and
                // ll_view2_case.
                if (data.data?.records?.isNotEmpty() == true) {
                    fragment.case02List.clear()
                    fragment.case02List.addAll(data.data!!.records)
                    fragment.case02Adapter?.clearData()
                    fragment.case02Adapter?.addData(fragment.case02List)
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view2_case).visibility = View.VISIBLE
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view2_case).visibility = View.GONE
                }
            }
            "3" -> {
                // Same pattern again, using case03List, case03Adapter and ll_view3_case.
                if (data.data?.records?.isNotEmpty() == true) {
                    fragment.case03List.clear()
                    fragment.case03List.addAll(data.data!!.records)
                    fragment.case03Adapter?.clearData()
                    fragment.case03Adapter?.addData(fragment.case03List)
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view3_case).visibility = View.VISIBLE
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_view3_case).visibility = View.GONE
                }
            }
            "4" -> {
                // "4" fills up to three fixed preview slots instead of an adapter. Slots two and
                // three are made invisible first and shown only when a record exists for them.
                // With 2 records, slots one and two are drawn and slot three stays invisible but
                // keeps its space.
                if (data.data?.records?.isNotEmpty() == true) {
                    fragment.view!!.findViewById<FrameLayout>(R.id.fl_play02_oldBing).visibility = View.INVISIBLE
                    fragment.view!!.findViewById<FrameLayout>(R.id.fl_play03_oldBing).visibility = View.INVISIBLE
                    fragment.oldBingVideoList.clear()
                    fragment.oldBingVideoList.addAll(data.data!!.records)
                    // Slot one has no frame to toggle here; only its image is loaded, from
                    // records[0].
                    if (data.data!!.records.size >= 1) {
                        LoadImgUtils.loadImageFourRound2(
                            fragment.context, data.data!!.records[0].imges, 2f,
                            fragment.view!!.findViewById(R.id.iv_play01_oldBing)
                        )
                    }
                    if (data.data!!.records.size >= 2) {
                        LoadImgUtils.loadImageFourRound2(
                            fragment.context, data.data!!.records[1].imges, 2f,
                            fragment.view!!.findViewById(R.id.iv_play02_oldBing)
                        )
                        fragment.view!!.findViewById<FrameLayout>(R.id.fl_play02_oldBing).visibility = View.VISIBLE
                    }
                    // Records after the third are kept in oldBingVideoList but are not drawn.
                    if (data.data!!.records.size >= 3) {
                        LoadImgUtils.loadImageFourRound2(
                            fragment.context, data.data!!.records[2].imges, 2f,
                            fragment.view!!.findViewById(R.id.iv_play03_oldBing)
                        )
                        fragment.view!!.findViewById<FrameLayout>(R.id.fl_play03_oldBing).visibility = View.VISIBLE
                    }
                    // Both outer containers are shown together here and hidden together in the
                    // else branch.
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_play_oldBing).visibility = View.VISIBLE
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_fl_play_oldBing).visibility = View.VISIBLE
                } else {
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_play_oldBing).visibility = View.GONE
                    fragment.view!!.findViewById<LinearLayout>(R.id.ll_fl_play_oldBing).visibility = View.GONE
                }
            }
            else -> {}
        }
    }

}
