/*
 * A centered popup that loads a list of goods attributes, lets the user tick entries, filter them
 * by a text query and confirm the ticked entries through a callback. onCreate parses the
 * preselected ids, wires the list and the search box, and starts the load. getBrand fills both
 * beans (the unfiltered copy that search reads) and dataList (the list that confirm reads) from
 * the same response objects, then marks the preselected ones. On confirm, the ticked entries in
 * dataList are joined into comma-separated id and name strings and passed to OnSelectCallBack.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsGetBrandApi
import com.sytatec.app.http.model.GoodsAttributesBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.GoodsSwitchAttributeSelectionAdapter
import okhttp3.Call

/**
 * The context is cast to OnHttpListener in getBrand, so it must implement that interface or the
 * request throws ClassCastException.
 */
class GoodSwitchAttributeSelectionDialog(
    private val title: String,
    context: Context,
    private var attributesId: String?,
    private val onSelectCallBack: OnSelectCallBack,
) :
    CenterPopupView(context), View.OnClickListener {
    private var goodsAttributeSelectionAdapter: GoodsSwitchAttributeSelectionAdapter? = null
    /**
     * Used by the confirm button as the sign that something was chosen: it holds the name of the
     * last clicked item, even when that click unticked it, or the last preselected match.
     */
    var attributesName: String? = null
    /**
     * Filled only in onCreate and read when the list loads, to tick entries whose id matches.
     */
    private var idArr: Array<String> = arrayOf()
    var dataList: ArrayList<GoodsAttributesBean> = arrayListOf()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_switch_intentory_supplier
    }


    override fun onCreate() {
        super.onCreate()
        // Preselected ids come in as a comma-separated list; trailing empty parts are dropped
        idArr = attributesId?.split(",")?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: arrayOf()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view).adapter = GoodsSwitchAttributeSelectionAdapter()
            .also { goodsAttributeSelectionAdapter = it }

        findViewById<TextView>(R.id.tv_title).text = title
        // Clicking toggles only the clicked bean's flag, so several entries can be ticked at once;
        // the whole list is redrawn afterwards.
        goodsAttributeSelectionAdapter!!.setOnItemClickListener { adapter, _, position ->

            (adapter.data[position] as GoodsAttributesBean).isSelect =
                !(adapter.data[position] as GoodsAttributesBean).isSelect
            attributesName = (adapter.data[position] as GoodsAttributesBean).name
            attributesId = (adapter.data[position] as GoodsAttributesBean).id
            goodsAttributeSelectionAdapter!!.notifyDataSetChanged()
        }
        findViewById<EditText>(R.id.tv_category_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                search()
                return@setOnEditorActionListener true
            }
            false
        }

        // Filtering runs on every edit, so the IME search action above only adds hiding the
        // keyboard.
        findViewById<EditText>(R.id.tv_category_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                search()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        getBrand()
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_cancle).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_empty).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_sure).setOnClickListener(this)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_close -> {
                dismiss()
            }
            R.id.sp_cancle -> {
                dismiss()
            }
            // Setting the text to "" fires the watcher, so search runs over the old beans before
            // getBrand reloads the list.
            R.id.rl_empty -> {
                findViewById<EditText>(R.id.tv_category_search).setText("")
                attributesId = ""
                attributesName = ""
                getBrand()

            }
            R.id.sp_sure -> {
                // Only attributesName is checked here, not whether any entry is still ticked, so
                // both joined strings can be empty.
                if (!TextUtils.isEmpty(attributesName)) {
                    val name = java.lang.StringBuilder()
                    val id = java.lang.StringBuilder()
                    // For ticked items with ids 3 and 7 named A and B, the loops build "3,7," and
                    // "A,B," and the trailing comma is cut, giving "3,7" and "A,B".
                    for (bean in dataList) {
                        if (bean.isSelect) {
                            id.append(bean.id).append(",")
                            name.append(bean.name).append(",")
                        }
                    }
                    if (id.isNotEmpty()) {
                        id.deleteCharAt(id.length - 1)
                    }
                    if (name.isNotEmpty()) {
                        name.deleteCharAt(name.length - 1)
                    }
                    onSelectCallBack.onSelect(id.toString(), name.toString())
                    dismiss()

                } else {
                    ToastUtils.show("请选择$title")
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(this)
    }

    private fun getBrand() {
        EasyHttp.post(this as LifecycleOwner?)
            .api(GoodsGetBrandApi())
            .request(object : HttpCallback<HttpData<List<GoodsAttributesBean?>?>>(context as OnHttpListener<*>) {
                override fun onSucceed(data: HttpData<List<GoodsAttributesBean?>?>) {
                    beans.clear();
                    beans.addAll(data.data as Collection<GoodsAttributesBean>);
                    dataList.clear()
                    dataList.addAll(data.data as Collection<GoodsAttributesBean>)
                    // Mark the items whose ids were passed in as already selected
                    for (i in 0 until data.data!!.size) {
                        for (str in idArr) {
                            if (str == data.data!![i]!!.id) {
                                // This runs after the addAll calls, and beans and dataList hold
                                // these same objects, so they see the ticks too.
                                data.data!![i]!!.isSelect = true
                                attributesName = data.data!![i]!!.name;
                                break
                            }
                        }
                    }
                    goodsAttributeSelectionAdapter!!.setList(data.data as Collection<GoodsAttributesBean>)

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {

                }

            })
    }

    val beans = ArrayList<GoodsAttributesBean>()
    /**
     * Keeps beans whose name contains the query as a case-sensitive substring, plus any bean with
     * a null name. An empty query matches every name, because indexOf("") is 0, so the full list
     * comes back.
     */
    fun search() {

        val arrayList = ArrayList<GoodsAttributesBean>()
        for (i in beans.indices) {
            if (beans[i].name == null||beans[i].name!!.indexOf(findViewById<EditText>(R.id.tv_category_search).text.toString()) != -1) {
                arrayList.add(beans[i])
            }
        }
        goodsAttributeSelectionAdapter!!.setList(arrayList)
    }

    /**
     * Receives the comma-joined ids and names of the ticked entries, in list order.
     */
    interface OnSelectCallBack {
        fun onSelect(id: String, name: String)
    }
}
