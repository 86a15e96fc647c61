/*
 * Second-level category rows, each holding its own nested list of third-level children that can be
 * folded. Tapping a third-level entry clears select on its siblings in that nested list, marks the
 * tapped one, redraws the list and passes it to OnSelectCallBack. The fold state and the
 * second-level highlight are read from the item, and the host handles taps on llFold and
 * tvSortTwo.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi

// 多级商品分类二级列表适配器
class GoodsSecondClassifySelectionAdapter(private val onSelectCallBack: OnSelectCallBack) :
    BaseQuickAdapter<GoodsQueryTreeApi.Bean, BaseViewHolder>(R.layout.item_sort_second_classify_layout) {



    /**
     * Both views are registered so taps on the fold control and on the name reach the host's
     * child-click listener.
     */
    init {
        addChildClickViewIds(R.id.llFold)
        addChildClickViewIds(R.id.tvSortTwo)
    }

    override fun convert(helper: BaseViewHolder, item: GoodsQueryTreeApi.Bean) {
        try {
            helper.setText(R.id.tvSortTwo, item?.name)

            if (item?.select == true) {  // 选择状态
                helper.setTextColorRes(R.id.tvSortTwo, R.color.blue_1F9EFF)
            } else {
                helper.setTextColorRes(R.id.tvSortTwo, R.color.black_333333)
            }

            // Every bind builds a new layout manager and a new third-level adapter fed with
            // item.children. The nested list therefore always shows the current children, and its
            // selection lives on the child beans rather than in the adapter.
            val rvSortThree = helper.getView<RecyclerView>(R.id.rvSortThree)
            rvSortThree.layoutManager = LinearLayoutManager(context)
            val mGoodsThreeClassifySelectionAdapter = GoodsThreeClassifySelectionAdapter()
            rvSortThree.adapter = mGoodsThreeClassifySelectionAdapter
            mGoodsThreeClassifySelectionAdapter.setList(item?.children)
            // When fold is true the row shows 展开, the up icon and the nested list. When fold is
            // false or null it shows 折叠, the down icon and hides the list.
            helper.setText(R.id.tvFold, if (item?.fold == true) "展开" else "折叠")
            helper.setImageResource(
                R.id.ivFoldUp,
                if (item?.fold == true) R.mipmap.icon_back_up else R.mipmap.icon_fold_down
            )
            rvSortThree.visibility = if (item?.fold == true) View.VISIBLE else View.GONE

            // Only this row's children are cleared, so a selection made earlier under another
            // second-level row keeps its select flag.
            mGoodsThreeClassifySelectionAdapter.setOnItemClickListener { adapter, view, position ->
                if (adapter.data.size - 1 >= 0) {
                    for (i in 0 until adapter.data.size) {
                        (adapter.data[i] as GoodsQueryTreeApi.Bean).select = false
                    }
                }
                (adapter.data[position] as GoodsQueryTreeApi.Bean).select = true
                mGoodsThreeClassifySelectionAdapter.notifyDataSetChanged()
                val dataVal = mGoodsThreeClassifySelectionAdapter.data[position]
                // The host receives the tapped third-level bean after its select flag is already
                // set.
                dataVal?.let { onSelectCallBack.onSelect(it) }

            }
        }catch (e:Exception){}

    }

    /**
     * Implemented by the host to learn which third-level category was picked.
     */
    interface OnSelectCallBack {
        fun onSelect(bean: GoodsQueryTreeApi.Bean)
    }
}
