/*
 * A full-screen popup form that adds or edits a wholesale customer, with the type flag choosing
 * the mode. When type is "1", onCreate fills the fields from the passed record and the request
 * sends that record's id; any other type sends an empty id. Confirm checks the name and phone,
 * then posts the form through EasyHttp. On success it notifies the registered callback, shows a
 * toast and dismisses, so OnSelectCallBack must be called before a save can succeed.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.EditAddCustomerApi
import com.sytatec.app.http.api.GoodsSaveBrandApi
import com.sytatec.app.http.api.MineBrandListApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class WholesaleEditBottomPopupView(
    context: Context,
    private val type: String,
    mBean: MineBrandListApi.Bean.Record?
) : FullScreenPopupView(context) {
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val sbConfirm: ShapeButton by lazy { findViewById(R.id.sb_confirm) }
    private val etSupplier: EditText by lazy { findViewById(R.id.et_supplier) }
    private val etName: EditText by lazy { findViewById(R.id.et_name) }
    private val etPhone: EditText by lazy { findViewById(R.id.et_phone) }
    private val etDetailAddress: EditText by lazy { findViewById(R.id.et_detailAddress) }
    private val etRemark: EditText by lazy { findViewById(R.id.et_remark) }

    /**
     * Record whose values prefill the form; it is read only when type is "1".
     */
    private var itemData: MineBrandListApi.Bean.Record? = mBean

    private var onSelectCallBack: OnSelectCallBack? = null

    /** 结果回调 */
    interface OnSelectCallBack {
        fun onChange(id: String?, name: String?)
    }

    // 提交编辑客户信息
    @SingleClick
    private fun editAddCustomer() {
        if (TextUtils.isEmpty(etSupplier.text.toString().trim())) {
            ToastUtils.show("请输入客户名称")
            return
        }
        // The phone is optional: an empty field passes, otherwise it must be exactly 11 characters
        // counted before trimming, so "1380013800" (10 characters) is rejected.
        if (etPhone.text.toString().isNotEmpty() && etPhone.text.toString().length != 11) {
            ToastUtils.show(R.string.common_phone_input_error)
            return
        }
        EasyHttp.post(this)
            .api(
                EditAddCustomerApi()
                    .setId(if (type == "1") "${itemData?.id}" else "")
                    .setName(etSupplier.text.toString().trim())
                    .contacts(etName.text.toString().trim())
                    .phone(etPhone.text.toString().trim())
                    .addr(etDetailAddress.text.toString().trim())
                    .remark(etRemark.text.toString().trim())
            )
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean>) {
                    // Passes nulls, so the listener learns only that a save finished and must
                    // reload on its own to see the new data.
                    onSelectCallBack!!.onChange(null, null)
                    if (type == "1") {
                        ToastUtils.show("客户编辑成功")
                    } else {
                        ToastUtils.show("客户新增成功")
                    }
                    dismiss()
                }
            })
    }

    /**
     * Stores the single listener; a later call replaces the earlier one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_wholesale_info_edit
    }

    override fun onCreate() {
        super.onCreate()
        // 0-新增 1-编辑
        tvTitle.text = if (type == "0") "新增批发客户" else "编辑批发客户"
        // The top area, back icon and title all close the popup; view_top is looked up nullably,
        // so a layout without it is tolerated.
        findViewById<View>(R.id.view_top)?.onClick {
            dismiss()
        }
        ivBack.onClick {
            dismiss()
        }
        tvTitle.onClick {
            dismiss()
        }
        sbConfirm.onClick {
            editAddCustomer()
        }
        // 隐藏虚拟键盘
        KeyboardUtils.hideSoftInput(this)
        // 编辑
        if (type == "1") {
            etSupplier.setText(itemData?.name)
            // Puts the cursor after the name; in edit mode the record and its name must be
            // non-null, or the !! throws.
            etSupplier.setSelection(itemData?.name?.length!!)
            etName.setText(itemData?.contacts)
            etPhone.setText(itemData?.phone)
            etDetailAddress.setText(itemData?.addr)
            etRemark.setText(itemData?.remark)
        }
    }

    /**
     * Hides the keyboard again on close in case a field still has focus.
     */
    override fun onDismiss() {
        super.onDismiss()
        // 隐藏虚拟键盘
        KeyboardUtils.hideSoftInput(this)
    }
}
