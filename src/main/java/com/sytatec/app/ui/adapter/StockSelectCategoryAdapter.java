/*
 * Binds category entries to item_stock_select_layout rows showing the category name. The selected
 * entry is marked only by blue title text, with gray for the rest, because both branches set the
 * same white background. Exceptions are swallowed, leaving the row as it was last bound.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsGetClassificationApi;

public class StockSelectCategoryAdapter extends BaseQuickAdapter<GoodsGetClassificationApi.Bean, BaseViewHolder> {

    public StockSelectCategoryAdapter() {
        super(R.layout.item_stock_select_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsGetClassificationApi.Bean item) {
        try {
            holder.setText(R.id.tvTitle, item.getName());
            if (item.isSelect()) {
                // The background is white in both branches, so only the text colour tells a
                // selected category from an unselected one.
                holder.setBackgroundResource(R.id.llTitle, R.color.white);
                holder.setTextColorRes(R.id.tvTitle, R.color.blue_1F9EFF);
            } else {
                holder.setBackgroundResource(R.id.llTitle, R.color.white);
                holder.setTextColorRes(R.id.tvTitle, R.color.gray_999999);
            }
        } catch (Exception e) {
        }
    }
}
