/*
 * Shows a centered two-level category picker. On create it requests the classification list,
 * gathers the children of each top-level entry into classifyBean and shows them in the first list.
 * Tapping one of those records it and swaps to a second list of its children, which ends with an
 * extra entry that opens an add-category dialog. Tapping a real child completes the pair shown in
 * the title. The back icon steps from the second list to the first, and confirm hands both picks
 * to onSelectCallBack.
 */
package com.sytatec.app.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsGetClassificationApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.InventoryCategoryAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class InventoryGoodsClassifyPopupView(context: Context, private val onSelectCallBack: OnSelectCallBack) : CenterPopupView(context) {
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val llClose:LinearLayout by lazy { findViewById(R.id.ll_close) }
    private val rvViewOne: RecyclerView by lazy { findViewById(R.id.rv_view_one) }
    private val rvViewTwo: RecyclerView by lazy { findViewById(R.id.rv_view_two) }
    var goodsCategorySelectionAdapter: InventoryCategoryAdapter? = null
    var goodsCategorySelectionAdapterTwo: InventoryCategoryAdapter? = null
    private val spCancle: ShapeTextView by lazy { findViewById(R.id.sp_cancle) }
    private val spSure: ShapeTextView by lazy { findViewById(R.id.sp_sure) }
    val classifyBean = arrayListOf<GoodsGetClassificationApi.Bean>()
    /**
     * Holds at most two entries: index 0 is the chosen first-level category and index 1 the chosen
     * second-level one. Its size tells the back and confirm handlers how far the selection has
     * got.
     */
    private val selectBean = arrayListOf<GoodsGetClassificationApi.Bean>()
    override fun getImplLayoutId(): Int {
        return R.layout.popup_intentory_goods_classify
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rvViewOne.layoutManager = LinearLayoutManager(context)
        goodsCategorySelectionAdapter = InventoryCategoryAdapter()
        rvViewOne.adapter = goodsCategorySelectionAdapter
        rvViewTwo.layoutManager = LinearLayoutManager(context)
        goodsCategorySelectionAdapterTwo = InventoryCategoryAdapter()
        rvViewTwo.adapter = goodsCategorySelectionAdapterTwo
        // The request starts only after both adapters exist, since onSucceed writes into
        // goodsCategorySelectionAdapter.
        initInventoryList()

        goodsCategorySelectionAdapter?.setOnItemClickListener { adapter, _, i ->
            selectBean.clear()
            val beans = adapter.data[i] as GoodsGetClassificationApi.Bean?
            for (i in adapter.data.indices) {
                (adapter.data[i] as GoodsGetClassificationApi.Bean?)!!.isSelect = false
            }
            beans!!.isSelect = true
            goodsCategorySelectionAdapter?.notifyDataSetChanged()
            rvViewOne.visibility = View.GONE
            tvTitle.text = beans.name
            selectBean.add(beans)
            // Trailing "custom" entry that opens the add-category dialog
            val bean = GoodsGetClassificationApi.Bean()
            bean.name = "自定义"
            bean.isCustomShow = true
            bean.isSelect = false
            // The extra entry is appended only when no child already has isCustomShow, so
            // reopening the same parent does not add a second one. A parent with null children
            // gets a new list holding just that entry. Either way the parent bean's own children
            // list is changed.
            if (beans.children != null) {
                if (beans.children!!.none { it.isCustomShow }) {
                    beans.children!!.add(bean)
                }
            } else {
                val beans1 = arrayListOf<GoodsGetClassificationApi.Bean>()
                beans1.add(bean)
                beans.children = beans1
            }
            goodsCategorySelectionAdapterTwo?.setList(beans.children)
            rvViewOne.visibility = View.GONE
            rvViewTwo.visibility = View.VISIBLE
        }

        goodsCategorySelectionAdapterTwo?.setOnItemClickListener { adapter, _, i ->
            val beans = adapter.data[i] as GoodsGetClassificationApi.Bean?
            if (!beans!!.isCustomShow) {
                for (i in adapter.data.indices) {
                    (adapter.data[i] as GoodsGetClassificationApi.Bean?)!!.isSelect = false
                }
                beans.isSelect = true
                goodsCategorySelectionAdapterTwo?.notifyDataSetChanged()
                // With selectBean = [parent] the child is inserted at index 1. With [parent,
                // oldChild] it replaces oldChild, so the size stays 2.
                if (selectBean.size > 1) {
                    selectBean[1] = beans
                } else {
                    selectBean.add(1, beans)
                }
                tvTitle.text = selectBean[0].name.toString() + "-" + selectBean[1].name
            } else {
                // The dialog receives selectBean[0].id as the parent id of the category being
                // added.
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(true)
                    .asCustom(InventoryAddGoodClassifyDialog(context, "分类", 3, selectBean[0].id!!.toString(), object : InventoryAddGoodClassifyDialog.SortSelectCallBack {
                        override fun onSelect(id: Int, name: String?, level: Int, parentId: String) {
                            val bean = GoodsGetClassificationApi.Bean()
                            bean.id = id
                            bean.name = name
                            bean.parentId = parentId
                            // The new category is inserted at position 0, above the existing
                            // children, and is not selected automatically.
                            goodsCategorySelectionAdapterTwo?.addData(0, bean)
                            goodsCategorySelectionAdapterTwo?.notifyDataSetChanged()
                        }
                    })).show()
            }
        }
        addOnclick()
    }
    private fun addOnclick(){
        ivBack.onClick {
            // On the second list, back returns to the first one. On the first list it closes the
            // popup.
            if (rvViewTwo.visibility == View.VISIBLE) {
                rvViewTwo.visibility = View.GONE
                rvViewOne.visibility = View.VISIBLE
                // Removing index 1 keeps only the first-level pick, and the title falls back to
                // its name.
                if (selectBean.size > 1) {
                    selectBean.removeAt(1)
                }
                if (selectBean.size == 1) {
                    tvTitle.text = selectBean[0].name
                }
            } else {
                    dismiss()
            }
        }
        llClose.onClick{
            dismiss()
        }
        spCancle.onClick{
            dismiss()
        }
        spSure.onClick{
            // A size above 1 means both levels are picked. Otherwise a toast is shown and the
            // popup stays open.
            if (selectBean.size > 1) {
                onSelectCallBack.onSelect(selectBean)
                dismiss()
            } else {
                ToastUtils.show("请选择完整分类")
            }
        }
    }
    override fun onDismiss() {
        super.onDismiss()
        // Hides any soft keyboard still attached to this window when the popup closes.
        KeyboardUtils.hideSoftInput(this)
    }
private fun initInventoryList() {
    EasyHttp.post(this)
            .api(GoodsGetClassificationApi())
            .request(object : HttpCallback<HttpData<List<GoodsGetClassificationApi.Bean>?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                // Only the children of top-level entries are listed, so top-level entries
                // themselves never appear, and entries with null or empty children add nothing. A
                // null data payload throws at the force unwrap.
                override fun onSucceed(data: HttpData<List<GoodsGetClassificationApi.Bean>?>) {
                    for (bean in data.data!!) {
                     if (CollectionUtils.isNotEmpty(bean.children)) {
                        classifyBean.addAll(bean.children!!)
                        }
                    }
                    // classifyBean is only appended to, so it holds the result of this single
                    // request made from onCreate.
                    goodsCategorySelectionAdapter?.setList(classifyBean)
                    }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

                    override fun onEnd(call: Call) {

                }
                })



    }
    interface OnSelectCallBack {
        /**
         * Receives the same selectBean list object, ordered as first-level then second-level
         * category.
         */
        fun onSelect(categorys: MutableList<GoodsGetClassificationApi.Bean>)
    }



}
