/*
 * Lists shops by name. A shop with its deleted flag set gets a visible icon and blue text; the
 * others have the icon removed and get dark text.
 */
package com.sytatec.app.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.ShopListApi;

public class DialogRolePermissionAdapter extends BaseQuickAdapter<ShopListApi.Bean.BeanItem, BaseViewHolder> {
    /**
     * Context kept for resolving colour resources in convert.
     */
    Context mContext;

    public DialogRolePermissionAdapter(Context context) {
        super(R.layout.item_inventory_supplier);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ShopListApi.Bean.BeanItem item) {
        try {
            holder.setText(R.id.tv_title, item.getName());
            // Both branches set the icon and the colour, so a recycled row never keeps the
            // previous shop's state.
            if (item.getDeleted()) {
                holder.setVisible(R.id.iv_img, true);
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.blue_1F9EFF));
            } else {
                holder.setGone(R.id.iv_img, true);
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black_333333));
            }
        } catch (Exception e) {

        }

    }
}
