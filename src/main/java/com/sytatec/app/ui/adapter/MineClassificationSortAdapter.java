/*
 * Shows categories by name in a list that can be reordered by dragging. Implementing
 * DraggableModule makes the library's base adapter call addDraggableModule and keep the returned
 * module, which provides the drag-and-drop behavior.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.MineGetCategoriesApi;

import java.util.List;

//分类排序
public class MineClassificationSortAdapter extends BaseQuickAdapter<MineGetCategoriesApi.BeanItem, BaseViewHolder>
        implements DraggableModule {

    public MineClassificationSortAdapter(List<MineGetCategoriesApi.BeanItem> data) {
        // The list passed in becomes the adapter's data, so dragging reorders the records in it.
        super(R.layout.mine_classification_sort_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineGetCategoriesApi.BeanItem item) {
        helper.setText(R.id.tv_tittle,item.getName());
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Creates the drag module bound to this adapter; the base adapter calls this itself, so
        // callers should not need to.
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
