/*
 * Shows each string in the tv_tittle view of the select_dialog_item row layout. Any exception
 * thrown while setting the text is caught and discarded.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;

public class ItemSelsctAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ItemSelsctAdapter() {
        super(R.layout.select_dialog_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try{
            helper.setText(R.id.tv_tittle,item);
        }catch (Exception e){

        }

    }
}
