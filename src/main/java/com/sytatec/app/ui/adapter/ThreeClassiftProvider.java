/*
 * Binds third-level category nodes in a node-tree list, showing each node's name and a square
 * radio icon that reflects its select flag. The provider registers for item type 3 with its own
 * row layout. Click handling and payload updates do nothing here, so selection changes appear only
 * after a full rebind of the row.
 */
package com.sytatec.app.ui.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GetClassifyApi;

import java.util.List;

public class ThreeClassiftProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // The node adapter routes items whose type resolves to 3 here, so this number must differ
        // from the types of sibling providers.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_three_classify;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        // Every node routed to this provider is cast to Children_2, and any other node type fails
        // with ClassCastException.
        GetClassifyApi.Bean.BeanItem.Children.Children_2 entity = (GetClassifyApi.Bean.BeanItem.Children.Children_2) item;
        helper.setText(R.id.tv_name,entity.getName());
        if(entity.isSelect()){
            helper.setImageResource(R.id.iv_select,R.mipmap.radio_button_square_check);
        }else{
            helper.setImageResource(R.id.iv_select, R.mipmap.radio_button_square_un_check);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
            }
        }
    }

    /**
     * Sets the arrow to 0 degrees when the node is expanded and to 90 when it is collapsed. The
     * flag chooses a 200 ms decelerating animation over an immediate jump.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isExpanded) {
        GetClassifyApi.Bean.BeanItem.Children.Children_2 entity = (GetClassifyApi.Bean.BeanItem.Children.Children_2) data;
        ImageView imageView = helper.getView(R.id.last_iv);
        if (entity.isExpanded()) {
            if (isExpanded) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isExpanded) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }
        }

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
