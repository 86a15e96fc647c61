/*
 * Binds plain strings into a list, one bind_dialog_item row per string, with each string written
 * into tv_content.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;

public class BindDalogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BindDalogItemAdapter() {
        super(R.layout.bind_dialog_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Any exception while setting the text is swallowed, and the row keeps what it showed
        // before.
        try {
            holder.setText(R.id.tv_content, item);
        } catch (Exception e) {

        }

    }
}
