/*
 * Edits a list of stored-value tiers, each with a default amount, a give amount and a recommend
 * flag, plus one applicable shop and a guide switch, and saves them with an SMS code. initView
 * fills the shop list from Hawk. initData requests the saved settings, which fill ruleList and the
 * views, and the merchant phone that getSmsCode needs. The add and minus buttons change ruleList
 * and hand it back to the adapter. Saving reads the adapter's rows, flags the highest-amount tier
 * as recommended, converts amounts with PriceUtil and posts everything with the shop, switch state
 * and code.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.RegexEditText
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineGetPhoneCodeApi
import com.sytatec.app.http.api.MineSmsCodeApi
import com.sytatec.app.http.api.SaveVipStoredLadderSettingApi
import com.sytatec.app.http.api.VipStoredLadderSettingDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.ui.adapter.VipStoredLadderRuleAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

class VipStoredLadderSettingActivity:AppActivity() {
    private var shopSelectPopupView: ShopSelectPopupView? = null
    var vipStoredLaderRuleAdapter:VipStoredLadderRuleAdapter ?= null
    var stateSelectBeanList = ArrayList<StateSelectBean>()
    var shopId =""
    var ruleList =ArrayList<VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail>()
    var phone =""
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        findViewById<RecyclerView>(R.id.rv_rule).layoutManager = LinearLayoutManager(context)
        vipStoredLaderRuleAdapter = VipStoredLadderRuleAdapter()
        findViewById<RecyclerView>(R.id.rv_rule).adapter=vipStoredLaderRuleAdapter
      // Copies the cached shop list so the popup can list shops without another request.
      stateSelectBeanList.addAll(Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list))
        // The return leaves initView right after the first removal, so only one entry whose title
        // contains 全部门店 is dropped and iteration never continues over the changed list.
        stateSelectBeanList.forEach{
            if (it.title.contains("全部门店")){
                stateSelectBeanList.remove(it)
                return
            }
        }
    }

    override fun initData() {
        getVipStordeLadderDetails()
        getMerchantPhone()
    }

    override fun addClick() {
        findViewById<ShapeLinearLayout>(R.id.ll_select_applicable_stores).onClick {
            showSelectPopupView()
        }
        findViewById<CountdownView>(R.id.cv_register_countdown).onClick {
            getSmsCode()
        }
        findViewById<ShapeTextView>(R.id.st_save).onClick {
            saveVipStoredLadderSetting()
        }
        vipStoredLaderRuleAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.iv_add->{
                    // Inserts a blank tier directly below the clicked row, e.g. tapping add on row
                    // 0 of 2 rows gives 3 rows with the new one at index 1.
                    ruleList.add(position+1,VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail())
                    vipStoredLaderRuleAdapter?.isFouces = true
                    vipStoredLaderRuleAdapter?.setList(ruleList)
                }
                R.id.iv_minus->{
                    // Removing the last row puts one blank row back, so the add button stays available.
                    ruleList.removeAt(position)
                    if (ruleList.isEmpty()){
                        ruleList.add(VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail())
                    }
                    vipStoredLaderRuleAdapter?.isFouces = true
                    vipStoredLaderRuleAdapter?.setList(ruleList)
                }
            }
        }
    }

    /**
     * 获取梯度设置详情
     */
    private fun getVipStordeLadderDetails(){
        EasyHttp.get(this).api(VipStoredLadderSettingDetailsApi()).request(object : HttpCallback<HttpData<VipStoredLadderSettingDetailsApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }
            override fun onEnd(call: Call) {
                hideDialog()
            }
            override fun onSucceed(data: HttpData<VipStoredLadderSettingDetailsApi.Bean>) {
                // Cleared first so a repeated load replaces the rows instead of appending to them.
                ruleList.clear()
                findViewById<SwitchButton>(R.id.sb_switch).isChecked=data?.data?.guideFlag!!
                findViewById<TextView>(R.id.tv_applicable_stores).text=data?.data?.shopName
                shopId=data?.data?.shopId.toString()
                if (CollectionUtils.isNotEmpty(data?.data?.cardConfigDetail)){
                    data?.data?.cardConfigDetail?.forEach {
                        // Amounts are converted with PriceUtil and trimmed for display, e.g. a
                        // BigDecimal of 12.50 becomes "12.5" and 100.00 becomes "100" rather than
                        // "1E+2".
                        it?.defaultAmt=PriceUtil.changeF2YBigDecimal(it?.defaultAmt).stripTrailingZeros().toPlainString()
                        it?.giveAmt=PriceUtil.changeF2YBigDecimal(it?.giveAmt).stripTrailingZeros().toPlainString()
                    }

                    // ruleList keeps the same row objects whose amounts were rewritten above, so
                    // the adapter shows the converted strings.
                    ruleList.addAll(data?.data?.cardConfigDetail as ArrayList<VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail>)
                    vipStoredLaderRuleAdapter?.setList(ruleList)
                }else{
                    // With no saved tiers the list still shows one blank row to fill in.
                    ruleList.add(VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail())
                    vipStoredLaderRuleAdapter?.setList(ruleList)
                }
            }
            override fun onFail(e: Exception?) {
                super.onFail(e)
            }
        })
    }

    /**
     * 获取商户手机号
     */
    private fun getMerchantPhone(){
        EasyHttp.get(this).api(MineGetPhoneCodeApi()).request(object : HttpCallback<HttpData<String>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }
            override fun onEnd(call: Call) {
                hideDialog()
            }
            override fun onSucceed(data: HttpData<String>) {
                // Falls back to an empty string so getSmsCode can test phone with
                // TextUtils.isEmpty.
                phone=data?.data ?: ""
            }
        })
    }

    /**
     * 发送短信验证码
     */
    private fun getSmsCode(){
        // phone stays empty until getMerchantPhone succeeds, so tapping before then only shows the
        // toast.
        if (TextUtils.isEmpty(phone)){
            toast("请设置商户手机号")
        }else{
            EasyHttp.post(this).api(MineSmsCodeApi(phone, MineSmsCodeApi.AUTHENTICATION_TYPE)).request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<String>) {
                    toast(R.string.common_code_send_hint)
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    findViewById<CountdownView>(R.id.cv_register_countdown)?.start()
                }
            })
        }

    }

    /**
     * 保存梯度设置
     */
    private fun saveVipStoredLadderSetting(){
        try {
            // 储值金额最大的档位标记为推荐
            var maxBean: VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail? =null
            if (vipStoredLaderRuleAdapter?.data!=null&& vipStoredLaderRuleAdapter?.data!!.size>0){
                maxBean=vipStoredLaderRuleAdapter?.data!![0]
                if (vipStoredLaderRuleAdapter?.data!!.size>1){
                    // Finds the largest default amount, e.g. rows "100", "500", "300" give 500 and
                    // the second row. The strict < keeps the earlier row when two amounts are
                    // equal.
                    var maxNumber =maxBean?.defaultAmt!!.toDouble()
                    for (i in 1 until vipStoredLaderRuleAdapter?.data!!.size) {
                        val valuePre =vipStoredLaderRuleAdapter?.data!![i]
                        val valueNext =valuePre?.defaultAmt!!.toDouble()
                        if (maxNumber<valueNext){
                            maxNumber=valueNext
                            maxBean=valuePre
                        }
                    }
                }

            }

            // The rows are turned into JSON before the store and code checks, so bad numbers are
            // reported before a missing field.
            val jsonArray = JSONArray()
            vipStoredLaderRuleAdapter?.data!!.forEach{
                // Every row's recommend flag is reset first, so only the row matched as maxBean
                // ends up true.
                it?.recommend=false
                if (it==maxBean){
                    it?.recommend=true
                }
                 val mObject = JSONObject()
                // Amounts go back through PriceUtil.changeY2F, the counterpart of the conversion
                // done on load.
                mObject.put("defaultAmt", PriceUtil.changeY2F(it?.defaultAmt))
                mObject.put("giveAmt", PriceUtil.changeY2F(it?.giveAmt))
                mObject.put("recommend",it?.recommend)
                jsonArray.put(mObject)
            }
            // An empty shop or code shows that view's hint as the message and stops before any
            // request.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_applicable_stores).text.toString())){
                toast(findViewById<TextView>(R.id.tv_applicable_stores).hint.toString())
                return
            }
            if (TextUtils.isEmpty(findViewById<RegexEditText>(R.id.et_register_code).text.toString())){
                toast(findViewById<RegexEditText>(R.id.et_register_code).hint.toString())
                return
            }

            // The builder setters return nullable values, hence the ?. chain. The shop name and id
            // come from the last load or the last popup pick.
            EasyHttp.post(this)
                .api(SaveVipStoredLadderSettingApi()
                    .cardConfigDetail(jsonArray)
                    ?.shopId(shopId)
                    ?.shopName(findViewById<TextView>(R.id.tv_applicable_stores).text.toString())
                    ?.guideFlag(findViewById<SwitchButton>(R.id.sb_switch).isChecked)
                    ?.verifyCode(findViewById<RegexEditText>(R.id.et_register_code).text.toString())
                ).request(object : HttpCallback<HttpData<Void>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }
                    override fun onEnd(call: Call) {
                        hideDialog()
                    }
                    override fun onSucceed(data: HttpData<Void>) {
                        // The screen closes only on success. On failure it stays open with the
                        // user's input.
                        finish()
                    }
                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }
                })
        }catch (e:Exception){
            toast("数值不正确")
        }

    }

    override fun getLayoutId(): Int {
      return R.layout.activity_vip_stored_ladder_setting
    }

    /**
     * 弹出门店选择
     */
    private fun showSelectPopupView() {
        // Without shop data the popup would have nothing to list, so a toast is shown instead.
        if (CollectionUtils.isEmpty(stateSelectBeanList)){
            toast("暂无门店数据")
            return
        }
        // The popup is built once and reused. Its callback is registered once and keeps writing
        // the picked title and id into the shop view and shopId.
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context).asCustom(ShopSelectPopupView(context, "请选择门店", stateSelectBeanList)) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object :ShopSelectPopupView.OnSelectCallBack{
                override fun onChange(
                    id: String?,
                    title: String?,
                    position: Int?
                ) {
                    findViewById<TextView>(R.id.tv_applicable_stores).text=title
                    shopId=id.toString()
                }
            })
        }
        shopSelectPopupView?.show()
    }

}
