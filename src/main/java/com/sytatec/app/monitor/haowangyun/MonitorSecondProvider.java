/*
 * Renders second-level category rows in a node tree list, binding each node's name into the row
 * text.
 */
package com.sytatec.app.monitor.haowangyun;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.MineGetCategoriesApi;

public class MonitorSecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.montior_second_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // The cast assumes every node routed to view type 3 is a MineGetCategoriesApi.BeanItem;
        // any other node throws ClassCastException.
        helper.setText(R.id.tv_position, ((MineGetCategoriesApi.BeanItem) data).getName());
    }

}
