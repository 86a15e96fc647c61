/*
 * Shows a list of strings that appears endless by reporting Integer.MAX_VALUE items and mapping
 * each adapter position back onto the data with a modulo. Clicks report the raw adapter position,
 * not the data index.
 */
package com.sytatec.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.app.R;

import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ViewHolder> {

    private Context context;
    private List<String> mDataList;
    private OnItemClickListener onItemClickListener;

    /**
     * The list must not be empty: binding divides by its size, and a size of 0 makes the modulo
     * throw ArithmeticException.
     */
    public  ScreenAdapter(Context context, List<String> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screen, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener without a null check, so it must be set before the first
                // click. The position passed is the raw adapter position; callers must take it
                // modulo the list size to find the string.
                onItemClickListener.onItemClick(vh.getPosition());
            }
        });
        return vh;
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the list repeats endlessly, so map the adapter position onto the data
        int dataPosition = position % mDataList.size();
        // With three strings, position 7 gives 7 % 3 = 1, so the second string is shown.
        holder.tv_txt.setText(mDataList.get(dataPosition));
        // The tag holds the raw adapter position, not the data index.
        holder.itemView.setTag(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_txt;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_txt = (TextView) itemView.findViewById(R.id.tv_txt);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
