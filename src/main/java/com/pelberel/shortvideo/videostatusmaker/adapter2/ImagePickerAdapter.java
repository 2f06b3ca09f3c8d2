/*
 * Shows the picked images as thumbnails in a RecyclerView. Tapping any thumbnail starts
 * PhotoPickerActivity for a result, with the whole current list passed as JSON. A click counter is
 * stored in PrefsHelper under "numClick", the same key that TemplateClickListener uses. When the
 * counter equals AppConstants.adsCount, it is reset to 1 and a loaded interstitial is shown first,
 * and the picker then opens from the ad's close callback. The context must be a PreviewActivity,
 * because the picker is started through it with request code 100.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.PhotoPickerActivity;
import com.pelberel.shortvideo.videostatusmaker.PreviewActivity;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;
import com.pelberel.shortvideo.videostatusmaker.model.ImageItem;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.Holder> {

    private Context context;
    private List<ImageItem> images;
    private InterstitialAd interstitialAd;
    private PrefsHelper prefs;
    /**
     * In-memory copy of the stored counter; it is reloaded from prefs on every click, so its value
     * between clicks is not relied on.
     */
    private int clickCount = 0;

    public ImagePickerAdapter(Context context, List<ImageItem> images, PrefsHelper prefs, InterstitialAd interstitialAd) {
        this.context = context;
        this.images = images;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
    }

    @NonNull
    @Override
    public ImagePickerAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.tebbndnm, parent, false);
        return new Holder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImagePickerAdapter.Holder holder, final int position) {
        ImageItem item = images.get(position);
        DrawableRequestBuilder<String> request = Glide
                .with(context)
                .load(item.path);
        // Caching is turned off for both disk and memory, so each bind decodes the file at
        // item.path again and shows the file as it is now.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);
        request.into(holder.imgAdd);

        // Every thumbnail opens the same picker; the tapped position is not passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });
    }


    // Shows an interstitial every adsCount clicks before opening the picker.
    private void openImagePicker() {
        // Cleared on every tap, whichever branch follows.
        AppConstants.isPhotoVideo = false;
        clickCount = prefs.getInt("numClick");
        // The test is equality. With adsCount 3, a stored 1 is saved as 2 and the picker opens; a
        // stored 2 is saved as 3 and the picker opens; a stored 3 is reset to 1 and the ad is
        // tried. So an ad is due every adsCount taps.
        if (clickCount == AppConstants.adsCount) {
            prefs.putInt("numClick", 1);
            // If the threshold is reached but no ad is loaded, the counter has still been reset
            // and the picker opens directly, so that ad turn is skipped.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The listener is attached after show(); the picker opens only from onAdClosed, so
                // the user leaves the ad before picking.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(context, PhotoPickerActivity.class);
                        // The list is converted when the ad closes, so it carries the images as
                        // they are at that moment.
                        intent.putExtra("imgList", new Gson().toJson(images));
                        ((PreviewActivity)context).startActivityForResult(intent, 100);
                        // A new interstitial is requested after each close, so a later threshold
                        // tap can find one loaded.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            } else {
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                intent.putExtra("imgList", new Gson().toJson(images));
                ((PreviewActivity)context).startActivityForResult(intent, 100);
            }

        } else {
            // Below the threshold, the counter is incremented and saved before the picker opens.
            clickCount++;
            prefs.putInt("numClick", clickCount);
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra("imgList", new Gson().toJson(images));
            ((PreviewActivity)context).startActivityForResult(intent, 100);
        }

    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Redraws all rows after the caller has changed the images list; the adapter holds a reference
     * to that list, so changes to it are seen here.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_add)
        RoundedImageView imgAdd;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
