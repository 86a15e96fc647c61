/*
 * Edits a shop's delivery settings: the delivery region, the normal freight and the order amount
 * that earns free freight. start passes a title and a serialized Bean. initData fills the form
 * from that Bean, converting its amounts with PriceUtil.changeF2Y. The address picker's callback
 * can then replace the region. saveInfo checks both amount fields, converts them back with
 * changeY2F and posts one MineUpdateShopConfigApi request. That request carries the edited values
 * plus every other setting copied unchanged from the Bean. On success it sends an event and
 * closes. deliveryRegionCode and deliveryRegionName are shared by initData, onAddressPicked and
 * saveInfo.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.hutool.core.util.ObjectUtil
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineShopConfigApi.Bean
import com.sytatec.app.http.api.MineUpdateShopConfigApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AmountFilter
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import kotlinx.android.synthetic.main.activity_mall_distribution_setup.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class MallDistributionSetupActivity : AppActivity(), OnAddressPickedListener {
    companion object {
        @Log
        fun start(context: Context, title: String, bean: Bean?) {
            val intent = Intent(context, MallDistributionSetupActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("title", title)
            // The bean may be null. In that case initData leaves beanData null and saveInfo later
            // sends nothing.
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }


    }

    private var beanData: Bean? = null
    /**
     * These defaults last only until initData, which always overwrites both fields from the Bean,
     * even with null.
     */
    private var deliveryRegionCode: String? = "0"
    private var deliveryRegionName: String? = "全国"

    override fun getLayoutId(): Int
    {
        return R.layout.activity_mall_distribution_setup
    }

    override fun initView() {
        tv_shop_name.text = intent.getStringExtra("title")
        se_freight.filters = arrayOf(AmountFilter(se_freight))
        se_consumption.filters = arrayOf(AmountFilter(se_consumption))
    }

    override fun initData() {
        // The Bean must be Serializable, because it is read back with getSerializableExtra under
        // the same "bean" key that start used.
        beanData = intent.getSerializableExtra("bean") as Bean?

        tv_select_area.text = beanData?.deliveryRegionName

        se_freight.setText(PriceUtil.changeF2Y(beanData?.normalFreight))
        se_consumption.setText(PriceUtil.changeF2Y(beanData?.freeFreight))

        deliveryRegionCode = beanData?.deliveryRegionCode
        deliveryRegionName = beanData?.deliveryRegionName

    }

    override fun addClick() {
        sl_select_area.onClick {
            val picker=AddressPicker(this@MallDistributionSetupActivity)
            picker.setTitle("省市选择")
            picker.setAddressMode(1)
            picker.setDefaultValue("全国","","")
            // This activity is the listener, so a confirmed choice arrives in onAddressPicked
            // rather than in this block.
            picker.setOnAddressPickedListener(this@MallDistributionSetupActivity)
            // show the currently scrolled selection in the title
            picker.wheelLayout?.setOnLinkageSelectedListener { first, second, third ->
                picker.titleView.text = String.format("%s%s%s",
                    picker.firstWheelView.formatItem(first),
                    picker.secondWheelView.formatItem(second),
                    picker.thirdWheelView.formatItem(third))
            }
            picker.show()
        }
        sp_save.onClick {
            saveInfo()
        }
    }

    private fun saveInfo() {
        // The consumption field is checked before the freight field. When both are empty, only the
        // consumption field's hint is shown as the message.
        if (TextUtils.isEmpty(se_consumption.text.toString())) {
            ToastUtils.show(se_consumption.hint.toString())
            return
        }
        if (TextUtils.isEmpty(se_freight.text.toString())) {
            ToastUtils.show(se_freight.hint.toString())
            return
        }

        // Without a Bean there is no id and no unchanged settings to copy, so the save stops
        // quietly.
        if (beanData == null) {
            return
        }
        // The request sends the whole config, not just the edited fields. The three enable flags
        // must be non-null in the Bean, or the !! calls throw before anything is sent.
        EasyHttp.post(this).api(
            MineUpdateShopConfigApi()
                .setId(beanData?.id.toString())
                .freeFreight(PriceUtil.changeY2F(se_consumption.text.toString()))
                .normalFreight(PriceUtil.changeY2F(se_freight.text.toString()))
                .deliveryRegionCode(deliveryRegionCode)
                .deliveryRegionName(deliveryRegionName)
                .setEnableAttrMulti(beanData?.enableAttrMulti!!)
                .setEnableMall(beanData?.enableMall!!)
                .setEnableSyncProduct(beanData?.enableSyncProduct!!)
                .setSaleTimeStart(beanData?.saleTimeStart.toString())
                .setSaleTimeEnd(beanData?.saleTimeEnd.toString())
                .isOpenSf(beanData?.isOpenSf)
                .sfShopId(beanData?.sfShopId)
                .sfAppKey(beanData?.sfAppKey)
                .sfAppId(beanData?.sfAppId)
        ).request(object : HttpCallback<HttpData<Boolean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
            }

            // A success posts an event with an empty payload and then finishes, so the previous
            // screen is shown again.
            override fun onSucceed(data: HttpData<Boolean>) {
                EventBusUtil.sendEvent(Event(1118516, ""))
                finish()
            }

            // Failures get only the base callback's handling. The form stays open with its input
            // intact.
            override fun onFail(e: Exception?) {
                super.onFail(e)
            }
        })
    }

    /**
     * The choice is stored at the finest level given. For province A and city B, the label and the
     * name become "AB" and the code is B's code. With only A, A's name and code are used. If the
     * province is empty, nothing changes and the earlier region is kept.
     */
    override fun onAddressPicked(province: ProvinceEntity?, city: CityEntity?, county: CountyEntity?) {

        if (ObjectUtil.isNotEmpty(province) && ObjectUtil.isNotEmpty(city)){
            tv_select_area.text = province?.name.toString() + city?.name.toString()
            deliveryRegionCode = city?.code
            deliveryRegionName = province?.name.toString() + city?.name.toString()
        } else if (ObjectUtil.isNotEmpty(province)){
            tv_select_area.text =province?.name
            deliveryRegionCode = province?.code
            deliveryRegionName = province?.name
        }
    }
}
