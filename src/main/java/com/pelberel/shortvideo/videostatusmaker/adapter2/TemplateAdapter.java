/*
 * Shows video templates in a RecyclerView as thumbnail cards whose image keeps each template's
 * width:height ratio, with native ad cells at some positions. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills a card or
 * starts a native ad load into the ad holder. While binding a card, it adds the template id to a
 * static loadedIds collection chosen by the type of the context. A card tap goes through
 * TemplateClickListener, which reads and updates clickCount, prefs and interstitialAd here. It
 * then calls openTemplate either directly or, through AdCloseListener, after an interstitial
 * closes.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.CategoryVideoActivity;
import com.pelberel.shortvideo.videostatusmaker.SearchActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoPreviewActivity;
import com.pelberel.shortvideo.videostatusmaker.listener.TemplateCallback;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoListFragment2;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;

import com.bumptech.glide.Glide;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * openTemplate reads this list at the tapped position, so that index must still be valid when
     * the tap or the ad close arrives.
     */
    public List<Template> templates;
    private Context context;
    private int adViewType = 0;
    private int itemViewType = 1;
    /**
     * Package-private so TemplateClickListener can update it; it is overwritten from prefs on
     * every tap.
     */
    int clickCount = 0;
    /**
     * Also package-private for TemplateClickListener and AdCloseListener, which read the counter
     * store and show or reload the interstitial.
     */
    PrefsHelper prefs;
    InterstitialAd interstitialAd;

    public TemplateAdapter(List<Template> templates, Context context, TemplateCallback callback, PrefsHelper prefs, DatabaseInitializer databaseInitializer, InterstitialAd interstitialAd) {
        this.templates = templates;
        this.context = context;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public long getItemId(int position) {
        // The id of a row is its position; for example, row 7 has id 7.
        return position;
    }

    // Every fifth position after the first shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first because 0 % 5 is 0; positions 5, 10 and 15 become ad rows.
        if (position == 0) {
            return itemViewType;
        } else if (position % 5 == 0) {
            return adViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == itemViewType) {
            final DataObjectHolder holder = (DataObjectHolder) viewHolder;
            // The list index is the adapter position, and getItemCount is templates.size(), so the
            // index is in range.
            final Template template = templates.get(position);

            // The loadedIds collection that is updated depends on the context:
            // CategoryVideoActivity, then SearchActivity, and otherwise VideoListFragment2. Each
            // id is added as a String.
            if (context instanceof CategoryVideoActivity) {
                if (!CategoryVideoActivity.loadedIds.contains(template.id)) {
                    CategoryVideoActivity.loadedIds.add(String.valueOf(template.id));
                }
            } else if (context instanceof SearchActivity) {
                if (!SearchActivity.loadedIds.contains(template.id)) {
                    SearchActivity.loadedIds.add(String.valueOf(template.id));
                }
            } else {
                if (!VideoListFragment2.loadedIds.contains(template.id)) {
                    VideoListFragment2.loadedIds.add(String.valueOf(template.id));
                }
            }

            Glide.with(context).load(template.thumbUrl).into(holder.imgSource);
            ConstraintSet set = new ConstraintSet();
            // For example, width 720 and height 1280 give "720:1280"; %d needs integral values.
            String ratio = String.format("%d:%d", template.width, template.height);
            // The card's current constraints are cloned, only the image ratio is changed, and the
            // result is applied back, so a recycled row keeps its other constraints.
            set.clone(holder.parentContsraint);
            set.setDimensionRatio(holder.imgSource.getId(), ratio);
            set.applyTo(holder.parentContsraint);

            holder.txtName.setText(template.title);
            // A new listener is created on every bind and carries this adapter and the bound
            // position.
            holder.itemView.setOnClickListener(new TemplateClickListener(this, position));
        } else if (getItemViewType(position) == adViewType) {
            // A new loader and request are built on every bind of an ad row, using the native ad
            // unit id from AppConstants.
            AdLoader.Builder builder = new AdLoader.Builder(context, AppConstants.ads_native_id);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                    // The cast holds because rows of the ad type are created as AdViewHolder.
                    TemplateView my_template = ((AdViewHolder) viewHolder).templateView;
                    my_template.setStyles(style);
                    my_template.setNativeAd(unifiedNativeAd);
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

    /**
     * Opens VideoPreviewActivity with the template at position, converted by Gson.toJson, in the
     * "videoInfo" extra.
     */
    void openTemplate(int position) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(templates.get(position)));
        // Started through the adapter's context; this runs both on a direct tap and after an
        // interstitial closes.
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than the ad type gets a card holder, which matches the cast in
        // onBindViewHolder.
        if (viewType == adViewType) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.rrrrr, parent, false);
            return new AdViewHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.grrhneww, parent, false);
            return new DataObjectHolder(itemLayoutView);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View view) {
            super(view);
            templateView = (TemplateView) view.findViewById(R.id.my_template);
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSource)
        ImageView imgSource;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.parentContsraint)
        ConstraintLayout parentContsraint;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
