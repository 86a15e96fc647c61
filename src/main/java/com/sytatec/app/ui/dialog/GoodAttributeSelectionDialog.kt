/*
 * A centered popup for picking one attribute value from a list, chosen by type. Type 0 shows three
 * fixed local entries, type 1 loads units, type 2 brands and type 3 suppliers from the server.
 * Server loads store the full result in beans and pass it to the adapter. search() rebuilds the
 * visible list from beans by substring match. Item clicks set attributesId and attributesName,
 * which the confirm button reports to onSelectCallBack before dismissing. For units and brands the
 * trailing custom row opens GoodCustomPropertiesDialog, and the entry it creates becomes the
 * selection.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsGetBrandApi
import com.sytatec.app.http.api.GoodsGetUnitApi
import com.sytatec.app.http.api.InbentorySupplierApi
import com.sytatec.app.http.model.GoodsAttributesBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.GoodsAttributeSelectionAdapter

import okhttp3.Call

/**
 * type picks the data source and is also given to the adapter. attributesId is the preselected id,
 * matched against the loaded items. poolSpuId is used only when opening the custom properties
 * dialog.
 */
class GoodAttributeSelectionDialog(
    private val title: String,
    context: Context,
    private val type: Int,
    private val poolSpuId: String,
    private var attributesId: String?,
    private val onSelectCallBack: OnSelectCallBack
) : CenterPopupView(context), View.OnClickListener {
    /**
     * Display name of the current selection. Confirming requires it to be non-empty, so
     * preselection must set it, not just the id.
     */
    private var attributesName: String? = null
    private var goodsAttributeSelectionAdapter: GoodsAttributeSelectionAdapter? = null
    /**
     * Label of the synthetic last row added for units and brands. search() recognises that row
     * only by this name.
     */
    private var cusTicName = "自定义"
    /**
     * Unfiltered list from the last server load, which search() filters. getBelong never fills it.
     */
    private val beans: MutableList<GoodsAttributesBean> = ArrayList()
    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view).adapter =
            GoodsAttributeSelectionAdapter().also { goodsAttributeSelectionAdapter = it }
        // The adapter gets type before any data is set on it.
        goodsAttributeSelectionAdapter!!.type = type
        findViewById<TextView>(R.id.tv_title).text = title
        // All flags are cleared first, hidden rows of the full list too, so at most one item
        // stays selected. Clicking the custom entry leaves none selected until its dialog
        // reports back.
        goodsAttributeSelectionAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until adapter.data.size) {
                val bean = adapter.data[i] as GoodsAttributesBean
                bean.isSelect = false
            }
            beans.forEach { it.isSelect = false }
            // For units and brands the last item is the "custom" entry, which opens the custom property dialog
            if (type != 3 && type != 0 && adapter.data.size == position + 1) {
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(true)
                    .asCustom(
                        GoodCustomPropertiesDialog(
                            context, title, type,
                            poolSpuId, object : GoodCustomPropertiesDialog.OnSelectCallBack {
                                override fun onSelect(id: String?, name: String?) {
                                    // The entry from the custom dialog is marked selected and
                                    // inserted just before the custom row, so that row stays last.
                                    // With four items plus the custom row, the new bean goes to
                                    // index 4 and the custom row moves to index 5.
                                    val bean: GoodsAttributesBean = GoodsAttributesBean()
                                    bean.setId(id)
                                    bean.setName(name)
                                    bean.setSelect(true)
                                    goodsAttributeSelectionAdapter!!.addData(
                                        goodsAttributeSelectionAdapter!!.data!!.size - 1, bean
                                    )
                                    goodsAttributeSelectionAdapter!!.notifyDataSetChanged()
                                    // Reuses the reset handler, which clears the search text and
                                    // the current id and name, then reloads the list from the
                                    // server so beans also picks up the new entry. The new id
                                    // and name are set afterwards.
                                    findViewById<RelativeLayout>(R.id.rl_empty).performClick()
                                    attributesName = name
                                    attributesId = id
                                }

                            }
                        )
                    )
                    .show()
            } else {
                // An ordinary row is marked selected. Its display name comes from supplierName for
                // suppliers and from name for the others. notifyDataSetChanged then redraws every
                // flag cleared above.
                val bean = adapter.data[position] as GoodsAttributesBean
                bean.isSelect = true
                attributesName = if (type == 3) {
                    val bean1 = adapter.data[position] as GoodsAttributesBean
                    bean1.supplierName
                } else {
                    val bean1 = adapter.data[position] as GoodsAttributesBean
                    bean1.name
                }
                val bean1 = adapter.data[position] as GoodsAttributesBean
                attributesId = bean1.getId()
                goodsAttributeSelectionAdapter!!.notifyDataSetChanged()
            }
        }
        // The search key hides the keyboard and filters at once. Returning true consumes that
        // action, and any other action is left to the default handling.
        findViewById<EditText>(R.id.tv_category_search).setOnEditorActionListener { _, index, _ ->
            if (index == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                search()
                return@setOnEditorActionListener true
            }
            false
        }
        findViewById<EditText>(R.id.tv_category_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit refilters beans, including the setText("") done by the reset handler.
            override fun afterTextChanged(s: Editable) {
                search()
            }
        })
        // Loads the initial list for the given type. Any other type loads nothing and leaves the
        // list empty.
        when (type) {
            0 -> getBelong()
            1 -> getUnit()
            2 -> getBrand()
            3 -> getSupplier()
        }
        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_empty).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_cancle).setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.sp_sure).setOnClickListener(this)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_close -> dismiss()
            // The emptied search text first refilters the old beans through the TextWatcher.
            // Because attributesId is now empty, the reload that follows preselects nothing.
            R.id.rl_empty -> {
                findViewById<EditText>(R.id.tv_category_search).setText("")
                attributesId = ""
                attributesName = ""
                when (type) {
                    1 -> getUnit()
                    2 -> getBrand()
                    3 -> getSupplier()
                    0 -> getBelong()
                }
            }
            R.id.sp_cancle -> dismiss()
            // String interpolation turns a null attributesId into the text "null". Without a
            // chosen name, a toast built from title is shown instead and the dialog stays open.
            R.id.sp_sure ->                 if (!TextUtils.isEmpty(attributesName)) {
                onSelectCallBack.onSelect(
                    "$attributesId",
                    attributesName!!
                )
                dismiss()
            } else {
                ToastUtils.show("请选择$title")
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The search field may still hold focus and the keyboard when the popup closes.
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Builds three fixed entries with ids "1", "2" and "3". An attributesId of "2" selects the
     * second entry and sets its name. Any other id selects nothing and leaves attributesName as it
     * was. beans is not touched, so search() has nothing to filter for this type.
     */
    private fun getBelong() {
        val list: MutableList<GoodsAttributesBean> = ArrayList()
        val bean = GoodsAttributesBean()
        bean.setName("全部")
        bean.setId("1")
        val bean1 = GoodsAttributesBean()
        bean1.setName("收银")
        bean1.setId("2")
        val bean2 = GoodsAttributesBean()
        bean2.setName("商城")
        bean2.setId("3")
        if (attributesId != null) {
            when (attributesId) {
                "1" -> {
                    bean.setSelect(true)
                    attributesName = "全部"
                }
                "2" -> {
                    bean1.setSelect(true)
                    attributesName = "收银"
                }
                "3" -> {
                    bean2.setSelect(true)
                    attributesName = "商城"
                }
            }
        }
        list.add(bean)
        list.add(bean1)
        list.add(bean2)
        goodsAttributeSelectionAdapter!!.setList(list)
    }

    /**
     * The custom row is appended before the list is copied into beans, so it is last both in beans
     * and in the adapter. A null data field throws at the first !!.
     */
    private fun getUnit() {
        EasyHttp.post(this)
            .api(GoodsGetUnitApi())
            .request(object :
                HttpCallback<HttpData<MutableList<GoodsAttributesBean>>>(context as OnHttpListener<*>) {
                override fun onSucceed(data: HttpData<MutableList<GoodsAttributesBean>>) {
                    val bean = GoodsAttributesBean()
                    bean.setName(cusTicName)
                    data.data!!.add(bean)
                    beans.clear()
                    beans.addAll(data.data!!)
                    for (i in 0 until data.data!!.size) {
                        // An empty attributesId breaks on the first pass, so nothing is
                        // preselected. An attributesId passed in is highlighted and its name
                        // set, so confirming works without a click.
                        if (!TextUtils.isEmpty(attributesId)) {
                            if (attributesId == data.data!![i].id) {
                                data.data!![i].isSelect = true
                                attributesName = data.data!![i].name
                                // Scrolls to the matched item's index in the loaded list, which is
                                // also its row in the adapter after setList below.
                                findViewById<RecyclerView>(R.id.rv_view).scrollToPosition(i)
                                break
                            }
                        } else {
                            break
                        }
                    }
                    goodsAttributeSelectionAdapter!!.setList(data.data)
                }

                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Same flow as getUnit, with the brand request: the custom row is appended last, beans is
     * refilled and any row matching attributesId is preselected.
     */
    private fun getBrand() {
        EasyHttp.post(this)
            .api(GoodsGetBrandApi())
            .request(object :
                HttpCallback<HttpData<MutableList<GoodsAttributesBean>>>(context as OnHttpListener<*>) {
                override fun onSucceed(data: HttpData<MutableList<GoodsAttributesBean>>) {
                    val bean = GoodsAttributesBean()
                    bean.setName(cusTicName)
                    data.data!!.add(bean)
                    beans.clear()
                    beans.addAll(data.data!!)

                    for (i in 0 until data.data!!.size) {
                        // As with units, an empty attributesId stops at the first pass. A match
                        // marks the item, sets its name and scrolls to it.
                        if (!TextUtils.isEmpty(attributesId)) {
                            if (attributesId == data.data!![i].id) {
                                data.data!![i].isSelect = true
                                attributesName = data.data!![i].name
                                findViewById<RecyclerView>(R.id.rv_view).scrollToPosition(i)
                                break
                            }
                        } else {
                            break
                        }
                    }

                    goodsAttributeSelectionAdapter!!.setList(data.data)
                }

                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Suppliers get no custom row. Matching uses id, but the stored display name comes from
     * supplierName.
     */
    private fun getSupplier() {
        EasyHttp.post(this)
            .api(InbentorySupplierApi())
            .request(object :
                HttpCallback<HttpData<List<GoodsAttributesBean>>>(context as OnHttpListener<*>) {
                override fun onSucceed(data: HttpData<List<GoodsAttributesBean>>) {

                    beans.clear()
                    beans.addAll(data.data!!)

                    for (i in 0 until data.data!!.size) {
                        if (!TextUtils.isEmpty(attributesId)) {
                            if (attributesId == data.data!![i].id) {
                                data.data!![i].isSelect = true
                                // The name comes from supplierName so it matches what the click
                                // handler sets for type 3.
                                attributesName = data.data!![i].supplierName
                                findViewById<RecyclerView>(R.id.rv_view).scrollToPosition(i)
                                break
                            }
                        } else {
                            break
                        }
                    }

                    goodsAttributeSelectionAdapter!!.setList(data.data)
                }

                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Builds a fresh list on each call, so the adapter never holds the filtered-out items and
     * beans stays complete.
     */
    fun search() {
        val list: MutableList<GoodsAttributesBean> =
            ArrayList()
        for (j in beans.indices) {
            // The custom entry is skipped here and re-appended at the end for units and brands
            if (beans[j].name == cusTicName) {
                continue
            }
            // indexOf("") returns 0, so an empty search keeps every item. Items with a null name
            // always pass. For type 3 the filter checks supplierName.
            val label = if (type == 3) beans[j].supplierName else beans[j].name
            if (label == null || label.indexOf(findViewById<EditText>(R.id.tv_category_search).text.toString()) != -1) {
                list.add(beans[j])
            }
        }
        // For units and brands the last bean is the custom row, so it is re-added even when the
        // text would exclude it. With beans [a, b, custom] and text "a", the result is [a,
        // custom].
        if (type == 1 || type == 2) {
            if (beans.size > 0) {
                list.add(beans[beans.size - 1])
            }
        }
        goodsAttributeSelectionAdapter!!.setList(list)
    }

    /**
     * Layout that provides the views looked up in onCreate: the list, title, search field, close,
     * reset, cancel and confirm.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_intentory_supplier
    }

    /**
     * Receives the chosen id and display name when the user confirms.
     */
    interface OnSelectCallBack {
        fun onSelect(id: String?, name: String?)
    }

}
