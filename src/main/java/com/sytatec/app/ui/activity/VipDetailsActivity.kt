/*
 * Shows one member's details screen. start packs the member id, member-merchant id and a list
 * record into the Intent, and initView reads them back and wires the list and pull-to-refresh.
 * initData then calls getVipDetails, which fills the header texts and the recent-records adapter
 * on success. Pull-to-refresh and one EventBus code both rerun initData, so the screen reloads
 * without being recreated. Click handlers only forward the stored ids to other member screens.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipDetailsApi
import com.sytatec.app.http.api.VipListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.VipDetailsInfoAdapter
import kotlinx.android.synthetic.main.activity_vip_details.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 会员详情
 *
 */
class VipDetailsActivity : AppActivity() {

    /**
     * Member-merchant id; it keys the details request and is handed to the write-off and recharge
     * screens.
     */
    var id:String = ""
    /**
     * Member id; it keys the record screens and the edit screen.
     */
    var memberId:String = ""
    var vipDetailsInfoAdapter: VipDetailsInfoAdapter? = null
    var vipInfo: VipListApi.Bean.Record? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_vip_details
    }

    companion object {
        @Log
        fun start(
            context: Context,
            memberId: String?,
            memberMerchantId: String?,
            vipInfo: VipListApi.Bean.Record
        ) {
            // These extra keys must match the ones initView reads; vipInfo travels as a
            // Serializable extra and comes back through getSerializableExtra.
            val intent = Intent(context, VipDetailsActivity::class.java)
            intent.putExtra("memberId", memberId)
            intent.putExtra("memberMerchantId", memberMerchantId)
            intent.putExtra("vipInfo", vipInfo)
            context.startActivity(intent)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        vipInfo = intent.getSerializableExtra("vipInfo") as VipListApi.Bean.Record?
        memberId = intent.getStringExtra("memberId").toString()
        id = intent.getStringExtra("memberMerchantId").toString()

        rv_view.layoutManager = LinearLayoutManager(context)
        vipDetailsInfoAdapter = VipDetailsInfoAdapter()
        rv_view.adapter = vipDetailsInfoAdapter
        // Only refresh is used; with load-more disabled, the empty onLoadMore never fires.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
    }

    override fun initData() {
        getVipDetails()
    }

    override fun addClick() {
        // Both record entries open the same screen and differ only in the second argument, "1" or
        // "2".
        ll_vip_recharge_record.onClick {
            VipRechargeConsumeRecordActivity.start(
                context,
                memberId, "1"
            )
        }
        ll_vip_consume_record.onClick {
            VipRechargeConsumeRecordActivity.start(
                context,
                memberId, "2"
            )
        }
        tv_write_off.onClick {
            VipWriteOffActivity.start(
                this@VipDetailsActivity,
                memberId,
                id,
                vipInfo
            )
        }
        tv_recharge.onClick {
            VipRechargeActivity.start(this@VipDetailsActivity, memberId, id)
        }
    }

    /**
     * The right title-bar button opens the add/edit screen with the flag false and this memberId.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        VipAddEditActivity.start(this, false, memberId)
    }

    private fun getVipDetails() {
        EasyHttp.get(this)
            .api(VipDetailsApi(id))
            .request(object : HttpCallback<HttpData<VipDetailsApi.Bean?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }


                // onEnd runs whether the request succeeds or fails, so both refresh indicators
                // always stop; the no_data empty view is set here so that an empty recentRecords
                // list shows it.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh()
                    vipDetailsInfoAdapter?.setEmptyView(R.layout.no_data)

                }

                override fun onSucceed(data: HttpData<VipDetailsApi.Bean?>) {
                    tv_name.text = data.getData()?.nickname
                    // When balance is absent, changeF2Y receives null; the two totals below call
                    // toString on a possibly null value and so pass the text "null".
                    tv_balance.text = PriceUtil.changeF2Y(data.getData()?.balance?.toString())
                    tv_integral.text = "积分：" + data.getData()?.score
                    tv_card_number.text = "卡号：" + data.getData()?.cardNo
                    vipDetailsInfoAdapter?.setList(data.getData()?.recentRecords)
                    tv_total_recharge_amount.text =
                        PriceUtil.changeF2Y(data.getData()?.rechargeAmt.toString())
                    tv_total_consumption.text = PriceUtil.changeF2Y(data.getData()?.resumeAmt.toString())

                }
            })
    }

    override fun receiveEvent(event: Event<Any>?) {
        // Only this event code reloads the details; any other event is ignored.
        if (event?.code == 1118482) {
            initData()
        }
    }

}
