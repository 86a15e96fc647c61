/*
 * Binds supplier entries to the shared item_stock_shop row, showing supplierName and a blue radio
 * dot filled when isSelect() is true. The dot follows only the model flag, so callers update the
 * flag and notify the adapter. Binding exceptions are swallowed without logging.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.InbentorySupplierApi;

public class StockSupplierListAdapter extends BaseQuickAdapter<InbentorySupplierApi.Bean, BaseViewHolder> {

    public StockSupplierListAdapter() {
        super(R.layout.item_stock_shop);
    }

    @Override
    protected void convert(BaseViewHolder holder, InbentorySupplierApi.Bean item) {
        try {
            holder.setText(R.id.tvTitle, item.getSupplierName());
            if (item.isSelect()) {
                holder.setImageResource(R.id.ivCheck, R.mipmap.radio_point_blue_check);
            } else {
                holder.setImageResource(R.id.ivCheck, R.mipmap.radio_point_blue_uncheck);
            }
        } catch (Exception e) {
        }
    }
}
