/*
 * Shows VIP activity coupons in a centered popup, preselects the coupon whose id matches
 * vipPriceID, and reports the user's choice through OnSelectCallBack. Each coupon's isSelect flag
 * drives the adapter's display, and couponListBean holds the current choice. A footer row offers
 * "no use": tapping it clears every flag and sets the choice to null. Tapping a coupon unchecks
 * that footer radio. Confirming passes couponListBean to the callback, where null means no coupon,
 * and then closes the popup.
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
import com.sytatec.app.ui.adapter.VipCouponAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick

class VipCouponPopupView(
    context: Context,
    private val vipActivityCouponBean: GetVipActivityCouponApi.Bean,
    private val vipPriceID: String?,
    private val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context) {

    private val ivClose: ImageView by lazy { findViewById(R.id.ivClose) }
    private val rvView: RecyclerView by lazy { findViewById(R.id.rvView) }
    private val tvCancle: TextView by lazy { findViewById(R.id.tvCancle) }
    private val tvSure: TextView by lazy { findViewById(R.id.tvSure) }

    private var vipCouponAdapter: VipCouponAdapter? = null
    /**
     * The coupon to report on confirm; it is null until a coupon is chosen, or after the footer
     * row is tapped.
     */
    private var couponListBean: GetVipActivityCouponApi.Bean.Coupon? = null
    private lateinit var ll_no_use: LinearLayout
    private lateinit var iv_select: ImageView

    private var isSelect = false

    interface OnSelectCallBack {
        fun onSelect(activityListBean: GetVipActivityCouponApi.Bean.Coupon?)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_cashier_vip_coupon
    }

    override fun onCreate() {
        super.onCreate()

        rvView?.layoutManager = LinearLayoutManager(context)
        rvView?.adapter = VipCouponAdapter().also { vipCouponAdapter = it }

        // Preselect the coupon whose id matches the given price id
        for (activityListBean in vipActivityCouponBean?.couponList!!) {
            // couponId is compared as a string, so couponId 12 matches vipPriceID "12". If
            // vipPriceID is null, no coupon matches and nothing is preselected.
            if (activityListBean?.couponId.toString() +"" == vipPriceID) {
                activityListBean!!.isSelect = true
                couponListBean = activityListBean
            } else {
                activityListBean!!.isSelect = false
            }
        }
        vipCouponAdapter!!.setList(vipActivityCouponBean?.couponList)

        // Clears every flag before marking the tapped row, so only one coupon is selected at a
        // time. It also resets the footer radio so the two choices never both look checked.
        vipCouponAdapter!!.setOnItemClickListener { adapter, view, position ->

            for (i in 0..adapter.data.size - 1) {
                (adapter.data.get(i) as GetVipActivityCouponApi.Bean.Coupon).isSelect = false
            }
            (adapter.data.get(position) as GetVipActivityCouponApi.Bean.Coupon).isSelect = true
            couponListBean = (adapter.data!!.get(position) as GetVipActivityCouponApi.Bean.Coupon)
            vipCouponAdapter!!.notifyDataSetChanged()

            iv_select.setImageResource(R.mipmap.radio_button_blue_un_check)
            isSelect = false
        }

        // The footer is inflated against rvView without attaching it, and it is added through the
        // adapter. It must be inflated before any click can reach the lateinit iv_select.
        val headY = LayoutInflater.from(context)
            .inflate(R.layout.footer_vip_activity_coupon, rvView, false)
        ll_no_use = headY.findViewById(R.id.ll_no_use)
        iv_select = headY.findViewById(R.id.iv_select)

        vipCouponAdapter!!.addFooterView(headY)

        // Choosing "no use" clears all coupon flags and nulls the selection, so confirming reports
        // null.
        ll_no_use.setOnClickListener {
            isSelect = true
            for (i in vipActivityCouponBean?.couponList!!) {
                if (i == null) {
                    continue
                }
                i?.isSelect = false
            }
            vipCouponAdapter!!.notifyDataSetChanged()

            iv_select.setImageResource(R.mipmap.radio_button_blue_check)
            couponListBean = null
        }

        addOnClick()
    }

    private fun addOnClick() {
        ivClose?.onClick {
            dismiss()
        }
        tvCancle?.onClick {
            dismiss()
        }
        tvSure?.onClick {
            // The callback runs before dismiss with whatever is selected at that moment.
            onSelectCallBack.onSelect(couponListBean)
            dismiss()
        }
    }
}
