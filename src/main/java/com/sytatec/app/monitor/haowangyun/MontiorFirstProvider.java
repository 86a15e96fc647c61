/*
 * Renders first-level category rows as a name plus an arrow showing expand state. A click toggles
 * the node with payload 110, which makes the payload overload animate the arrow, while a full bind
 * sets the angle instantly.
 */
package com.sytatec.app.monitor.haowangyun;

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

class MontiorFirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 2 keeps these rows apart from the second-level rows, which use 3.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.montior_first_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        helper.setText(R.id.tv_position, ((MineGetCategoriesApi.BeanItem) data).getName());
        helper.setImageResource(R.id.iv_arrow, R.mipmap.img_gray_arrow_down);
        // A full bind sets the angle without animation, so recycled rows show the right state at
        // once.
        setArrowSpin(helper, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            // Only payload 110, the value passed in onClick, animates the arrow; other payloads
            // leave the row as it is.
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, data, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        MineGetCategoriesApi.BeanItem beanItem = (MineGetCategoriesApi.BeanItem) data;
        ImageView imageView = helper.getView(R.id.iv_arrow);
        //展开时箭头不旋转，收起时箭头旋转90度
        if (beanItem.isExpanded()) {
            if (isAnimate) {
                // Animates over 200 ms from the current angle with a decelerating curve; the
                // collapsed branch uses the same animation toward 90°.
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                        .rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                        .rotation(90f).start();
            } else {
                imageView.setRotation(90f);
            }
        }
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // Toggles the node at this position with animation and notification, passing 110 as the
        // payload that the payload overload of convert checks for.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }
}
