/*
 * Shows a bottom popup with a title and SelectBean options: single-choice when type is false,
 * multi-choice when true. The constructor copies the given items into list, which onCreate hands
 * to SelectAdapter. In single-choice mode a tap reports the item at once. In multi-choice mode
 * taps only toggle items, and the confirm button reports all selected ones. The callback must be
 * set through OnSelectCallBack before a selection is reported, because both paths call it with !!.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.SelectBean
import com.sytatec.app.ui.adapter.SelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class SelectPopupView(
    context: Context,
    type: Boolean,
    title: String,
    lists: List<SelectBean>?
) : BottomPopupView(context) {

    private var type: Boolean
    private val title: String
    private val tv_title: TextView? by lazy { findViewById(R.id.tv_title) }
    private val iv_close: ImageView? by lazy { findViewById(R.id.iv_close) }
    private val rv_view: RecyclerView? by lazy { findViewById(R.id.rv_view) }
    private val list: MutableList<SelectBean> = ArrayList()
    private var selectAdapter: SelectAdapter? = null
    private var onSelectCallBack: OnSelectCallBack? = null

    init {
        // The !! makes a null lists argument throw at construction.
        list.addAll(lists!!)
        this.title = title
        this.type = type
    }


    interface OnSelectCallBack {
        fun onChange(listBean: ArrayList<SelectBean>, position: Int)
    }

    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack?) {
        this.onSelectCallBack = onSelectCallBack
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_single_select
    }

    override fun onCreate() {
        super.onCreate()
        tv_title?.text = title
        rv_view?.layoutManager = LinearLayoutManager(context)
        rv_view?.apply {
            selectAdapter = SelectAdapter()
            adapter = selectAdapter
        }
        selectAdapter?.setList(list)
        selectAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!type) {
                for (i in 0 until adapter.data.size) {
                    (adapter.data[i] as SelectBean).isSelect = false
                }
                (adapter.data[position] as SelectBean).isSelect = true
                selectAdapter?.notifyDataSetChanged()
                dismiss()
                val list = ArrayList<SelectBean>()
                list.add(adapter.data[position] as SelectBean)
                onSelectCallBack!!.onChange(list, position)
            } else {
                (adapter.data[position] as SelectBean).isSelect =
                    !(adapter.data[position] as SelectBean).isSelect
                selectAdapter?.notifyDataSetChanged()
            }
        }
        if (type) {
            findViewById<LinearLayout>(R.id.ll_operate).visibility = View.VISIBLE
            findViewById<ShapeButton>(R.id.sb_confirm).onClick {
                val list = ArrayList<SelectBean>()
                // Collects every selected item in adapter order. With none selected, a toast is
                // shown and the popup stays open.
                for (i in 0 until selectAdapter!!.data.size) {
                    if (selectAdapter!!.data[i].isSelect) {
                        list.add(selectAdapter!!.data[i])
                    }
                }
                if (CollectionUtils.isEmpty(list)) {
                    ToastUtils.show("请选择员工权限")
                    return@onClick
                }
                dismiss()
                // The position is always 0 here, so only the list carries the result.
                onSelectCallBack!!.onChange(list,0)
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_operate).visibility = View.GONE
        }
        // Both close controls dismiss without calling the callback and leave any toggled isSelect
        // flags as they are.
        iv_close?.onClick {
            dismiss()
        }
        findViewById<ShapeButton>(R.id.sb_cancel)?.onClick {
            dismiss()
        }
    }
}
