/*
 * Shows album folders in a RecyclerView, each with a cover thumbnail, a name and an image count,
 * and mixes native ad cells into the list. getItemViewType decides for each position whether a row
 * is a folder or an ad. onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder either fills a folder row from the list entry at the same position or starts a
 * native ad load that fills the ad holder when the ad arrives. Taps on folder rows are passed to
 * the DirectoryClickListener with the bound position.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.listener.DirectoryClickListener;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.album.FolderItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<FolderItem> folders = new ArrayList<>();
    private Context context;
    private DirectoryClickListener listener;
    /**
     * Row type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    private int adViewType = 0;
    private int itemViewType = 1;

    public FolderAdapter(Context context, List<FolderItem> folders, DirectoryClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }


    // Every fifth position after the first shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first because 0 % 5 is 0 and it would otherwise become an ad; for
        // example, positions 0 to 4 are folders and positions 5 and 10 are ads.
        if (position == 0) {
            return itemViewType;
        } else if (position % 5 == 0) {
            return adViewType;
        } else {
            return itemViewType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == adViewType) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.ppppp, parent, false);
            return new AdViewHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.hrnmrmms, parent, false);
            return new Holder(itemLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The row type is recomputed from the position rather than read from the holder; it agrees
        // with the holder's type because both come from getItemViewType.
        if (getItemViewType(position) == itemViewType) {
            Holder holder = (Holder) viewHolder;
            // The list index is the adapter position itself; getItemCount returns folders.size(),
            // so the position is always within the list.
            final FolderItem item = folders.get(position);

            holder.txtDir.setText(item.getName());
            // The count shown is the number of images in the folder; for example, a folder with 12
            // images shows "12".
            holder.txtCount.setText(String.valueOf(item.getImages().size()));
            Glide.with(context).load(item.getCoverPath()).into(holder.imgDir);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound and is replaced whenever the
                    // row is bound again.
                    listener.onDirectoryClick(position);
                }
            });
        } else if (getItemViewType(position) == adViewType) {
            // A new AdLoader and ad request are built each time an ad row is bound, using the
            // native ad unit id from AppConstants; nothing is kept between binds.
            AdLoader.Builder builder = new AdLoader.Builder(context, AppConstants.ads_native_id);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                    // The cast holds because rows of the ad type are created as AdViewHolder in
                    // onCreateViewHolder.
                    TemplateView templateView = ((AdViewHolder) viewHolder).templateView;
                    templateView.setStyles(style);
                    templateView.setNativeAd(unifiedNativeAd);
                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .build()).build().loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public int getItemCount() {
        // Only folders are counted; ad rows take positions within this count instead of being
        // added to it.
        return folders.size();
    }

    public  class Holder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_dir)
        ImageView imgDir;
        @BindView(R.id.txt_dir)
        TextView txtDir;
        @BindView(R.id.txt_count)
        TextView txtCount;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Ad row holder; its TemplateView is found by id directly, without ButterKnife, and receives
     * the native ad once it loads.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View view) {
            super(view);
            templateView = view.findViewById(R.id.my_template);
        }
    }

}
