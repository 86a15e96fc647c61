/*
 * Lets the user edit a list of VIP second-card rules, each pairing a recharge amount with a number
 * of times. initData loads the rules into ruleList, and the rows' add and minus buttons edit that
 * same list before handing it back to the adapter. Saving reads the adapter's data, keeps only
 * complete rows, and posts them as a JSON array. A successful save closes the screen.
 */
package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.SaveVipCardSettingApi
import com.sytatec.app.http.api.VipSecondCardApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.ui.adapter.VipSecondCardAdapter
import kotlinx.android.synthetic.main.activity_vip_second_card.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONObject

class VipSecondCardActivity : AppActivity() {

    var vipSecondCardAdapter: VipSecondCardAdapter? = null

    /**
     * Backing list shared by the loader and the row buttons; every change to it is followed by
     * setList so the adapter shows it.
     */
    var ruleList: ArrayList<VipSecondCardApi.Bean.BeanItem> = ArrayList()

    override fun getLayoutId() = R.layout.activity_vip_second_card

    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        rv_rule.layoutManager = LinearLayoutManager(context)
        rv_rule.adapter = VipSecondCardAdapter().also { vipSecondCardAdapter = it }
        vipSecondCardAdapter?.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.iv_add -> {
                    // Caps the list at five rows; tapping add at five shows a toast and leaves the
                    // list unchanged.
                    if (ruleList.size >= 5) {
                        toast("最多设置5个")
                        return@setOnItemChildClickListener
                    } else {
                        // Inserts a blank row right after the tapped row i, so tapping add on row
                        // 0 of [A, B] gives [A, blank, B].
                        ruleList.add(
                            i + 1, VipSecondCardApi.Bean.BeanItem(
                                "", "", ""
                            )
                        )
                        vipSecondCardAdapter?.isFouces = true
                        vipSecondCardAdapter?.setList(ruleList)
                    }
                }
                R.id.iv_minus -> {
                    // Removes the tapped row; no lower bound is checked, so removing the only row
                    // leaves an empty list.
                    ruleList.removeAt(i)
                    vipSecondCardAdapter?.isFouces = true
                    vipSecondCardAdapter?.setList(ruleList)
                }
                else -> {

                }
            }

        }


    }


    override fun initData() {
        getVipStordeLadderDetails()
    }

    override fun addClick() {
        // Save goes through saveVipStoredLadderSetting, which does its own filtering and
        // validation.
        st_save.onClick { saveVipStoredLadderSetting() }
    }

    private fun getVipStordeLadderDetails() {
        EasyHttp.post(this)
            .api(VipSecondCardApi())
            .request(object : HttpCallback<HttpData<VipSecondCardApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<VipSecondCardApi.Bean>) {
                    // Cleared first so a reload replaces the rows instead of appending to them.
                    ruleList.clear()
                    if (CollectionUtils.isNotEmpty(data.data)) {
                        // Each amount is converted with changeF2YBigDecimal, then
                        // stripTrailingZeros plus toPlainString drops needless zeros: 12.50 shows
                        // as "12.5", and 10.00 as "10" rather than "1E+1".
                        data.data?.forEach { item ->
                            item?.rechargeAmount =
                                PriceUtil.changeF2YBigDecimal(item?.rechargeAmount).stripTrailingZeros().toPlainString()
                            item?.numberTimes = item.numberTimes
                        }
                        ruleList.addAll(data.data!!)
                        vipSecondCardAdapter?.setList(ruleList)

                    } else {
                        // With no rules returned, one blank row is shown so there is a row to fill
                        // in.
                        ruleList.add(
                            VipSecondCardApi.Bean.BeanItem(
                                "", "", ""
                            )
                        )
                        vipSecondCardAdapter?.setList(ruleList)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun saveVipStoredLadderSetting() {
        // Any exception while building or sending the request, such as a failed amount conversion,
        // ends in the catch, which shows a toast and sends nothing.
        try {
            val secondaryCardDtoList = JSONArray()
            // Reads the adapter's data, the list last passed to setList, and silently skips any
            // row whose amount or times is empty.
            vipSecondCardAdapter?.data!!.forEach { //把Data还原为JSON
                if (StringUtils.isEmpty(it?.rechargeAmount) || StringUtils.isEmpty(it?.numberTimes)) {

                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put("id", it?.id)
                    // Only the amount is converted, with changeY2F; id and numberTimes are sent as
                    // they stand, and a row added on screen carries an empty id.
                    jsonObject.put("rechargeAmount", PriceUtil.changeY2F(it?.rechargeAmount))
                    jsonObject.put("numberTimes", it?.numberTimes)
                    secondaryCardDtoList.put(jsonObject)
                }

            }



            // If every row was skipped, nothing is sent and the user is asked to enter a
            // condition.
            if (secondaryCardDtoList.length() == 0) {
                toast("请输入条件")
                return
            }

            EasyHttp.post(this)
                .api(
                    SaveVipCardSettingApi().secondaryCardDtoList(secondaryCardDtoList)
                )
                .request(object : HttpCallback<HttpData<Void>>(this) {
                    override fun onStart(call: Call) {
                        // 显示加载框
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        // 隐藏加载框
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<Void>) {
                        finish()
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                    }

                })
        } catch (e: Exception) {
            toast("数值不正确")
        }


    }
}
