/*
 * A bottom popup for entering a name. Depending on `type`, it creates either a supplier (1) or a
 * customer (2) through a POST request. `onCreate` binds the views, sets the title and hint for the
 * type, and wires the listeners. Tapping the sure button checks the input and sends it to
 * `saveSupplier` or `saveClient`. On success, the returned name and id go to `onSelectCallBack`
 * and the popup closes.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.http.api.AddCustomerApi
import com.sytatec.app.http.api.GoodsSaveSupplierApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

/**
 *    备注　:　新增供应商客户
 */
class AddSupplierClientPopupView(
    private var context: Context,
    private var type: Int,
    var onSelectCallBack: OnSelectCallBack
) :
    BottomPopupView(context), View.OnClickListener {
    private lateinit var llTop: LinearLayout
    private lateinit var titleBarTv: TitleBar
    private lateinit var tvSure: ShapeTextView
    private lateinit var tvName: TextView
    /**
     * The hint set on this field is also the toast text shown when the name is empty, so changing
     * the hint changes that message.
     */
    lateinit var etName: ShapeEditText

    override fun onCreate() {
        super.onCreate()
        llTop = findViewById(R.id.ll_top)
        titleBarTv = findViewById(R.id.title_bar_tv)
        tvSure = findViewById(R.id.tv_sure)
        tvName = findViewById(R.id.tv_name)
        etName = findViewById(R.id.et_name)

        // Any `type` other than 1 or 2 keeps the layout's default title and hint.
        when (type) {
            1 -> {
                //添加供应商
                titleBarTv.leftTitle = "新增供应商"
                etName.hint = "请输入供应商名称"
            }
            2 -> {
                //添加客户
                titleBarTv.leftTitle = "新增客户"
                etName.hint = "请输入客户名称"

            }
        }

        // This must run after the `findViewById` calls, because it uses `titleBarTv` and `tvSure`,
        // which are lateinit.
        addOnClick()
    }


    private fun addOnClick() {
        titleBarTv.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(titleBar: TitleBar?) {
            }

            // Only the left title button acts, and it closes the popup without saving.
            override fun onLeftClick(titleBar: TitleBar?) {
                dismiss()
            }

            override fun onRightClick(titleBar: TitleBar?) {

            }
        })

        tvSure.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view!!.id == R.id.tv_sure) {
            // Only a truly empty string is rejected. Input of only spaces passes this check and is
            // sent as the name.
            if (TextUtils.isEmpty(etName.text.toString())) {
                ToastUtils.show(etName.hint.toString())
                return
            }

            // After the empty check, a `type` other than 1 or 2 does nothing.
            when (type) {
                1 -> {
                    //添加供应商
                    saveSupplier()
                }
                2 -> {
                    saveClient()
                    //添加客户
                }
            }
        }
    }


    @SingleClick
    private fun saveSupplier() {
        var goodsSaveSupplierApi = GoodsSaveSupplierApi().setSupplierName(etName.text.toString())
        EasyHttp.post(this)
            .api(goodsSaveSupplierApi)
            .request(object : HttpCallback<HttpData<GoodsSaveSupplierApi.Bean>>(context as OnHttpListener<*>?) {
                override fun onSucceed(result: HttpData<GoodsSaveSupplierApi.Bean>) {
                    // The field is cleared before the callback is notified and the popup is
                    // closed.
                    etName.setText("")
                    // This assumes the response always carries data with a non-null id.
                    onSelectCallBack.onSelect(result.getData()!!.supplierName, result.getData()!!.id!!)
                    dismiss()
                }


                // The popup stays open and the field keeps its text, so the user can submit again.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {}

                override fun onStart(call: Call?) {
                }
            })
    }

    @SingleClick
    private fun saveClient() {
        // This mirrors `saveSupplier`, except it sets the name with `setName` and reads `name`
        // from the result.
        var addCustomerApi = AddCustomerApi().setName(etName.text.toString())
        EasyHttp.post(this)
            .api(addCustomerApi)
            .request(object : HttpCallback<HttpData<AddCustomerApi.Bean>>(context as OnHttpListener<*>?) {
                override fun onSucceed(result: HttpData<AddCustomerApi.Bean>) {
                    etName.setText("")
                    onSelectCallBack.onSelect(result.getData()!!.name, result.getData()!!.id!!)
                    dismiss()
                }


                override fun onFail(e: Exception?) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call?) {}

                override fun onStart(call: Call?) {
                }
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_supplier_client
    }

    /**
     * Receives the created entity's name and its server id.
     */
    interface OnSelectCallBack {
        fun onSelect(content: String?, id: Int)
    }


}
