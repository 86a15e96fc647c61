/*
 * Drives a three-level category tree. The class of each node picks view type 1, 2 or 3, and the
 * registered provider for that type binds the row.
 */
package com.sytatec.app.ui.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sytatec.app.http.api.GetClassifyApi;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ClassifyTreeAdapter extends BaseNodeAdapter {
    /**
     * Payload that FirstClassiftProvider passes when it expands or collapses a node, and checks
     * for in its partial bind.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    public ClassifyTreeAdapter() {
        super();
        addNodeProvider(new FirstClassiftProvider());
        addNodeProvider(new SecondClassiftProvider());
        addNodeProvider(new ThreeClassiftProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof GetClassifyApi.Bean.BeanItem) {
            return 1;
        }
        if (baseNode instanceof GetClassifyApi.Bean.BeanItem.Children) {
            return 2;
        }
        if (baseNode instanceof GetClassifyApi.Bean.BeanItem.Children.Children_2) {
            return 3;
        }
        return -1;
    }

}
