/*
 * Lists short videos in a RecyclerView and puts a native ad row at every fifth position after the
 * first. getItemViewType chooses the row kind from the position alone, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder either loads the player, thumbnail, avatar and
 * name from the VideoItem at that position or starts a native ad load for an ad row. Tapping a
 * row's create button stops that row's player before the listener is called.
 */
package com.pelberel.shortvideo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.cn.jzvd.JZVideoPlayerStandard;
import com.pelberel.shortvideo.models.vidInfo.VideoItem;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.listeners.OnStatusActionListener;

import com.bumptech.glide.Glide;

import cn.jzvd.JZVideoPlayer;

import java.util.List;

public class VideoListStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoItem> videos;
    private OnStatusActionListener listener;
    /**
     * TYPE_AD and TYPE_VIDEO are the only two values getItemViewType returns, and
     * onCreateViewHolder branches on them.
     */
    private int TYPE_AD = 0;
    private int TYPE_VIDEO = 1;

    public VideoListStatusAdapter(Context context, List<VideoItem> videos, OnStatusActionListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any viewType other than TYPE_AD gets a video row.
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_small, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
            return new MyViewHolder(this, view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        // Ad positions skip this branch; the list holds null at such an index.
        if (getItemViewType(position) == TYPE_VIDEO) {
            MyViewHolder holder = ((MyViewHolder) viewHolder);
            // If any step here throws, the exception is printed and the row keeps whatever a
            // recycled holder showed for its earlier position.
            try {
                VideoItem data = videos.get(position);
                holder.videoPlayer.setUp(data.videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "tiktok video");

                Glide.with(context)
                        .load(data.bannerUrl)
                        .into(holder.videoPlayer.thumbImageView);

                Glide.with(context)
                        .load(data.profileImageUrl)
                        .into(holder.imgProfile);
                holder.txtName.setText(data.nickname);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The button listener is set outside the try, so it works even when loading failed. It
            // pauses and releases this row's player before the listener acts, so the video stops
            // first.
            holder.createVideo.setOnClickListener(v -> {
                holder.videoPlayer.onStatePause();
                holder.videoPlayer.release();
                listener.onStatusAction();
            });
        } else if (getItemViewType(position) == TYPE_AD) {
            // A new AdLoader is built on every bind, so scrolling back to an ad row requests
            // another ad.
            AdLoader.Builder builder = new AdLoader.Builder(context, AppConstants.ads_native_id);
            // The callback writes into the captured holder, which may have been rebound to another
            // ad position by the time the ad arrives.
            builder.forUnifiedNativeAd(unifiedNativeAd -> {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                ((AdViewHolder) viewHolder).templateView.setStyles(styles);
                ((AdViewHolder) viewHolder).templateView.setNativeAd(unifiedNativeAd);
            });
            // Load failures are ignored, so the template keeps whatever it showed before.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public int getItemCount() {
        // The fragment puts a null entry at every fifth position, so the count includes the ad
        // rows and no video falls on an ad position. With 12 videos there are 14 rows, and
        // positions 5 and 10 are ads.
        return videos.size();
    }

    // Every fifth position (except the first) shows a native ad.
    @Override
    public int getItemViewType(int position) {

        // For example, positions 0 and 7 are videos, while 5 and 10 are ads.
        if (position != 0 && position % 5 == 0) {
            return TYPE_AD;
        }
        return TYPE_VIDEO;
    }

    /**
     * Looks up its template view directly with findViewById rather than through ButterKnife.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.create_video)
        FloatingActionButton createVideo;
        @BindView(R.id.videoPlayer)
        JZVideoPlayerStandard videoPlayer;
        @BindView(R.id.imgProfile)
        RoundedImageView imgProfile;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_duration)
        TextView txtDuration;

        public MyViewHolder(VideoListStatusAdapter adapter, View itemView, int viewType) {
            super(itemView);

            // Fills the five @BindView fields through the generated MyViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
