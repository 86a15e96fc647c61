/*
 * Shows each StateSelectBean's title in tv_title of an item_store_supplier row. Exceptions while
 * binding are swallowed.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.model.StateSelectBean;

import org.jetbrains.annotations.NotNull;

public class GoodsShopAdapter extends BaseQuickAdapter<StateSelectBean, BaseViewHolder> {

    public GoodsShopAdapter() {
        super(R.layout.item_store_supplier);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, StateSelectBean item) {
        try {
            holder.setText(R.id.tv_title, item.getTitle());
        } catch (Exception e) {

        }

    }
}
