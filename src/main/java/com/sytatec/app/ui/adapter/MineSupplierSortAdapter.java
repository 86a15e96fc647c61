/*
 * Shows supplier records by supplier name in a list that can be reordered by dragging.
 * Implementing DraggableModule makes the library's base adapter call addDraggableModule and use
 * the returned module to handle drag-and-drop.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.MineBrandListApi;

import java.util.List;

//供货商排序
public class MineSupplierSortAdapter extends BaseQuickAdapter<MineBrandListApi.Bean.Record, BaseViewHolder>
        implements DraggableModule {

    public MineSupplierSortAdapter(List<MineBrandListApi.Bean.Record> data) {
        // The given list becomes the adapter's data, and drag moves reorder its records.
        super(R.layout.mine_supplier_sort_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBrandListApi.Bean.Record item) {
        helper.setText(R.id.tv_tittle,item.getSupplierName());
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the drag module for this adapter when the base adapter asks for it.
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
