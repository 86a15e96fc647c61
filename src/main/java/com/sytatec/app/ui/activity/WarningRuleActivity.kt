/*
 * Lets the user view and edit stock warning rules for one shop at a time: two switches turn the
 * low-stock and over-stock warnings on or off, and four text fields hold their day and threshold
 * values. The shop list cached in Hawk is loaded first, the first remaining shop is preselected,
 * and its configuration is fetched with MineShopConfigApi into dataBean, the two flags and the
 * fields. Picking another shop in the popup clears dataBean and fetches again. Submitting checks
 * the enabled rules, fills blank fields of disabled rules with "0", posts SaveWarningRuleApi and
 * sends an event on success.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineShopConfigApi
import com.sytatec.app.http.api.SaveWarningRuleApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarningRuleActivity : AppActivity(), SwitchButton.OnCheckedChangeListener {

    /**
     * Configuration of the shop loaded most recently. It is null until getInfo succeeds and is
     * reset to null when the shop changes, and saveInfo returns early while it is null, so a save
     * cannot carry the id of the previous shop.
     */
    var dataBean: MineShopConfigApi.Bean? = null

    private var shopSelectPopupView: ShopSelectPopupView? = null
    private val stateSelectBeanList = ArrayList<StateSelectBean>()
    /**
     * Id of the selected shop, taken from the status field of a StateSelectBean. It stays empty
     * when the cached list has no shops.
     */
    private var shopId = ""
    /**
     * Mirrors of the two switches: set from the server response in getInfo and updated by
     * onCheckedChanged whenever a switch is toggled.
     */
    var isOpenStockLessWarn: Boolean? = false
    var isOpenStockMoreWarn: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.activity_warning_rule
    }

    override fun initView() {
        setTitleBarPadding()
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        //去掉数组中的  “全部门店”
        for (bean in stateSelectBeanList) {
            if (bean.title.contains("全部门店")) {
                // The break is required, since continuing the for loop after remove would make the
                // ArrayList iterator throw ConcurrentModificationException. Only the first
                // matching entry is removed.
                stateSelectBeanList.remove(bean)
                break
            }
        }
        // Preselects the first shop; for example [all shops, A, B] becomes [A, B], A is marked
        // selected, shopId takes A's status and the title shows A.
        if (CollectionUtils.isNotEmpty(stateSelectBeanList)) {
            stateSelectBeanList[0].isSelect = true
            shopId = stateSelectBeanList[0].status
            findViewById<TextView>(R.id.title_text).text = stateSelectBeanList[0].title
        }
        // Both switches report to this activity, so onCheckedChanged keeps the two flags in step
        // with the UI.
        findViewById<SwitchButton>(R.id.sb_receipt_one).setOnCheckedChangeListener(this)
        findViewById<SwitchButton>(R.id.sb_receipt_two).setOnCheckedChangeListener(this)
    }

    override fun initData() {
        getInfo()
    }

    override fun addClick() {
        findViewById<LinearLayout>(R.id.ll_title_center).onClick {
            showSelectPopupView()
        }
        findViewById<ShapeTextView>(R.id.tv_submit).onClick {
            saveInfo()
        }
    }



    private fun getInfo() {
        EasyHttp.get(this)
            .api(MineShopConfigApi(shopId))
            .request(object :
                HttpCallback<HttpData<MineShopConfigApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<MineShopConfigApi.Bean>) {
                    // The whole bean is kept for its id, which saveInfo needs; the flags and the
                    // four field texts are copied out of it.
                    dataBean = data.data
                    isOpenStockLessWarn = data.data?.isOpenStockLessWarn
                    isOpenStockMoreWarn = data.data?.isOpenStockMoreWarn
                    findViewById<SwitchButton>(R.id.sb_receipt_one).setChecked(isOpenStockLessWarn!!)
                    findViewById<SwitchButton>(R.id.sb_receipt_two).setChecked(isOpenStockMoreWarn!!)
                    findViewById<EditText>(R.id.et_one).setText(data.data?.stockLessWarnDay)
                    findViewById<EditText>(R.id.et_two).setText(data.data?.stockLessWarnThreshold)
                    findViewById<EditText>(R.id.et_three).setText(data.data?.stockMoreWarnDay)
                    findViewById<EditText>(R.id.et_four).setText(data.data?.stockMoreWarnThreshold)
                }
            })
    }


    /**
     * 保存库存阈值设置信息
     */
    private fun saveInfo() {
        if (dataBean == null) {
            return
        }
        // With the low-stock warning on, both its day and threshold fields must be filled or
        // nothing is sent. With it off, blanks are filled with "0": for example et_one blank and
        // et_two "5" gives "0" and "5" in the request.
        if (isOpenStockLessWarn!!) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_one).text.toString())
                || TextUtils.isEmpty(findViewById<EditText>(R.id.et_two).text.toString())
            ) {
                ToastUtils.show("请填写完整规则")
                return
            }
        } else {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_one).text.toString())) {
                findViewById<EditText>(R.id.et_one).setText("0")
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_two).text.toString())) {
                findViewById<EditText>(R.id.et_two).setText("0")
            }
        }
        // Same rule for the over-stock warning, applied to et_three and et_four.
        if (isOpenStockMoreWarn!!) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_three).text.toString())
                || TextUtils.isEmpty(findViewById<EditText>(R.id.et_four).text.toString())
            ) {
                ToastUtils.show("请填写完整规则")
                return
            }
        } else {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_three).text.toString())) {
                findViewById<EditText>(R.id.et_three).setText("0")
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_four).text.toString())) {
                findViewById<EditText>(R.id.et_four).setText("0")
            }
        }

        // The field texts are read here, after the defaults above, so any "0" filled in is part of
        // the request.
        EasyHttp.post(this)
            .api(
                SaveWarningRuleApi()
                    .id(dataBean?.id)
                    .isOpenStockLessWarn(isOpenStockLessWarn)
                    .stockLessWarnDay(findViewById<EditText>(R.id.et_one).text.toString())
                    .stockLessWarnThreshold(findViewById<EditText>(R.id.et_two).text.toString())
                    .isOpenStockMoreWarn(isOpenStockMoreWarn)
                    .stockMoreWarnDay(findViewById<EditText>(R.id.et_three).text.toString())
                    .stockMoreWarnThreshold(findViewById<EditText>(R.id.et_four).text.toString())
            )
            .request(object :
                HttpCallback<HttpData<Boolean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Boolean>) {
                    ToastUtils.show("保存成功")
                    // The toast and the event with code 1118521 and an empty string are sent only
                    // after the save request succeeds.
                    EventBusUtil.sendEvent(Event(1118521, ""))

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }


    /* 门店列表选择弹窗*/
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        // The popup is built only once and reused on later clicks; its callback swaps the title
        // arrow icon up when shown and down when dismissed.
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        findViewById<ImageView>(R.id.iv_title_arrow)
                            .setImageResource(R.mipmap.img_gray_arrow_up)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        findViewById<ImageView>(R.id.iv_title_arrow)
                            .setImageResource(R.mipmap.img_gray_arrow_down)
                    }
                })
                .asCustom(
                    ShopSelectPopupView(
                        context,
                        "请选择门店",
                        stateSelectBeanList
                    )
                ) as ShopSelectPopupView

            shopSelectPopupView?.OnSelectCallBack(object :
                ShopSelectPopupView.OnSelectCallBack {
                // shopId comes from s.toString(), so a null s turns into the text "null". Clearing
                // dataBean blocks saving until initData has fetched the new shop's configuration.
                override fun onChange(s: String?, title: String?, pos: Int?) {
                    shopId = s.toString()
                    dataBean = null
                    findViewById<TextView>(R.id.title_text).text = title
                    initData()
                }
            })
        }
        shopSelectPopupView?.show()
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        // Buttons are matched by view id; a switch with any other id changes neither flag.
        when (button.id) {
            R.id.sb_receipt_one -> {
                isOpenStockLessWarn = checked
            }
            R.id.sb_receipt_two -> {
                isOpenStockMoreWarn = checked
            }

        }
    }

}
