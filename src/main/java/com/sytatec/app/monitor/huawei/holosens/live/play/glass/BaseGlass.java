/*
 * Base view holder for the panes of a RecyclerView; each subclass resizes itself through
 * changeGlassSize.
 */
package com.sytatec.app.monitor.huawei.holosens.live.play.glass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.app.monitor.huawei.holosens.live.play.bean.Glass;

/**
 * 描述：所有窗格的基类
 * <p>
 */

public abstract class BaseGlass extends RecyclerView.ViewHolder {
    /**
     * 窗格是否正在试图显示
     */
    protected volatile boolean isVisibleToUser;

    public BaseGlass(View view) {
        super(view);
    }

    /**
     * The flag is volatile, so a write here is seen by other threads that read it.
     */
    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    public abstract void changeGlassSize(Glass.Size size);
}
