/*
 * Binds client entries to the shared item_stock_shop row, showing the name and a blue radio dot
 * filled when isSelect() is true. The dot follows only the model flag, so toggling a selection
 * means updating the flag and then notifying the adapter. Binding exceptions are swallowed
 * silently.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentoryClientApi;

public class StockClientListAdapter extends BaseQuickAdapter<InbentoryClientApi.Bean, BaseViewHolder> {

    public StockClientListAdapter() {
        super(R.layout.item_stock_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, InbentoryClientApi.Bean item) {
        try {
            holder.setText(R.id.tvTitle, item.getName());
            if (item.isSelect()) {
                holder.setImageResource(R.id.ivCheck, R.mipmap.radio_point_blue_check);
            } else {
                holder.setImageResource(R.id.ivCheck, R.mipmap.radio_point_blue_uncheck);
            }
        } catch (Exception e) {
        }
    }
}
