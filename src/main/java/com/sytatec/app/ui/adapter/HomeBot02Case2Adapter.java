/*
 * Feeds a two-column grid of video cards. Each record's image and two titles are bound by
 * position, along with a player container of fixed ratio. Taps are passed to two optional
 * listeners together with the position and the record. Data only grows through addData or is
 * emptied by clearData. The listeners must be set before holders are created, because each holder
 * decides in its constructor which views get click handlers.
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

public class HomeBot02Case2Adapter extends RecyclerView.Adapter<HomeBot02Case2Adapter.VideoHolder> {
    /**
     * Backing list owned by the adapter. Positions given to the callbacks index into it.
     */
    private List<HomeXcVideoApi.Bean.Record> videos = new ArrayList<>();
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Card width in pixels, fixed once at construction from the screen width.
     */
    private int itemWidth;
    /**
     * Height-to-width ratio of the player container.
     */
    private Float SCALE2 = 1.15625F;


    public HomeBot02Case2Adapter(Context context) {
        this.mContext = context;
        // Screen width minus 55 dp, halved. A 1080 px screen where 55 dp is 165 px gives (1080 -
        // 165) / 2 = 457 with integer division.
        itemWidth = (ScreenUtils.getScreenWidth(this.mContext) - ScreenUtils.dip2px(55)) / 2;
    }

    public void clearData() {
        videos.clear();
        notifyDataSetChanged();
    }

    public void addData(List<HomeXcVideoApi.Bean.Record> datas) {
        // New items start at the old size, so rows already bound keep their positions.
        int start = this.videos.size();
        this.videos.addAll(datas);
        notifyItemRangeChanged(start, videos.size());
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoHolder(itemView);
    }


    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        HomeXcVideoApi.Bean.Record video = videos.get(position);
        LoadImgUtils.loadImageTopRound(holder.mThumb.getContext(),video.getImges(),4,holder.mThumb);
        holder.mTitle.setText(video.getViceTitle());
        holder.mTitle2.setText(video.getTitle());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mPlayerContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height follows width: 457 × 1.15625 = 528.40625, which rounds to 528.
        layoutParams.height = Math.round(itemWidth * SCALE2);
        holder.mPlayerContainer.setLayoutParams(layoutParams);
        // Saved so a click can find this holder's record. It only changes when the holder is
        // rebound.
        holder.mPosition = position;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout mPlayerContainer;
        public TextView mTitle;
        public TextView mTitle2;
        public PrepareView mPrepareView;
        public ImageView mThumb;
        public ImageView start_play;

        public int mPosition;

        VideoHolder(View itemView) {
            super(itemView);
            mPlayerContainer = (FrameLayout) itemView.findViewById(R.id.player_container);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTitle2 = (TextView) itemView.findViewById(R.id.tv_titl2);
            mPrepareView = (PrepareView) itemView.findViewById(R.id.prepare_view);
            mThumb = (ImageView) mPrepareView.findViewById(R.id.thumb);
            start_play = (ImageView) mPrepareView.findViewById(R.id.start_play);
            // Checked once here, so a listener set after this holder exists puts no handlers on
            // it.
            if (mOnItemClickListener != null) {
                mPlayerContainer.setOnClickListener(this);
                mPrepareView.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }
            if (mOnItemChildClickListener != null) {
                start_play.setOnClickListener(this);
            }
            // Lets code that holds the item view get back to its holder.
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on start_play go to the child listener; every other registered view goes to the
            // item listener.
            if (v.getId() == R.id.start_play) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(mPosition, videos.get(mPosition));
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mPosition, videos.get(mPosition));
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
}
