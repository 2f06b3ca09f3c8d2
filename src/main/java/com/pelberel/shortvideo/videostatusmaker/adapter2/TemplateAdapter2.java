/*
 * Shows video templates as cards sized to each template's aspect ratio, with a native ad card
 * placed at every fifth position. Ad slots share the index space of templates. getItemCount
 * returns templates.size(), and a position such as 5 renders an ad instead of templates.get(5).
 * Tapping a card calls openTemplate, which advances the "numClick" counter in PrefsHelper and
 * sometimes shows an interstitial. It then starts VideoPreviewActivity with the template as JSON.
 * Each bound template id is also recorded in a static loadedIds list, chosen by the type of the
 * host context.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoListFragment2;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;
import com.pelberel.shortvideo.videostatusmaker.CategoryVideoActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoPreviewActivity;
import com.pelberel.shortvideo.videostatusmaker.SearchActivity;
import com.pelberel.shortvideo.videostatusmaker.listener.TemplateCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

public class TemplateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<Template> templates;

    private Context context;

    private InterstitialAd interstitialAd;

    private int clickCount = 0;

    private PrefsHelper preferences;

    /**
     * View type constants. getItemViewType returns them and onCreateViewHolder and
     * onBindViewHolder compare against them.
     */
    private int adViewType = 0, templateViewType = 1;

    /**
     * Only the templates, context, preferences and interstitial are kept. callback and initializer
     * are not stored.
     */
    public TemplateAdapter2(List<Template> templates, Context context, TemplateCallback callback, PrefsHelper preferences, DatabaseInitializer initializer, InterstitialAd interstitialAd) {
        this.templates = templates;
        this.context = context;
        this.preferences = preferences;
        this.interstitialAd = interstitialAd;
    }

    // Every adsCount-th click shows the interstitial before opening the preview
    private void openTemplate(final int position) {
        // Works like the counter in CategoryAdapter. For example, with adsCount 4 the stored value
        // goes 1, 2, 3, 4, and the tap that finds 4 resets it to 1 and tries the ad.
        clickCount = preferences.getInt("numClick");

        if (clickCount == AppConstants.adsCount) {
            preferences.putInt("numClick", 1);

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // The preview starts only once the ad is closed. Another ad is then requested so
                // that the next cycle has one ready.
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(context, VideoPreviewActivity.class);
                        // The receiver reads the template back from the "videoInfo" extra as a
                        // JSON string.
                        intent.putExtra("videoInfo", new Gson().toJson(templates.get(position)));
                        context.startActivity(intent);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                // The counter was reset even though no ad was shown, so the next ad attempt waits
                // for a full cycle.
                Intent intent = new Intent(context, VideoPreviewActivity.class);
                intent.putExtra("videoInfo", new Gson().toJson(templates.get(position)));
                context.startActivity(intent);
            }
        } else {
            ++clickCount;
            preferences.putInt("numClick", clickCount);

            Intent intent = new Intent(context, VideoPreviewActivity.class);
            intent.putExtra("videoInfo", new Gson().toJson(templates.get(position)));
            context.startActivity(intent);
        }
    }

    // Every fifth position (except the first) holds a native ad
    @Override
    public int getItemViewType(int position) {
        // Positions 5, 10, 15 and so on become ads. Position 0 is excluded because 0 % 5 is also
        // 0.
        if (position != 0 && position % 5 == 0) {
            return adViewType;
        } else {
            return templateViewType;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v;
        if (viewType == adViewType) {
            // Ad slots use a layout that holds a native TemplateView. Every other slot uses the
            // template card layout.
            v = LayoutInflater.from(this.context).inflate(R.layout.rrrrr, viewGroup, false);
            return new TemplateViewHolder(v);
        } else {
            v = LayoutInflater.from(this.context).inflate(R.layout.grrhneww, viewGroup, false);
            return new DataObjectHolder(v);
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSource)
        ImageView imgSource;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.parentContsraint)
        ConstraintLayout parentContsraint;

        public DataObjectHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

       /**
        * Found by id, so the ad layout must contain a view with id my_template.
        */
       TemplateView templateView;

        public TemplateViewHolder(View itemView) {

            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Branches on the computed type rather than on the holder class. The cast below is valid
        // only because onCreateViewHolder built holders by the same rule.
        if (getItemViewType(position) == templateViewType) {

            final DataObjectHolder holder = (DataObjectHolder) viewHolder;

            final Template template = this.templates.get(position);

            // Picks the loadedIds list of the host by context type. Any host other than
            // CategoryVideoActivity or SearchActivity falls through to VideoListFragment2's list.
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

            // Size the thumbnail to the template's aspect ratio
            ConstraintSet set = new ConstraintSet();
            // For example, width 1080 and height 1920 give "1080:1920". %d needs integral types,
            // so width and height must be whole-number fields.
            String ratio = String.format("%d:%d", template.width, template.height);
            // The current constraints are cloned first, so that only the image's ratio changes
            // when the set is applied back.
            set.clone(holder.parentContsraint);

            set.setDimensionRatio(holder.imgSource.getId(), ratio);

            set.applyTo(holder.parentContsraint);
            holder.txtName.setText(template.title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    // The position is captured at bind time and openTemplate reads templates at
                    // that index.
                    openTemplate(position);
                }
            });
        }
    else if(getItemViewType(position) ==adViewType)
    {
        // Each bind of an ad slot builds a new loader and makes a fresh request, so scrolling an
        // ad row back into view loads another ad.
        AdLoader adLoader = new AdLoader.Builder(context, AppConstants.ads_native_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        // Writes into the holder captured at bind time. If the load fails, the
                        // TemplateView is left as it was.
                        TemplateView template = ((TemplateViewHolder) viewHolder).templateView;

                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}


    @Override
    public long getItemId(int position) {
        // The id is simply the adapter position, so it carries no identity once items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }
}
