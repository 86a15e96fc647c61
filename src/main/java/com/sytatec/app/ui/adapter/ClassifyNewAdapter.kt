/*
 * Shows the top level of a three-level category tree, and each row holds its own nested list of
 * second-level entries built with ClassifyNewOneAdapter. Fold and selection state live on the
 * shared model objects, not in the adapters, so every rebind rebuilds the nested adapter from the
 * item's children and restores the look from those flags. Clicking a row's check box pushes the
 * new value down to the second and third levels. Changes made lower down come back through
 * onSelectCallBack, which recomputes the parent's isSelect and calls notifyDataSetChanged to
 * redraw.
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
import com.sytatec.app.http.api.GetClassifyApi
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem

class ClassifyNewAdapter : BaseQuickAdapter<GetClassifyApi.Bean.BeanItem?, BaseViewHolder>(R.layout.item_classify_new), OnItemChildClickListener {

    init {
        // Only clicks on these four views reach onItemChildClick, and the adapter acts as its own
        // listener.
        addChildClickViewIds(R.id.iv_flag, R.id.tv_name, R.id.iv_arrow, R.id.ll_all)
        setOnItemChildClickListener(this)
    }



    override fun convert(helper: BaseViewHolder, item: BeanItem?) {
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
            val adapter = ClassifyNewOneAdapter()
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
                // ids is the id of the top-level item whose child changed; the first matching row
                // is updated and the loop stops there.
                override fun onChange(ids: Int?) {
                    data.forEach {
                        if (it?.id == ids){
                            // A category counts as selected when any of its children is selected
                            it?.let {
                                it.isSelect = it.children?.any { it.isSelect }!!
                            }
                            notifyDataSetChanged()

                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * isFold true means expanded, so the arrow sits at 0 degrees and the nested list is shown;
     * folded gives 180 degrees. The only call here passes false, so the arrow snaps into place
     * without the 200 ms animation.
     */
    private fun setArrowSpin(imageView: ImageView, data: BeanItem?, isAnimate: Boolean) {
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

    /**
     * Records whether the last check-box click found at least one child with its own children; it
     * is reset at the start of every click.
     */
    var flag = false

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        flag = false
        when (view.id) {
            R.id.iv_flag -> {
                // Worked case: a top item has two children, A with three sub-children and B with
                // none. Clicking turns the item on, sets A and its three entries on, shows one
                // toast for B, and sets flag to true so the item stays on. If neither child had
                // sub-children, each child would show a toast and the toggle would be undone
                // below.
                if (CollectionUtils.isNotEmpty(data[position]?.children)) {
                    data[position]!!.isSelect = !data[position]!!.isSelect
                    data[position]!!.children?.forEach {
                        if (CollectionUtils.isNotEmpty(it!!.children)) {
                            it.isSelect = data[position]!!.isSelect
                            it.children!!.forEach {
                                it.isSelect  = data[position]!!.isSelect
                            }
                            flag = true
                        }else{
                            if (data[position]!!.isSelect){
                                ToastUtils.show("该分类下部分分类缺少子分类,请新增子分类")
                            }
                        }
                    }
                    if (!flag){
                        data[position]!!.isSelect  = !data[position]!!.isSelect
                    }
                }else{
                    ToastUtils.show("该分类下所有分类都没有子分类,请先新增子分类")
                }
                notifyDataSetChanged()
            }
            // Fold toggling is only allowed when there are children; notifyDataSetChanged rebinds
            // the row, and convert then sets the list visibility and arrow from isFold.
            R.id.tv_name, R.id.ll_all, R.id.iv_arrow -> if (CollectionUtils.isNotEmpty(data[position]?.children)) {
                data[position]!!.isFold = !data[position]!!.isFold
                notifyDataSetChanged()
            } else {
                ToastUtils.show("该分类下所有分类都没有子分类,请先新增子分类")
            }
        }
    }
}
