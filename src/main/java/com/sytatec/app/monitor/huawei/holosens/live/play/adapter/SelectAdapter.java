/*
 * Supplies text labels to an adapter view and highlights the label at the selected index, as the
 * icon adapter does but with strings. setData must run before the first getCount, which reads the
 * array's length. A selection change takes effect only on the next redraw the caller requests.
 */
package com.sytatec.app.monitor.huawei.holosens.live.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytatec.app.R;

public class SelectAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private String[] mTxtArray;
    /**
     * Starts at 0, so the first label is selected by default.
     */
    private int selectedIndex;

    class ViewHolder {
        TextView txt;
    }

    public SelectAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(String[] txtArray) {
        this.mTxtArray = txtArray;
    }

    public int getCount() {
        return mTxtArray.length;
    }

    public Object getItem(int i) {
        return mTxtArray[i];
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
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_select,
                    viewGroup, false);
            holder = new ViewHolder();
            holder.txt = (TextView) view.findViewById(R.id.tv_txt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txt.setText(mTxtArray[i]);
        // Each bind resets the selected flag, so a recycled row never keeps an old highlight; with
        // index 2 selected, only the row at position 2 is marked.
        holder.txt.setSelected(i == selectedIndex);
        return view;
    }
}
