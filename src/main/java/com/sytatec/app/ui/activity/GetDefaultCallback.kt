/*
 * Handles the response of a request that returns one SpecificationBean for a goods edit screen,
 * and writes the result into that screen's state. The activity's type field picks the branch: 0
 * adds the bean and rebuilds the specification data, while 1 and 2 reload attributes and then keep
 * or drop SKUs whose belong is 2. Each branch ends by handing the resulting skuVoList to the spec
 * adapter.
 */
package com.sytatec.app.ui.activity

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.widget.tablbeview.SpecificationBean
import okhttp3.Call

/**
 * Holds the activity and reads and changes its fields directly, so the result depends on the
 * attribute and SKU state present when the response arrives.
 */
class GetDefaultCallback(private val activity: GoodsEditActivity) : HttpCallback<HttpData<SpecificationBean>>(activity) {
    override fun onSucceed(data: HttpData<SpecificationBean>) {
        when (activity.type) {
            0 -> {
                // Each successful response in this mode appends another entry, even if the list
                // already holds attributes.
                data.data?.let { activity.attributesList.add(it) }
                activity.setSpecificationData(activity.attributesList, activity.goodsData?.skuVoList)
                activity.setSpecification()
                activity.goodsSpecAdapter?.setList(activity.goodsData?.skuVoList)
            }

            1 -> {
                activity.setGoodsAttributes()
                // The fetched bean is used only to seed an empty list, so attributes loaded by
                // setGoodsAttributes take precedence.
                if (CollectionUtils.isEmpty(activity.attributesList)) {
                    data.data?.let { activity.attributesList.add(it) }
                }
                if (CollectionUtils.isEmpty(activity.goodsData?.skuVoList)) {
                    activity.setSpecificationData(activity.attributesList, activity.goodsData?.skuVoList)
                }
                activity.setSpecification()
                // Copies every SKU whose belong is not 2, so [1, 2, 3] gives [1, 3].
                val list = ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>()
                activity.goodsData?.skuVoList!!.apply {
                    for (i in indices) {
                        if (this[i]?.belong != 2) {
                            list.add(this[i]!!)
                        }
                    }
                }
                // If every SKU has belong 2, skuVoList is left as it was and the specification is
                // refreshed again.
                if (CollectionUtils.isEmpty(list)) {
                    activity.setSpecification()
                } else {
                    activity.goodsData?.skuVoList = list
                }
                activity.goodsSpecAdapter?.setList(activity.goodsData?.skuVoList)
            }

            2 -> {
                activity.setGoodsAttributes()
                if (CollectionUtils.isEmpty(activity.attributesList)) {
                    data.data?.let { activity.attributesList.add(it) }
                }
                if (CollectionUtils.isEmpty(activity.goodsData?.skuVoList)) {
                    activity.setSpecificationData(activity.attributesList, activity.goodsData?.skuVoList)
                }
                activity.setSpecification()
                // Unlike type 1, this branch removes in place, so skuVoList can end up empty.
                activity.goodsData?.skuVoList!!.apply {
                    // Walk backwards so removals don't shift the indices still to visit
                    for (i in indices.reversed()) {
                        if (this[i]?.belong == 2) {
                            this.removeAt(i)
                        }
                    }
                }
                activity.goodsSpecAdapter?.setList(activity.goodsData?.skuVoList)
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    /**
     * These empty overrides mean the base class's start and end handling does not run.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }
}
