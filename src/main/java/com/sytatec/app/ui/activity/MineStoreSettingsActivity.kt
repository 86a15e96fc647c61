/*
 * Shows and edits the settings of one store picked from a locally cached store list. The list is
 * read from Hawk storage in initView, and the chosen store's `status` is used both to fetch its
 * config (getInfo) and as the id for the extended update. Data flows getInfo → initData → setData
 * into the widgets. Saving reads the widgets back and sends two POSTs in a fixed order: setInfo
 * first, then setExpandInfo only after it succeeds, then a reload. `editStatus` and `setFocusable`
 * decide whether the controls react, and `position` selects the store that every request uses.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.hjq.widget.view.ClearEditText
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineShopConfigApi
import com.sytatec.app.http.api.MineUpdateShopConfigApi
import com.sytatec.app.http.api.MineUpdateShopConfigExtendApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class MineStoreSettingsActivity : AppActivity() {
    /**
     * True while the screen is in edit mode; the switch, time and delete-icon handlers do nothing
     * while it is false.
     */
    var editStatus: Boolean = false
    /**
     * Last config fetched for the selected store; setData copies it into the views, and the cancel
     * and time-delete actions restore values from it.
     */
    var initData: HttpData<MineShopConfigApi.Bean?>? = null
    /**
     * Index into stateSelectBeanList of the store being shown; set by the store popup, and read by
     * initData, getInfo and setData.
     */
    private var position = 0
    private var shopSelectPopupView: ShopSelectPopupView? = null
    private val stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()

    /**
     * Copied from the selected store's `status` in setData and sent as the id of the extended
     * update, so it is only meaningful after a successful load.
     */
    private var id_2: String = ""
    /**
     * Mirrors the SF switch as 1 (on) or 0 (off); it decides whether setInfo validates the SF
     * fields and is sent as is. It can be null when the loaded config has no value.
     */
    private var isOpenSf: Int? = 0
    override fun getLayoutId(): Int = R.layout.mine_store_setting_activity

    override fun isRegisterEventBus(): Boolean = true

    /**
     * Runs before initData, so the list is filled before initData checks it for emptiness.
     */
    override fun initView() {
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        // A leading entry whose title contains the fixed all-stores label is dropped, so index 0
        // is always a real store.
        if (CollectionUtils.isNotEmpty(stateSelectBeanList) && stateSelectBeanList[0].title.contains("全部门店")) {
            stateSelectBeanList.removeAt(0)
        }
        // Marks the first remaining store as selected, matching the initial position of 0.
        stateSelectBeanList.firstOrNull()?.isSelect = true
        setTitleBarPadding()
        setFocusable(editStatus)
    }

    /**
     * Called at startup and again each time a store is picked in the popup, after `position` has
     * changed; with an empty list it shows a toast and makes no request.
     */
    override fun initData() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        findViewById<TextView>(R.id.title_text).text = stateSelectBeanList[position].title
        getInfo()
    }

    override fun addClick() {

        findViewById<LinearLayout>(R.id.ll_title_center).onClick { showSelectPopupView() }
        // Cancel reloads the widgets from initData, which discards unsaved edits before leaving
        // edit mode.
        findViewById<ShapeTextView>(R.id.stv_cancel).onClick {
            setData()
            editStatus = false
            setFocusable(editStatus)
        }
        findViewById<ShapeTextView>(R.id.stv_save).onClick {
            setInfo()
        }
        findViewById<ShapeTextView>(R.id.stv_edit).onClick {
            editStatus = true
            setFocusable(editStatus)
        }
        findViewById<TextView>(R.id.tv_start_time).onClick {
            if (editStatus)
                showDayMonehTime(1)
        }
        // Shows the time row when the switch is on in edit mode and hides it when it is off;
        // outside edit mode the click changes no visibility.
        findViewById<SwitchButton>(R.id.sb_receipt_one).onClick {
            if (editStatus && findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked) {
                findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
            } else if (editStatus && !findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked) {
                findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
            }
        }

        // Besides toggling the SF panel, this updates isOpenSf, which setInfo reads to decide on
        // validation.
        findViewById<SwitchButton>(R.id.sb_sf_wl).onClick {
            if (editStatus && findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked) {
                findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.VISIBLE
                isOpenSf = 1
            } else if (editStatus && !findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked) {
                findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.GONE
                isOpenSf = 0
            }
        }

        findViewById<TextView>(R.id.tv_end_time).onClick {
            if (editStatus)
                showDayMonehTime(2)
        }
        // The delete icons restore the loaded sale time rather than clearing the field.
        findViewById<ImageView>(R.id.iv_time_delete_001).onClick {
            if (editStatus)
                findViewById<TextView>(R.id.tv_start_time).text = initData?.data?.saleTimeStart
        }
        findViewById<ImageView>(R.id.iv_time_delete_002).onClick {
            if (editStatus)
                findViewById<TextView>(R.id.tv_end_time).text = initData?.data?.saleTimeEnd
        }

        // The four settings rows open the same screen with a different integer mode: 0, 1, 2 or 3.
        findViewById<LinearLayout>(R.id.ll_brand).onClick {
            MineBrandSettingsActivity.start(this@MineStoreSettingsActivity, 0)
        }
        findViewById<LinearLayout>(R.id.ll_unit).onClick {
            MineBrandSettingsActivity.start(this@MineStoreSettingsActivity, 1)
        }
        findViewById<LinearLayout>(R.id.ll_sort).onClick {
            MineClassificationSettingActivity.start(this@MineStoreSettingsActivity)
        }
        findViewById<LinearLayout>(R.id.ll_supplier).onClick {
            MineBrandSettingsActivity.start(this@MineStoreSettingsActivity, 2)
        }
        findViewById<LinearLayout>(R.id.ll_wholesale_customers).onClick {
            MineBrandSettingsActivity.start(this@MineStoreSettingsActivity, 3)
        }
        // Passes the current title text and the loaded config, which may still be null if no load
        // has succeeded yet.
        findViewById<LinearLayout>(R.id.ll_mall_distribution_setup).onClick {
            val text = findViewById<TextView>(R.id.title_text).text.toString()
            MallDistributionSetupActivity.start(
                    this@MineStoreSettingsActivity,
                    text,
                    initData?.data
            )
        }
    }

    /**
     * Switches the action buttons between edit and view layouts and enables or disables every
     * input. The panel visibility blocks below test the editStatus field, not `edit`, and only act
     * in edit mode. Leaving edit mode leaves the time and SF panels as they were.
     */
    fun setFocusable(edit: Boolean) {
        if (edit) {
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_time_delete_001).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_time_delete_002).visibility = View.VISIBLE
        } else {
            findViewById<ShapeTextView>(R.id.stv_cancel).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_save).visibility = View.GONE
            findViewById<ShapeTextView>(R.id.stv_edit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_time_delete_001).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_time_delete_002).visibility = View.GONE
        }
        findViewById<SwitchButton>(R.id.sb_receipt_one).isEnabled = edit
        findViewById<SwitchButton>(R.id.sb_sf_wl).isEnabled = edit
        findViewById<ClearEditText>(R.id.clet_sf_shop_id).isEnabled = edit
        findViewById<ClearEditText>(R.id.clet_sf_key).isEnabled = edit
        findViewById<ClearEditText>(R.id.clet_sf_app_id).isEnabled = edit
        if (editStatus && findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked) {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
        } else if (editStatus && !findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked) {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
        }
        if (editStatus && findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked) {
            findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.VISIBLE
        } else if (editStatus && !findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked) {
            findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.GONE
        }
        findViewById<SwitchButton>(R.id.sb_receipt_two).isEnabled = edit
        findViewById<SwitchButton>(R.id.sb_receipt_three).isEnabled = edit
    }

    /**
     * Fetches the config of the store at `position`, using its `status` as the request key, and
     * shows a progress dialog for the call. On success it stores the result and refreshes the
     * views.
     */
    fun getInfo() {
        EasyHttp.get(this)
                .api(MineShopConfigApi(stateSelectBeanList[position].status))
                .request(object : HttpCallback<HttpData<MineShopConfigApi.Bean?>>(this@MineStoreSettingsActivity) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<MineShopConfigApi.Bean?>) {
                        initData = data
                        setData()
                    }
                })
    }

    /**
     * When SF is on, the three SF fields must be non-empty; the first empty one shows its own hint
     * as a toast and stops the save.
     */
    private fun setInfo() {
        if (isOpenSf == 1) {
            if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.clet_sf_shop_id).text.toString())) {
                ToastUtils.show(findViewById<ClearEditText>(R.id.clet_sf_shop_id).hint.toString())
                return
            }
            if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.clet_sf_key).text.toString())) {
                ToastUtils.show(findViewById<ClearEditText>(R.id.clet_sf_key).hint.toString())
                return
            }
            if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.clet_sf_app_id).text.toString())) {
                ToastUtils.show(findViewById<ClearEditText>(R.id.clet_sf_app_id).hint.toString())
                return
            }
        }

        // Freight and delivery-region values are not editable here, so they are sent back exactly
        // as loaded. The id comes from the loaded config; if nothing was loaded, toString on the
        // null value is sent.
        EasyHttp.post(this)
                .api(MineUpdateShopConfigApi()
                        .setEnableAttrMulti(findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked)
                        .setEnableMall(findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked)
                        .setEnableSyncProduct(findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked)
                        .setSaleTimeStart(findViewById<TextView>(R.id.tv_start_time).text.toString())
                        .setSaleTimeEnd(findViewById<TextView>(R.id.tv_end_time).text.toString())
                        .setId(initData?.data?.id.toString())
                        .isOpenSf(isOpenSf)
                        .sfShopId(findViewById<ClearEditText>(R.id.clet_sf_shop_id).text.toString())
                        .sfAppKey(findViewById<ClearEditText>(R.id.clet_sf_key).text.toString())
                        .sfAppId(findViewById<ClearEditText>(R.id.clet_sf_app_id).text.toString())
                        .freeFreight(initData?.data?.freeFreight)
                        .normalFreight(initData?.data?.normalFreight)
                        .deliveryRegionCode(initData?.data?.deliveryRegionCode)
                        .deliveryRegionName(initData?.data?.deliveryRegionName))
                .request(object : HttpCallback<HttpData<Boolean>>(this@MineStoreSettingsActivity) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    // The extended update is started only after this one succeeds, so a failure
                    // here leaves both unsent past this point.
                    override fun onSucceed(data: HttpData<Boolean>) {
                        setExpandInfo()
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        ToastUtils.show("门店设置修改失败，请重试")
                    }
                })
    }

    /**
     * Second half of a save: sends the same switch and time values to the extended endpoint with
     * the store status id. On success it leaves edit mode, shows a toast and reloads so the views
     * match the server.
     */
    fun setExpandInfo() {
        EasyHttp.post(this)
                .api(MineUpdateShopConfigExtendApi()
                        .setEnableAttrMulti(findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked)
                        .setEnableMall(findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked)
                        .setEnableSyncProduct(findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked)
                        .setSaleTimeStart(findViewById<TextView>(R.id.tv_start_time).text.toString())
                        .setSaleTimeEnd(findViewById<TextView>(R.id.tv_end_time).text.toString())
                        .setId(id_2))
                .request(object : HttpCallback<HttpData<Boolean>>(this@MineStoreSettingsActivity) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<Boolean>) {
                        editStatus = false
                        setFocusable(editStatus)
                        ToastUtils.show("门店设置修改成功")
                        getInfo()
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        ToastUtils.show("门店设置修改失败，请重试")
                    }
                })
    }


    /**
     * Fills every widget from initData and records id_2 for the selected store; nothing changes if
     * no config has loaded. The three Boolean switches are set only when their value is non-null,
     * so a null keeps the switch's previous state, which may come from another store.
     */
    fun setData() {
        if (initData == null) {
            ToastUtils.show("门店数据为空")
            return
        }
        findViewById<TextView>(R.id.title_text).text = stateSelectBeanList[position].title
        id_2 = stateSelectBeanList[position].status
        initData?.data?.enableMall?.let { findViewById<SwitchButton>(R.id.sb_receipt_one).isChecked = it }
        // Resets isOpenSf from the server on every load or cancel, so a switch toggled but not
        // saved does not persist.
        isOpenSf = initData?.data?.isOpenSf
        if (initData?.data?.isOpenSf == 1) {
            findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked = true
            findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.VISIBLE
        } else {
            findViewById<SwitchButton>(R.id.sb_sf_wl).isChecked = false
            findViewById<LinearLayout>(R.id.ll_sf_setting).visibility = View.GONE
        }

        initData?.data?.enableSyncProduct?.let { findViewById<SwitchButton>(R.id.sb_receipt_two).isChecked = it }
        initData?.data?.enableAttrMulti?.let { findViewById<SwitchButton>(R.id.sb_receipt_three).isChecked = it }
        findViewById<TextView>(R.id.tv_start_time).text = initData?.data?.saleTimeStart
        findViewById<TextView>(R.id.tv_end_time).text = initData?.data?.saleTimeEnd
        findViewById<ClearEditText>(R.id.clet_sf_shop_id).setText(initData?.data?.sfShopId)
        findViewById<ClearEditText>(R.id.clet_sf_key).setText(initData?.data?.sfAppKey)
        findViewById<ClearEditText>(R.id.clet_sf_app_id).setText(initData?.data?.sfAppId)
    }

    /**
     * The popup is built once and reused; later calls only show it again. Its show and dismiss
     * callbacks flip the title arrow icon up and down.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView = ShopSelectPopupView(
                    context,
                    "请选择门店",
                    stateSelectBeanList
            )

            XPopup.Builder(context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                            super.onShow(popupView)
                            findViewById<ImageView>(R.id.iv_title_arrow).imageResource =
                                    R.mipmap.img_gray_arrow_up
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            findViewById<ImageView>(R.id.iv_title_arrow).imageResource =
                                    R.mipmap.img_gray_arrow_down
                        }
                    })
                    .asCustom(shopSelectPopupView)
            shopSelectPopupView!!.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                // Picking a store stores its index and reruns initData, which updates the title
                // and fetches that store's config.
                override fun onChange(status: String?, title: String?, position_001: Int?) {
                    position = position_001!!
                    initData()
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * Opens an hour and minute wheel defaulting to the current time; type 1 writes the start time,
     * any other value the end time. The picked hour and minute are each passed through
     * PriceUtil.addZero and joined with a colon; the seconds argument is ignored.
     */
    private fun showDayMonehTime(type: Int) {
        val picker = TimePicker(this)
        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        // 24-hour wheels with hours and minutes only
        wheelLayout.setTimeMode(0)
        wheelLayout.setTimeLabel("时", "分", "")
        wheelLayout.setTimeFormatter(UnitTimeFormatter())
        wheelLayout.setDefaultValue(TimeEntity.now())
        wheelLayout.setResetWhenLinkage(false)
        picker.setOnTimePickedListener { hour, minute, second ->
            if (type == 1) {
                findViewById<TextView>(R.id.tv_start_time).text =
                        "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}"
            } else {
                findViewById<TextView>(R.id.tv_end_time).text =
                        "${PriceUtil.addZero(hour)}:${PriceUtil.addZero(minute)}"
            }
        }
        picker.show()
    }

    /**
     * On the one event code this screen handles, it reloads the current store's config; all other
     * codes are ignored.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118516 -> {
                getInfo()
            }
        }
    }

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineStoreSettingsActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
