/*
 * Binds third-level category nodes (view type 3) by showing only the node's name. There is no
 * arrow and no click handling.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.MineGetCategoriesApi;

//我的页面---------》二级分类
public class MineClassifcationSettingSecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_second_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Nodes of this type must be MineGetCategoriesApi.BeanItem, or the cast throws.
        MineGetCategoriesApi.BeanItem entity = (MineGetCategoriesApi.BeanItem) data;

        helper.setText(R.id.tv_tittle,entity.getName());
    }
}
