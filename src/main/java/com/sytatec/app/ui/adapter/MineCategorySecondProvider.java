/*
 * Binds second-level category nodes (view type 2) with the same arrow logic as the first level.
 * The arrow sits at 0° when expanded and 90° when collapsed, a click toggles the node through
 * expandOrCollapse with payload 110, and the payload convert animates the arrow to match over 200
 * ms.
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
import com.sytatec.app.http.api.MineGetCategoriesApi;

import java.util.List;

//我的页面---------》二级分类
class MineCategorySecondProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must differ from the view types of the other providers used in the same tree, which here
        // use 1 and 3.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_classification_second_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // Nodes of this type must be MineGetCategoriesApi.BeanItem; the cast throws otherwise.
        MineGetCategoriesApi.BeanItem entity = (MineGetCategoriesApi.BeanItem) data;

        helper.setText(R.id.tv_tittle,entity.getName());
        helper.setImageResource(R.id.iv_arrow,R.mipmap.icon_mine_enter);
        setArrowSpin(helper, entity, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        // Ignores every payload except the Integer 110 sent by onClick.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, data, true);
            }
        }
    }

    /**
     * 使用动画变化箭头
     *
     * @param helper        helper
     * @param data          二级数据
     * @param isAnimate     是否使用动画
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        MineGetCategoriesApi.BeanItem entity = (MineGetCategoriesApi.BeanItem) data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        // The arrow angle is taken from the node's expanded flag after the toggle, so it always
        // shows the current state.
        if ( entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(90f).start();
            } else {
                imageView.setRotation(90f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // 更新二级折叠/展开，增量刷新
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
