/*
 * Collects a shop, an amount and a remark for one member, posts them through VipWriteOffApi, then
 * sends an event and closes the screen. Callers open it with start(), which packs the member id,
 * member-merchant id and Record into the Intent; initData reads them back. initView loads the shop
 * list from Hawk and preselects its first entry. Picking a shop in the popup updates shopId and
 * the label together. The confirm button checks the inputs, shows a pay-password dialog when the
 * member has one enabled, and only then calls initVipWriteOff.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipListApi.Bean.Record
import com.sytatec.app.http.api.VipWriteOffApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.dialog.PayPasswordDialog
import com.sytatec.app.ui.popup.ShopSelectPopupView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_write_off.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class VipWriteOffActivity : AppActivity(), View.OnClickListener {
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Read from the Intent in initData; when it is null, enablePayPwd is not 1, so the confirm
     * button skips the password dialog.
     */
    var vipInfo: Record? = null
    var stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Holds the status of the chosen shop entry and is sent as the request's shop id; it stays
     * empty only if the shop list is empty.
     */
    var shopId: String = ""
    var memberMerchantId: String = ""
    var memberId: String = ""

    companion object{
        @Log
        fun start(
            context: Context, memberId: String?, memberMerchantId: String?, vipInfo: Record?
        ) {
            val intent = Intent(context, VipWriteOffActivity::class.java)
            intent.putExtra("memberId", memberId)
            intent.putExtra("memberMerchantId", memberMerchantId)
            // Record is cast to Serializable so that initData can read it back with
            // getSerializableExtra.
            intent.putExtra("vipInfo", vipInfo as Serializable?)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_write_off
    }

    override fun initView() {

        // Copies the shop list into this activity's own list, so removing the entry below does not
        // change the stored list object.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))

        // The loop breaks right after remove, so the list is not iterated again after it changes,
        // and only the first matching entry is dropped.
        for (bean in stateSelectBeanList) {
            if (bean.title.contains("全部门店")) {
                stateSelectBeanList.remove(bean)
                break
            }
        }

        // For example, with shops [A, B] left after the removal, shopId becomes A's status and the
        // label shows A's title.
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)) {
            shopId = stateSelectBeanList[0].status
            findViewById<TextView>(R.id.tv_applicable_stores).text =
                stateSelectBeanList[0].title
        }

        et_price.setFilters(arrayOf<InputFilter>(AmountFilter(et_price)))
        tv_sure.setOnClickListener(this)

    }

    override fun initData() {
        vipInfo = intent.getSerializableExtra("vipInfo") as Record?
        memberId = intent.getStringExtra("memberId").toString()
        // String?.toString() turns a missing extra into the text "null" rather than leaving the
        // field null.
        memberMerchantId = intent.getStringExtra("memberMerchantId").toString()
    }

    override fun addClick() {
        ll_select_applicable_stores.onClick {
            showSelectPopupView()
        }

        tv_cancle.onClick {
            finish()
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tv_sure ->
                run {

                    // The label is empty only if no shop was preselected or chosen, so this check
                    // stops a request from going out with an empty shopId.
                    if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_applicable_stores).text.toString())) {
                        toast(findViewById<TextView>(R.id.tv_applicable_stores).hint.toString())
                        return
                    }

                    if (TextUtils.isEmpty(et_price.text.toString())) {
                        toast(et_price.hint.toString())
                        return
                    }

                    // Only the value 1 triggers the dialog; the write-off runs when onCompleted
                    // fires, and cancelling does nothing.
                    if (vipInfo?.enablePayPwd == 1) {
                        PayPasswordDialog.Builder(this@VipWriteOffActivity, vipInfo?.payPassword.toString())
                            .setTitle(getString(R.string.pay_title))
                            .setSubTitle("会员名称: ${vipInfo?.nickname}")
                            .setMoney("¥${et_price.text}")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setListener(object : PayPasswordDialog.OnListener {
                                override fun onCompleted(dialog: BaseDialog?, password: String) {
                                    initVipWriteOff()
                                }

                                override fun onCancel(dialog: BaseDialog?) {

                                }

                            })
                            .show()
                    } else {
                        initVipWriteOff()

                    }

                }


        }
    }

     fun initVipWriteOff() {
        // The amount is the price text passed through PriceUtil.changeY2F. On success, an event
        // with code 1118482 and an empty payload goes out before finish(). The loading dialog is
        // shown in onStart and hidden in onEnd.
        EasyHttp.post(this)
            .api(
                VipWriteOffApi()
                    .shopId(shopId)
                    .amount(PriceUtil.changeY2F(et_price.text.toString()))
                    .memberId(memberId)
                    .id(memberMerchantId)
                    .remark(et_remark.text.toString())
            )
            .request(object : HttpCallback<HttpData<Void>>(this@VipWriteOffActivity) {
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Void>) {
                    EventBusUtil.sendEvent(Event(1118482, ""))
                    finish()
                }

                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                }

            })

    }

    /**
     *  展示筛选器
     */
    private fun showSelectPopupView() {
        // Guards against opening an empty popup, for example when every shop entry was removed in
        // initView.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        // The popup and its callback are built only on the first call and reused afterwards, so
        // the list the popup holds is the one passed in at that time.
        if (shopSelectPopupView == null) {
            shopSelectPopupView =
                XPopup.Builder(context)
                    .asCustom(
                        ShopSelectPopupView(
                            context, "请选择门店",
                            stateSelectBeanList
                        )
                    ) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object :
                ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(status: String?, title: String?, position: Int?) {
                    findViewById<TextView>(R.id.tv_applicable_stores).text = title
                    // A null status becomes the text "null" here, in the same way as the Intent
                    // extras.
                    shopId = status.toString()
                }
            })
        }
        if (shopSelectPopupView != null) {
            shopSelectPopupView!!.show()
        }
    }
}
