/*
 * Shows the second level of the category tree, and each row builds its own ClassifyNewTwoAdapter
 * for the third level from the row's children. The owner sets onSelectCallBack. Whenever a row's
 * selection changes, either here or from the third level, this adapter reports the row's parentId
 * upward so the top level can recompute its own selection.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem.Children

class ClassifyNewOneAdapter : BaseQuickAdapter<Children?, BaseViewHolder>(R.layout.item_classify_one_new), OnItemChildClickListener {

    /**
     * Called with a parentId after this level's selection changes; when it is null, changes are
     * not reported upward.
     */
    var onSelectCallBack: ClassifyNewTwoAdapter.OnSelectCallBack? = null

    init {
        addChildClickViewIds(R.id.iv_flag, R.id.tv_name, R.id.iv_arrow, R.id.ll_all)
        setOnItemChildClickListener(this)
    }

    override fun convert(helper: BaseViewHolder, item: Children?) {
        try {
            helper.setText(R.id.tv_name, item?.name)
            if (item!!.isSelect) {
                helper.setImageResource(R.id.iv_flag, R.mipmap.radio_button_square_check)
            } else {
                helper.setImageResource(R.id.iv_flag, R.mipmap.radio_button_square_un_check_gray)
            }
            setArrowSpin(helper.getView(R.id.iv_arrow), item, false)
            val recyclerView = helper.getView<RecyclerView>(R.id.rv_list)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = ClassifyNewTwoAdapter()
            recyclerView.adapter = adapter
            adapter.setList(item?.children)
            adapter.setEmptyView(R.layout.no_data)
            if (item != null){
                if (item.isFold){
                    recyclerView.visibility = View.VISIBLE
                }else{
                    recyclerView.visibility = View.GONE
                }
            }

            adapter.onSelectCallBack = object : ClassifyNewTwoAdapter.OnSelectCallBack {
                // The third-level adapter reports the id of the second-level row it belongs to.
                // The matching row recomputes isSelect, and the change is passed on with that
                // row's parentId.
                override fun onChange(ids: Int?) {
                    data.forEach {
                        if (it?.id == ids){
                            // A category counts as selected when any of its children is selected
                            it?.let {
                                it.isSelect = it.children?.any { it.isSelect }!!
                            }
                            onSelectCallBack?.onChange(it!!.parentId)
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same rule as the top level: isFold true gives 0 degrees and folded gives 180. The only
     * caller passes false, so no animation runs.
     */
    private fun setArrowSpin(imageView: ImageView, data: Children?, isAnimate: Boolean) {
        if (data!!.isFold) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(DecelerateInterpolator()).rotation(180f).start()
            } else {
                imageView.rotation = 180f
            }
        }
    }

    interface OnSelectCallBack {
        fun onChange(id: Int?)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // A check-box click toggles the row and copies the new value to every child. No redraw
            // is requested here. When ClassifyNewAdapter owns this list and the parentId matches
            // one of its rows, its callback calls notifyDataSetChanged, which rebinds that row and
            // builds a fresh adapter from the updated objects.
            R.id.iv_flag -> {
                // Example: a row with two children that are both off turns on, along with both
                // children; a row with no children only shows a toast and stays unchanged.
                if (CollectionUtils.isNotEmpty(data[position]?.children)) {
                    data[position]!!.isSelect = !data[position]!!.isSelect
                    data[position]!!.children?.forEach {
                        it.isSelect  = data[position]!!.isSelect
                    }
                    onSelectCallBack?.onChange(data[position]?.parentId)
                }else{
                    ToastUtils.show("该分类下没有子分类，请先新增子分类")
                }
            }
            // Folding works like the top level: it is allowed only when there are children, and
            // the redraw reads isFold back through convert.
            R.id.tv_name, R.id.ll_all, R.id.iv_arrow -> if (CollectionUtils.isNotEmpty(data[position]?.children)) {
                data[position]!!.isFold = !data[position]!!.isFold
                notifyDataSetChanged()
            } else {
                ToastUtils.show("该分类下没有子分类，请先新增子分类")
            }
        }
    }
}
