/*
 * Fills a RecyclerView with music rows from a caller-supplied list and places a native ad template
 * at every fifth position after the first. getItemViewType picks the row kind for a position.
 * onCreateViewHolder inflates the layout and holder for that kind. onBindViewHolder then either
 * fills a music row and routes its taps to the listener, or starts an ad load that fills the
 * template when the ad arrives.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;
import com.pelberel.shortvideo.videostatusmaker.listener.MusicClickListener;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Model_Music> musicList;
    private MusicClickListener listener;
    /**
     * The two view type codes must stay distinct, because both onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    private int adViewType = 0;
    private int musicViewType = 1;

    public MusicAdapter(Context context, List<Model_Music> musicList, MusicClickListener listener) {
        this.context = context;
        this.musicList = musicList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so later changes the caller makes to it appear here after
        // a notify call.
        return musicList.size();
    }

    // Every fifth position after the first shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first because 0 % 5 is 0 and would otherwise count as an ad;
        // positions 5, 10 and 15 get ads, while 1 to 4 and 6 to 9 get music.
        if (position != 0) {
            if (position % 5 == 0) {
                return adViewType;
            } else {
                return musicViewType;
            }
        }
        return musicViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created by onCreateViewHolder for this same computed type, so the casts
        // below match.
        if (getItemViewType(position) == musicViewType) {
            Holder musicHolder = (Holder) holder;
            final Model_Music model = musicList.get(position);

            musicHolder.txtName.setText(model.track_displayName);
            musicHolder.txtDuration.setText(formatDuration(model.track_duration));

            musicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reports the model captured when the row was bound, not a position
                    // looked up later.
                    listener.onMusicClick(model);
                }
            });

        } else if (getItemViewType(position) == adViewType) {
            // Each bind of an ad row builds and starts a fresh request using the native unit id
            // read from AppConstants at that moment; the result arrives later through the
            // callback.
            AdLoader adLoader = new AdLoader.Builder(context, AppConstants.ads_native_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        // The holder captured at bind time receives the ad, shown with default
                        // template styles.
                        AdViewHolder myAdViewHolder = (AdViewHolder) holder;
                        TemplateView templateView = myAdViewHolder.templateView;
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the ad code gets a music row.
        if (viewType == adViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ppppp, parent, false);
            return new AdViewHolder(itemView);
        }

        View v = LayoutInflater.from(context).inflate(R.layout.grghhwml, parent, false);
        return new Holder(v);
    }

    public String formatDuration(long millis) {
        // Zero returns 00:00 directly.
        if (millis == 0) {
            return "00:00";
        }

        // Example: 125000 ms is 125 s, which gives second 5 and minute 2, so the result is
        // "02:05"; minutes are not wrapped into hours, so 3725000 ms gives "62:05".
        long second = (millis / 1000) % 60;
        long minute = (millis / 1000) / 60;

        String sec = second + "";
        String min = minute + "";

        // Each part is padded with a leading zero only when it is below ten.
        return (minute < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + sec : sec);
    }


    /**
     * ButterKnife fills these fields from the row view through the generated binding class, which
     * needs them to be package-visible.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_duration)
        TextView txtDuration;
        @BindView(R.id.txt_use)
        TextView txtUse;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The template is looked up directly by id and is null if the ad layout lacks that id.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
        }
    }

}
