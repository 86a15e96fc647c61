/*
 * Shows shopping-cart rows grouped by supplier, and each row holds a nested CarOneAdapter list of
 * that supplier's goods. Binding works out the supplier checkbox state and whether the
 * clear-invalid button shows. It uses the supplier's enabled flag and each spu's shelves and
 * deleted flags, and writes selected back into the item. A checkbox click passes the selection
 * down into valid spus and skus and posts an event. The nested adapter calls back up so the
 * supplier selection follows its goods, and each such change redraws all rows with
 * notifyItemRangeChanged.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.SupplierDetailActivity
import com.sytatec.app.ui.fragment.CarFragment

class CarAdapter(private val carFragment: CarFragment) :
    BaseQuickAdapter<CarListApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_car, null)
    , OnItemChildClickListener {

    /**
     * Scratch flag shared by all rows; it is reset at the start of each bind, so it only has
     * meaning within one convert call.
     */
    private var isShopClear: Boolean = false

    init {
        addChildClickViewIds(R.id.rb_platform,R.id.tv_platform,R.id.tv_clear)
        setOnItemChildClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: CarListApi.Bean.BeanItem) {
        try {
            holder.setText(
                R.id.tv_platform,
                item?.supplierName
            )

            // selected must be non-null here; otherwise the !! throws and the rest of the bind
            // ends in the catch below.
            if ((item?.selected)!!) {
                holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
            } else {

                holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
            }

            /**
             * 清除失效行为
             */
            isShopClear = false
            // A supplier whose enabled is "1" is treated as unavailable, so its whole row can be
            // cleared. Otherwise one spu that is off shelf (shelves "0") or deleted (deleted "1")
            // is enough to show the clear button.
            if (item.enabled == "1"){
                isShopClear = true
            }else{
                item.spus.forEach { spu ->
                    if (spu.spu.shelves == "0" || spu.spu.deleted == "1") {
                        isShopClear = true
                    }
                }
            }
            if (isShopClear) {
                holder.setVisible(R.id.tv_clear,true)
            } else {
                holder.setGone(R.id.tv_clear,true)
            }


            // A new nested adapter is built on every bind, so a recycled view gets a list and
            // callback for the current item.
            val rvShopGoods: RecyclerView = holder.getView(R.id.rv_car) as RecyclerView
            rvShopGoods.layoutManager = LinearLayoutManager(context)
            val carOneAdapter = CarOneAdapter(carFragment)
            rvShopGoods.adapter = carOneAdapter
            carOneAdapter.setSupplierState(item.enabled)
            carOneAdapter.setList(item?.spus)
            // When goods inside a supplier change selection, the supplier with a matching
            // supplierId becomes selected if any of its spus is selected. For example, 3 spus with
            // one selected gives true, and none selected gives false. All rows are then redrawn,
            // and the loop stops at the first match.
            carOneAdapter.onSelectCallBack = object : CarTwoAdapter.OnSelectCallBack {
                override fun onChange(ids: String?) {
                    for (bean in data) {
                        if (bean?.supplierId == ids) {
                            //刷新加入车
                            bean?.selected = bean?.spus?.any { it.spu.selected }!!
                            notifyItemRangeChanged(0, data.size)
                            break;
                        }
                    }
                }
            }


            /**
             * 控制商品失效，店铺失效后的选中状态
             */
            val rbSpu: ImageView = holder.getView(R.id.rb_platform)
            val tvSpu: TextView = holder.getView(R.id.tv_platform)
            // This block overrides the icon set above. An unavailable supplier is dimmed, its
            // checkbox is disabled with the greyed icon, and its selected is forced to false.
            if (item.enabled == "1"){
                //店铺失效
                rbSpu.setAlpha(0.5f)
                tvSpu.setAlpha(0.5f)
                holder.setEnabled(R.id.rb_platform,false)
                holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                //设置为未选中状态
                item.selected = false
            }else{
                //店铺可用
                tvSpu.setAlpha(1f)
                // The supplier checkbox is usable if at least one spu is on shelf and not deleted.
                // For example, undeleted spus with shelves "0" and "1" enable it through the
                // second one.
                var spuIsValid = false
                item.spus.forEach { spu ->
                    if (spu.spu.shelves!="0"&&spu.spu.deleted!="1"){
                        spuIsValid = true
                    }
                }
                if (spuIsValid){
                    rbSpu.setAlpha(1f)
                    holder.setEnabled(R.id.rb_platform, true)
                    if ((item?.selected)!!) {
                        holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_check)
                    } else {

                        holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_un_check)
                    }
                }else{
                    // With no valid spu, the supplier is handled like an unavailable one, except
                    // that its name keeps full opacity.
                    rbSpu.setAlpha(0.5f)
                    holder.setEnabled(R.id.rb_platform, false)
                    holder.setImageResource(R.id.rb_platform, R.mipmap.car_radio_unno_check)
                    //设置为未选中状态
                    item.selected = false
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the three child views registered in init; position indexes data directly.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // Toggling the supplier flips selected and copies the new value into each spu that is
            // on shelf and not deleted. It also copies it into that spu's sku when the sku is
            // valid too, and invalid goods keep their old state. Example: clicking a selected
            // supplier with spu A valid and spu B deleted leaves A unselected and B unchanged.
            R.id.rb_platform -> {
                //全部选中或者全部不选中
                data[position]?.selected = !data[position]?.selected!!
                data[position]?.spus?.forEach { spu ->
                    if (spu.spu.shelves!="0" && spu.spu.deleted!="1"){
                        spu.spu.selected = data[position]?.selected!!
                        if (spu.sku?.shelves!="0" && spu.sku?.deleted!="1"){
                            spu.sku?.selected = data[position]?.selected!!
                        }
                    }
                }
                notifyItemRangeChanged(0, data.size)
                // Posts event 1118531 with an empty string payload once all selection flags are
                // written.
                EventBusUtil.sendEvent(Event(1118531, ""))
            }
            R.id.tv_platform ->{
                //进入店铺
                if (data[position]?.enabled != "1"){
                    SupplierDetailActivity.start(context,data[position]?.supplierId)
                }
            }
            R.id.tv_clear -> {
                //清除失效
                val carIds: ArrayList<String?> = arrayListOf()
                if (data[position]?.enabled == "1"){
                    //店铺失效全部失效
                    data[position]?.spus?.forEach { spu ->
                    }
                }else{
                    //失效商品
                    data[position]?.spus?.forEach { spu ->
                        if (spu.spu.shelves == "0" || spu.spu.deleted == "1"){
                        }
                    }
                }
                //清除失效商品
                EventBusUtil.sendEvent(Event(1118535,carIds))
            }
        }
    }
}
