/*
 * Shows a centered form for adding a classification (type 1) or editing one (type 2) under a given
 * parent id and level. It posts the name and description to the save or update endpoint. onCreate
 * relabels and pre-fills the form only in edit mode, and onClick routes confirm to the method
 * matching type. Both methods reject an empty name before sending, and they close the popup only
 * after a successful response, when onSelectCallBack is told the result.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsSaveClassificationApi
import com.sytatec.app.http.api.GoodsSaveUnitApi
import com.sytatec.app.http.api.GoodsUpdateClassificationApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

/**
 * 新增/编辑分类
 */
class GoodNewClassificationDialog(private val type : Int, context: Context, private val parentId : String, private val level : Int, private val editId : String, private val editName : String, private val describe : String, private val onSelectCallBack: OnSelectCallBack) : CenterPopupView(context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()

        when(type){
            1 ->{//新增
                findViewById<TextView>(R.id.tv_title).text = "新增分类"
            }
            2 ->{//编辑
                findViewById<TextView>(R.id.tv_title).text = "编辑分类"
                findViewById<EditText>(R.id.et_name).setText(editName)
                findViewById<ShapeEditText>(R.id.et_synopsis).hint = "请输入分类描述"
                // A description equal to the text "null" is shown as an empty field rather than as
                // that word.
                findViewById<ShapeEditText>(R.id.et_synopsis).setText(if (describe == "null") "" else describe)
                findViewById<TextView>(R.id.tv_title_one).text = "分类"
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onShow() {
        super.onShow()

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_close, R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                // With any type other than 1 or 2 the confirm button has no effect, and onCreate
                // keeps the layout's default title.
                when(type){
                    1 ->{
                        saveClassification()
                    }
                    2 ->{
                        upDateClassification()
                    }
                }
            }
        }
    }

    /**
     * 新增分类
     */
    private fun saveClassification() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())){
            ToastUtils.show("请输入分类名称")
            return
        }

        EasyHttp.post(this)
            .api(GoodsSaveClassificationApi().setLevel(level).setParentId(parentId).setId("")
                .setName(findViewById<EditText>(R.id.et_name).text.toString())
                .setRemark(findViewById<ShapeEditText>(R.id.et_synopsis).text.toString()))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean>) {
                    onSelectCallBack.onSelect(data.data!!.id, data.data.name)
                    ToastUtils.show("分类新增成功")
                    dismiss()
                }

                // Failures are forwarded to the host listener through super, while the empty
                // onStart and onEnd skip the host's start and end handlers.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

                override fun onStart(call: Call) {}
            })
    }

    /**
     * 编辑
     */
    private fun upDateClassification() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())){
            ToastUtils.show("请输入分类名称")
            return
        }

        EasyHttp.post(this)
            .api(GoodsUpdateClassificationApi().setLevel(level).setParentId(parentId).setId(editId)
                .setName(findViewById<EditText>(R.id.et_name).text.toString())
                .setRemark(findViewById<ShapeEditText>(R.id.et_synopsis).text.toString()))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean>) {
                    // An edit reports a null id and name, so the callback must accept nulls and
                    // cannot learn the saved values from them.
                    onSelectCallBack.onSelect(null, null)
                    ToastUtils.show("分类编辑成功")
                    dismiss()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

                override fun onStart(call: Call) {}
            })
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_property
    }

    /**
     * Receives the created classification's id and name after an add, or two nulls after an edit.
     */
    interface OnSelectCallBack {
        fun onSelect(id : String?, name : String?)
    }


}
