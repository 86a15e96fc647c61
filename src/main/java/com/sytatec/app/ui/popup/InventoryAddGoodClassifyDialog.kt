/*
 * A centered popup that asks for the name of a new goods classification and posts it to the server
 * with the given level and parent id, sending an empty id. On confirm, empty input only shows a
 * toast; otherwise saveClassification sends the request. On success the returned id, name, level
 * and parent id go to sortSelectCallBack before the popup closes. Close and cancel just dismiss
 * without a request.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsSaveClassificationApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class InventoryAddGoodClassifyDialog(
    context: Context,
    val title: String,
    private val level: Int,
    private val parentId: String,
    val sortSelectCallBack: SortSelectCallBack
) : CenterPopupView(context) {

    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val llClose: LinearLayout by lazy { findViewById(R.id.ll_close) }
    private val tvName: TextView by lazy { findViewById(R.id.tv_name) }
    private val tvContent: ShapeEditText by lazy { findViewById(R.id.tv_content) }
    private val spCancle: ShapeTextView by lazy { findViewById(R.id.sp_cancel) }
    private val spSure: ShapeTextView by lazy {
        findViewById(R.id.sp_sure)
    }
    private var onSelectCallBack: OnSelectCallBack? = null

    override fun onCreate() {
        super.onCreate()
        // The title string is reused in the header, the empty-input toast and the success toast.
        tvTitle.text = "新增${title}"
        llClose.onClick {
            dismiss()
        }
        spCancle.onClick {
            dismiss()
        }
        spSure.onClick {
            val classifyName = tvContent.text.toString()
            // TextUtils.isEmpty rejects only zero-length text, so a name made of spaces is still
            // sent.
            if (TextUtils.isEmpty(classifyName)) {
                ToastUtils.show("请输入" + title)
            } else {
                saveClassification(classifyName)
            }
        }
    }

    private fun saveClassification(classifyName: String) {
        // The id is set to an empty string on every request from this dialog.
        EasyHttp.post(this).api(
            GoodsSaveClassificationApi().setName(classifyName).setLevel(level)
                .setParentId(parentId).setId("")
        ).request(object : HttpCallback<HttpData<GoodsSaveClassificationApi.Bean>>(context as OnHttpListener<*>) {
            override fun onFail(e: Exception?) {
                super.onFail(e)
            }

            // onStart and onEnd have empty bodies, so the base callback's handling for these
            // events does not run.
            override fun onStart(call: Call?) {
            }

            override fun onEnd(call: Call?) {
            }

            override fun onSucceed(data: HttpData<GoodsSaveClassificationApi.Bean>) {
                val bean = data.data
                // The data is asserted non-null; a response without data throws here, before the
                // toast and the dismiss.
                sortSelectCallBack.onSelect(bean!!.id, bean.name, bean.level, bean.parentId)
                ToastUtils.show("新增${title}成功")
                dismiss()
            }
        })
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.goods_custom_properties_layout
    }

    interface SortSelectCallBack {
        fun onSelect(id: Int, name: String?, level: Int, parentId: String)
    }

    interface OnSelectCallBack {
        fun onSelect(id: Int, name: String)
    }
}
