/*
 * Shows brand-like records in two layouts and lets the screen choose, through type, which fields
 * fill them. Each record's item type picks the layout: 0 for a name-only row and 1 for a name with
 * an introduction. type then selects the fields: 2 uses the supplier fields, and 0, 1 and 3 use
 * name.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineBrandListApi

class MineBrandSettingsAdapter:BaseMultiItemQuickAdapter<MineBrandListApi.Bean.Record, BaseViewHolder>{
    var type = 0
    /**
     * Registers the delete and edit views as child click targets, so the host receives those taps
     * through the adapter's child click listener.
     */
    constructor(data: MutableList<MineBrandListApi.Bean.Record>,type:Int) : super(data) {
        addChildClickViewIds(R.id.iv_del,R.id.tv_edit)
        addItemType(0,R.layout.mine_brand_settings_item_one)
        addItemType(1,R.layout.mine_brand_settings_item)
        this.type = type
    }

    override fun convert(holder: BaseViewHolder, item: MineBrandListApi.Bean.Record) {
        when(holder.itemViewType){
            0 ->{
                // type values outside 0 to 3 bind nothing, which leaves the recycled row's
                // previous text in place.
                when(type){//品牌
                    0 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                    }
                    1 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                    }
                    2 ->{
                        holder.setText(R.id.tv_brand_name,item.supplierName)
                    }
                    3 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                    }
                    else ->{

                    }
                }
            }
            1 ->{
                when(type){
                    // For the two-line layout, types 0 and 3 take the introduction from remark and
                    // type 1 takes it from describe.
                    0 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                        holder.setText(R.id.tv_introduction,item.remark)
                    }
                    1 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                        holder.setText(R.id.tv_introduction,item.describe)
                    }
                    2 ->{
                        holder.setText(R.id.tv_brand_name,item.supplierName)
                        holder.setText(R.id.tv_introduction,item.supplierIntroduction)
                    }
                    3 ->{
                        holder.setText(R.id.tv_brand_name,item.name)
                        holder.setText(R.id.tv_introduction,item.remark)
                    }
                    else ->{

                    }
                }
            }
        }


    }
}
