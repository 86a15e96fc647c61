/*
 * Feeds icon drawables into an adapter view, one item per resource id, and marks one position as
 * selected. Call setData before the adapter is attached, because getCount reads the array's
 * length. setSelected only records the index, so the caller must trigger a refresh for the
 * highlight to move.
 */
package com.sytatec.app.monitor.huawei.holosens.live.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytatec.app.R;

public class MultiScreenAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private int[] mIconResIdArray;
    /**
     * Defaults to 0, so the first icon shows as selected until setSelected is called.
     */
    private int selectedIndex;

    class ViewHolder {
        ImageView icon;
    }

    public MultiScreenAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(int[] iconResIdArray) {
        this.mIconResIdArray = iconResIdArray;
    }

    public int getCount() {
        return mIconResIdArray.length;
    }

    public Object getItem(int i) {
        return mIconResIdArray[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (view == null) {
            view = inflater.inflate(R.layout.item_multi_screen,
                    viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_multi_screen);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.icon.setImageResource(mIconResIdArray[i]);
        holder.icon.setSelected(selectedIndex == i);
        return view;
    }
}
