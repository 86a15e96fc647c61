/*
 * Shows a centred popup that adds or edits one unit, brand, supplier or customer record, with the
 * mode chosen by the integer type passed in. onCreate uses type to set the title. For edit modes
 * 4, 5, 6 and 8 it also fills the name and description fields from the constructor values. When
 * confirm is tapped, onClick maps the same type to one of seven request methods. Each request
 * method requires a non-empty name, posts the name and description to its API, and on success
 * reports through OnSelectCallBack, shows a toast and dismisses the popup.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.EditAddCustomerApi
import com.sytatec.app.http.api.GoodsSaveBrandApi
import com.sytatec.app.http.api.GoodsSaveSupplierApi
import com.sytatec.app.http.api.GoodsSaveUnitApi
import com.sytatec.app.http.api.GoodsUpdateBrandApi
import com.sytatec.app.http.api.GoodsUpdateSupplierApi
import com.sytatec.app.http.api.GoodsUpdateUnitApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

//新增/编辑弹窗 -- 包括 单位，品牌，供应商，客户
class GoodNewBrandDialog(type: Int, context: Context, editId: String, editName: String, describe: String, onSelectCallBack: OnSelectCallBack) :
    CenterPopupView(context), View.OnClickListener {
    /**
     * Mode selector: 1 to 3 add a unit, brand or supplier, 4 to 6 edit them, 7 adds a customer and
     * 8 edits one. Any other value leaves the title unset and makes confirm do nothing.
     */
    private val type: Int
    /**
     * Id of the record being edited. The update requests and the customer request send it, and for
     * customers its emptiness decides whether the success toast says added or edited.
     */
    private val editId: String
    /**
     * Only edit modes copy this and describe into the inputs; add modes ignore both.
     */
    private val editName: String
    private val describe: String

    /**
     * After a successful add of a unit, brand or supplier it receives the new record's id and
     * name. Every other success passes null for both.
     */
    private val onSelectCallBack: OnSelectCallBack

    init {
        this.type = type
        this.editId = editId
        this.editName = editName
        this.describe = describe
        this.onSelectCallBack = onSelectCallBack
    }

    override fun onCreate() {
        super.onCreate()
        // Add modes only set the title, so the inputs keep their layout defaults. Edit modes also
        // fill the inputs and relabel the description field as either description or introduction.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).setText("新增单位")
            }

            2 -> {
                findViewById<TextView>(R.id.tv_title).setText("新增品牌")
            }

            3 -> {
                findViewById<TextView>(R.id.tv_title).setText("新增供应商")
            }

            4 -> {
                findViewById<TextView>(R.id.tv_title).setText("编辑单位")
                findViewById<EditText>(R.id.et_name).setText(editName)
                findViewById<ShapeEditText>(R.id.et_synopsis).setHint("请输入单位描述")
                findViewById<ShapeEditText>(R.id.et_synopsis).setText(describe)
                findViewById<TextView>(R.id.tv_title_one).setText("描述")
            }

            5 -> {
                findViewById<TextView>(R.id.tv_title).setText("编辑品牌")
                findViewById<EditText>(R.id.et_name).setText(editName)
                findViewById<ShapeEditText>(R.id.et_synopsis).setHint("请输入品牌描述")
                findViewById<ShapeEditText>(R.id.et_synopsis).setText(describe)
                findViewById<TextView>(R.id.tv_title_one).setText("描述")
            }

            6 -> {
                findViewById<TextView>(R.id.tv_title).setText("编辑供应商")
                findViewById<EditText>(R.id.et_name).setText(editName)
                findViewById<ShapeEditText>(R.id.et_synopsis).setHint("请输入供应商简介")
                findViewById<ShapeEditText>(R.id.et_synopsis).setText(describe)
                findViewById<TextView>(R.id.tv_title_one).setText("简介")
            }

            7 -> {
                findViewById<TextView>(R.id.tv_title).setText("新增客户")
            }

            // Fills the fields the same way as type 6, only with a customer hint. The shared
            // customer request still treats this as an edit only if editId is non-empty.
            8 -> {
                findViewById<TextView>(R.id.tv_title).setText("编辑客户")
                findViewById<EditText>(R.id.et_name).setText(editName)
                findViewById<ShapeEditText>(R.id.et_synopsis).setHint("请输入客户简介")
                findViewById<ShapeEditText>(R.id.et_synopsis).setText(describe)
                findViewById<TextView>(R.id.tv_title_one).setText("简介")
            }
        }

        // Cancel and close both just dismiss. These listeners are attached for every type,
        // including values the when above does not handle.
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_close).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
    }


    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * All eight modes share this layout. onCreate and the request methods look up tv_title,
     * tv_title_one, et_name and et_synopsis in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_property
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            // Cancelling sends nothing and does not call onSelectCallBack.
            R.id.tv_cancel, R.id.tv_close -> {
                dismiss()
            }

            R.id.tv_confirm -> {
                // Each type reaches exactly one request method. An unhandled type falls through
                // silently, so the popup stays open.
                when (type) {
                    1 -> saveUnit()
                    2 -> saveBrand()
                    3 -> saveSupplier()
                    4 -> upDateUnit()
                    5 -> updateBrand()
                    6 -> updateSupplier()
                    // Types 7 and 8 share one method. The request always carries editId, and the
                    // success toast depends on whether editId is empty, not on type. For example,
                    // type 8 with an empty editId would show the added message.
                    7 -> editAddCustomer()
                    8 -> editAddCustomer()
                }
            }
        }
    }

    //新增单位接口
    @SingleClick
    private fun saveUnit() {
        // The name is required, but a name of only spaces passes because TextUtils.isEmpty checks
        // only length. The description may be empty and is sent as it is.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入单位名称")
            return
        }
        // The request is bound to this popup as its lifecycle owner. The callback is built with
        // context cast to OnHttpListener, so the hosting context must implement that interface.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsSaveUnitApi()
                    .setName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .setDescribe(findViewById<ShapeEditText>(R.id.et_synopsis).getText().toString()))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean?>) {
                    // The new record's id and name come from the response body, so the caller can
                    // use the record that was just created.
                    onSelectCallBack.onSelect(data.getData()!!.id, data.getData()!!.name)
                    ToastUtils.show("单位新增成功")
                    dismiss()
                }

                // onFail is the only hook here that defers to the superclass. onStart and onEnd
                // are overridden with empty bodies and do not call super.
                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick
    private fun upDateUnit() {
        // Same name check as saveUnit. Unlike updateSupplier, this method does not check editId
        // before sending.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入单位名称")
            return
        }
        // Same fields as saveUnit plus editId, which tells the server which unit to change.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsUpdateUnitApi()
                    .setName(findViewById<EditText>(R.id.et_name).getText().toString()).setId(editId)
                    .setDescribe(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean?>) {
                    // Edit successes report null for both values, so the callback gets no data
                    // from the edit response.
                    onSelectCallBack.onSelect(null, null)
                    ToastUtils.show("单位编辑成功")
                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick
    private fun saveBrand() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入品牌名称")
            return
        }
        // The brand API takes the description through setRemark, where the unit API uses
        // setDescribe.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsSaveBrandApi()
                    .setName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .setRemark(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean?>) {
                    // Same as the unit add path: the new brand's id and name go to the caller.
                    onSelectCallBack.onSelect(data.getData()!!.id, data.getData()!!.name)
                    ToastUtils.show("品牌新增成功")
                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick
    private fun updateBrand() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入品牌名称")
            return
        }
        // The brand id comes from editId, and the name and remark come from the current input
        // text, so any prefilled values the user changed are the ones sent.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsUpdateBrandApi()
                    .setId(editId)
                    .setName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .setRemark(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsUpdateBrandApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsUpdateBrandApi.Bean?>) {
                    onSelectCallBack.onSelect(null, null)
                    ToastUtils.show("品牌编辑成功")
                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick
    private fun saveSupplier() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入供应商名称")
            return
        }
        // The supplier API takes the name through setSupplierName instead of setName.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsSaveSupplierApi()
                    .setSupplierName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .setDescribe(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean?>) {
                    // The new supplier's id and name come back through the callback, just as for
                    // units and brands.
                    onSelectCallBack.onSelect(data.getData()!!.id, data.getData()!!.name)
                    ToastUtils.show("供应商新增成功")
                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick
    private fun updateSupplier() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入供应商名称")
            return
        }
        // This is the only update method that refuses an empty editId. It shows a toast and sends
        // nothing.
        if (TextUtils.isEmpty(editId)) {
            ToastUtils.show("供应商id不能为空")
            return
        }
        // The checks above guarantee that both the name and the id are non-empty here.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                GoodsUpdateSupplierApi().setId(editId)
                    .setSupplierName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .setDescribe(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean?>) {
                    // Like the other edits, this passes null for both values to the callback.
                    onSelectCallBack.onSelect(null, null)
                    ToastUtils.show("供应商编辑成功")
                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    @SingleClick//编辑和新增客户
    private fun editAddCustomer() {
        // This name check applies to both customer add and customer edit.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).getText().toString())) {
            ToastUtils.show("请输入客户名称")
            return
        }
        // editId is sent even when adding a customer, carrying whatever value the caller passed
        // in.
        EasyHttp.post(this as LifecycleOwner)
            .api(
                EditAddCustomerApi().setId(editId)
                    .setName(findViewById<EditText>(R.id.et_name).getText().toString())
                    .remark(
                        findViewById<ShapeEditText>(
                            R.id.et_synopsis
                        ).getText().toString()
                    ))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean?>) {
                    onSelectCallBack.onSelect(null, null)
                    // A non-empty editId gives the edited message and an empty one gives the added
                    // message; dismissal follows either way.
                    if (!TextUtils.isEmpty(editId)) {
                        ToastUtils.show("客户编辑成功")
                    } else {
                        ToastUtils.show("客户新增成功")
                    }

                    dismiss()
                }

                override fun onFail(e: java.lang.Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {
                }
            })
    }

    /**
     * Both parameters are nullable because only the add paths for unit, brand and supplier supply
     * values.
     */
    interface OnSelectCallBack {
        fun onSelect(id: String?, name: String?)
    }
}
