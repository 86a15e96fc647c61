/*
 * Renders the second level of a classification tree inside a node-based adapter, where each row is
 * a GetClassifyApi Children node showing its name and a square checkbox. A tap on the row, or on
 * its title, expands or collapses the node with animation. A tap on the checkbox flips the node's
 * selection and copies the new state to every Children_2 entry under it. The whole adapter is then
 * refreshed so those rows redraw from their flags, because convert draws the checkbox purely from
 * isSelect.
 */
package com.sytatec.app.ui.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytatec.app.R;
import com.sytatec.app.http.api.GetClassifyApi;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SecondClassiftProvider extends BaseNodeProvider {

    public SecondClassiftProvider() {
        // Only tvTitle and ivCheck2 are registered, so taps on these two views go to onChildClick,
        // while taps elsewhere on the row go to onClick.
        addChildClickViewIds(R.id.tvTitle, R.id.ivCheck2);
    }

    @Override
    public int getItemViewType() {
        // The node adapter routes nodes to providers by this item type, so 2 must not clash with
        // the other providers registered on the same adapter.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_classify;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, BaseNode baseNode, int i) {
        // Arguments are position, animate, notify, and 110, which the adapter passes through as a
        // change payload.
        getAdapter().expandOrCollapse(i, true, true, 110);
    }

    @Override
    public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        switch (view.getId()) {
            case R.id.tvTitle:
            case R.id.ivCheck:
                // Any exception from the toggle is swallowed, so a failed expand leaves the row as
                // it was instead of crashing the tap handler.
                try {
                    getAdapter().expandOrCollapse(position, true, true, 110);
                } catch (Exception ignored) {
                }
                break;
            case R.id.ivCheck2:
                // The cast assumes only Children nodes are bound to this provider; any other node
                // type here would throw ClassCastException.
                GetClassifyApi.Bean.BeanItem.Children item = (GetClassifyApi.Bean.BeanItem.Children) data;
                item.setSelect(!item.isSelect());
                if (item.isSelect()) {
                    // Selecting cascades down, so a node with three Children_2 entries ends with
                    // all three selected; unselecting below clears them all the same way.
                    for (GetClassifyApi.Bean.BeanItem.Children.Children_2 children_2 : item.getChildren()) {
                        children_2.setSelect(true);
                    }
                    LogUtils.e(getAdapter().findParentNode(position));
                    // The tapped holder's icon is set at once, and the notify below then rebinds
                    // every row, children included, from the model flags.
                    helper.setImageResource(R.id.ivCheck2, R.mipmap.radio_button_square_check);
                    getAdapter().notifyDataSetChanged();
                } else {
                    for (GetClassifyApi.Bean.BeanItem.Children.Children_2 children_2 : item.getChildren()) {
                        children_2.setSelect(false);
                    }
                    helper.setImageResource(R.id.ivCheck2, R.mipmap.radio_button_square_un_check);
                }
                getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        // The checkbox image is derived only from entity.isSelect(), so a recycled holder never
        // keeps the previous node's icon.
        GetClassifyApi.Bean.BeanItem.Children entity = (GetClassifyApi.Bean.BeanItem.Children) item;
        helper.setText(R.id.tvTitle, entity.getName());
        if (entity.isSelect()) {
            helper.setImageResource(R.id.ivCheck2, R.mipmap.radio_button_square_check);
        } else {
            helper.setImageResource(R.id.ivCheck2, R.mipmap.radio_button_square_un_check);
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int type = (int) payload;
            }
        }
    }

    private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
        GetClassifyApi.Bean.BeanItem.Children entity = (GetClassifyApi.Bean.BeanItem.Children) data;

        ImageView imageView = holder.getView(R.id.ivCheck);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0F);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90F);
            }
        }
    }

}
