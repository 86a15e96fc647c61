/*
 * Shows a centered popup where the user types a name for a new goods unit, brand or
 * classification. It posts that name to the matching save endpoint and reports the created record
 * back before closing. The constructor chosen decides which callback is set: the one taking level
 * and parentId sets the four-argument sort callback used for classifications, and the other sets
 * the id-and-name callback used for units and brands. onCreate labels the view from title, onClick
 * checks the typed text and dispatches on type, and each save method dismisses only after a
 * successful response.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsSaveBrandApi
import com.sytatec.app.http.api.GoodsSaveClassificationApi
import com.sytatec.app.http.api.GoodsSaveUnitApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class GoodCustomPropertiesDialog : CenterPopupView, View.OnClickListener {

    /**
     * Selects the endpoint on confirm; a value outside 1 to 3 makes the confirm button do nothing
     * once the empty-text check passes.
     */
    private var type = 0 // 1 单位  2 品牌 3 分类
    private lateinit var title: String
    /**
     * Sent only with classification saves; it stays 0 when the id-and-name constructor is used,
     * just as parentId stays empty.
     */
    private var level = 0 //当前分类的别级
    private var parentId = "" //当前分类的父id
    /**
     * Both constructors assign it, so it is set before any save runs; only the classification
     * request sends it, as the record id.
     */
    private lateinit var poolSpuId: String //商品池商品id
    var onSelectCallBack : OnSelectCallBack? = null
    interface OnSelectCallBack {
        fun onSelect(id :String?, name : String?)
    }

    var sortSelectCallBack : SortSelectCallBack? = null
    interface SortSelectCallBack {
        fun onSelect(id :Int, name : String, level: Int, parentId: String)
    }

    /**
     * Used for classifications: the level and parent id given here go into the request and come
     * back through sortSelectCallBack.
     */
    constructor(context: Context, title: String, type: Int, level: Int, parentId: String, poolSpuId: String, sortSelectCallBack: SortSelectCallBack?) : super(context) {
        this.sortSelectCallBack = sortSelectCallBack
        this.title = title
        this.type = type
        this.level = level
        this.parentId = parentId
        this.poolSpuId = poolSpuId
    }

    constructor(context: Context, title: String, type: Int, poolSpuId: String, onSelectCallBack: OnSelectCallBack?) : super(context) {
        this.onSelectCallBack = onSelectCallBack
        this.title = title
        this.type = type
        this.poolSpuId = poolSpuId
    }

    override fun onCreate() {
        super.onCreate()
        // Both labels are built from title, so a title of X shows 新增X as the heading and X名称 as
        // the field label.
        findViewById<TextView>(R.id.tv_title).text = "新增$title"
        findViewById<TextView>(R.id.tv_name).text = "$title${"名称"}"

        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_cancle).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_sure).setOnClickListener(this)
    }



    override fun onShow() {
        super.onShow()

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_close, R.id.sp_cancle -> {
                dismiss()
            }
            R.id.sp_sure -> {
                // isEmpty rejects only zero-length text, so a name made of spaces is submitted as
                // typed.
                val msg = findViewById<ShapeEditText>(R.id.tv_content).text.toString()
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show("请输入$title")
                } else {
                    when(type){
                        1 ->{ saveUnit(msg) }
                        2 ->{ saveBrand(msg) }
                        3 ->{ saveClassification(msg) }
                    }
                }
            }
        }
    }

    /**
     * 新增单位
     */
    private fun saveUnit(name : String) {
        EasyHttp.post(this)
            .api(GoodsSaveUnitApi().setName(name))
            .request(object : HttpCallback<HttpData<GoodsSaveUnitApi.Bean>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<GoodsSaveUnitApi.Bean>) {
                    // The caller receives the id and name returned by the server, not the typed
                    // text, before the popup closes.
                    onSelectCallBack!!.onSelect(data.data!!.id, data.data.name)
                    ToastUtils.show("新增${title}成功")
                    dismiss()
                }

                // Only failures reach the host listener through super; start and end are
                // overridden empty, so the host's start and end handlers are not invoked.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

                override fun onStart(call: Call) {}
            })

    }

    /**
     * 新增品牌
     */
    private fun saveBrand(name : String) {
        EasyHttp.post(this)
            .api(GoodsSaveBrandApi().setName(name))
            .request(object : HttpCallback<HttpData<GoodsSaveBrandApi.Bean>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<GoodsSaveBrandApi.Bean>) {
                    onSelectCallBack!!.onSelect(data.data!!.id, data.data.name)
                    ToastUtils.show("新增${title}成功")
                    dismiss()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onEnd(call: Call) {}

                override fun onStart(call: Call) {}
            })

    }

    /**
     * 新增分类
     */
    private fun saveClassification(name : String) {
        EasyHttp.post(this)
            .api(GoodsSaveClassificationApi().setName(name).setLevel(level).setParentId(parentId).setId(poolSpuId))
            .request(object : HttpCallback<HttpData<GoodsSaveClassificationApi.Bean>>(context as OnHttpListener<*>) {

                override fun onSucceed(data: HttpData<GoodsSaveClassificationApi.Bean>) {
                    sortSelectCallBack!!.onSelect(data.data!!.id, data.data.name, data.data.level, data.data.parentId)
                    ToastUtils.show("新增${title}成功")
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
        // Hides the soft keyboard the name field may have opened, so it does not stay up after the
        // popup leaves.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.goods_custom_properties_layout
    }


}
