/*
 * Lets the user review a product's specifications and choose which value combinations become SKUs,
 * then publishes that choice through the event bus. start puts the spec list and any existing
 * combinations into the intent. When no combinations arrive, initView builds them from the
 * selected values of each spec, then shows specs in a vertical list and combinations in a
 * wrapping, draggable grid. Spec changes come back through receiveEvent, which mutates specList
 * and regenerates every combination. specList and skuVoList are shared by the adapters, the event
 * handlers and setSpecificationData, so each change ends with setList on both adapters.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.GoodsSpceSelectSortAdapter
import com.sytatec.app.ui.adapter.GoodsSpecManagementAdapter
import com.sytatec.app.widget.tablbeview.SpecificationBean
import kotlinx.android.synthetic.main.activity_spec_edit.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoodsSpecSortActivity : AppActivity() {

    private var goodsSpecManagementAdapter: GoodsSpecManagementAdapter? = null
    private var goodsSpceSelectSortAdapter: GoodsSpceSelectSortAdapter? = null
    /**
     * Specifications in display order; setSpecificationData reads each one's
     * attributeSelectionList in parallel with its attributeValues.
     */
    private var specList: ArrayList<SpecificationBean>? = null
    /**
     * Combinations shown in the grid; setSpecificationData clears and refills this field directly.
     */
    private var skuVoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>? = null

    companion object {

        @Log
        fun start(
            context: Context,
            specList: ArrayList<SpecificationBean>,
            skuVoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?
        ) {
            val intent = Intent(context, GoodsSpecSortActivity::class.java)
            // A context that is not an Activity has no task to launch into, so the new-task flag
            // is needed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Each spec without selection flags gets one true flag per attribute value, so every
            // value starts selected and setSpecificationData can index the flags alongside the
            // values; the beans passed in are changed before being put in the intent.
            for ((_, bean) in specList.withIndex()) {
                if (CollectionUtils.isEmpty(bean.attributeSelectionList)) {
                    repeat(bean.attributeValues.size) {
                        bean.attributeSelectionList.add(true)
                    }
                }
            }
            intent.putExtra("specList", specList)
            intent.putExtra("skuVoList", skuVoList)
            context.startActivity(intent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        specList = intent.getSerializableExtra("specList") as ArrayList<SpecificationBean>

        skuVoList =
            intent.getSerializableExtra("skuVoList") as ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?

        if (CollectionUtils.isEmpty(skuVoList)) {
            // Generation happens only for an empty or missing list; a non-empty incoming list is
            // shown as it is.
            skuVoList = arrayListOf()
            specList?.let { setSpecificationData(it, skuVoList) }
        }

        goodsSpecManagementAdapter = GoodsSpecManagementAdapter()
        rv_spec.layoutManager = LinearLayoutManager(this)
        rv_spec.adapter = goodsSpecManagementAdapter
        goodsSpecManagementAdapter?.setList(specList)

        goodsSpceSelectSortAdapter = GoodsSpceSelectSortAdapter(skuVoList)
        rv_spec_compose.layoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP //是否换行显示
            flexDirection = FlexDirection.ROW//主轴方向
            alignItems = AlignItems.STRETCH//设置侧轴的对齐方式
        }
        rv_spec_compose.adapter = goodsSpceSelectSortAdapter
        // Dragging reorders the grid, and save later collects combinations in the adapter's
        // resulting order.
        goodsSpceSelectSortAdapter?.draggableModule?.isDragEnabled = true
    }


    override fun isRegisterEventBus() = true


    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        // Three specs is the limit, so adding another is refused; otherwise the editor opens
        // without a spec to edit.
        if (goodsSpecManagementAdapter?.data?.size!! >= 3) {
            ToastUtils.show("最多可选择三个规格")
            return
        }
        GoodsSpecEditActivity.start(this)
    }


    override fun addClick() {

        goodsSpecManagementAdapter?.setOnItemClickListener { adapter, view, position ->
            val specificBean = goodsSpecManagementAdapter?.data?.get(position)
            // Passes the tapped spec and its position to the editor.
            specificBean?.let { GoodsSpecEditActivity.start(this, it, position) }
        }

        // Toggles one combination, then keeps the select-all button consistent: unchecked as soon
        // as any item is unselected, checked only when a scan finds every item selected.
        goodsSpceSelectSortAdapter?.setOnItemClickListener { _, _, position ->
            goodsSpceSelectSortAdapter?.data?.get(position)
                ?.let { it.select = !goodsSpceSelectSortAdapter?.data?.get(position)!!.select }
            goodsSpceSelectSortAdapter?.notifyItemChanged(position)

            if (goodsSpceSelectSortAdapter?.data?.get(position)?.select == false) {
                // 条目没有全部选中自然 供全选按钮也不能选中
                rb_platform_one.isChecked = false
            } else {

                // Reached only when the tapped item became selected, so the remaining items decide
                // the button state.
                for (bean in goodsSpceSelectSortAdapter?.data!!) {
                    if (!bean.select) {
                        // 条目中有一条数据没有选中自然 供全选按钮也不能选中
                        rb_platform_one.isChecked = false
                        return@setOnItemClickListener
                    }
                }
                // 经过for 循环遍历后 发现所有条目都被选中 因此将供全选按钮也设置为选中状态
                rb_platform_one.isChecked = true
            }
        }

        // Copies the button's new checked state onto every combination, selecting or clearing all
        // at once.
        rb_platform_one.onClick {
            for (i in goodsSpceSelectSortAdapter?.data?.indices!!) {
                goodsSpceSelectSortAdapter?.data?.get(i)?.select = rb_platform_one.isChecked
            }
            goodsSpceSelectSortAdapter?.notifyDataSetChanged()
        }

        tv_save.onClick {
            val list = arrayListOf<GoodsQueryProductInfoDetailApi.Bean.SkuVo>()
            // Collects selected combinations in their current grid order.
            for (i in goodsSpceSelectSortAdapter?.data?.indices!!) {
                if (goodsSpceSelectSortAdapter?.data?.get(i)?.select == true) {
                    list.add(goodsSpceSelectSortAdapter?.data?.get(i)!!)
                }
            }
            // Saving with nothing selected is refused and the screen stays open.
            if (!CollectionUtils.isNotEmpty(list)) {
                ToastUtils.show("至少选择一个规格值")
                return@onClick
            }

            // 保存选中的规格组合
            EventBusUtil.sendEvent(
                Event(
                    1118499,
                    list,
                    specList
                )
            )

            finish()
        }
    }

    private fun getSelectData() {
    }

    /**
     * 对多个字符串数组做笛卡儿积
     */
    private fun setSpecificationData(
        list1: ArrayList<SpecificationBean>,
        poolSkuUpdateToMerchantDtoList: ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?
    ) {

        // One inner list per spec holding only its selected values, in spec order; for example
        // values [S, M, L] with flags [true, false, true] give [S, L].
        val list = arrayListOf<List<Any>>()
        for (i in list1.indices) {
            val specificBean = list1[i]
            val combination: MutableList<Any> = arrayListOf()
            for (j in specificBean.attributeValues.indices) {
                // Requires the flags list to be at least as long as attributeValues.
                if (specificBean.attributeSelectionList[j]) {
                    combination.add(specificBean.attributeValues[j])
                }
            }
            list.add(combination)
        }

        // 笛卡儿积
        val result = list.getDescartes(poolSkuUpdateToMerchantDtoList)

        // Clears the skuVoList field before refilling it; every caller passes this same field.
        skuVoList?.clear()
        for (i in result.indices) {
            val poolSkuUpdateToMerchantDtoListItem =
                GoodsQueryProductInfoDetailApi.Bean.SkuVo().apply {
                    // Each combination is stored as its Gson JSON form, an array of the chosen
                    // values.
                    attributeDesc = GsonUtils.toJson(result[i])
                }
            skuVoList?.add(poolSkuUpdateToMerchantDtoListItem)
        }
    }

    /**
     * list任意个数组的笛卡儿积
     */
    private fun <T> List<List<T>>.getDescartes(@Suppress("UNUSED_PARAMETER") list: List<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?): List<List<T>> {
        val returnList: MutableList<List<T>> = mutableListOf()
        // An empty spec list yields no combinations, and a spec with no selected values also
        // yields none, since its level adds nothing.
        if (isNotEmpty()) descartesRecursive(this, 0, returnList, mutableListOf())
        return returnList
    }

    /**
     * 递归调用
     */
    private fun <T> descartesRecursive(
        originalList: List<List<T>>, position: Int,
        returnList: MutableList<List<T>>, cacheList: MutableList<T>
    ) {
        // Builds combinations depth-first: each level appends one value to a copy of the prefix
        // and recurses until the last list, where the finished prefix is stored; [[S, M], [Red,
        // Blue]] gives [S, Red], [S, Blue], [M, Red], [M, Blue].
        val currentList = originalList[position]
        for (i in currentList.indices) {
            // The last value reuses cacheList instead of copying, since no later iteration at this
            // level reads that prefix again; earlier values need their own copy so stored results
            // do not share one list.
            val resultList = if (i == currentList.lastIndex) cacheList else cacheList.toMutableList()
            resultList.add(currentList[i])
            if (position == originalList.lastIndex) {
                returnList.add(resultList)
            } else {
                descartesRecursive(originalList, position + 1, returnList, resultList)
            }
        }
    }


    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spec_edit
    }


    /**
     * Each case rebuilds every combination from scratch, so grid selections and drag order are
     * discarded after any spec change.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {

            // 删除规格
            1118496 -> {
                // data carries the index of the spec to remove.
                specList?.removeAt(event?.data as Int)
                skuVoList?.clear()
                // With no specs left, both lists are emptied and no combinations are generated.
                if (!CollectionUtils.isNotEmpty(specList)) {
                    goodsSpecManagementAdapter?.setList(null)
                    goodsSpceSelectSortAdapter?.setList(null)
                    return
                }

                specList?.let { setSpecificationData(it, skuVoList) }
                goodsSpecManagementAdapter?.setList(specList)
                goodsSpceSelectSortAdapter?.setList(skuVoList)

            }
            // 修改规格
            1118497 -> {
                // data is the index and data2 the edited spec that replaces it.
                specList?.set(event?.data as Int, event?.data2 as SpecificationBean)
                skuVoList?.clear()
                specList?.let { setSpecificationData(it, skuVoList) }
                goodsSpecManagementAdapter?.setList(specList)
                goodsSpceSelectSortAdapter?.setList(skuVoList)
            }
            // 新增规格
            1118498 -> {
                // A new spec is appended at the end, so its values vary fastest in the regenerated
                // combinations.
                specList?.add(event?.data2 as SpecificationBean)
                skuVoList?.clear()
                specList?.let { setSpecificationData(it, skuVoList) }
                goodsSpecManagementAdapter?.setList(specList)
                goodsSpceSelectSortAdapter?.setList(skuVoList)
            }
        }
    }


}
