/*
 * Shows a list of video records, each as a thumbnail with rounded top corners, a subtitle and a
 * title inside a container of fixed width and height. The caller fills the list with addData and
 * empties it with clearData. onBindViewHolder reads the record at the bound position, sizes the
 * container and stores that position on the holder. A click on start_play goes to the child-click
 * listener, and any other wired click goes to the item-click listener; both receive the stored
 * position and its record. Listeners must be set before holders are created, because each holder's
 * constructor decides which views get click handlers.
 */
package com.sytatec.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.holobasic.utils.ScreenUtils;
import com.sytatec.app.R;
import com.sytatec.app.http.api.HomeXcVideoApi;
import com.sytatec.app.other.LoadImgUtils;
import com.sytatec.app.tiktok.component.PrepareView;

import java.util.ArrayList;
import java.util.List;

public class HomeBot03Case2Adapter extends RecyclerView.Adapter<HomeBot03Case2Adapter.VideoHolder> {
    /**
     * The only data source: the item count, binding and both click callbacks all index into this
     * list.
     */
    private List<HomeXcVideoApi.Bean.Record> videos=new ArrayList<>();
    private Context mContext;
    private int itemWidth;
    /**
     * Height-to-width ratio used for every item container.
     */
    private Float SCALE2 = 1.15625F;

    public void clearData(){
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing records; the change notification starts at the old size, so
     * positions already bound are not part of it.
     */
    public void addData(List<HomeXcVideoApi.Bean.Record> result){
        int oldSize=videos.size();
        videos.addAll(result);
        notifyItemRangeChanged(oldSize,videos.size());
    }

    public HomeBot03Case2Adapter(Context context){
        mContext=context;
        // Half of the screen width minus a 55 dp margin, rounded down by integer division. For
        // example, a 1080 px screen with a 165 px margin gives (1080 - 165) / 2 = 457.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(55)) / 2;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        VideoHolder videoHolder = new VideoHolder(itemView);

        return videoHolder;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        HomeXcVideoApi.Bean.Record video = videos.get(position);

        LoadImgUtils.loadImageTopRound(holder.mThumb.getContext(),video.getImges(),4,holder.mThumb);

        holder.mTitle.setText(video.getViceTitle());
        holder.mTitle2.setText(video.getTitle());

        // The cast requires the container's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException. With itemWidth 457 the height becomes round(1.15625 * 457) =
        // 528.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.mPlayerContainer.getLayoutParams();
        params.width=itemWidth;
        params.height = Math.round(SCALE2 * itemWidth);
        holder.mPlayerContainer.setLayoutParams(params);

        // onClick uses this stored position to look up the record, so it must be refreshed on
        // every bind.
        holder.mPosition = position;

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public FrameLayout mPlayerContainer;
        public PrepareView mPrepareView;
        public TextView mTitle,mTitle2;
        public ImageView mThumb;
        public int mPosition;

        public ImageView start_play;
        VideoHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.player_container);
            mTitle = itemView.findViewById(R.id.tv_title);
            mTitle2 = itemView.findViewById(R.id.tv_titl2);
            mPrepareView = itemView.findViewById(R.id.prepare_view);
            // The thumbnail and the start_play button live inside the PrepareView, not directly in
            // the item layout.
            mThumb = mPrepareView.findViewById(R.id.thumb);

            start_play = mPrepareView.findViewById(R.id.start_play);

            // The listeners are checked only once, here. A listener set after this holder exists
            // never gets these click handlers on this holder.
            if(null != mOnItemClickListener){
                mPlayerContainer.setOnClickListener(this);
                mPrepareView.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            if(null != mOnItemChildClickListener){
                start_play.setOnClickListener(this);
            }

            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // start_play is the only view routed to the child-click listener; the container,
            // PrepareView and item root all share the item-click path.
            if (v.getId() == R.id.start_play) {
                if(null != mOnItemChildClickListener){
                    mOnItemChildClickListener.onItemChildClick(mPosition,videos.get(mPosition));
                }
            } else {
                if(null != mOnItemClickListener){
                    mOnItemClickListener.onItemClick(mPosition,videos.get(mPosition));
                }
            }
        }
    }

    public interface OnItemChildClickListener {

        void onItemChildClick(int position, HomeXcVideoApi.Bean.Record video);
    }

    public interface OnItemClickListener {

        void onItemClick(int position, HomeXcVideoApi.Bean.Record video);
    }

    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
