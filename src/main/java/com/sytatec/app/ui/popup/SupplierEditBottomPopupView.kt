/*
 * Shows a full-screen form for adding or editing a supplier, chosen by type: "0" adds and "1"
 * edits, filling the fields in advance from the given record. Region ids and names live in shared
 * fields, which either that prefill or the area picker popup sets. The confirm button validates
 * the inputs and posts them all in one save request. On success it signals the listener, shows a
 * toast and closes. A separate lookup chain, getArea01, rebuilds the address label from
 * districtList by asking for each level's children in turn.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.AreaInfoApi
import com.sytatec.app.http.api.EditAddSupplierApi
import com.sytatec.app.http.api.MineBrandListApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class SupplierEditBottomPopupView(
    context: Context, private val type: String, mBean: MineBrandListApi.Bean.Record?
) : FullScreenPopupView(context) {
    /**
     * Must be set before confirming, since a successful save calls it without a null check.
     */
    var onSelectCallBack: OnSelectCallBack? = null

    /**
     * Rebuilt on every tap of the address label, so each picker starts fresh and carries its own
     * callback.
     */
    private var areaSelectPopupView: AreaSelectPopupView? = null

    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }

    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val sbConfirm by lazy { findViewById<ShapeButton>(R.id.sb_confirm) }

    private val etSupplier by lazy { findViewById<EditText>(R.id.et_supplier) }

    private val etName by lazy { findViewById<EditText>(R.id.et_name) }

    private val etPhone by lazy { findViewById<EditText>(R.id.et_phone) }

    private val etEmail by lazy { findViewById<EditText>(R.id.et_email) }

    val tvAddress by lazy { findViewById<TextView>(R.id.tv_address) }
    private val etDetailAddress by lazy { findViewById<EditText>(R.id.et_detailAddress) }

    /**
     * Replaced only by the province step of getArea01, and only when districtList is not empty.
     */
    var area01List: MutableList<AreaInfoApi.Bean> = java.util.ArrayList()

    /**
     * getArea01 reads index 0 as the province, 1 as the city and 2 as the district. The city and
     * district steps run only when the list holds at least three codes.
     */
    var districtList: MutableList<String> = java.util.ArrayList()//区县code数组


    /**
     * Set by the edit prefill or by the area picker and sent unchanged in the save request. They
     * stay empty in add mode until an area is picked.
     */
    var provinceId: String? = ""
    var cityId: String? = ""
    var areaId: String? = ""

    var provinceName: String? = ""
    var cityName: String? = ""
    var areaName: String? = ""

    private var itemData: MineBrandListApi.Bean.Record? = mBean

    override fun onCreate() {
        super.onCreate()


        tvTitle.text = if (type == "0") "新增供应商" else "编辑供应商"  //两个区分是编辑还是新增


        // Tapping the top area, the back icon or the title closes the popup without saving.
        findViewById<View>(R.id.view_top)?.onClick { dismiss() }
        ivBack.onClick { dismiss() }
        tvTitle.onClick { dismiss() }

        tvAddress.onClick {//点击区域地址
            areaSelectPopupView = XPopup.Builder(context).autoOpenSoftInput(false).asCustom(
                AreaSelectPopupView(
                    context,
                )
            ) as AreaSelectPopupView


            // The picker reports ids and names for all three levels at once. They replace the
            // current values, and the label is rebuilt by joining the three names.
            areaSelectPopupView?.OnSelectCallBack(object : AreaSelectPopupView.OnSelectCallBack {
                override fun onChange(
                    proId: String?,
                    cityId1: String?,
                    areaId1: String?,
                    proType1: String?,
                    cityType1: String?,
                    areaType1: String?
                ) {
                    provinceId = proId
                    cityId = cityId1
                    areaId = areaId1

                    provinceName = proType1
                    cityName = cityType1
                    areaName = areaType1

                    tvAddress.text =
                        "${provinceName.toString()}${cityName.toString()}${areaName.toString()}"

                }
            })

            areaSelectPopupView?.show()
        }


        sbConfirm.onClick {
            editAddCustomer()
        }
        KeyboardUtils.hideSoftInput(this)

        // In edit mode the record and its supplier name must be non-null, because the cursor is
        // placed at the end of that name.
        if (type == "1") {

            etSupplier.setText(itemData?.supplierName)
            etSupplier.setSelection(itemData!!.supplierName!!.length)
            etName.setText(itemData?.name)
            etPhone.setText(itemData?.mobile)
            etEmail.setText(itemData?.email)
            etDetailAddress.setText(itemData?.addressDetail)


            provinceId = itemData?.provinceId
            cityId = itemData?.cityId
            areaId = itemData?.areaId

            // Empty or null names become empty strings so the joined label shows only the parts
            // present. For example, a record with a province and a city but no area gives just
            // those two names.
            provinceName =
                if (StringUtils.isEmpty(itemData?.provinceName)) "" else itemData?.provinceName
            cityName = if (StringUtils.isEmpty(itemData?.cityName)) "" else itemData?.cityName
            areaName = if (StringUtils.isEmpty(itemData?.areaName)) "" else itemData?.areaName

            tvAddress.text = "${provinceName}${cityName}${areaName}"
        }


    }


    //上级地区选择
    fun getArea01(tempType: String, code: String) {//tempType如果1获取省级地址；2获取市级地址;3：获取区县级地址code

        // The hosting context must implement OnHttpListener, because both requests cast it for
        // their callback.
        EasyHttp.get(this).api(
            AreaInfoApi()
                .areaCode(code)
        ).request(object : HttpCallback<HttpData<MutableList<AreaInfoApi.Bean>>>(context as OnHttpListener<*>) {

            override fun onStart(call: Call) {}

            override fun onSucceed(data: HttpData<MutableList<AreaInfoApi.Bean>>) {

                val mList = data.data

                if (mList != null) {
                    if (tempType == "1") {  //省级
                        if (districtList.isNotEmpty()) {
                            area01List = mList

                            for (bean in mList) {
                                if (districtList[0] == bean.areaCode) { //省级地址名
                                    tvAddress.text = bean.areaName
                                }
                            }

                        }

                    }

                }

                // Only edit mode goes on from the province step to the city step, passing the
                // province code to fetch its children. With codes [P, C, D] the label grows from
                // P's name, to P's and C's names, to all three.
                if (type == "1" && tempType == "1") {
                    if (districtList.size > 2) {
                        getArea01("2", districtList[0])//市级
                    }
                }

                if (tempType == "2") {//市级
                    if (districtList.size > 2) {
                        if (mList != null) {
                            for (bean in mList) {
                                if (districtList[1] == bean.areaCode) { //市级地址名
                                    tvAddress.text = "${tvAddress.text}${bean.areaName}"
                                }
                            }
                        }
                        // Fetches the districts under the chosen city, which leads into the
                        // district step below.
                        getArea01("3", districtList[1])

                    }
                }

                if (tempType == "3") {
                    if (districtList.size > 2) {
                        if (mList != null) {
                            for (bean in mList) {
                                if (districtList[2] == bean.areaCode) { //区县名
                                    tvAddress.text = "${tvAddress.text}${bean.areaName}"
                                }
                            }
                        }
                    }
                }

            }

            // Failures only reach the base callback, so the label keeps whatever levels were
            // already written.
            override fun onFail(e: Exception) {
                super.onFail(e)
            }

            override fun onEnd(call: Call) {}
        })
    }


    @SingleClick
    private fun editAddCustomer() {
        // Checks run in order and stop at the first failure. A non-blank company name is required,
        // while phone and email are optional but must be valid when given.
        if (TextUtils.isEmpty(etSupplier.text.toString().trim())) {
            ToastUtils.show("请输入公司名称")
            return
        }

        if (etPhone.text.toString().isNotEmpty()) {
            // The phone length is counted before trimming. A 10-character number such as
            // 1380013800 is rejected, and so is an 11-digit one with a trailing space, which makes
            // 12 characters.
            if (etPhone.text.toString().length != 11) {
                ToastUtils.show(R.string.common_phone_input_error)
                return
            }
        }


        if (!TextUtils.isEmpty(etEmail.text.toString()) && !RegexUtils.isEmail(etEmail.text.toString())) {
            ToastUtils.show("请输入正确的邮箱地址")
            return
        }

        // Add mode sends an empty id and edit mode sends the record id. Remark is always sent
        // empty, and the address ids and names go as they stand.
        EasyHttp.post(this)
            .api(
                EditAddSupplierApi()
                    .id(if (type == "1") "${itemData?.id}" else "")
                    .supplierName(etSupplier.text.toString().trim())
                    .name(etName.text.toString().trim())
                    .mobile(etPhone.text.toString().trim())
                    .email(etEmail.text.toString().trim())
                    .addressDetail(etDetailAddress.text.toString().trim())
                    .provinceId(provinceId)
                    .cityId(cityId)
                    .areaId(areaId)
                    .provinceName(provinceName)
                    .cityName(cityName)
                    .areaName(areaName)
                    .remark("")
            ).request(object : HttpCallback<HttpData<EditAddSupplierApi.Bean>>(context as OnHttpListener<*>) {

                override fun onStart(call: Call) {}

                override fun onEnd(call: Call) {}

                override fun onSucceed(data: HttpData<EditAddSupplierApi.Bean>) {

                    // Both arguments are null here, so the listener only learns that a save
                    // succeeded.
                    onSelectCallBack!!.onChange(null, null)

                    if (type == "1") {
                        ToastUtils.show("供应商编辑成功")
                    } else {
                        ToastUtils.show("供应商新增成功")
                    }

                    // Closing happens only after a successful save. On a failed request the form
                    // stays open with its inputs.
                    dismiss()
                }
            })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_supplier_info_edit
    }

    interface OnSelectCallBack {
        fun onChange(brandId: String?, brandName: String?)
    }

    /**
     * Hides the keyboard again when the popup closes, matching the hide done in onCreate.
     */
    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)
    }


}
