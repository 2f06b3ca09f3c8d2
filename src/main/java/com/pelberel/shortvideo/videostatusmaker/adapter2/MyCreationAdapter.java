/*
 * Shows a thumbnail for each video path and opens ShareVideoActivity with that path under "url" on
 * a tap. When an interstitial is supplied and already loaded, it is shown first and the video
 * opens only once the ad is closed, at which point a new ad is requested for the next tap.
 * Otherwise the video opens at once. The paths list is used as passed in, so the item count
 * follows it.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.ShareVideoActivity;

import java.util.ArrayList;

/**
 * Grid of exported videos. A tap opens the share screen with that video, after the interstitial
 * when one is loaded.
 */
public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.Holder> {

    private Context context;
    private ArrayList<String> paths;
    private InterstitialAd interstitialAd;

    public MyCreationAdapter(Context context, ArrayList<String> paths, InterstitialAd interstitialAd) {
        this.context = context;
        this.paths = paths;
        this.interstitialAd = interstitialAd;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String path = paths.get(position);
        // Glide loads the path straight into the row's image view.
        Glide.with(context).load(path).into(holder.imgThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null ad or one still loading goes straight to the video, so the first taps
                // before the ad is ready never wait.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The listener is replaced on every tap, so closing the ad opens the path of
                    // the most recent tap.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Requesting a new ad on close keeps one ready for a later tap, since
                            // a shown interstitial cannot be shown again.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            openVideo(path);
                        }
                    });
                } else {
                    openVideo(path);
                }
            }
        });
    }

    /**
     * Starts the activity from the adapter's context with the path under the same "url" key
     * VideoResultActivity uses.
     */
    private void openVideo(String path) {
        Intent intent = new Intent(context, ShareVideoActivity.class);
        intent.putExtra("url", path);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgThumb;

        public Holder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
        }
    }
}
