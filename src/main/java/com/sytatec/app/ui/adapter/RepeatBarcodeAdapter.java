/*
 * Lists product warning records by showing each record's bar code in the text_pn view. Any
 * exception raised while setting the text is caught and ignored.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GoodsSaveProductWarningApi;

public class RepeatBarcodeAdapter extends BaseQuickAdapter<GoodsSaveProductWarningApi.Bean, BaseViewHolder> {
    public RepeatBarcodeAdapter() {
        super(R.layout.repeat_barcode_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSaveProductWarningApi.Bean item) {
        try{
            // An exception here is discarded, and the row keeps whatever text it had before.
            helper.setText(R.id.text_pn,item.getBarCode());
        }catch (Exception e){

        }

    }
}
