/*
 * Binds and handles the top level of the category tree. Each row shows a name, a square select box
 * and an arrow whose rotation follows the node's expanded state. Tapping the title or the arrow
 * expands or collapses the node with a payload, so the payload convert only animates the arrow.
 * Tapping the box toggles the node and all its direct children, then redraws the list.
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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FirstClassiftProvider extends BaseNodeProvider {

    public FirstClassiftProvider() {
        // Registering these ids is what routes their taps to onChildClick.
        addChildClickViewIds(R.id.tv_title, R.id.iv_img, R.id.iv_select);
    }

    @Override
    public int getItemViewType() {
        // Must equal the type ClassifyTreeAdapter returns for BeanItem nodes.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_classify;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        GetClassifyApi.Bean.BeanItem data = (GetClassifyApi.Bean.BeanItem) baseNode;
        holder.setText(R.id.tv_title, data.getName());
        if (data.isSelect()) {
            holder.setImageResource(R.id.iv_select, R.mipmap.radio_button_square_check);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.radio_button_square_un_check);
        }
        // Full binds set the arrow without animation, so a reused row shows the right angle at
        // once.
        setArrowSpin(holder, baseNode, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NotNull List<?> payloads) {
        // Payloads other than EXPAND_COLLAPSE_PAYLOAD are ignored, so a partial bind with any
        // other value leaves the row unchanged.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == ClassifyTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true);
            }
        }
    }

    /**
     * 按展开状态旋转箭头，isAnimate 为 true 时使用动画
     */
    private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
        GetClassifyApi.Bean.BeanItem entity = (GetClassifyApi.Bean.BeanItem) data;
        ImageView imageView = holder.getView(R.id.iv_img);
        // Expanded maps to 0 degrees and collapsed to 180. The animated path turns to the same
        // angles over 200 ms.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, BaseNode data, int position) {

    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder holder,
                             @NotNull View view,
                             BaseNode data,
                             int position) {
        switch (view.getId()) {
            case R.id.iv_img:
            case R.id.tv_title:
                try {
                    // Asks for animation and notification with EXPAND_COLLAPSE_PAYLOAD, so the
                    // rebind goes to the payload convert above. Exceptions are dropped.
                    getAdapter().expandOrCollapse(position, true, true, ClassifyTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
                } catch (Exception e) {

                }
                break;
            case R.id.iv_select:
                GetClassifyApi.Bean.BeanItem beanItem = (GetClassifyApi.Bean.BeanItem) data;
                // The parent's new value is copied to each direct child: ticking a parent with
                // three children ticks all three. Grandchildren are not touched here.
                beanItem.setSelect(!beanItem.isSelect());
                if (beanItem.isSelect()) {
                    for (GetClassifyApi.Bean.BeanItem.Children children : beanItem.getChildren()) {
                        children.setSelect(true);
                    }
                    holder.setImageResource(R.id.iv_select, R.mipmap.radio_button_square_check);
                } else {
                    for (GetClassifyApi.Bean.BeanItem.Children children : beanItem.getChildren()) {
                        children.setSelect(false);
                    }
                    holder.setImageResource(R.id.iv_select, R.mipmap.radio_button_square_un_check);
                }
                // Full refresh, so the child rows rebind and show their new selection state.
                getAdapter().notifyDataSetChanged();
                break;
        }
    }
}
