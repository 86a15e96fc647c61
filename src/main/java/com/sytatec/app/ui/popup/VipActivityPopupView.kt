/*
 * Shows a centered popup listing VIP activities from a coupon bean, with a footer row for using
 * none. It preselects the activity whose id, as text, equals vipPriceID. Item clicks and the
 * footer clear every other isSelect flag, so at most one choice is marked. activityListBean holds
 * that choice. Confirm passes it, null when none is chosen, to the callback and dismisses, while
 * close and cancel only dismiss.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.ui.adapter.VipActivityAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipActivityPopupView(
    context: Context,
    private val vipActivityCouponBean: GetVipActivityCouponApi.Bean,
    private val vipPriceID: String?,
    private val onSelectCallBack: OnSelectCallBack
) :
    CenterPopupView(context) {
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val rvView by lazy { findViewById<RecyclerView>(R.id.cashier_vip_activity_rv_coupon) }
    private val tvCancle by lazy { findViewById<TextView>(R.id.cashier_vip_activity_coupon_cancle) }
    private val tvSure by lazy { findViewById<TextView>(R.id.cashier_vip_activity_coupon_sure) }

    /**
     * The activity reported on confirm; null when the footer was chosen or no id matched.
     */
    private var activityListBean: GetVipActivityCouponApi.Bean.Activity? = null

    private var isSelect = false

    private lateinit var ll_no_use: LinearLayout
    private lateinit var iv_select: ImageView

    private lateinit var cashierVipActivityAdapter: VipActivityAdapter

    override fun onCreate() {
        super.onCreate()
        rvView?.layoutManager = LinearLayoutManager(context)
        cashierVipActivityAdapter = VipActivityAdapter()
        rvView?.adapter = cashierVipActivityAdapter
        // activityList must be non-null here, or the !! throws.
        for (activity in vipActivityCouponBean.activityList!!) {
            // The template turns the id into text, so id 12 matches vipPriceID "12". A null id
            // becomes "null". If several match, all are flagged but the last one is kept.
            if ("${activity?.activityId}" == vipPriceID) {
                activity?.isSelect = true
                activityListBean = activity
            } else {
                activity?.isSelect = false
            }
        }
        cashierVipActivityAdapter.setList(vipActivityCouponBean?.activityList)
        // Clicking an item clears every flag, marks the clicked one and resets the footer icon to
        // unselected.
        cashierVipActivityAdapter.setOnItemClickListener { adapter, view, position ->
            val size: Int = adapter.data.size - 1
            if (size >= 0) {
                for (i in 0..size) {
                    (adapter.data[i] as GetVipActivityCouponApi.Bean.Activity).isSelect = false
                }
            }
            (adapter.data[position] as GetVipActivityCouponApi.Bean.Activity).isSelect = true
            activityListBean = adapter.data[position] as GetVipActivityCouponApi.Bean.Activity
            cashierVipActivityAdapter.notifyDataSetChanged()
            iv_select.setImageResource(R.mipmap.img_point_unselect)
            isSelect = false
        }
        // rvView is passed as parent with attach false so the footer gets proper layout params
        // before the adapter adds it.
        val inflate: View = LayoutInflater.from(context)
            .inflate(R.layout.footer_vip_activity_coupon, rvView, false)
        ll_no_use = inflate.findViewById(R.id.ll_no_use)
        iv_select = inflate.findViewById(R.id.iv_select)
        cashierVipActivityAdapter.addFooterView(inflate)
        // Footer option: use no activity, clearing any selected one
        ll_no_use.setOnClickListener {
            isSelect = true
            for (couponBean in vipActivityCouponBean.activityList!!) {
                couponBean.isSelect = false
            }
            cashierVipActivityAdapter.notifyDataSetChanged()
            iv_select.setImageResource(R.mipmap.img_point_select)
            // With no activity held, confirm reports null to the callback.
            activityListBean = null

        }
        // Must run from onCreate so the lazy lookups find views in the inflated popup layout.
        addOnclick()
    }

    private fun addOnclick() {
        ivClose.onClick {
            dismiss()
        }
        tvCancle.onClick {
            dismiss()
        }
        // The callback fires before dismiss, with whatever selection is current.
        tvSure.onClick {
            onSelectCallBack.onSelect(activityListBean)
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.popup_cashier_vip_activity

    /**
     * Receives the confirmed activity, or null for none.
     */
    interface OnSelectCallBack {

        fun onSelect(activityListBean: GetVipActivityCouponApi.Bean.Activity?)
    }
}
